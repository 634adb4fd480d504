/*
 * Binds a tempo layout to a TempoViewModel in both directions. Values from the view model's
 * LiveData go into a text field, a CirclePicker and a SeekBar, and user changes on the picker and
 * seek bar are written back into the bpm and adjustment LiveData. Setters and LiveData observers
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits in one synchronized step, then updates only the views whose inputs changed. The four
 * LiveData are registered under local field ids 0 to 3, which onFieldChange maps back to dirty
 * bits 0 to 3; bit 5 is the full-refresh bit that invalidateAll sets, and every mask in
 * executeBindings includes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.databinding.adapters.TempoFormatter;
import app.databinding.adapters.ViewBindingAdapters;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import app.ui.TempoViewModel;

import com.cybelio.beatronome.R;
import com.cybelio.beatronome.views.CirclePicker;

public class BeatControlsBinding extends TempoPickerBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the view with id btnDone at index 4 of the five-slot array that mapBindings fills and
     * the private constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnDone, 4);
    }

    private final ConstraintLayout root;

    public BeatControlsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings turns the inflated view tree into a five-element array (indices 0 to 4),
        // which the private constructor casts into the root and the four child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BeatControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the four LiveData registrations, ids 0 to 3, made in
        // executeBindings.
        super(bindingComponent, root, 4
                , (Button) bindings[4]
                , (AppCompatEditText) bindings[3]
                , (CirclePicker) bindings[1]
                , (SeekBar) bindings[2]
        );
        // Tags are cleared on the root and the three bound views; the button at index 4, located
        // by id, keeps its tag.
        this.editText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.circlePicker.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // Starts with only the full-refresh bit set, and every mask in executeBindings covers that
        // bit, so the first pass reads all four LiveData values and attaches the view listeners.
        invalidateAll();
    }

    /**
     * Handles local field 3, which executeBindings registers with viewModel.getAdjustment(). A
     * fieldId of 0 sets dirty bit 3 and returns true so a rebind is scheduled; any other fieldId
     * is ignored and returns false.
     */
    private boolean onProgressChanged(MutableLiveData<Float> data1, int voClassWiredFieldId) {
        switch (voClassWiredFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= (0x1L << 3);
                }
                return true;
            }}
        return false;
    }

    /**
     * Same pattern for local field 1, the bpm LiveData, setting dirty bit 1.
     */
    private boolean onBpmChanged(MutableLiveData<Double> data1, int voClassWiredFieldId) {
        switch (voClassWiredFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= (0x1L << 1);
                }
                return true;
            }}
        return false;
    }

    /**
     * Handles local field 0, which executeBindings registers with viewModel.getTempo(), and sets
     * dirty bit 0.
     */
    private boolean onBeatsChanged(MutableLiveData<Integer> data1, int voClassWiredFieldId) {
        switch (voClassWiredFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= (0x1L << 0);
                }
                return true;
            }}
        return false;
    }

    /**
     * Handles local field 2, which executeBindings registers with viewModel.getTempoStep(), and
     * sets dirty bit 2.
     */
    private boolean onBeatValueChanged(MutableLiveData<Integer> data1, int voClassWiredFieldId) {
        switch (voClassWiredFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= (0x1L << 2);
                }
                return true;
            }}
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change to its handler by the id used in updateLiveDataRegistration.
        // Each cast relies on that id always being registered with the same LiveData type; an
        // unknown id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onBeatsChanged((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onBpmChanged((MutableLiveData<Double>) object, fieldId);
            case 2 :
                return onBeatValueChanged((MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onProgressChanged((MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }
    private InverseBindingListener mProgressCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding expressions from the view to the variable
            float value = ViewBindingAdapters.getPickerValue(circlePicker);
            // The view model is read from the field at callback time, so a later setViewModel
            // redirects writes without reattaching this listener.
            TempoViewModel viewModel = BeatControlsBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getBpm()
            MutableLiveData<Double> viewModelBpmGetValue = null;
            // viewModel.getBpm() != null
            boolean viewModelBpmGetValueJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBpmGetValue = viewModel.getBpm();

                viewModelBpmGetValueJavaLangObjectNull = (viewModelBpmGetValue) != (null);
                if (viewModelBpmGetValueJavaLangObjectNull) {


                    TempoFormatter.toDouble(value);

                    viewModelBpmGetValue.setValue(TempoFormatter.toDouble(value));
                }
            }
        }
    };
    /**
     * Inverse binding for the SeekBar: the current progress is converted by
     * TempoFormatter.progressToTempo and written to viewModel.getAdjustment(). It is skipped when
     * the view model or that LiveData is null. The forward direction turns the same value back
     * into progress with TempoFormatter.toTenths, so those two conversions form a pair.
     */
    private InverseBindingListener mSeekBarCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding expressions from the view to the variable
            int progress = seekBar.getProgress();
            TempoViewModel viewModel = BeatControlsBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getAdjustment()
            MutableLiveData<Float> viewModelAdjustment = null;
            // viewModel.getAdjustment() != null
            boolean viewModelAdjustmentJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAdjustment = viewModel.getAdjustment();

                viewModelAdjustmentJavaLangObjectNull = (viewModelAdjustment) != (null);
                if (viewModelAdjustmentJavaLangObjectNull) {


                    TempoFormatter.progressToTempo(progress);

                    viewModelAdjustment.setValue(TempoFormatter.progressToTempo(progress));
                }
            }
        }
    };

    /**
     * Stores the model and sets bit 4, which every data mask in executeBindings includes, so all
     * four LiveData are re-read and re-registered against the new model. It then notifies property
     * 18, the id setVariable routes here, and schedules a rebind.
     */
    @Override
    public void setViewModel(TempoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= (0x1L << 4);
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TempoViewModel viewModel = this.viewModel;
        // These locals stay null or 0 when the view model or a LiveData is null, and safeUnbox
        // also maps a null boxed value to 0; those defaults are then what gets written to the
        // views.
        String viewModelTempoText = null;
        float viewModelBpmPickerValue = 0f;
        float viewModelTempoGetValueFloat = 0f;
        float viewModelTempoStepGetValueFloat = 0f;
        int viewModelAdjustmentProgress = 0;

        // 0x3f is the union of all six bits, and the nested masks choose which LiveData to read.
        // For example, a bpm change alone (0x2) passes 0x3a and 0x32 but not 0x31, 0x34 or 0x38,
        // so the text and picker value refresh while the picker's min and max and the seek bar
        // progress are left as they are.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.getTempo()
                LiveData<Integer> viewModelTempo = ((viewModel != null) ? viewModel.getTempo() : null);
                // Re-registering under the same id on every pass moves the observer onto whichever
                // LiveData the current view model returns, or drops it when that is null.
                updateLiveDataRegistration(0, viewModelTempo);
                viewModelTempoGetValueFloat = TempoFormatter.toFloat(safeUnbox(((viewModelTempo != null) ? viewModelTempo.getValue() : null)));
            }
            // Bpm and adjustment are read together because the tempo text combines both. For
            // example, an adjustment change (0x8) still re-reads bpm, so formatTotalTempo gets the
            // current value of each.
            if ((dirtyFlags & 0x3aL) != 0) {
                // read viewModel.getBpm() and viewModel.getAdjustment()
                LiveData<Double> viewModelBpm = null;
                LiveData<Float> viewModelAdjustment = null;
                if (viewModel != null) {
                    viewModelBpm = viewModel.getBpm();
                    viewModelAdjustment = viewModel.getAdjustment();
                }
                updateLiveDataRegistration(1, viewModelBpm);
                updateLiveDataRegistration(3, viewModelAdjustment);
                Double viewModelBpmGetValue = ((viewModelBpm != null) ? viewModelBpm.getValue() : null);
                Float viewModelAdjustmentGetValue = ((viewModelAdjustment != null) ? viewModelAdjustment.getValue() : null);
                double viewModelBpmGetValueDouble = safeUnbox(viewModelBpmGetValue);
                float viewModelAdjustmentGetValueFloat = safeUnbox(viewModelAdjustmentGetValue);
                // Inside the shared block, the picker value is recomputed only for the bpm,
                // view-model or refresh bits (0x32), and the seek progress only for the
                // adjustment, view-model or refresh bits (0x38).
                if ((dirtyFlags & 0x32L) != 0) {
                    viewModelBpmPickerValue = TempoFormatter.toFloat(viewModelBpmGetValueDouble);
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    viewModelAdjustmentProgress = TempoFormatter.toTenths(viewModelAdjustmentGetValueFloat);
                }
                viewModelTempoText = TempoFormatter.formatTotalTempo(viewModelBpmGetValueDouble, viewModelAdjustmentGetValueFloat);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.getTempoStep()
                LiveData<Integer> viewModelTempoStep = ((viewModel != null) ? viewModel.getTempoStep() : null);
                updateLiveDataRegistration(2, viewModelTempoStep);
                viewModelTempoStepGetValueFloat = TempoFormatter.toFloat(safeUnbox(((viewModelTempoStep != null) ? viewModelTempoStep.getValue() : null)));
            }
        }

        // View writes come after all reads. Each write is guarded by the same mask as the value it
        // uses, so a view whose input is unchanged is not touched.
        if ((dirtyFlags & 0x3aL) != 0) {
            ViewBindingAdapters.setText(this.editText, viewModelTempoText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The picker's minimum comes from getTempo and its maximum, below, from getTempoStep,
            // each converted to float by TempoFormatter.toFloat.
            ViewBindingAdapters.setMinValue(this.circlePicker, viewModelTempoGetValueFloat);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingAdapters.setMaxValue(this.circlePicker, viewModelTempoStepGetValueFloat);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingAdapters.setValue(this.circlePicker, viewModelBpmPickerValue);
        }
        // Listeners are attached only on the full-refresh bit, that is after invalidateAll, not on
        // every data change. The seek bar adapter gets only the inverse listener; its three other
        // handler arguments are null.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewBindingAdapters.setValueChangeListener(this.circlePicker, this.mProgressCallback);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, null, null, this.mSeekBarCallback);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            SeekBarBindingAdapter.setProgress(this.seekBar, viewModelAdjustmentProgress);
        }
    }
    /**
     * Returns true while any dirty bit is set; this layout has no included bindings to check as
     * well.
     */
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
     * Replaces the flags with bit 5 rather than ORing it in. Because every mask contains bit 5,
     * this alone still forces all reads and view writes on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getTempo()
        flag 1 (0x2L): viewModel.getBpm()
        flag 2 (0x4L): viewModel.getTempoStep()
        flag 3 (0x8L): viewModel.getAdjustment()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
      flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 18 is accepted and passed to setViewModel; an object that is not a
        // TempoViewModel makes the cast throw ClassCastException, and any other id returns false.
        boolean variableSet = true;
        if (18 == variableId) {
            setViewModel((TempoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
