/*
 * Abstract binding base that holds a single MyImageButton in a final field, supplied by a subclass
 * after finding it in its layout.
 */
package app.databinding;

import android.view.View;

import com.cybelio.beatronome.buttons.MyImageButton;

public abstract class ImageButtonBinding2 extends androidx.databinding.ViewDataBinding {
    // views
    public final MyImageButton imageButton;

    protected ImageButtonBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , MyImageButton imageButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButton = imageButton;
    }

}
