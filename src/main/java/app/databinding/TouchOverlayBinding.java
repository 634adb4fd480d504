/*
 * Abstract binding base for the touch overlay layout, keeping final references to the root
 * TouchLayout and four ImageViews that a subclass resolves and passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cybelio.beatronome.intro.TouchLayout;

public abstract class TouchOverlayBinding extends androidx.databinding.ViewDataBinding {


    @NonNull
    public final TouchLayout touchLayout;
    @NonNull
    public final ImageView touchAlView;
    @NonNull
    public final ImageView touchArView;
    @NonNull
    public final ImageView touchFingerView;
    @NonNull
    public final ImageView touchPointView;



    /**
     * The image parameters are positional: the first becomes touchAlView, then touchArView,
     * touchFingerView and touchPointView, so callers must pass them in that order.
     */
    protected TouchOverlayBinding(Object localFieldCount, View view, int fieldId, TouchLayout touchLayout,
                                 ImageView imageView, ImageView imageView1, ImageView imageView2, ImageView imageView3) {
        super(localFieldCount, view, fieldId);
        this.touchLayout = touchLayout;
        this.touchAlView = imageView;
        this.touchArView = imageView1;
        this.touchFingerView = imageView2;
        this.touchPointView = imageView3;
    }

}
