/*
 * Maps a root layout and one label, then copies a Bar's title into the label. setModel stores the
 * model, sets 0x1 and requests a rebind. executeBindings takes and clears the bits and writes the
 * title, or null when no model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bar.Bar;

/**
 * Binds the title of a Bar model into this layout's single label. The dirty bits are 0x1 for a new
 * model and 0x2 for a full rebind requested by invalidateAll().
 */
public class BarItemSmallBinding extends CountLabelBinding {

    /**
     * No included layouts and no id-only views are mapped, so both tables are null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Every bit starts set, so hasPendingBindings() reports pending work until the constructor's invalidateAll() narrows the
     * flags to 0x2.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public BarItemSmallBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BarItemSmallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings was asked for 2 slots: slot 0 is the root LinearLayout and slot 1 is the
        // label. Nothing is observed, so the local field count is 0.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The local field count is 0, so there is nothing to route and the handler returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(Bar model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Id 1 is the id that setVariable routes to setModel.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Required by androidx.databinding.ViewDataBinding
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so a setModel during the pass sets
            // 0x1 again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Bar model = this.model;

        String modelTitle = null;
        // The mask 0x3 matches a new model or a full rebind. With a null model the label is given
        // a null title.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                modelTitle = model.getTitle();
            }
        }
        // Uses the same mask as above, so the text is written exactly when the title was
        // recomputed. For example, 0x1 & 0x3 = 0x1 writes it, and flags of 0 skip it.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, modelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits count, since there is no included binding to ask.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 1 leaves the model unchanged and returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((Bar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
