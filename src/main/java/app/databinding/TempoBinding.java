/*
 * Binds a TempoLayout root that contains a label and an included note_view layout. It forwards a
 * NoteValue model, a NoteVector state and the size listener into the nested SubViewBinding, and
 * applies title and subtitle to the label. Setters mark dirty bits 2 to 5 and request a rebind;
 * executeBindings applies the changed values, then runs the nested binding's pending work in the
 * same pass. Invalidation and the pending check both reach the nested binding, so parent and child
 * refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.databinding.adapters.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.metronome.NoteValue;
import app.model.options.NoteVector;
import app.model.options.VectorView;

import com.cybelio.beatronome.R;
import com.cybelio.beatronome.layouts.TempoLayout;

public class TempoBinding extends SubViewTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The included layout sits inside view 0, and its binding lands at index 2 of the
        // three-slot array, after the root (0) and the label (1).
        sIncludes.setIncludes(0, new String[]{"note_view"}, new int[]{2}, new int[]{R.layout.note_view});
        sViewsWithIds = null;
    }

    private final TempoLayout mboundView0;

    public TempoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TempoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the nested binding, which onFieldChange maps to bit 0.
        super(bindingComponent, root, 1
                , (SubViewBinding) bindings[2]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (TempoLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the nested binding as contained in this one, so its rebind requests run
        // through this binding.
        setContainedBinding(this.subView);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Bit 0 is in none of the masks in executeBindings, so a report here only schedules a pass
     * that ends in executeBindingsOn(subView).
     */
    private boolean onSubViewChanged(SubViewBinding SubView, int voClassWiredFieldId) {
        switch (voClassWiredFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= (0x1L << 0);
                }
                return true;
            }}
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSubViewChanged((SubViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Passes the same lifecycle owner on to the nested binding, so both bindings run under one
     * owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        subView.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setViewModel(NoteValue viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setState(NoteVector state) {
        this.state = state;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VectorView.OnSizeChangedListener sizeListener = this.sizeListener;
        NoteVector state = this.state;
        NoteValue viewModel = this.viewModel;
        String title = this.title;
        String subtitle = this.subtitle;


        // Bit 1 or the refresh bit 6 hands the listener field to both the root TempoLayout and the
        // nested binding.
        if ((dirtyFlags & 0x42L) != 0) {
            this.mboundView0.setOnSizeChangedListener(sizeListener);
            this.subView.setSizeListener(sizeListener);
        }
        // State and model each go to the nested binding's setter, which sets that binding's own
        // bits; the executeBindingsOn call below then applies them.
        if ((dirtyFlags & 0x44L) != 0) {
            this.subView.setState(state);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.subView.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.label, title);
        }
        // The subtitle is not shown as text; it is passed to ViewBindingAdapters.setTextStyle on
        // the same label.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewBindingAdapters.setTextStyle(this.label, subtitle);
        }
        // Runs the nested binding after its setters above, so values set in this pass reach the
        // SubView before this method returns.
        executeBindingsOn(this.subView);
    }
    /**
     * Pending when this binding has bits set or the nested binding reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (subView.hasPendingBindings()) {
                return true;
        }
        return false;
    }
    /**
     * Overwrites the flags with bit 6, which every mask here includes, and invalidates the nested
     * binding as well, so both refresh fully.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L;
        }
        subView.invalidateAll();
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subView
        flag 1 (0x2L): sizeListener
        flag 2 (0x4L): state
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): title
        flag 5 (0x20L): subtitle
        flag 6 (0x40L): null
      flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes ids 10, 11, 19 and 20 to the model, state, title and subtitle setters; any other
        // id returns false.
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((NoteValue) variable);
        } else if (11 == variableId) {
            setState((NoteVector) variable);
        } else if (19 == variableId) {
            setTitle((String) variable);
        } else if (20 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
