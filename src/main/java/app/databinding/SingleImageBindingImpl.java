/*
 * Concrete binding for a layout whose root view is itself the single ImageView, so no id lookups
 * are needed; it keeps one dirty flag that invalidateAll sets and executeBindings clears, since
 * there are no variables to bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class SingleImageBindingImpl extends SingleImageBinding  {


    @Nullable
    private final static androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private final static SparseIntArray viewIdsSparse;

    /**
     * -1 means pending until the first bind pass resets it to 0.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        // No ids to look up, so mapBindings fills only slot 0 with the root view.
        viewIdsSparse = null;
    }


    public SingleImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 1, includedLayouts, viewIdsSparse));
    }

    private SingleImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The root in slot 0 is cast straight to ImageView, so the layout root must be an
        // ImageView.
        super(bindingComponent, view, 0
                , (ImageView) bindings[0]);
        this.imageView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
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
            this.dirtyFlags = 1;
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
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
