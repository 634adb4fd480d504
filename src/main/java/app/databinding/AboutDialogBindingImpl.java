/*
 * Concrete binding for the about dialog: it resolves the root LinearLayout and three child views
 * by resource id into a slot array, passes the children to the abstract base and tracks one dirty
 * flag that a bind pass just clears, as the layout has no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cybelio.beatronome.R;

public class AboutDialogBindingImpl extends AboutDialogBinding  {


    @Nullable
    private final static androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private final static SparseIntArray viewIdsSparse;

    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1 so hasPendingBindings reports true until the first executeBindings sets it to
     * 0.
     */
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the array built by mapBindings; slot 0 is the root.
        viewIdsSparse = new SparseIntArray();
        viewIdsSparse.put(R.id.tv_version_number, 1);
        viewIdsSparse.put(R.id.tv_web, 2);
        viewIdsSparse.put(R.id.btn_licenses, 3);
    }


    public AboutDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Four slots: the root plus the three ids registered above.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, includedLayouts, viewIdsSparse));
    }

    private AboutDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 is the licenses button, slot 1 the version text and slot 2 the web text, matching
        // the ids in the static block.
        super(bindingComponent, view, 0
                , (Button) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
