/*
 * Abstract data-binding base for a layout whose one bound view is a MyImageButton; a subclass
 * constructor passes that view up, and it is kept in the final button field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.buttons.MyImageButton;

public abstract class MyImageButtonBindingBase extends ViewDataBinding {

    public final MyImageButton button;


    protected MyImageButtonBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , MyImageButton button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
}
