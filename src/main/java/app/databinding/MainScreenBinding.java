/*
 * Base binding for the main screen: final references to its timer, circle picker, HUD layout, text
 * input, guideline, two icons, three labels and a nested header binding, plus four bindable
 * variables. Each variable lives in a protected field that is written only through an abstract
 * setter, so the subclass decides which views a change marks dirty; no getters are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.metronome.NoteValue;
import app.model.options.NoteVector;
import app.model.options.VectorView;
import app.ui.viewmodel.MainViewModel;

import com.cybelio.beatronome.layouts.HudLayout;
import com.cybelio.beatronome.views.CirclePicker;

public abstract class MainScreenBinding extends ViewDataBinding {
    public final Chronometer timer;
    /**
     * Like listener, state and theme below, this starts null until the subclass setter stores a
     * value.
     */
    protected MainViewModel viewModel;
    public final CirclePicker picker;
    protected VectorView.OnSizeChangedListener listener;
    protected NoteValue state;
    public final HudLayout hud;
    protected NoteVector theme;
    public final AppCompatEditText input;
    public final Guideline guideline;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final SubViewBinding header;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
     * subclass may register.
     */
    protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Chronometer timer, CirclePicker picker, HudLayout hud, AppCompatEditText input,
            Guideline guideline, ImageView leftIcon, ImageView rightIcon, SubViewBinding header,
            TextView labelOne, TextView labelTwo, TextView labelThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timer = timer;
        this.picker = picker;
        this.hud = hud;
        this.input = input;
        this.guideline = guideline;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.header = header;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    public abstract void setViewModel(MainViewModel ViewModel);

    public abstract void setListener(VectorView.OnSizeChangedListener Listener);

    public abstract void setState(NoteValue State);

    public abstract void setTheme(NoteVector Theme);
}
