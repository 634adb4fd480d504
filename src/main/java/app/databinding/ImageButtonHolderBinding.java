/*
 * Abstract data binding base for a layout holding one MyImageButton, kept in the final button
 * field; the constructor forwards binding component, root and field count to ViewDataBinding and
 * stores the button.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.cybelio.beatronome.buttons.MyImageButton;

public abstract class ImageButtonHolderBinding extends ViewDataBinding {
    public final MyImageButton button;

    protected ImageButtonHolderBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            MyImageButton button
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }
}
