/*
 * Holds typed references to a layout's root ConstraintLayout and its FragmentContainerView, set
 * once by a concrete subclass through the constructor; it declares no bound variables, so the
 * superclass gets only the binding component, root view and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityContainerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    protected ActivityContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }
}
