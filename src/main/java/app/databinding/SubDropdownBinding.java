/*
 * Binds a SubLayout-based dropdown to a MainViewModel, observing its note value, bar style and
 * pending bar as LiveData. Note and style go together to LayoutVectorBindings.bindSubVectors, and
 * the pending bar becomes the layout's selected item. Observer callbacks and setViewModel only
 * mark dirtyFlags bits. executeBindings takes and clears them under the lock, re-reads the
 * affected LiveData, moves observer registrations onto the current objects and updates the layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cybelio.beatronome.R;
import com.cybelio.beatronome.layouts.SubLayout;
import com.cybelio.beatronome.layouts.SubScrollView;

import app.databinding.adapters.LayoutVectorBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.metronome.Beat;
import app.metronome.NoteValue;
import app.model.options.OptionList;
import app.ui.viewmodel.MainViewModel;

public class SubDropdownBinding extends SubSectionBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps the scroll view and dropdown container ids to slots 1 and 2; slot 0 is the root
     * SubLayout, which this table does not list.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.svSub, 1);
        viewsWithIds.put(R.id.llSubDD, 2);
    }
    /**
     * Bit layout: 0x1 note value, 0x2 bar style, 0x4 pending bar, 0x8 view model variable, 0x10
     * full rebind. Starts with all bits set; the constructor's invalidateAll replaces it with
     * 0x10.
     */
    private long dirtyFlags = -1L;
    public SubDropdownBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private SubDropdownBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // The 3 is the count of LiveData slots, 0 to 2, registered in executeBindings.
        super(
                bindingComponent,
                root,
                3,
                (SubLayout) bindings[0],
                (LinearLayout) bindings[2],
                (SubScrollView) bindings[1]
        );
        // Clears the root layout's tag, registers this binding on the root and marks everything
        // dirty for the first pass.
        this.subLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            @NonNull Object object,
            int fieldId
    ) {
        // Slots match updateLiveDataRegistration: 0 note, 1 style, 2 pending bar; each handler
        // marks its bit only for field id 0.
        return switch (localFieldId) {
            case 0 -> onChangeNoteValue((MutableLiveData<NoteValue>) object, fieldId);
            case 1 -> onChangeBarStyle((LiveData<OptionList>) object, fieldId);
            case 2 -> onChangePendingBar((MutableLiveData<Beat>) object, fieldId);
            default -> {
                yield false;
            }
        };
    }

    private boolean onChangePendingBar(
            MutableLiveData<Beat> modelPendingBar,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNoteValue(
            MutableLiveData<NoteValue> modelNote,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBarStyle(
            LiveData<OptionList> modelStyle,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        // Bit 0x8 is in both read masks, 0x1b and 0x1c, so a new model re-reads and re-registers
        // all three LiveData; id 24 matches setVariable.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // variable declarations
        OptionList style = null;
        NoteValue note = null;
        Beat pendingBar = null;
        LiveData<NoteValue> modelNote = null;
        LiveData<OptionList> modelStyle = null;
        LiveData<Beat> modelPendingBar = null;

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MainViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Note and style share one mask because bindSubVectors takes both: a note change (0x1)
            // also re-reads the style, while 0x1 & 0x1c is zero, so the selected item stays as it
            // was.
            if ((dirtyFlags & 0x1bL) != 0) {
                if ((viewModel != null)) {
                    modelNote = viewModel.getNoteValue();
                    modelStyle = viewModel.getBarStyle();
                }

                // With no model these are null, which removes observers left on the previous
                // model's LiveData.
                this.updateLiveDataRegistration(0, modelNote);
                this.updateLiveDataRegistration(1, modelStyle);

                if ((modelNote != null)) {
                    note = modelNote.getValue();
                }

                if ((modelStyle != null)) {
                    style = modelStyle.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if ((viewModel != null)) {
                    modelPendingBar = viewModel.getPendingBar();
                }

                this.updateLiveDataRegistration(2, modelPendingBar);
                if ((modelPendingBar != null)) {
                    pendingBar = modelPendingBar.getValue();
                }
            }
        }
        // When both groups are dirty, the selected item is set before the vectors are bound.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.subLayout.setSelectedItem(pendingBar);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            LayoutVectorBindings.bindSubVectors(this.subLayout, style, note);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask, so assigning instead of ORing still rebinds everything.
            this.dirtyFlags = 0x10L;
        }
        this.requestRebind();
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
