/*
 * Binds a layout whose root is a ConstraintLayout holding the nav_host_fragment container, and
 * passes both views to the superclass constructor. The layout has no variables or observed fields,
 * so its only state is a dirty-flag word. invalidateAll sets that word and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero. Construction
 * ends with invalidateAll so that a first binding pass is scheduled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.cybelio.beatronome.R;

public class NavHostBinding extends ActivityContainerBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the container's id to slot 1 of the two-slot array that mapBindings fills; slot 0 holds
     * the root.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.nav_host_fragment, 1);
    }

    private long dirtyFlags;

    public NavHostBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private NavHostBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (ConstraintLayout) bindings[0],
                (FragmentContainerView) bindings[1]);
        // All bits start set, but invalidateAll() at the end of construction narrows them to 0x1.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
