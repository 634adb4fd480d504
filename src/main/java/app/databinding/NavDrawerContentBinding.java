/*
 * Binds the drawer layout, whose root is the DrawerLayout and which includes the app bar layout;
 * it declares no variables. The constructor maps five slots, marks the app bar binding as
 * contained and invalidates both. Rebind, pending-check and lifecycle calls are forwarded to
 * contentMain, so one call here reaches each nested binding that forwards in turn.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.cybelio.beatronome.R;

public class NavDrawerContentBinding extends NavDrawerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    /**
     * Slot 1 receives the included app bar binding; slots 2, 3 and 4 hold the navigation view, the
     * linear container and the header text, in the order the casts in the private constructor
     * expect.
     */
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    public NavDrawerContentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes.setIncludes(0, new String[]{"app_bar_nav_drawer"}, new int[]{1}, new int[]{R.layout.app_bar_nav_drawer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nav_view, 2);
        sViewsWithIds.put(R.id.ll_nav_drawer, 3);
        sViewsWithIds.put(R.id.textAdFree, 4);
    }

    private NavDrawerContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and doubles as drawerLayout, which is why the class keeps no separate
        // root field.
        super(bindingComponent, root, 1, (NavDrawerAppBarBinding) bindings[1], (DrawerLayout) bindings[0], (LinearLayout) bindings[3], (NavigationView) bindings[2], (TextView) bindings[4]);
        setContainedBinding(this.contentMain);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // rebind bindings
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContentMain((NavDrawerAppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContentMain(NavDrawerAppBarBinding contentMain, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // A field id 0 change from the included binding sets bit 0x1 and returns true,
                    // which schedules a rebind here.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData observed by the nested binding follows the same lifecycle as
        // this one.
        this.contentMain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.contentMain);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind; contentMain is invalidated too, so both are pending
            // before the rebind is requested.
            mDirtyFlags = 0x2L;
        }
        contentMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }
}
