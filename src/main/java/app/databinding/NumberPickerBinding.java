/*
 * Abstract binding base for a two-picker panel: it keeps two NumberPicker views and a done button
 * as final fields, plus a TimeViewModel field that subclasses store through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import app.ui.TimeViewModel;

public abstract class NumberPickerBinding extends ViewDataBinding {

    protected TimeViewModel viewModel;
    public final NumberPicker picker;
    public final Button doneButton;
    public final NumberPicker secondPicker;

    /**
     * Implementations keep the model in the protected field, which the picker listeners in
     * NumberPickerPanelBinding read at callback time.
     */
    public abstract void setViewModel(TimeViewModel viewModel);
    protected NumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NumberPicker picker
        , Button doneButton
        , NumberPicker secondPicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.picker = picker;
        this.doneButton = doneButton;
        this.secondPicker = secondPicker;
    }
}
