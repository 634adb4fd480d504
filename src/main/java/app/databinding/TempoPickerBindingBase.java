/*
 * Abstract data-binding base for a tempo picker layout that holds four bound views: a button, an
 * edit text, a CirclePicker and a seek bar. A subclass constructor passes all four in once, and
 * they stay in final fields. The TempoViewModel lives in the protected viewModel field, which the
 * subclass's setViewModel is left to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.ui.TempoViewModel;

import com.cybelio.beatronome.views.CirclePicker;

public abstract class TempoPickerBindingBase extends ViewDataBinding {

    public final Button button;

    public final AppCompatEditText editText;

    public final CirclePicker circlePicker;

    public final SeekBar seekBar;


    protected TempoPickerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Button button, AppCompatEditText editText, CirclePicker circlePicker, SeekBar seekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.editText = editText;
        this.circlePicker = circlePicker;
        this.seekBar = seekBar;
    }
    public abstract void setViewModel(TempoViewModel viewModel);

    protected TempoViewModel viewModel;

}
