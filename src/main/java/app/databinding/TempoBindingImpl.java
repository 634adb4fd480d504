/*
 * Binds a view model's six LiveData values (beats, bar groups, bar settings, tempo, title, stroke
 * width) and a tap handler to the beat view, tempo button, title field and spinner, and writes
 * user edits back through three inverse listeners. Setters and LiveData observers only OR bits
 * into dirtyFlags and request a rebind. executeBindings later takes a snapshot of the flags and
 * re-reads and refreshes only the views whose masks overlap it. Until a view model is set, every
 * slot stays unregistered and values fall back to null or 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.bar.BarGroup;
import app.databinding.adapters.BarGroupSpinnerBindings;
import app.databinding.adapters.LayoutVectorBindings;
import app.databinding.adapters.SizeChangeBindings;
import app.databinding.adapters.TempoDialogs;
import app.databinding.adapters.TempoFormatter;
import app.model.options.BarVector;
import app.ui.EditDialogModel;
import app.ui.TempoDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cybelio.beatronome.R;
import com.cybelio.beatronome.buttons.MyImageButton;
import com.cybelio.beatronome.visualization.BeatView;

import java.util.List;

/**
 * Dirty bits: 0x1 beats, 0x2 bar settings, 0x4 bar groups, 0x8 tempo, 0x10 title and 0x20 stroke
 * width are LiveData slots 0–5. 0x40 is tapHandler, 0x80 is tempoViewModel and 0x100 is a full
 * rebind from invalidateAll(). 0x1ff covers all nine.
 */
public class TempoBindingImpl extends TempoBindingBase {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each mapped to its index in the bindings
     * array: 5 to 8, after the root at 0 and the bound views 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.text_title, 5);
        sViewsWithIds.put(R.id.text_tempo, 6);
        sViewsWithIds.put(R.id.text_group, 7);
        sViewsWithIds.put(R.id.btn_edit, 8);
    }

    /**
     * Every bit is set until the constructor's invalidateAll() replaces the flags with 0x100.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public TempoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 9-entry array: root at 0, titleEdit, tempoEdit, spinner and beatView
        // at 1 to 4, then the four id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TempoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots handled in onFieldChange; array indexes follow the
        // base constructor's parameter order, so bindings[8] becomes imageButton and bindings[5]
        // titleLayout.
        super(bindingComponent, root, 6, (BeatView) bindings[4], (MyImageButton) bindings[8], (Button) bindings[2], (TextInputEditText) bindings[1], (Spinner) bindings[3], (TextInputLayout) bindings[7], (TextInputLayout) bindings[6], (TextInputLayout) bindings[5]);
        // Bound views have their layout tags cleared once located; tempoEdit alone is given a
        // fixed "tempoEdit" tag instead.
        beatView.setTag(null);
        tempoEdit.setTag("tempoEdit");
        titleEdit.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        beatsSpinner.setTag(null);
        setRootTag(root);
        // The three listener fields were initialised before this body ran, so the full rebind
        // scheduled here can attach them.
        invalidateAll();
    }

    /*
     * Respond to LiveData updates of the bound properties.
     */

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings;
        // returning true asks the base class for a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onSelectedBeatsChanged((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onSettingsChanged((LiveData<BarVector>) object, fieldId);
            case 2:
                return onBeatsChanged((LiveData<List<BarGroup>>) object, fieldId);
            case 3:
                return onTempoChanged((MutableLiveData<Double>) object, fieldId);
            case 4:
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 5:
                return onStrokeWidthChanged((LiveData<Float>) object, fieldId);
        }
        return false;
    }

    private boolean onSelectedBeatsChanged(MutableLiveData<Integer> liveData, int fieldId) {
        // Only fieldId 0, a change of the observed value as a whole, marks the slot dirty; the
        // five handlers below follow the same pattern with their own bit.
        if (fieldId != 0) {
            return false;
        }
        // The lock keeps this OR from racing with executeBindings taking and clearing the flags.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onSettingsChanged(LiveData<BarVector> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onBeatsChanged(LiveData<List<BarGroup>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onStrokeWidthChanged(LiveData<Float> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onTempoChanged(MutableLiveData<Double> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onTitleChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    /*
     * Set the properties and invalidate the bind.
     */

    @Override
    public void setTapHandler(TempoDialog.TempoListener tapHandler) {
        this.tapHandler = tapHandler;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        // 13 is the same id setVariable maps to the tap handler.
        notifyPropertyChanged(13);
        // 0x40 is picked up only by the 0x1c8 mask: bindTempoButton reruns, but the tempo text is
        // not reformatted, because 0x40 & 0x188 is 0.
        super.requestRebind();
    }

    @Override
    public void setTempoViewModel(EditDialogModel tempoViewModel) {
        this.tempoViewModel = tempoViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        // 24 is the id setVariable maps to the view model.
        notifyPropertyChanged(24);
        // 0x80 is in every mask except the text-watcher one, so a new model re-reads all six slots
        // and rebinds every view except the watchers.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change arriving while views are
            // updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TempoDialog.TempoListener tapHandler = this.tapHandler;
        EditDialogModel tempoViewModel = this.tempoViewModel;

        Integer viewBeats = null;
        BarVector viewSettings = null;
        List<BarGroup> viewBarGroups = null;
        String viewTempoTempoEditGetText = null;
        double viewTempo = 0;
        float viewStrokeWidth = 0;
        String viewTitle = null;

        // 0x1ff covers all nine bits; any view that uses a value is guarded by a mask that also
        // triggers the read of that value.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x185 means beats, bar groups, new model or full rebind; both values feed the
            // spinner together, so a change to either re-reads both.
            if ((dirtyFlags & 0x185L) != 0) {
                MutableLiveData<Integer> beatsObservable = null;
                LiveData<List<BarGroup>> barGroupsObservable = null;
                if (tempoViewModel != null) {
                    beatsObservable = tempoViewModel.getBeatsLive();
                    barGroupsObservable = tempoViewModel.getBarGroups();
                }
                // Registering null when no model is set drops the earlier observer on that slot,
                // so a replaced model stops triggering this binding.
                updateLiveDataRegistration(0, beatsObservable);
                updateLiveDataRegistration(2, barGroupsObservable);
                viewBeats = beatsObservable != null ? beatsObservable.getValue() : null;
                viewBarGroups = barGroupsObservable != null ? barGroupsObservable.getValue() : null;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData<BarVector> settingsObservable = null;
                if (tempoViewModel != null) {
                    settingsObservable = tempoViewModel.getBarSets();
                }
                updateLiveDataRegistration(1, settingsObservable);
                viewSettings = settingsObservable != null ? settingsObservable.getValue() : null;
            }
            // For example, a tempo change sets 0x8; both 0x8 & 0x1c8 and 0x8 & 0x188 are nonzero,
            // so the tempo is re-read and formatted and both tempo bindings run, while every other
            // branch is skipped.
            if ((dirtyFlags & 0x1c8L) != 0) {
                MutableLiveData<Double> localObservableTempo = null;
                if (tempoViewModel != null) {
                    localObservableTempo = tempoViewModel.getTempoLive();
                }
                updateLiveDataRegistration(3, localObservableTempo);
                Double localViewTempo = localObservableTempo != null ? localObservableTempo.getValue() : null;
                // safeUnbox turns a missing tempo into 0.0 instead of throwing on null.
                viewTempo = safeUnbox(localViewTempo);
                if ((dirtyFlags & 0x188L) != 0) {
                    viewTempoTempoEditGetText = TempoFormatter.format(viewTempo);
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                MutableLiveData<String> titleObservable = null;
                if (tempoViewModel != null) {
                    titleObservable = tempoViewModel.getBarName();
                }
                updateLiveDataRegistration(4, titleObservable);
                viewTitle = titleObservable != null ? titleObservable.getValue() : null;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                LiveData<Float> localObservableStrokeWidth = null;
                if (tempoViewModel != null) {
                    localObservableStrokeWidth = tempoViewModel.getScaleLive();
                }
                updateLiveDataRegistration(5, localObservableStrokeWidth);
                Float localViewStrokeWidth = localObservableStrokeWidth != null ? localObservableStrokeWidth.getValue() : null;
                // A missing stroke width likewise becomes 0f.
                viewStrokeWidth = safeUnbox(localViewStrokeWidth);
            }
        }

        if ((dirtyFlags & 0x182L) != 0) {
            LayoutVectorBindings.bindBeatVector(this.beatView, viewSettings);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // 0x180 means only a new model or a full rebind rewires the size listener; LiveData
            // changes never reach it.
            SizeChangeBindings.bindSizeChangedListener(this.beatView, tempoViewModel);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.beatView.setStrokeWidth(viewStrokeWidth);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tempoEdit, viewTempoTempoEditGetText);
        }
        if ((dirtyFlags & 0x1c8L) != 0) {
            TempoDialogs.bindTempoButton(this.tempoEdit, viewTempo, tapHandler);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Watchers are attached only on a full rebind (0x100); replacing the view model keeps
            // them, since they read tempoViewModel when a change happens.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tempoEdit, null, null, null, tempoTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEdit, null, null, null, titleTextWatcher);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEdit, viewTitle);
        }
        if ((dirtyFlags & 0x185L) != 0) {
            // beatsSpinnerListener is passed along so a user's selection flows back into the view
            // model.
            BarGroupSpinnerBindings.populateBarGroups(this.beatsSpinner, viewBarGroups, viewBeats, beatsSpinnerListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction, because invalidateAll leaves 0x100 set until the
            // first executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: 0x100 alone is enough because every mask in executeBindings
            // includes it.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    // Listeners
    private InverseBindingListener tempoTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited tempo back into the view model
            String tempoEditGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tempoEdit);
            // The model is read at change time, so an edit made while no model is set changes
            // nothing.
            EditDialogModel viewModel = tempoViewModel;
            if (viewModel != null) {
                MutableLiveData<Double> tempoLive = viewModel.getTempoLive();
                if (tempoLive != null) {
                    TempoFormatter.parseTempo(tempoEditGetText);
                    // Setting tempoLive fires slot 3's observer while it is registered, setting
                    // 0x8 so the next pass writes TempoFormatter.format of the parsed value back
                    // into the field.
                    tempoLive.setValue(TempoFormatter.parseTempo(tempoEditGetText));
                }
            }
        }
    };

    private InverseBindingListener titleTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited title back into the view model
            String titleEditGetText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleEdit);
            EditDialogModel viewModel = tempoViewModel;
            if (viewModel != null) {
                MutableLiveData<String> titleLive = viewModel.getBarName();
                if (titleLive != null) {
                    // The new title returns to titleEdit through slot 4 and bit 0x10 on the next
                    // pass.
                    titleLive.setValue(titleEditGetText);
                }
            }
        }
    };

    private InverseBindingListener beatsSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the selected bar group back into the view model
            int beatsSpinnerListenerCho = BarGroupSpinnerBindings.getSelectedGroupId(beatsSpinner);
            EditDialogModel viewModel = tempoViewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> beatsLive = viewModel.getBeatsLive();
                if (beatsLive != null) {
                    beatsLive.setValue(beatsSpinnerListenerCho);
                }
            }
        }
    };

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 13 and 24 belong to this layout; any other id returns false so the caller knows
        // it was not taken.
        if (13 == variableId) {
            setTapHandler((TempoDialog.TempoListener) variable);
        } else if (24 == variableId) {
            setTempoViewModel((EditDialogModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
