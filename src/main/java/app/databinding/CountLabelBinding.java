/*
 * Abstract binding for a layout with one text view named label and a Bar model; the protected
 * model field is for subclasses, and setModel is abstract and accepts null.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bar.Bar;

public abstract class CountLabelBinding extends androidx.databinding.ViewDataBinding {


    @NonNull
    public final TextView label;

    protected Bar model;

    protected CountLabelBinding(Object localFieldCount, View view, int fieldId, TextView label) {
        super(localFieldCount, view, fieldId);
        this.label = label;

    }

    public abstract void setModel(@Nullable Bar model);

}
