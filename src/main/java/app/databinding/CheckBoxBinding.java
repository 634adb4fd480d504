package app.databinding;

import android.view.View;

import app.adapters.CheckedBindingAdapter;
import app.adapters.TextBindingAdapter;

/**
 * Bit 0x1 marks the label, 0x2 the checked value, and 0x4 a full rebind, which also attaches the
 * change listener.
 */
public class CheckBoxBinding extends CheckableBinding {
    private static final androidx.databinding.n_2.i_2 INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS = null;

    // pending rebind flags
    private long dirtyFlags = -1L;

    @Override
    public void setChecked(Boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            // Bit 0x2 is inside mask 0x6, so the next pass applies the new state to the box.
            dirtyFlags |= 0x2L;
        }
        c(8);
        super.E();
    }
    /**
     * Two-way link: a user toggle feeds the box's state back through setChecked. That keeps the
     * checked variable in step with the view.
     */
    private androidx.databinding.g_2 checkedChangedListener = new androidx.databinding.g_2() {
        @Override
        public void c() {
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

    public CheckBoxBinding(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.n_2.z(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }
    private CheckBoxBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
        );
        this.checkBox.setTag(null);
        this.checkLayout.setTag(null);
        this.checkText.setTag(null);
        M(root);
        w();
    }

    @Override
    public void setLabel(String Label) {
        this.label = Label;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        c(5);
        super.E();
    }

    @Override
    protected void l() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String label = this.label;
        java.lang.Boolean checked = this.checked;

        boolean checkedBoolean = false;

        if ((dirtyFlags & 0x6L) != 0) {
            checkedBoolean = androidx.databinding.n_2.I(checked);
        }
        // Mask 0x6 means a checked change or a full rebind. A label change alone leaves the box
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            CheckedBindingAdapter.setChecked(this.checkBox, checkedBoolean);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only a full rebind attaches the listener, so it is set once per w(), not on each
            // state change.
            CheckedBindingAdapter.setListeners(this.checkBox, null, this.checkedChangedListener);
        }
        // Mask 0x5 means a label change or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            TextBindingAdapter.setText(this.checkText, label);
        }
    }

    @Override
    public boolean v() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        synchronized(this) {
            // The constructor calls this, so the first pass sets the text and the checked state
            // and attaches the listener.
            dirtyFlags = 0x4L;
        }
        E();
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }
}
