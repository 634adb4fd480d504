/*
 * Abstract base for a check box row binding: it holds the check box, its layout and its text view,
 * plus label and checked variables whose setters subclasses implement.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CheckableBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final CheckBox checkBox;
    public final LinearLayout checkLayout;
    public final TextView checkText;
    // variables
    protected String label;
    protected Boolean checked;

    protected CheckableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , LinearLayout checkLayout
        , TextView checkText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.checkLayout = checkLayout;
        this.checkText = checkText;
    }
    public abstract void setLabel(String Label);
    public abstract void setChecked(Boolean Checked);
    /**
     * Returns the boxed value last stored by the subclass setter, or null before any is set.
     */
    public Boolean getChecked() {
        return checked;
    }

}
