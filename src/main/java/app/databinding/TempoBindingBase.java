/*
 * Abstract binding for the tempo-editing layout. The constructor receives views that are already
 * located and exposes them as final public fields. The view model and tap handler live in
 * protected fields that subclasses fill through the two abstract setters, and the subclass's
 * binding pass then reads them to drive those views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

import app.ui.EditDialogModel;
import app.ui.TempoDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cybelio.beatronome.buttons.MyImageButton;
import com.cybelio.beatronome.visualization.BeatView;

public abstract class TempoBindingBase extends ViewDataBinding {

    protected TempoBindingBase(Object component, View rootView, int localFieldCount, BeatView beatView,
                               MyImageButton imageButton, Button tempoEdit, TextInputEditText titleEdit, Spinner beatsSpinner,
                               TextInputLayout groupLayout, TextInputLayout tempoLayout, TextInputLayout titleLayout) {
        // localFieldCount is the number of observable slots the subclass registers;
        // TempoBindingImpl passes 6, one per LiveData value it watches.
        super(component, rootView, localFieldCount);
        this.beatView = beatView;
        this.imageButton = imageButton;
        this.tempoEdit = tempoEdit;
        this.titleEdit = titleEdit;
        this.beatsSpinner = beatsSpinner;
        this.groupLayout = groupLayout;
        this.tempoLayout = tempoLayout;
        this.titleLayout = titleLayout;
    }


    public abstract void setTempoViewModel(EditDialogModel tempoViewModel);

    public abstract void setTapHandler(TempoDialog.TempoListener tapHandler);

    public final BeatView beatView;
    public final MyImageButton imageButton;
    public final Button tempoEdit;
    public final TextInputEditText titleEdit;
    public final Spinner beatsSpinner;
    public final TextInputLayout groupLayout;
    public final TextInputLayout tempoLayout;
    public final TextInputLayout titleLayout;

    /**
     * Null until setTempoViewModel runs; TempoBindingImpl treats a null model as no data and
     * unregisters every LiveData slot.
     */
    protected EditDialogModel tempoViewModel;

    protected TempoDialog.TempoListener tapHandler;
}
