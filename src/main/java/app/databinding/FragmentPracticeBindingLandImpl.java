/*
 * Wires the landscape practice screen's views and twelve included layout bindings to a
 * PracticeViewModel. The constructors map the inflated view tree into nineteen slots and hand them
 * to the base class. They then register each include as contained and end with invalidateAll, so
 * the first pass is a full refresh. Change callbacks and setViewModel only OR bits into dirtyFlags
 * under the object lock and ask for a rebind. executeBindings later takes and clears those bits,
 * re-registers the three LiveData sources it reads, pushes derived values into the spinner and the
 * sub-view text include, and then runs every include's own pass. setLifecycleOwner, invalidateAll
 * and hasPendingBindings all fan out to the same set of includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import app.databinding.adapters.SeshSpinnerBindings;
import app.databinding.adapters.TempoFormatter;
import app.databinding.adapters.SeshExtractor;
import app.bar.PracticeSesh;
import app.bar.SeshWithSets;
import app.metronome.NoteValue;
import app.model.options.NoteVector;
import practice.PracticeViewModel;
import app.metronome.MetronomeState;

/**
 * Binds the practice screen to a PracticeViewModel. Each source has one bit in dirtyFlags: local
 * field n uses bit 1 << n (fields 0 to 13), 0x4000 marks a new view model and 0x8000 a full
 * refresh. executeBindings applies only the parts whose bits are set.
 */
public class FragmentPracticeBindingLandImpl extends FragmentPracticeBinding  {

    /**
     * Built once in the static block and shared by every instance. mapBindings reads it to learn
     * which child views are roots of included layouts and which slot each one fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Read-only after the static block. Its slot numbers must not collide with those in
     * includedLayouts, because both tables write into the same bindings array.
     */
    @Nullable
    private static final SparseIntArray viewIdsSparse;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Held here rather than in the base class. It joins every fan-out below: the pending check,
     * invalidation, lifecycle owner and execution.
     */
    @NonNull
    private final app.databinding.TextPairBinding tempoBinding;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with the
     * full-refresh bit alone.
     */
    private long dirtyFlags = -1;

    static {
        // Nineteen slots, the same count mapBindings receives. Slots 0 to 18 are filled by the
        // tables below.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        // Layouts included directly under the root view (slot 0), paired index by index with ids18
        // and layouts18R. ll_check appears twice because it is included at both slot 7 and slot 8.
        String[] layouts18 = {"button_new", "button_play", "button_next", "button_previous",
                "ll_check", "ll_check", "button_plus", "button_minus", "button_edit", "text_countdown"};
        // Slots 12 and 13 are skipped here because the two layouts nested inside slot 2 fill them
        // below.
        int[] ids18 = {3, 4, 5, 6, 7, 8, 9, 10, 11, 14};
        // Must stay in the same order as layouts18, so that position i names and inflates the same
        // layout in both arrays.
        int[] layouts18R = {com.cybelio.beatronome.R.layout.button_new, com.cybelio.beatronome.R.layout.button_play, com.cybelio.beatronome.R.layout.button_next,
                com.cybelio.beatronome.R.layout.button_previous, com.cybelio.beatronome.R.layout.ll_check, com.cybelio.beatronome.R.layout.ll_check,
                com.cybelio.beatronome.R.layout.button_plus, com.cybelio.beatronome.R.layout.button_minus, com.cybelio.beatronome.R.layout.button_edit,
                com.cybelio.beatronome.R.layout.text_countdown
        };
        // The first argument is the slot of the parent view, here 0 for the root ConstraintLayout.
        includedLayouts.setIncludes(0, layouts18, ids18, layouts18R);
        // Two layouts included inside the view at slot 2; they land in slots 12 and 13.
        includedLayouts.setIncludes(2, new String[]{"text_label_reps", "rl_tempo"}, new int[]{12, 13},
                new int[]{com.cybelio.beatronome.R.layout.text_label_reps, com.cybelio.beatronome.R.layout.rl_tempo});
        // Views that have an id but no binding expressions, mapped to slots 15 to 18 only so they
        // can be handed to the base constructor.
        viewIdsSparse = new SparseIntArray();
        // Each of these slots is cast in the constructor: 15 to Guideline, 16 to RecyclerView, 17
        // to LineChart and 18 to TextView. Changing a view's type in the layout therefore means
        // changing its cast too.
        viewIdsSparse.put(com.cybelio.beatronome.R.id.gv, 15);
        viewIdsSparse.put(com.cybelio.beatronome.R.id.recyclerview_sets, 16);
        viewIdsSparse.put(com.cybelio.beatronome.R.id.chart, 17);
        viewIdsSparse.put(com.cybelio.beatronome.R.id.tvRepLabel, 18);
    }


    /**
     * Public entry point. mapBindings walks the inflated view once and returns the nineteen-slot
     * array, which the private constructor then unpacks.
     */
    public FragmentPracticeBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 19, includedLayouts, viewIdsSparse));
    }

    /**
     * Arguments follow the base constructor's parameter order, not slot order. For example, slot 9
     * is passed first and slot 3 ninth.
     */
    private FragmentPracticeBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Every slot index here must agree with the tables in the static block. 14 is the number
        // of local fields and matches the cases of onFieldChange.
        super(bindingComponent, view, 14
                , (ImageButtonBinding4) bindings[9], (LineChart) bindings[17], (CheckableBinding) bindings[7], (CheckableBinding) bindings[8],
                (TextBindingBase) bindings[14], (ImageButtonBinding2) bindings[11], null, (Guideline) bindings[15], (ImageButtonHolderBinding) bindings[3],
                (MyImageButtonBindingBase) bindings[5], (PlayButtonBinding) bindings[4], (ImageButtonBinding) bindings[6],
                (RecyclerView) bindings[16], (PlusButtonBinding) bindings[10], (RelativeLayout) bindings[2], (Spinner) bindings[1],
                (SubViewTextBinding) bindings[13], (TextView) bindings[18]);
        // Registering each included binding as contained routes its rebind requests through this
        // binding.
        this.setContainedBinding(this.imageButton);
        this.setContainedBinding(this.firstCheckable);
        this.setContainedBinding(this.secondCheckable);
        this.setContainedBinding(this.headerBinding);
        this.setContainedBinding(this.imageButtonTwo);
        // Slot 0 holds the root ConstraintLayout itself, so it is cast here rather than passed to
        // super.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the marker tag used while mapping the layout, so it is not left on the view.
        this.rootLayout.setTag(null);
        // Slot 12 receives the text_label_reps include placed inside slot 2.
        this.tempoBinding = (TextPairBinding) bindings[12];
        // Registered only after the field is assigned, because setContainedBinding is given the
        // instance.
        this.setContainedBinding(tempoBinding);
        this.setContainedBinding(this.buttonHolder);
        this.setContainedBinding(this.imageButtonBase);
        this.setContainedBinding(this.playButton);
        this.setContainedBinding(this.imageButtonThree);
        this.setContainedBinding(this.plusButton);
        // The same tag clearing is applied to the views in slots 1 and 2. They are not includes,
        // so they have no contained binding to register.
        this.relativeLayout.setTag(null);
        this.spinner.setTag(null);
        // Slot 13, the rl_tempo include. executeBindings feeds it the reps vector, the note value
        // and the formatted tempo.
        this.setContainedBinding(subViewText);
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(view);
        // Runs last because it touches every included binding, and all of them must be assigned by
        // now.
        this.invalidateAll();
    }

    /**
     * Pending if this binding has any dirty bit or any included binding still has work. The lock
     * only guards this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        // The includes are queried only after this lock is released, so no include's check runs
        // while this binding's lock is held.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first include that reports work, so the includes after it are not asked.
        if (this.buttonHolder.hasPendingBindings()) {
            return true;
        }
        if (this.playButton.hasPendingBindings()) {
            return true;
        }
        if (this.imageButtonBase.hasPendingBindings()) {
            return true;
        }
        if (this.imageButtonThree.hasPendingBindings()) {
            return true;
        }
        if (this.firstCheckable.hasPendingBindings()) {
            return true;
        }
        if (this.secondCheckable.hasPendingBindings()) {
            return true;
        }
        if (this.imageButton.hasPendingBindings()) {
            return true;
        }
        if (this.plusButton.hasPendingBindings()) {
            return true;
        }
        if (this.imageButtonTwo.hasPendingBindings()) {
            return true;
        }
        if (this.tempoBinding.hasPendingBindings()) {
            return true;
        }
        if (this.subViewText.hasPendingBindings()) {
            return true;
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding's flags are zero and all twelve includes report no work.
        return false;
    }

    /**
     * Assigns rather than ORs: the full-refresh bit alone covers every part, since each mask in
     * executeBindings includes 0x8000.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32768;
        }
        // Each include is invalidated as well, so a full refresh also redoes the includes' own
        // expressions, not only the values this binding pushes into them.
        this.buttonHolder.invalidateAll();
        this.playButton.invalidateAll();
        this.imageButtonBase.invalidateAll();
        this.imageButtonThree.invalidateAll();
        this.firstCheckable.invalidateAll();
        this.secondCheckable.invalidateAll();
        this.imageButton.invalidateAll();
        this.plusButton.invalidateAll();
        this.imageButtonTwo.invalidateAll();
        this.tempoBinding.invalidateAll();
        this.subViewText.invalidateAll();
        this.headerBinding.invalidateAll();
        // Schedules executeBindings. With the flags at 0x8000, that pass runs every branch.
        requestRebind();
    }

    /**
     * Field id 0 means the whole observed object changed. It sets this field's bit (local field 8,
     * 0x100) and returns true so a rebind is requested; any other field id is ignored.
     */
    private boolean onCountChanged(PlusButtonBinding ImageViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 13, bit 0x2000 = 1 << 13. No mask in executeBindings tests this bit, so it only
     * keeps the binding pending until the next pass clears all bits.
     */
    private boolean onPracticeLabelChanged(CheckableBinding CheckBoxBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 11, bit 0x800 = 1 << 11. Like the other include bits, no branch reads it, and
     * executeBindings clears it along with the rest.
     */
    private boolean onRepsChanged(CheckableBinding CheckBoxBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 10, bit 0x400 = 1 << 10. Returning true tells the base class that a rebind is
     * needed.
     */
    private boolean onSetsChanged(TextBindingBase TextBindingBase, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 3, bit 0x8 = 1 << 3.
     */
    private boolean onCounterChanged(ImageButtonBinding2 ImageButtonBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 6, bit 0x40 = 1 << 6.
     */
    private boolean onChartChanged(ImageButtonHolderBinding ImageButtonHolderBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 9, bit 0x200 = 1 << 9.
     */
    private boolean onSpinnerChanged(MyImageButtonBindingBase ImageViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 12, bit 0x1000 = 1 << 12.
     */
    private boolean onSetsViewChanged(ButtonPreviousBinding ImageViewBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1000L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 2, bit 0x4 = 1 << 2.
     */
    private boolean onDescriptionChanged(ImageButtonBinding ImageButtonBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 7, bit 0x80 = 1 << 7.
     */
    private boolean onTempoLayoutChanged(TapButtonBinding TextBindingBase, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4, bit 0x10 = 1 << 4.
     */
    private boolean onBeatCountChanged(SubViewTextBinding setButtonBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5, bit 0x20, which is read back through the 0xc020 masks in executeBindings.
     */
    private boolean onPracticeStateChanged(androidx.lifecycle.MutableLiveData<PracticeSesh> LiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1, bit 0x2, consumed by the 0xc002 masks.
     */
    private boolean onLoopStateChanged(androidx.lifecycle.LiveData<NoteVector> SourceLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0, bit 0x1, consumed by the 0xc001 masks.
     */
    private boolean onTempoModelChanged(androidx.lifecycle.LiveData<MetronomeState> SourceLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by local field index. Indices 0, 1 and 5 must match the ids passed to
     * updateLiveDataRegistration in executeBindings, or a change would set the wrong bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An object whose type does not match its case's cast throws ClassCastException. An index
        // outside 0 to 13 returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onTempoModelChanged((androidx.lifecycle.LiveData<MetronomeState>) object, fieldId);
            case 1:
                return onLoopStateChanged((androidx.lifecycle.LiveData<NoteVector>) object, fieldId);
            case 2:
                return onDescriptionChanged((ImageButtonBinding) object, fieldId);
            case 3:
                return onCounterChanged((ImageButtonBinding2) object, fieldId);
            case 4:
                return onBeatCountChanged((SubViewTextBinding) object, fieldId);
            case 5:
                return onPracticeStateChanged((androidx.lifecycle.MutableLiveData<PracticeSesh>) object, fieldId);
            case 6:
                return onChartChanged((ImageButtonHolderBinding) object, fieldId);
            case 7:
                return onTempoLayoutChanged((TapButtonBinding) object, fieldId);
            case 8:
                return onCountChanged((PlusButtonBinding) object, fieldId);
            case 9:
                return onSpinnerChanged((MyImageButtonBindingBase) object, fieldId);
            case 10:
                return onSetsChanged((TextBindingBase) object, fieldId);
            case 11:
                return onRepsChanged((CheckableBinding) object, fieldId);
            case 12:
                return onSetsViewChanged((ButtonPreviousBinding) object, fieldId);
            case 13:
                return onPracticeLabelChanged((CheckableBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the owner on to every included binding so their own LiveData observers follow the
     * same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.buttonHolder.setLifecycleOwner(lifecycleOwner);
        this.playButton.setLifecycleOwner(lifecycleOwner);
        this.imageButtonBase.setLifecycleOwner(lifecycleOwner);
        this.imageButtonThree.setLifecycleOwner(lifecycleOwner);
        this.firstCheckable.setLifecycleOwner(lifecycleOwner);
        this.secondCheckable.setLifecycleOwner(lifecycleOwner);
        this.imageButton.setLifecycleOwner(lifecycleOwner);
        this.plusButton.setLifecycleOwner(lifecycleOwner);
        this.imageButtonTwo.setLifecycleOwner(lifecycleOwner);
        this.tempoBinding.setLifecycleOwner(lifecycleOwner);
        this.subViewText.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x4000 is part of every data mask, so a new view model re-reads and re-registers all
     * three LiveData sources on the next pass. 24 is the property id reported to listeners.
     */
    @Override
    public void setViewModel(@Nullable PracticeViewModel ViewModel) {
        // Only dirtyFlags is guarded by the lock; this field is written outside it.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4000;
        }
        // Reports property id 24, the same id that setVariable accepts.
        notifyPropertyChanged(24);
        // This only schedules the pass. The new view model is read when executeBindings sees the
        // 0x4000 bit.
        super.requestRebind();
    }

    /**
     * Copies and clears the flags under the lock first, so a change arriving during the pass sets
     * bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These are defaults for branches that are skipped. Each value is pushed to a view only
        // under the same mask that computed it, so a default never reaches a view in a pass that
        // skipped its computation.
        double tempoModelTempo = 0;
        String practiceModelTempoStringResult = null;
        NoteVector practiceModelReps = null;
        SeshWithSets practiceStateSesh = null;
        MetronomeState tempoModelMetronomeState = null;
        NoteValue practiceModelLoopCount = null;
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        PracticeViewModel vm = mViewModel;
        androidx.lifecycle.LiveData<MetronomeState> tempoModelSourceLiveData = null;
        PracticeSesh practiceModelPracticeSesh = null;
        androidx.lifecycle.LiveData practiceModelPracticeSeshWithSets = null;
        androidx.lifecycle.LiveData<NoteVector> practiceModelPractices = null;

        // 0xc023 covers full refresh, a new view model and the three LiveData bits (0x1, 0x2,
        // 0x20).
        if ((dirtyFlags & 0xc023L) != 0) {

            // Example: the metronome LiveData changes and onTempoModelChanged sets 0x1. Both 0x1 &
            // 0xc023 and 0x1 & 0xc001 are nonzero, while 0xc002 and 0xc020 give 0. So only this
            // branch runs, and only subViewText's view model and title are updated.
            if ((dirtyFlags & 0xc001L) != 0) {

                tempoModelSourceLiveData = vm != null ? vm.getNotesState() :  null;
                // Re-registers observation on whichever LiveData the current view model returns. A
                // null view model gives null, which drops the previous registration.
                this.updateLiveDataRegistration(0, tempoModelSourceLiveData);
                tempoModelMetronomeState = tempoModelSourceLiveData != null ? tempoModelSourceLiveData.getValue() : null;
                // Without a metronome state the tempo falls back to 0 and is still formatted, so
                // this branch always sets the tempo text.
                tempoModelTempo = ((tempoModelMetronomeState) != null) ? tempoModelMetronomeState.getBpm() : 0d;
                // The note value is passed on as is, null included, to subViewText.setViewModel.
                practiceModelLoopCount = ((tempoModelMetronomeState) != null) ? tempoModelMetronomeState.getNoteValue() : null;

                // Example: if getBpm returns 120, TempoFormatter.format receives 120.0. With no
                // metronome state it receives 0.0.
                practiceModelTempoStringResult = TempoFormatter.format(tempoModelTempo);
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                // This LiveData is registered as local field 1, whose change sets bit 0x2 through
                // onLoopStateChanged.
                practiceModelPractices = vm != null ? vm.getTempoState() : null ;
                this.updateLiveDataRegistration(1, practiceModelPractices);
                practiceModelReps = practiceModelPractices != null ? practiceModelPractices.getValue() : null;
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                // Registered as local field 5. Using any other id would make a change set a
                // different bit, and this branch would not rerun.
                practiceModelPracticeSeshWithSets = vm != null ? vm.getCurrentSesh() : null ;
                this.updateLiveDataRegistration(5, practiceModelPracticeSeshWithSets);
                // The LiveData value is read as a PracticeSesh. A null view model or null value
                // leaves the sesh null, and that null is still passed to SeshExtractor.
                practiceStateSesh = practiceModelPracticeSeshWithSets != null ? (SeshWithSets) practiceModelPracticeSeshWithSets.getValue() : null ;
                // The value extractSesh returns is what the spinner selection below receives.
                practiceModelPracticeSesh = SeshExtractor.extractSesh(practiceStateSesh);
            }

        }
        // Label strings come from resources that do not change with data, so they are set only on
        // a full refresh.
        if ((dirtyFlags & 0x8000L) != 0) {
            // The strings are looked up through the root view's resources at bind time.
            this.firstCheckable.setLabel(this.getRoot().getResources().getString(com.cybelio.beatronome.R.string.practice_count));
            this.secondCheckable.setLabel(this.getRoot().getResources().getString(com.cybelio.beatronome.R.string.practice_loop));
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            // Runs for 0x20, 0x4000 or 0x8000. Even with a null view model, selectSesh is still
            // called with whatever extractSesh returned for null.
            SeshSpinnerBindings.selectSesh(this.spinner, practiceModelPracticeSesh);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            // practiceModelReps is null when either the view model or the LiveData value is null,
            // and that null is passed on.
            this.subViewText.setState(practiceModelReps);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            this.subViewText.setViewModel(practiceModelLoopCount);
            this.subViewText.setTitle(practiceModelTempoStringResult);
        }
        // Included bindings run after their inputs have been set above, so those values are
        // applied in this same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.buttonHolder);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.playButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.imageButtonBase);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.imageButtonThree);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.firstCheckable);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.secondCheckable);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.imageButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.plusButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.imageButtonTwo);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.tempoBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.subViewText);
        // headerBinding runs last. None of its inputs are set by this pass, so it applies only its
        // own pending changes.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 24 is accepted, the id that setViewModel reports. A null variable passes through
        // and clears the view model, while a non-null object of another type throws
        // ClassCastException at the cast.
        if (24 == variableId) {
            setViewModel((PracticeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
