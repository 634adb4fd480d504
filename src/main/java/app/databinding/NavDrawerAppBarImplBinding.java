/*
 * Binds the app bar layout, which includes a content layout and has no variables of its own. The
 * constructor maps the root, the included binding and the toolbar, registers the child as
 * contained and invalidates both. Rebinds, pending checks and lifecycle owners are passed down to
 * the child, so the pair acts as one binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cybelio.beatronome.R;

public class NavDrawerAppBarImplBinding extends NavDrawerAppBarBinding {
    /**
     * Three slots: the root at index 0 includes the content_nav_drawer layout, whose binding lands
     * in slot 1, and slot 2 holds the toolbar.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;
    private final CoordinatorLayout root;

    private long mDirtyFlags = -1L;

    public NavDrawerAppBarImplBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes.setIncludes(0, new String[]{"content_nav_drawer"}, new int[]{1}, new int[]{R.layout.content_nav_drawer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    private NavDrawerAppBarImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves observable slot 0 for the child binding, which
        // onFieldChange watches.
        super(bindingComponent, root, 1, (ActivityContainerBinding) bindings[1], (Toolbar) bindings[2]);
        setContainedBinding(this.contentNavDrawer);
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // rebind bindings
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContentNavDrawer((ActivityContainerBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContentNavDrawer(ActivityContainerBinding contentNavDrawer,
            int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // A field id 0 change from the child sets bit 0x1; returning true makes
                    // ViewDataBinding schedule a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentNavDrawer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the child's pending bindings inside this pass instead of leaving them for a
        // separate one.
        ViewDataBinding.executeBindingsOn(this.contentNavDrawer);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // zero.
        if (contentNavDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 instead of the child-change bit 0x1; executeBindings clears both alike.
            mDirtyFlags = 0x2L;
        }
        contentNavDrawer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
