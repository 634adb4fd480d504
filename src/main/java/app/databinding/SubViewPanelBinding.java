/*
 * Binds a layout whose root is a SubView to three variables: a NoteValue model, a NoteVector state
 * and a size-change listener. Each setter stores its value, sets its own dirty bit, notifies the
 * property id and requests a rebind, and executeBindings then reapplies only what changed. The
 * listener is applied through SizeChangeBindings, while state and model are applied together
 * through LayoutVectorBindings, so a change to either one re-runs that call with both current
 * values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.metronome.NoteValue;
import app.model.options.NoteVector;
import app.model.options.VectorView;
import app.databinding.adapters.LayoutVectorBindings;
import app.databinding.adapters.SizeChangeBindings;

import com.cybelio.beatronome.visualization.SubView;

public class SubViewPanelBinding extends SubViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public SubViewPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SubViewPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed; updates come only from the
        // setters and invalidateAll.
        super(bindingComponent, root, 0
                , (SubView) bindings[0]
        );
        this.subView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setViewModel(NoteValue viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setState(NoteVector state) {
        this.state = state;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * A listener change sets bit 0, which only the 0x9 mask uses, so it never re-runs the note
     * vector binding.
     */
    @Override
    public void setSizeListener(VectorView.OnSizeChangedListener listener) {
        this.sizeListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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


        // Worked case: setState sets 0x2, which misses 0x9 but hits 0xe, so bindSubNoteVector runs
        // with the new state and the stored model. The refresh bit 0x8 hits both masks.
        if ((dirtyFlags & 0x9L) != 0) {
            SizeChangeBindings.bindSizeChangedListener(this.subView, sizeListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LayoutVectorBindings.bindSubNoteVector(this.subView, state, viewModel);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Replaces the flags with bit 3, which both masks cover.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sizeListener
        flag 1 (0x2L): state
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
      flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 10, 11 and 12 go to the model, state and listener setters. A value of the wrong type
        // makes the cast throw ClassCastException, and an unknown id returns false.
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((NoteValue) variable);
        } else if (11 == variableId) {
            setState((NoteVector) variable);
        } else if (12 == variableId) {
            setSizeListener((VectorView.OnSizeChangedListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
