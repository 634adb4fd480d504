/*
 * Abstract binding base that holds a layout's single MyImageButton in a public final field, which
 * subclasses supply through the constructor along with their local field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.buttons.MyImageButton;

public abstract class ImageButtonBinding4 extends ViewDataBinding {

    public final MyImageButton imageButton;

    protected ImageButtonBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , MyImageButton imageButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButton = imageButton;
    }
}
