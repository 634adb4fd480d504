/*
 * Binds a dialog layout of message text and two buttons with no variables. It only finds the views
 * and hands them to ButtonRowBinding, and each rebind pass merely clears the pending flag.
 */
package app.databinding;

import android.view.View;

import com.cybelio.beatronome.R;

public class PurchaseDialogBinding extends ButtonRowBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // These ids place the message in slot 1, the cancel button in slot 2 and the continue
        // button in slot 3; the root layout takes slot 0, for four slots in all.
        VIEW_IDS.put(R.id.text_purchase, 1);
        VIEW_IDS.put(R.id.btn_cancel, 2);
        VIEW_IDS.put(R.id.btn_continue, 3);
    }
    // pending rebind flags
    private long dirtyFlags = -1L;

    public PurchaseDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    private PurchaseDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btn_cancel from slot 2 becomes leftButton, and btn_continue from slot 3 becomes
        // rightButton.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
        );
        // Only the root layout's tag is reset, since the other three views were located by id.
        this.buttonLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables to bind, so a pass only clears the bit set by invalidateAll().
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll() and the next pass, as nothing else sets the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
