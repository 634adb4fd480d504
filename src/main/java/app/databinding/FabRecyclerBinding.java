/*
 * Binds a screen with an add button and a RecyclerView inside a RelativeLayout, wiring the
 * button's clicks to an add-click listener. invalidateAll() sets bit 0x2, and the pass it triggers
 * attaches one shared click callback to the button. onClick reads the listener field at click
 * time, so setListener only stores the listener and needs no view update.
 */
package app.databinding;

import android.view.View;

import com.cybelio.beatronome.R;
import com.cybelio.beatronome.ui.bars.BarTabFragment;
import app.listeners.ClickDispatcher;

public class FabRecyclerBinding extends BarTabBinding implements ClickDispatcher.ClickHandler {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // The RecyclerView is located by this id into slot 2 of three; the root layout and the add
        // button take slots 0 and 1.
        VIEW_IDS.put(R.id.recyclerView, 2);
    }
    // pending rebind flags
    private long dirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener callback;

    public FabRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }
    private FabRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.addButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.callback = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void setListener(BarTabFragment.OnAddClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // executeBindings never reads bit 0x1, since onClick fetches the listener itself on
            // each click.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        BarTabFragment.OnAddClickListener listener = this.listener;

        boolean androidxDatabindingViewDataBindingSafeUnboxListener = false;

        androidxDatabindingViewDataBindingSafeUnboxListener = (listener != null);
        // With no listener set, a click does nothing.
        if (androidxDatabindingViewDataBindingSafeUnboxListener) {
            listener.onAddClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full rebind attaches the callback, so it is set once after each invalidateAll().
        if ((dirtyFlags & 0x2L) != 0) {
            this.addButton.setOnClickListener(this.callback);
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
            dirtyFlags = 0x2L;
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
        // Id 6 is the one setListener passes to notifyPropertyChanged; other ids return false.
        if (6 == variableId) {
            setListener((BarTabFragment.OnAddClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
