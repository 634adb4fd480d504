/*
 * Maps the root button, tags it "minus" and tracks one pending bit. invalidateAll sets the bit and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.buttons.MyImageButton;

/**
 * Binding with no variables and no observed fields. It only locates the button and tags it.
 */
public class ButtonNextBinding extends MyImageButtonBindingBase {

    /**
     * There are no included layouts or id-only views, so only slot 0 is filled.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public ButtonNextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ButtonNextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root view in slot 0 is passed up as the button, with 0 observable slots.
        super(bindingComponent, root, 0
                , (MyImageButton) bindings[0]
        );
        // After mapping, the button gets the literal tag "minus" instead of a cleared tag.
        this.button.setTag("minus");
        setRootTag(root);
        // mDirtyFlags is declared below the methods but already holds all ones here, because field
        // initializers run before the constructor body. This call narrows it to 0x1.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no change can request a rebind.
        return false;
    }

    /**
     * There is nothing to bind. Clearing the flags is what ends the pending state that
     * hasPendingBindings reports.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single flag 0x1 marks the initial pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
      flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
