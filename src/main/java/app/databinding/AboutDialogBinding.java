/*
 * Abstract data-binding base for the about dialog layout, holding final references to one button
 * and two text views that a subclass resolves from the inflated view and passes to the
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class AboutDialogBinding extends androidx.databinding.ViewDataBinding {


    @NonNull
    public final Button licensesButton;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final TextView webText;


    protected AboutDialogBinding(Object localFieldCount, View view, int fieldId, Button licensesButton, TextView versionText, TextView webText) {
        super(localFieldCount, view, fieldId);
        this.licensesButton = licensesButton;
        this.versionText = versionText;
        this.webText = webText;

    }

}
