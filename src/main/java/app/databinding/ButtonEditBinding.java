/*
 * Maps a layout whose root is the image button, tags it "minus" and binds nothing. invalidateAll
 * sets one pending bit and executeBindings only clears it, so each pass just ends the pending
 * state.
 */
package app.databinding;

import android.view.View;

public class ButtonEditBinding extends ImageButtonBinding2 {
    /**
     * There are no included layouts, so mapBindings looks for none.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * With no id table, only the root at index 0 is collected, matching the array size of 1.
     */
    private static final android.util.SparseIntArray VIEW_IDS = null;

    // pending rebind flags
    private long dirtyFlags = -1L;

    public ButtonEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }
    private ButtonEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed to the base class as the image button. A local field count
        // of 0 means there are no observable slots.
        super(bindingComponent, root, 0
            , (com.cybelio.beatronome.buttons.MyImageButton) bindings[0]
        );
        // The root view is the image button itself. It carries the tag "minus" rather than a
        // cleared tag.
        this.imageButton.setTag("minus");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the bit set by invalidateAll().
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 replaces the initial all-ones value, so the binding stays pending until the next
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change returns false and never requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
