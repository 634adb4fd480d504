/*
 * Abstract binding base that holds a LinearLayout and a TextView as public final fields, set once
 * in the constructor from the views a concrete binding such as TitleLayoutBinding maps.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinearTextBinding extends ViewDataBinding {

    public final LinearLayout layout;
    public final TextView text;

    protected LinearTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layout
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.text = text;
    }
}
