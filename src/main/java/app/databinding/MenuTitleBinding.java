/*
 * Binds a title bar layout that has no variables: the constructor maps the root and two views by
 * id into the icon and label fields of ImageTextBinding, then requests one rebind. With nothing to
 * bind, executeBindings only clears the dirty bit, so the rebind cycle just settles
 * hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.R;

public class MenuTitleBinding extends ImageTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array: slot 0 is the root, slot 1 the title text
     * and slot 2 the menu icon, matching the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout root;

    private long mDirtyFlags = -1L;

    public MenuTitleBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the array size: the root plus the two ids registered below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBarTitle, 1);
        sViewsWithIds.put(R.id.btnMenu, 2);
    }

    private MenuTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // rebind bindings
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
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
            // One bit is enough; hasPendingBindings reports true until the requested rebind clears
            // it.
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
