/*
 * Binds the tabbed layout, which has no variables: five slots, a LinearLayout root at 0 and four
 * views found by id, are mapped and handed to the base fields. One dirty bit is set at
 * construction and cleared by the first executeBindings, which writes nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.cybelio.beatronome.R;

public class TabsLayoutBinding extends TabsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public TabsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The 5 counts the root plus the four registered ids, so it must grow with the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: tabs at 1 is the
        // TabLayout, tab_bars at 2 and tab_songs at 3 become firstTab and secondTab, and pager at
        // 4 is the ViewPager.
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.tab_bars, 2);
        sViewsWithIds.put(R.id.tab_songs, 3);
        sViewsWithIds.put(R.id.pager, 4);
    }

    private TabsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager) bindings[4], (TabItem) bindings[2], (TabItem) bindings[3], (TabLayout) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
