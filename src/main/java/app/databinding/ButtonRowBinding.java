/*
 * Abstract base for a binding over a row of two buttons, the LinearLayout that holds them and a
 * message TextView; subclasses find these views and pass them in.
 */
package app.databinding;

import android.view.View;

public abstract class ButtonRowBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final android.widget.Button leftButton;
    public final android.widget.Button rightButton;
    public final android.widget.LinearLayout buttonLayout;
    public final android.widget.TextView messageText;

    /**
     * Stores the found views in public final fields, and passes the local field count to
     * ViewDataBinding unchanged.
     */
    protected ButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button leftButton
        , android.widget.Button rightButton
        , android.widget.LinearLayout buttonLayout
        , android.widget.TextView messageText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.buttonLayout = buttonLayout;
        this.messageText = messageText;
    }

}
