/*
 * Maps the root button and tags it "plus". The one-bit flag set by invalidateAll is the only
 * state, and executeBindings clears it without binding anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.buttons.MyImageButton;

/**
 * Binding with no observed data. The only slot is the root button, tagged "plus" once in the
 * constructor.
 */
public class ButtonNewBinding extends ImageButtonHolderBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 1.
     */
    private long dirtyFlags = -1L;

    public ButtonNewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIdMap));
    }

    private ButtonNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root view, becomes the button. With 0 local fields, nothing can be
        // registered.
        super(bindingComponent, root, 0, (MyImageButton) bindings[0]);
        button.setTag("plus");
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Nothing is ever registered, so no change is handled here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass. hasPendingBindings then reports false until
        // invalidateAll runs again.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }



    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a pass as pending, and 1 is the only value set after
            // construction.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
