/*
 * Abstract binding base whose only member is the layout's PlayButton, stored in a public final
 * field by the constructor for subclasses to supply.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.buttons.PlayButton;

public abstract class PlayButtonBinding extends ViewDataBinding {

    public final PlayButton playButton;

    protected PlayButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PlayButton playButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
    }
}
