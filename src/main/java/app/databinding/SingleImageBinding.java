/*
 * Abstract binding for a layout exposing one ImageView, which the constructor stores as a final
 * field after a subclass resolves it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public abstract class SingleImageBinding extends androidx.databinding.ViewDataBinding {


    @NonNull
    public final ImageView imageView;


    protected SingleImageBinding(Object localFieldCount, View view, int fieldId, ImageView imageView) {
        super(localFieldCount, view, fieldId);
        this.imageView = imageView;

    }

}
