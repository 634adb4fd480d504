/*
 * Base binding for a layout with one custom image button; the subclass supplies the button and the
 * observable slot count through this constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.buttons.MyImageButton;

public abstract class ImageButtonBinding extends ViewDataBinding {
    public final MyImageButton button;


    protected ImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MyImageButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
}
