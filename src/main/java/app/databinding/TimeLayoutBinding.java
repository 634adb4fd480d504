/*
 * Binds a TimeLayout and its SubView to a MainViewModel. It observes three of the model's LiveData
 * values and hands them to binding adapters that set the subview's path vector, the layout's base
 * note and its beat count, and it attaches a size-change listener for the model. Observed changes
 * and setViewModel set bits in dirtyFlags. executeBindings takes and clears those bits and runs
 * only the adapters whose masks they hit. Bit 3, for the model itself, and bit 4, for
 * invalidateAll, are part of every mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.bar.Bar;
import app.databinding.adapters.LayoutVectorBindings;
import app.databinding.adapters.SizeChangeBindings;
import app.databinding.adapters.TimeLayoutBindingAdapters;
import app.metronome.NoteValue;
import app.model.options.PathVector;
import app.ui.viewmodel.MainViewModel;

import com.cybelio.beatronome.layouts.TimeLayout;
import com.cybelio.beatronome.visualization.SubView;

public class TimeLayoutBinding extends TimeBinding {

    /**
     * No included layouts and no id-only views, so mapBindings only maps the two tagged views.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    /**
     * Bits 0 to 2 follow local field ids 0 to 2 (time signature, note value, current bar), bit 3
     * is the model and bit 4 a full refresh. The all-ones start is replaced by the constructor's
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public TimeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }

    private TimeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots registered in executeBindings, while the mapped
        // views number only two.
        super(bindingComponent, root, 3, (SubView) bindings[1], (TimeLayout) bindings[0]);
        subView.setTag(null);
        timeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A fieldId of 0 marks the bit and returns true to schedule a rebind; any other id is ignored.
     */
    private boolean onChangeQuestion(MutableLiveData<Bar> question, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStyle(MutableLiveData<NoteValue> style, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePresenterState(LiveData<PathVector> presenterState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePresenterState((LiveData<PathVector>) object, fieldId);
            case 1:
                return onChangeStyle((MutableLiveData<NoteValue>) object, fieldId);
            case 2:
                return onChangeQuestion((MutableLiveData<Bar>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        // Bit 3 is in every mask, so a new model re-reads all three LiveData values and reattaches
        // the size listener; 24 is the id setVariable accepts.
        this.tempoPresenter = viewModel;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so changes arriving during the pass start a
        // new one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        NoteValue presenterStyle = null;
        MainViewModel presenter = this.tempoPresenter;
        PathVector presenterStateGetValue = null;
        Bar presenterCurrentBarGetValue = null;

        // 0x1f covers all five bits. Each read below leaves its local null unless its own mask is
        // hit, and a null model or null LiveData also yields null.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    LiveData<PathVector> presenterState = null;

                    if (presenter != null) {
                        // read presenter.getTimeSignature()
                        presenterState = presenter.getTimeSignature();
                    }
                    // Re-pointing slot 0 at the current model's time signature drops any observer
                    // on a previous model's LiveData, and a null model leaves the slot
                    // unregistered.
                    updateLiveDataRegistration(0, presenterState);


                // read presenter.getTimeSignature().getValue()
                presenterStateGetValue = presenterState != null ? presenterState.getValue() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    LiveData<NoteValue> presenterNoteValue = null;

                    if (presenter != null) {
                        // read presenter.getNoteValue()
                        presenterNoteValue = presenter.getNoteValue();
                    }
                    updateLiveDataRegistration(1, presenterNoteValue);


                // read presenter.getNoteValue().getValue()
                presenterStyle = presenterNoteValue != null ? presenterNoteValue.getValue() : null;
            }
            // The time signature changes with the beat count of the bar changed in place, so the
            // bar's value is read again then too.
            if ((dirtyFlags & 0x1dL) != 0) {
                    LiveData<Bar> presenterCurrentBar = null;

                    if (presenter != null) {
                        // read presenter.getCurrentBar()
                        presenterCurrentBar = presenter.getCurrentBar();
                    }
                    updateLiveDataRegistration(2, presenterCurrentBar);


                // read presenter.getCurrentBar().getValue()
                presenterCurrentBarGetValue = presenterCurrentBar != null ? presenterCurrentBar.getValue() : null;
            }
        }
        // 0x18 holds only bits 3 and 4, so the size listener is rebound only for a new model or on
        // invalidateAll, never on value changes.
        if ((dirtyFlags & 0x18L) != 0) {

            SizeChangeBindings.bindSizeChangedListener(this.subView, presenter);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            LayoutVectorBindings.bindSubVector(this.subView, presenterStateGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TimeLayoutBindingAdapters.setBaseNote(this.timeLayout, presenterStyle);
        }
        // Example: a time-signature change alone (dirty 0x01) hits 0x19 and 0x1d, so both the
        // subview vector and the beat count update, while 0x1a misses and the base note is left as
        // it was.
        if ((dirtyFlags & 0x1dL) != 0) {

            TimeLayoutBindingAdapters.setNumBeats(this.timeLayout, presenterCurrentBarGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings here, so only this binding's own bits count.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough because every mask in executeBindings contains it.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
