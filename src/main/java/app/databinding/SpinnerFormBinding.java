/*
 * Abstract binding base for a form with two buttons, a text input field and its TextInputLayout, a
 * spinner and a label. It also holds a BarGroupListModel variable that subclasses set through
 * setModel and read from the protected model field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import app.ui.BarGroupListModel;

public abstract class SpinnerFormBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final Button firstButton;
    public final Button secondButton;
    public final com.google.android.material.textfield.TextInputEditText inputText;
    public final android.widget.Spinner spinner;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;
    public final android.widget.TextView labelText;
    // variables
    protected BarGroupListModel model;

    protected SpinnerFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button firstButton
        , android.widget.Button secondButton
        , com.google.android.material.textfield.TextInputEditText inputText
        , android.widget.Spinner spinner
        , com.google.android.material.textfield.TextInputLayout inputLayout
        , android.widget.TextView labelText
        ) {
        // Stores each found view once; the fields are final, so the views cannot be swapped after
        // construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.inputText = inputText;
        this.spinner = spinner;
        this.inputLayout = inputLayout;
        this.labelText = labelText;
    }
    /**
     * Subclasses store the model here; there is no getter, so only subclasses read it back.
     */
    public abstract void setModel(BarGroupListModel Model);

}
