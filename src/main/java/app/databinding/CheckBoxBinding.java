/*
 * Binds a label and a two-way checked state to a check box row. Each setter stores its value, sets
 * its bit in dirtyFlags (0x1 label, 0x2 checked) and requests a rebind. invalidateAll() sets 0x4
 * for a full pass. executeBindings takes and clears the bits under the lock and updates only the
 * views those bits cover.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckBoxBinding extends CheckableBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS = null;

    // pending rebind flags
    private long dirtyFlags = -1L;

    @Override
    public void setChecked(Boolean Checked) {
        // An unchanged state is not announced again: the inverse listener would store it and rebind.
        if (java.util.Objects.equals(this.checked, Checked)) return;
        this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * The check box adapter calls this when the box's state changes; it reads the box and pushes
     * the value back through setChecked, closing the two-way loop.
     */
    private androidx.databinding.InverseBindingListener checkedChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of checkBox.isChecked()
            //         is checkBox.setChecked(callbackArg)
            boolean checkBoxIsChecked = checkBox.isChecked();
            CheckBoxBinding binding = CheckBoxBinding.this;
            java.lang.Boolean checked = binding.checked;
            if (binding != null) {
                binding.setChecked(checkBoxIsChecked);
            }
        }
    };

    public CheckBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: the root layout in 0, the check box in 1 and the text in
        // 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }
    private CheckBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
        );
        this.checkBox.setTag(null);
        this.checkLayout.setTag(null);
        this.checkText.setTag(null);
        setRootTag(root);
        // Queues a first full pass so the label, checked state and listener are all applied once.
        invalidateAll();
    }

    @Override
    public void setLabel(String Label) {
        this.label = Label;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String label = this.label;
        java.lang.Boolean checked = this.checked;

        boolean checkedBoolean = false;

        // Example: after setChecked(true) alone the flags are 0x2. Since 0x2 & 0x6 is nonzero, the
        // box is set. Since 0x2 & 0x4 and 0x2 & 0x5 are zero, the listener and text are left
        // alone. A null checked unboxes to false.
        if ((dirtyFlags & 0x6L) != 0) {
            checkedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(checked);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedBoolean);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only a full rebind attaches the listener, so it is set once per invalidateAll(), not on each
            // state change.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkedChangedListener);
        }
        // Runs on a label change or a full rebind, never on a checked-state change alone.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.checkText, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidateAll() until executeBindings clears the bits.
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
            dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Ids 5 and 8 match the ones the setters pass to notifyPropertyChanged; any other id
        // returns false and changes nothing.
        if (5 == variableId) {
            setLabel((String) variable);
        } else if (8 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
