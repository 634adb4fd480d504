/*
 * Abstract base binding that holds one label view, stored once by the constructor, for subclasses
 * to fill.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView label;

    protected TextBindingBase(Object componentFactory, View rootView, int fieldCount, TextView label) {
        super(componentFactory, rootView, fieldCount);
        this.label = label;
    }
}
