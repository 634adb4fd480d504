/*
 * Binds a layout with a single MyImageButton at its root and no variables. The constructor maps
 * that one slot, gives the button a fixed tag, tags the root and calls invalidateAll, which raises
 * a flag and asks for a rebind. The pass then only clears the flag, and hasPendingBindings reads
 * that same flag under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.buttons.MyImageButton;

/**
 * This layout has no binding expressions. The only view is the root button at slot 0.
 */
public class ButtonPreviousBinding extends ImageButtonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public ButtonPreviousBinding(DataBindingComponent bindingComponent, View root) {
        // A slot count of 1 with null include and id tables means mapBindings returns an array
        // holding just the root view at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ButtonPreviousBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MyImageButton) bindings[0]);
        // This replaces the binding tag mapBindings used with a fixed tag, after mapping is
        // complete.
        this.button.setTag("minus");
        setRootTag(root);
        // rebind bindings
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered by this class, so no field change can mark it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so a pass only clears the flags that invalidateAll set.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting a single bit is enough to make hasPendingBindings report true until the next
            // pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
