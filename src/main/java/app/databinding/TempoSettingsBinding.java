/*
 * Keeps a tempo settings dialog in step with a SetDialogModel. It observes eight of the model's
 * LiveData values and turns them into labels, limits, progress and checked states on two tempo
 * buttons, two included seek-bar layouts, two included check layouts and a bar spinner. Inverse
 * listeners write user edits back into the model. Every observed change, and every call to
 * setViewModel or setListener, sets a bit in dirtyFlags. requestRebind later runs executeBindings,
 * which takes and clears those bits and redoes only the steps whose masks they hit. LiveData is
 * only observed once setLifecycleOwner has been given an owner, and invalidateAll's bit 14 forces
 * every step, including the one-time label and listener setup.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.bar.Bar;
import app.databinding.adapters.TempoDialogs;
import app.databinding.adapters.TempoFormatter;
import app.databinding.adapters.TempoUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.SetDialogModel;
import app.ui.TempoDialog;

import com.cybelio.beatronome.R;

import java.util.List;

public class TempoSettingsBinding extends EditDialogBinding {

    /**
     * Declares 14 binding slots; the static block marks which of them come from included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
    /**
     * Gives views that have an id but no binding expression the slots 9 to 13, so mapBindings
     * still hands them to the constructor.
     */
    private static final SparseIntArray viewIdMap;
    /**
     * These four fields hold the inverse listener last attached to each child binding. They are
     * null until the first full pass stores the listener objects, and setBindingInverseListener
     * uses these old values to swap registrations.
     */
    private InverseBindingListener countBinding;
    private InverseBindingListener loopBinding;
    private InverseBindingListener repsMaxBinding;
    private InverseBindingListener stepsBinding;
    /**
     * Copies the checked state of checkableBind into flagA when that child reports its property 8.
     * Nothing is written while viewModel or flagA is null, so an edit made before setViewModel is
     * dropped.
     */
    private ViewDataBinding.PropertyChangedInverseListener countListener = new ViewDataBinding.PropertyChangedInverseListener(8) {
        @Override
        public void onChange() {
            // Inverse of countCheckable's checked state is viewModel.getFlagA().setValue(checked)
            Boolean checked = checkableBind.getChecked();
            SetDialogModel viewModel = TempoSettingsBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelFlagA = viewModel.getFlagA();
                if (viewModelFlagA != null) {
                    viewModelFlagA.setValue(checked);
                }
            }
        }
    };
    /**
     * Mirror of countListener for checkbox2 and flagB; executeBindings pushes flagB back into
     * checkbox2 under mask 0x4003.
     */
    private ViewDataBinding.PropertyChangedInverseListener loopListener = new ViewDataBinding.PropertyChangedInverseListener(8) {
        @Override
        public void onChange() {
            // Inverse of loopCheckable's checked state is viewModel.getFlagB().setValue(checked)
            Boolean checked = checkbox2.getChecked();
            SetDialogModel viewModel = TempoSettingsBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelFlagB = viewModel.getFlagB();
                if (viewModelFlagB != null) {
                    viewModelFlagB.setValue(checked);
                }
            }
        }
    };
    /**
     * Reads include.getMax() and stores it in beatCountLive after TempoUtils.oneBased. The
     * opposite direction in executeBindings goes through TempoUtils.lastStepIndex when it sets
     * include's max.
     */
    private ViewDataBinding.PropertyChangedInverseListener repsMaxListener = new ViewDataBinding.PropertyChangedInverseListener(15) {
        @Override
        public void onChange() {
            // Inverse of repsMaxSeekBar's position is viewModel.getBeatCountLive().setValue(TempoUtils.oneBased(progress))
            Integer progress = include.getMax();
            SetDialogModel viewModel = TempoSettingsBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> viewModelBeatCountLive = viewModel.getBeatCountLive();
                if (viewModelBeatCountLive != null) {
                    TempoUtils.oneBased(progress);
                    viewModelBeatCountLive.setValue(TempoUtils.oneBased(progress));
                }
            }
        }
    };
    /**
     * Same pattern for include2 and beatCount; executeBindings fills include2's max from beatCount
     * through lastStepIndex under mask 0x4011.
     */
    private ViewDataBinding.PropertyChangedInverseListener stepsListener = new ViewDataBinding.PropertyChangedInverseListener(15) {
        @Override
        public void onChange() {
            // Inverse of stepsSeekBar's position is viewModel.getBeatCount().setValue(TempoUtils.oneBased(progress))
            Integer progress = include2.getMax();
            SetDialogModel viewModel = TempoSettingsBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<Integer> viewModelBeatCount = viewModel.getBeatCount();
                if (viewModelBeatCount != null) {
                    TempoUtils.oneBased(progress);
                    viewModelBeatCount.setValue(TempoUtils.oneBased(progress));
                }
            }
        }
    };
    /**
     * Handed to populateBarSpinner. It copies the spinner's selected bar into barSelection, whose
     * observer in slot 2 sets bit 2, so the next pass repopulates the spinner with that selection.
     */
    private InverseBindingListener beatsListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of TempoDialogs.getSelectedBar(barSpinner)
            //         is viewModel.getBarSelection().setValue((Bar) selectedBar)
            Bar selectedBar = TempoDialogs.getSelectedBar(spinner);
            // localize variables for thread safety
            // viewModel.getBarSelection() != null
            boolean viewModelBarSelectionJavaLangObjectNull = false;
            // viewModel.getBarSelection()
            MutableLiveData<Bar> viewModelBarSelection = null;
            // viewModel
            SetDialogModel viewModel = TempoSettingsBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBarSelection = viewModel.getBarSelection();

                viewModelBarSelectionJavaLangObjectNull = (viewModelBarSelection) != (null);
                if (viewModelBarSelectionJavaLangObjectNull) {




                    viewModelBarSelection.setValue(selectedBar);
                }
            }
        }
    };
    /**
     * Pending work as bits. Local field n sets bit n for n from 0 to 12, bit 0 is also set by a
     * new view model, bit 13 means a new listener and bit 14 a full refresh. The all-ones start
     * value is replaced with bit 14 alone by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    /**
     * Slots 0 and 1 carry no expressions; they are kept here so their binding tags can be cleared.
     */
    private final ScrollView scrollRoot;
    private final ConstraintLayout rootLayout;

    static {
        // Registers four included layouts inside slot 1's view: two seekbar_label_title layouts in
        // slots 5 and 6 and two ll_check layouts in slots 7 and 8. mapBindings returns these as
        // child bindings rather than as views.
        includes.setIncludes(1, new String[]{"seekbar_label_title", "seekbar_label_title", "ll_check", "ll_check"}, new int[]{5, 6, 7, 8}, new int[]{R.layout.seekbar_label_title, R.layout.seekbar_label_title, R.layout.ll_check, R.layout.ll_check});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tvHead, 9);
        viewIdMap.put(R.id.tv_tempo_start, 10);
        viewIdMap.put(R.id.tv_step, 11);
        viewIdMap.put(R.id.btn_cancel, 12);
        viewIdMap.put(R.id.btn_add, 13);
    }

    public TempoSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills the 14 slot objects; the private constructor then casts
        // each slot to the type the superclass expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewIdMap));
    }

    private TempoSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 is the number of local fields, matching cases 0 to 12 of onFieldChange.
        super(bindingComponent, root, 13, (Button) bindings[13], (Button) bindings[12], (Button) bindings[3], (Button) bindings[4], (CheckableBinding) bindings[8], (CheckableBinding) bindings[7], (SeekBarBinding) bindings[6], (SeekBarBinding) bindings[5], (Spinner) bindings[2], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[10]);
        // Setting a tag replaces the marker tag data binding uses to find views. The two tempo
        // buttons get string tags, while the other bound views below are cleared to null.
        button4.setTag("tempoStart");
        button5.setTag("tempoStep");
        // Links each included binding to this one, so a rebind request from a child is routed
        // through this binding.
        setContainedBinding(checkableBind);
        setContainedBinding(checkbox2);
        scrollRoot = (ScrollView) bindings[0];
        scrollRoot.setTag(null);
        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);
        setContainedBinding(include);
        setContainedBinding(include2);
        spinner.setTag(null);
        // Stores this binding on root so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first pass with bit 14. Until another invalidateAll, that pass is the only
        // one that sets the fixed labels and attaches the inverse listeners.
        invalidateAll();
    }

    /**
     * Each onChange helper serves one observed object. A fieldId of 0 means the object itself
     * changed, so the helper marks that object's bit and returns true, which schedules a rebind;
     * any other fieldId is ignored and returns false.
     */
    private boolean onChangeTempoBar(CheckableBinding tempo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTempoStep(CheckableBinding tempo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(SetDialogModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStepsList(LiveData<List<Bar>> stepsList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedBeat(MutableLiveData<Bar> selectedBeat, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoopEnabled(MutableLiveData<Boolean> loopEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountEnabled(MutableLiveData<Boolean> countEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRepsPerStep(MutableLiveData<Integer> repsPerStep, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRepsLive(MutableLiveData<Integer> repsLive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRepsMax(MutableLiveData<Double> repsMax, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTempoDouble(MutableLiveData<Double> tempoDouble, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBeatsFlag(SeekBarBinding beats, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4096L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBeatsText(SeekBarBinding beats, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an object was registered under. executeBindings uses slot 1 for
        // flagB, 2 barSelection, 3 bpm, 4 beatCount, 6 barsList, 7 beatCountLive, 9 offset and 10
        // flagA. An id outside 0 to 12 returns false, so nothing is rebound.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SetDialogModel) object, fieldId);
            case 1:
                return onChangeCountEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeSelectedBeat((MutableLiveData<Bar>) object, fieldId);
            case 3:
                return onChangeRepsMax((MutableLiveData<Double>) object, fieldId);
            case 4:
                return onChangeRepsLive((MutableLiveData<Integer>) object, fieldId);
            case 5:
                return onChangeTempoStep((CheckableBinding) object, fieldId);
            case 6:
                return onChangeStepsList((LiveData<List<Bar>>) object, fieldId);
            case 7:
                return onChangeRepsPerStep((MutableLiveData<Integer>) object, fieldId);
            case 8:
                return onChangeBeatsText((SeekBarBinding) object, fieldId);
            case 9:
                return onChangeTempoDouble((MutableLiveData<Double>) object, fieldId);
            case 10:
                return onChangeLoopEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeTempoBar((CheckableBinding) object, fieldId);
            case 12:
                return onChangeBeatsFlag((SeekBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The children get the same owner so their LiveData observers share this binding's
        // lifecycle; without an owner, LiveData registrations do not observe.
        super.setLifecycleOwner(lifecycleOwner);
        include2.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
        checkbox2.setLifecycleOwner(lifecycleOwner);
        checkableBind.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(SetDialogModel viewModel) {
        // Sets bit 0, which every mask in executeBindings except 0x4000 contains, so a new model
        // makes the next pass re-read and re-register all of its LiveData. Id 9 is the same id
        // setVariable accepts for the model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setListener(TempoDialog.TempoListener listener) {
        // Only bit 13 is set. Through masks 0x6009 and 0x6201 it reaches the two bindTempoButton
        // calls, and through 0x6209 it re-reads bpm and offset so those calls get current values.
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 8192L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits in one locked step. A change that arrives while this
        // pass runs sets bits again and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SetDialogModel viewModel = this.viewModel;
        TempoDialog.TempoListener listener = this.listener;
        // Keeps 0 when mask 0x4081 is not hit; it is only written to a view under that same mask.
        int repsPerStepMax = 0;
        Boolean viewModelCountEnabledGetValue = null;
        Boolean viewModelLoopEnabledGetValue;
        double tempoStartDouble;
        double tempoStepDouble;
        int maxSteps;
        int stepsMax;
        Bar viewModelBarSelectionGetValue;
        String tempoStartLabel;
        String stepsLabel;
        String repsPerStepLabel;
        String tempoStepLabel;
        List<Bar> viewModelBarsListGetValue;

        // 0x66df is the union of the six block masks below (bits 0 to 4, 6, 7, 9, 10, 13 and 14).
        // A pass started only by bits 5, 8, 11 or 12 skips every update and just flushes the child
        // bindings at the end.
        if ((dirtyFlags & 0x66dfL) != 0) {
            if ((dirtyFlags & 0x4003L) != 0) {
                LiveData<Boolean> viewModelFlagB = null;
                if (viewModel != null) {
                    // read viewModel.getFlagB()
                    viewModelFlagB = viewModel.getFlagB();
                }
                // Points slot 1 at the current flagB, or drops its observer when the model or
                // flagB is null, so a replaced model's old LiveData stops marking this binding
                // dirty.
                updateLiveDataRegistration(1, viewModelFlagB);
                // read viewModel.getFlagB().getValue()
                viewModelLoopEnabledGetValue = viewModelFlagB != null ? viewModelFlagB.getValue() : null;
            } else {
                viewModelLoopEnabledGetValue = null;
            }
            if ((dirtyFlags & 0x4045L) != 0) {
                LiveData<Bar> viewModelBarSelection = null;
                LiveData<List<Bar>> viewModelBarsList = null;
                if (viewModel != null) {
                    // read viewModel.getBarSelection()
                    viewModelBarSelection = viewModel.getBarSelection();
                    // read viewModel.getBarsList()
                    viewModelBarsList = viewModel.getBarsList();
                }
                updateLiveDataRegistration(2, viewModelBarSelection);
                updateLiveDataRegistration(6, viewModelBarsList);
                // read viewModel.getBarSelection().getValue()
                viewModelBarSelectionGetValue = viewModelBarSelection != null ? viewModelBarSelection.getValue() : null;
                // read viewModel.getBarsList().getValue()
                viewModelBarsListGetValue = viewModelBarsList != null ? viewModelBarsList.getValue() : null;
            } else {
                viewModelBarSelectionGetValue = null;
                viewModelBarsListGetValue = null;
            }
            // Also runs when bit 13 alone is set, because bindTempoButton needs tempoStartDouble
            // and tempoStepDouble. In that case the inner masks miss, which leaves both labels
            // null and maxSteps at 0; none of these is written, since their view updates test the
            // same masks.
            if ((dirtyFlags & 0x6209L) != 0) {
                LiveData<Double> viewModelBpmLive = null;
                LiveData<Double> viewModelOffsetLive = null;
                if (viewModel != null) {
                    // read viewModel.getBpm()
                    viewModelBpmLive = viewModel.getBpm();
                    // read viewModel.getOffset()
                    viewModelOffsetLive = viewModel.getOffset();
                }
                updateLiveDataRegistration(3, viewModelBpmLive);
                updateLiveDataRegistration(9, viewModelOffsetLive);
                Double viewModelBpmLiveGetValue = viewModelBpmLive != null ? viewModelBpmLive.getValue() : null;
                Double viewModelOffsetLiveGetValue = viewModelOffsetLive != null ? viewModelOffsetLive.getValue() : null;
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getBpm().getValue())
                tempoStartDouble = ViewDataBinding.safeUnbox(viewModelBpmLiveGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getOffset().getValue())
                tempoStepDouble = ViewDataBinding.safeUnbox(viewModelOffsetLiveGetValue);
                // Example: a change to bpm only (bit 3) produces a new start label and maxSteps,
                // while tempoStepLabel stays null; that null is never applied, because the button5
                // text update tests 0x4201, which bit 3 does not hit.
                tempoStartLabel = (dirtyFlags & 0x4009L) != 0 ? TempoFormatter.format(tempoStartDouble) : null;
                // maxSteps depends on both bpm and offset, hence bits 3 and 9 in its mask; it is
                // written to include2 as its progress.
                maxSteps = (dirtyFlags & 0x4209L) != 0 ? TempoUtils.maxStepCount(tempoStartDouble, tempoStepDouble) : 0;
                tempoStepLabel = (dirtyFlags & 0x4201L) != 0 ? TempoFormatter.format(tempoStepDouble) : null;
            } else {
                tempoStepDouble = 0.0;
                tempoStartDouble = 0.0;
                maxSteps = 0;
                tempoStartLabel = null;
                tempoStepLabel = null;
            }
            if ((dirtyFlags & 0x4011L) != 0) {
                LiveData<Integer> viewModelBeatCount = null;
                if (viewModel != null) {
                    // read viewModel.getBeatCount()
                    viewModelBeatCount = viewModel.getBeatCount();
                }
                updateLiveDataRegistration(4, viewModelBeatCount);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getBeatCount().getValue())
                int beatCount = ViewDataBinding.safeUnbox(viewModelBeatCount != null ? viewModelBeatCount.getValue() : null);
                stepsLabel = TempoUtils.toStringValue(beatCount);
                stepsMax = TempoUtils.lastStepIndex(beatCount);
            } else {
                stepsMax = 0;
                stepsLabel = null;
            }
            if ((dirtyFlags & 0x4081L) != 0) {
                LiveData<Integer> viewModelBeatCountLive = null;
                if (viewModel != null) {
                    // read viewModel.getBeatCountLive()
                    viewModelBeatCountLive = viewModel.getBeatCountLive();
                }
                updateLiveDataRegistration(7, viewModelBeatCountLive);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getBeatCountLive().getValue())
                int beatCountLive = ViewDataBinding.safeUnbox(viewModelBeatCountLive != null ? viewModelBeatCountLive.getValue() : null);
                repsPerStepMax = TempoUtils.lastStepIndex(beatCountLive);
                repsPerStepLabel = TempoUtils.toStringValue(beatCountLive);
            } else {
                repsPerStepLabel = null;
            }
            if ((dirtyFlags & 0x4401L) != 0) {
                LiveData<Boolean> viewModelFlagA = null;
                if (viewModel != null) {
                    // read viewModel.getFlagA()
                    viewModelFlagA = viewModel.getFlagA();
                }
                updateLiveDataRegistration(10, viewModelFlagA);
                // When flagA is null, the value stays null and checkableBind.setChecked receives
                // null.
                if (viewModelFlagA != null) {
                    // read viewModel.getFlagA().getValue()
                    viewModelCountEnabledGetValue = viewModelFlagA.getValue();
                }
            }
        } else {
            tempoStepDouble = 0.0;
            tempoStartDouble = 0.0;
            stepsMax = 0;
            maxSteps = 0;
            tempoStartLabel = null;
            tempoStepLabel = null;
            viewModelCountEnabledGetValue = null;
            viewModelLoopEnabledGetValue = null;
            repsPerStepLabel = null;
            stepsLabel = null;
            viewModelBarsListGetValue = null;
            viewModelBarSelectionGetValue = null;
        }

        // Each view update below tests the same mask as the value it uses, or a subset of the mask
        // that computed it, so a local left at its default by a missed mask is never written to a
        // view.
        if ((dirtyFlags & 0x4009L) != 0) {
            TextViewBindingAdapter.setText(this.button4, tempoStartLabel);
        }
        if ((dirtyFlags & 0x6009L) != 0) {
            TempoDialogs.bindTempoButton(this.button4, tempoStartDouble, listener);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            TextViewBindingAdapter.setText(this.button5, tempoStepLabel);
        }
        if ((dirtyFlags & 0x6201L) != 0) {
            TempoDialogs.bindTempoButton(this.button5, tempoStepDouble, listener);
        }
        // Only bit 14 selects this block, so the resource labels, include's fixed progress and the
        // four inverse listeners are set on invalidateAll but not when the model changes.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.checkableBind.setLabel(getRoot().getResources().getString(R.string.practice_count));
            // setBindingInverseListener gets the listener stored on the previous full pass (null
            // the first time) and the one to install, so a repeated full pass replaces the
            // registration instead of adding a second one.
            ViewDataBinding.setBindingInverseListener(this.checkableBind, countBinding, countListener);
            this.checkbox2.setLabel(getRoot().getResources().getString(R.string.practice_loop));
            ViewDataBinding.setBindingInverseListener(this.checkbox2, loopBinding, loopListener);
            // include takes its progress from an integer resource, while its max follows
            // beatCountLive under mask 0x4081; include2's progress comes from maxSteps instead.
            this.include.setProgress(getRoot().getResources().getInteger(R.integer.seek_reps_per_step_max));
            ViewDataBinding.setBindingInverseListener(this.include, repsMaxBinding, repsMaxListener);
            this.include.setValueText(getRoot().getResources().getString(R.string.practice_reps_per_step));
            ViewDataBinding.setBindingInverseListener(this.include2, stepsBinding, stepsListener);
            this.include2.setValueText(getRoot().getResources().getString(R.string.practice_steps));
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            this.checkableBind.setChecked(viewModelCountEnabledGetValue);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
            this.checkbox2.setChecked(viewModelLoopEnabledGetValue);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            this.include.setMax(repsPerStepMax);
            this.include.setLabel(repsPerStepLabel);
        }
        if ((dirtyFlags & 0x4209L) != 0) {
            this.include2.setProgress(maxSteps);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            this.include2.setMax(stepsMax);
            this.include2.setLabel(stepsLabel);
        }
        if ((dirtyFlags & 0x4045L) != 0) {
            // The spinner is refilled whenever the model, the bar list or the selection changes,
            // and beatsListener is passed along with the list.
            TempoDialogs.populateBarSpinner(this.spinner, viewModelBarsListGetValue, viewModelBarSelectionGetValue, beatsListener);
        }
        // Stored after the setBindingInverseListener calls, so the next full pass hands these
        // objects over as the old listeners to remove.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.countBinding = countListener;

            this.loopBinding = loopListener;

            this.repsMaxBinding = repsMaxListener;

            this.stepsBinding = stepsListener;
        }
        // Child bindings are flushed last, so values set on them during this pass reach their
        // views in the same pass.
        ViewDataBinding.executeBindingsOn(this.include2);
        ViewDataBinding.executeBindingsOn(this.include);
        ViewDataBinding.executeBindingsOn(this.checkbox2);
        ViewDataBinding.executeBindingsOn(this.checkableBind);
    }



    @Override
    public boolean hasPendingBindings() {
        // Work pending here or in any child counts, since executeBindings also flushes the four
        // children.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (include2.hasPendingBindings()) {
            return true;
        }
        if (include.hasPendingBindings()) {
            return true;
        }
        if (checkbox2.hasPendingBindings()) {
            return true;
        }
        if (checkableBind.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing because bit 14 is in every mask, so any other bit would add
            // nothing; the children are invalidated as well.
            dirtyFlags = 16384;
        }
        include2.invalidateAll();
        include.invalidateAll();
        checkbox2.invalidateAll();
        checkableBind.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 9 (the model) and 13 (the listener), telling the
        // caller the variable is not used by this layout.
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((SetDialogModel) variable);
        } else if (13 == variableId) {
            setListener((TempoDialog.TempoListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
