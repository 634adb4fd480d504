/*
 * Abstract binding base holding one MyImageButton in a public final field, set by the constructor
 * from the view a subclass finds in its layout.
 */
package app.databinding;

import android.view.View;

public abstract class PlusButtonBinding extends androidx.databinding.ViewDataBinding {
    // views
    public final com.cybelio.beatronome.buttons.MyImageButton imageButton;

    protected PlusButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cybelio.beatronome.buttons.MyImageButton imageButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButton = imageButton;
    }

}
