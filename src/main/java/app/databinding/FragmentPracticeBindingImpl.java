/*
 * Wires a practice screen to a PracticeViewModel through Android data binding. The constructor
 * maps the inflated layout into a 19-slot array, keeps its views and included bindings, and ends
 * by asking for a full rebind. Each changed LiveData or included binding ORs its bit into
 * dirtyFlags through onFieldChange. executeBindings takes and clears those flags under the lock,
 * rereads only the sources whose masks match, pushes the values into views and includes, and then
 * runs every include. Two inverse listeners write the checkables' checked states back into
 * getReady() and getPlaying(), and that write comes round again as a dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.cybelio.beatronome.R;

import app.bar.PracticeSesh;
import app.bar.SeshWithSets;
import app.databinding.adapters.SeshExtractor;
import app.databinding.adapters.SeshSpinnerBindings;
import app.databinding.adapters.TempoFormatter;
import app.layout.Layout;
import app.metronome.MetronomeState;
import app.metronome.NoteValue;
import app.model.options.NoteVector;
import practice.PracticeViewModel;

/**
 * Binds the practice screen to a PracticeViewModel. Each observed input owns one bit in
 * dirtyFlags, so l() rewrites only the views whose inputs changed.
 */
public class FragmentPracticeBindingImpl extends FragmentPracticeBinding {

    /**
     * 19 matches the slot count passed to mapBindings in the constructor. The slot numbers below
     * are positions in that bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES =
            new ViewDataBinding.IncludedLayouts(19);
    /**
     * Maps view ids to slot numbers for views that are not includes. mapBindings puts the views
     * themselves into those slots.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Names, slot numbers and layout ids are parallel arrays and must keep the same length and
        // order. ll_check is included twice, in slots 3 and 4, which the constructor casts to
        // plusCheckable and minusCheckable.
        INCLUDES.setIncludes(0, new String[]{"ll_check", "ll_check", "button_new", "button_plus",
                        "button_minus", "button_edit", "button_play", "button_next", "button_previous",
                        "text_countdown"}, new int[]{3, 4, 5, 6, 7, 8, 11, 12, 13, 14},
                new int[]{R.layout.ll_check, R.layout.ll_check, R.layout.button_new, R.layout.button_plus,
                        R.layout.button_minus, R.layout.button_edit, R.layout.button_play, R.layout.button_next,
                        R.layout.button_previous, R.layout.text_countdown});
        // These includes sit under the view in slot 2 (tempoLayout): the reps label goes to slot 9
        // and the tempo include to slot 10.
        INCLUDES.setIncludes(2, new String[]{"text_label_reps", "rl_tempo"}, new int[]{9, 10}, new int[]{R.layout.text_label_reps, R.layout.rl_tempo});
        // These views have ids but no binding of their own. They take the slots after the
        // includes, 15 to 18.
        VIEWS_WITH_IDS.put(R.id.guide, 15);
        VIEWS_WITH_IDS.put(R.id.recyclerview_sets, 16);
        VIEWS_WITH_IDS.put(R.id.chart, 17);
        VIEWS_WITH_IDS.put(R.id.tvRepLabel, 18);
    }

    /**
     * Slot 0, the root ConstraintLayout. It is used only in the constructor, to clear its tag.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Included reps label from slot 9. It is held privately because the base class has no field
     * for it, yet it is registered, given the lifecycle owner, run and invalidated like the public
     * includes.
     */
    private final TextPairBinding repsLabelBinding;
    /**
     * The inverse listener last recorded for firstCheckable. setBindingInverseListener is told to
     * replace it.
     */
    private InverseBindingListener repsCallback;
    /**
     * Writes the plus checkable's checked state back into viewModel.getReady(). It does nothing
     * while the view model or that LiveData is null.
     */
    private ViewDataBinding.PropertyChangedInverseListener repsInverseListener = new ViewDataBinding.PropertyChangedInverseListener(8) {
        @Override
        public void onChange() {
            // The checkable's value is read before the view model is checked, so a change made
            // with no model bound is dropped.
            Boolean checked = firstCheckable.getChecked();
            PracticeViewModel viewModel = FragmentPracticeBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> ready = viewModel.getReady();
                if (ready != null) {
                    // Setting the LiveData notifies its observer registered as field 15. That sets
                    // bit 0x8000 and schedules a pass which pushes the same value back into
                    // firstCheckable.
                    ready.setValue(checked);
                }
            }
        }
    };

    /**
     * Counterpart of repsCallback for secondCheckable.
     */
    private InverseBindingListener loopCallback;
    /**
     * Writes the minus checkable's checked state back into viewModel.getPlaying(). This is the
     * inverse of the setChecked(playValue) call in l().
     */
    private ViewDataBinding.PropertyChangedInverseListener loopInverseListener = new ViewDataBinding.PropertyChangedInverseListener(8) {
        @Override
        public void onChange() {
            Boolean checked = secondCheckable.getChecked();
            PracticeViewModel viewModel = FragmentPracticeBindingImpl.this.mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> playing = viewModel.getPlaying();
                if (playing != null) {
                    // The write comes back through field 9 and bit 0x200, so the next pass
                    // reapplies it to secondCheckable.
                    playing.setValue(checked);
                }
            }
        }
    };

    // one bit per observed field, plus 0x10000 for the view model and 0x20000 for a full rebind
    private long dirtyFlags = -1L;

    public FragmentPracticeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the layout once and returns an array indexed by the slot numbers
        // declared in the static block. The private constructor then casts each entry.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Each cast must match the slot layout in INCLUDES and VIEWS_WITH_IDS. The 16 equals the
     * number of cases handled in onFieldChange.
     */
    private FragmentPracticeBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 1 and 2 hold the spinner and the RelativeLayout, slots 3 to 14 the includes, and
        // slots 15 to 18 the views from VIEWS_WITH_IDS.
        super(bindingComponent, view, 16,
                (ImageButtonBinding4) bindings[6],
                (LineChart) bindings[17],
                (CheckableBinding) bindings[3],
                (CheckableBinding) bindings[4],
                (TextBindingBase) bindings[14],
                (ImageButtonBinding2) bindings[8], (Guideline) bindings[15], null,
                (ImageButtonHolderBinding) bindings[5],
                (MyImageButtonBindingBase) bindings[12],
                (PlayButtonBinding) bindings[11],
                (ImageButtonBinding) bindings[13], (RecyclerView) bindings[16],
                (PlusButtonBinding) bindings[7], (RelativeLayout) bindings[2],
                (Spinner) bindings[1], (SubViewTextBinding) bindings[10],
                (TextView) bindings[18]);
        // setContainedBinding makes this binding the container of each include, so an include's
        // own rebind request is routed through this binding's pass.
        setContainedBinding(imageButton);
        setContainedBinding(firstCheckable);
        setContainedBinding(secondCheckable);
        setContainedBinding(headerBinding);
        setContainedBinding(imageButtonTwo);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag served only to locate the view while mapping. Clearing it leaves no binding
        // marker on the view.
        this.rootLayout.setTag(null);
        this.repsLabelBinding = (TextPairBinding) bindings[9];
        setContainedBinding(this.repsLabelBinding);
        setContainedBinding(this.buttonHolder);
        setContainedBinding(this.imageButtonBase);
        setContainedBinding(this.playButton);
        setContainedBinding(this.imageButtonThree);
        setContainedBinding(this.plusButton);
        this.relativeLayout.setTag(null);
        this.spinner.setTag(null);
        setContainedBinding(this.subViewText);

        // Stores this binding on the root view, so it can be looked up from the view later.
        setRootTag(view);
        // Ends construction with a full-rebind request, so the first l() pass sets up labels and
        // listeners.
        invalidateAll();
    }

    /**
     * Field id n maps to dirty bit 1 << n. A handler marks the field dirty only for property id 0,
     * which means the whole object changed; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1, 5, 9 and 15 are the LiveData registered through updateLiveDataRegistration in
        // executeBindings. The other ids are cast to included binding types.
        switch (localFieldId) {
            case 0:
                return onStatusChanged((LiveData<MetronomeState>) object, fieldId);
            case 1:
                return onLoopStateChanged((LiveData<NoteVector>) object, fieldId);
            case 2:
                return onBarViewChanged((ImageButtonBinding) object, fieldId);
            case 3:
                return onPreviousChanged((ImageButtonBinding2) object, fieldId);
            case 4:
                return onTempoChanged((SubViewTextBinding) object, fieldId);
            case 5:
                return onSetsChanged((MutableLiveData<SeshWithSets>) object, fieldId);
            case 6:
                return onEditChanged((ImageButtonHolderBinding) object, fieldId);
            case 7:
                return onPlayButtonChanged((PlusButtonBinding) object, fieldId);
            case 8:
                return onPlayChanged((ImageButtonBinding4) object, fieldId);
            case 9:
                return onLoopEnabledChanged((MediatorLiveData<Boolean>) object, fieldId);
            case 10:
                return onNextChanged((MyImageButtonBindingBase) object, fieldId);
            case 11:
                return onTempoLabelChanged((TextBindingBase) object, fieldId);
            case 12:
                return onMinusChanged((CheckableBinding) object, fieldId);
            case 13:
                return onCountdownChanged((PlayButtonBinding) object, fieldId);
            case 14:
                return onPlusChanged((CheckableBinding) object, fieldId);
            case 15:
                return onLoopFlagChanged((MediatorLiveData<Boolean>) object, fieldId);
        }
        // Unknown ids report no change, so no rebind is scheduled for them.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Every included binding gets the same owner, so their LiveData observers follow the
        // fragment's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        // An include without an owner does not observe its LiveData, so each one is handed the
        // same owner as this binding.
        this.firstCheckable.setLifecycleOwner(lifecycleOwner);
        this.secondCheckable.setLifecycleOwner(lifecycleOwner);
        this.buttonHolder.setLifecycleOwner(lifecycleOwner);
        this.imageButton.setLifecycleOwner(lifecycleOwner);
        this.plusButton.setLifecycleOwner(lifecycleOwner);
        this.imageButtonTwo.setLifecycleOwner(lifecycleOwner);
        this.repsLabelBinding.setLifecycleOwner(lifecycleOwner);
        this.subViewText.setLifecycleOwner(lifecycleOwner);
        this.playButton.setLifecycleOwner(lifecycleOwner);
        this.imageButtonBase.setLifecycleOwner(lifecycleOwner);
        this.imageButtonThree.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(PracticeViewModel viewModel) {
        // The field is written before the dirty bit is set, so the pass that the bit schedules
        // reads the new model.
        this.mViewModel = viewModel;
        // The bit is set under the same lock l() uses to take and clear the flags, so it cannot be
        // lost between the read and the reset.
        synchronized (this) {
            dirtyFlags |= 0x10000L;
        }
        // 24 is the same variable id that setVariable accepts, so property listeners on this
        // binding hear that the view model changed.
        notifyPropertyChanged(24);
        // requestRebind schedules executeBindings rather than running it at once. Several requests
        // made before that pass lead to one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String tempoLabel;
        NoteVector noteVector;
        NoteValue noteValue;
        PracticeSesh sesh;
        // Local alias for the tempo include, used for every write to it in this pass.
        SubViewTextBinding tempoBinding = this.subViewText;
        // The flags are copied and cleared together. A change arriving during this pass sets its
        // bit again for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once. Every branch below uses this local, so a model swapped during the pass is
        // picked up by the pass that its own setViewModel schedules.
        PracticeViewModel viewModel = this.mViewModel;
        Boolean playValue = null;
        String reps = null;
        Boolean loopEnabled = null;
        // 0x38223 is bits 0, 1, 5, 9 and 15 (the LiveData fields) plus 0x10000 (view model) and
        // 0x20000 (full rebind). If none are set, nothing is read from the view model.
        if ((0x38223L & dirtyFlags) != 0) {
            // Each mask is the field's own bit plus 0x30000. A new view model or a full rebind
            // therefore rereads every source and moves the LiveData registration to the current
            // instance, or clears it when the view model is null.
            if ((dirtyFlags & 0x30001L) != 0) {
                // Example: only notesState changed, so dirtyFlags is 0x1. 0x38223 & 0x1 and
                // 0x30001 & 0x1 are non-zero, so this branch runs. 0x30002, 0x30020, 0x30200 and
                // 0x38000 all give zero, so those sources are neither read nor pushed to views.
                LiveData<MetronomeState> notesState = viewModel != null ? viewModel.getNotesState() : null;
                updateLiveDataRegistration(0, notesState);
                // getValue may return null before the LiveData is first set. That case falls
                // through to the defaults below.
                MetronomeState notesValue = notesState != null ? notesState.getValue() : null;
                // With no state these defaults still get formatted, so the labels show a formatted
                // zero rather than keeping old text.
                double bpmValue = 0.0;
                Layout meterValue = null;
                noteValue = null;
                if (notesValue != null) {
                    bpmValue = notesValue.getBpm();
                    meterValue = notesValue.getHighlight();
                    noteValue = notesValue.getNoteValue();
                }
                tempoLabel = TempoFormatter.formatTempoLabel(bpmValue);
                String formatFloat = TempoFormatter.formatFloat(meterValue != null ? meterValue.getValue() : (float) 0);
                // The reps label shows the formatted meter value, not a count.
                reps = formatFloat;
            } else {
                // These nulls never reach a view, because the matching write below is guarded by
                // the same mask.
                tempoLabel = null;
                noteValue = null;
            }
            if ((dirtyFlags & 0x30002L) != 0) {
                LiveData<NoteVector> tempoState = viewModel != null ? viewModel.getTempoState() : null;
                updateLiveDataRegistration(1, tempoState);
                noteVector = tempoState != null ? tempoState.getValue() : null;
            } else {
                noteVector = null;
            }
            if ((dirtyFlags & 0x30020L) != 0) {
                LiveData<SeshWithSets> currentSesh = viewModel != null ? viewModel.getCurrentSesh() : null;
                updateLiveDataRegistration(5, currentSesh);
                SeshWithSets currentSetsValue = currentSesh != null ? currentSesh.getValue() : null;
                // extractSesh receives null when there is no model, no LiveData or no value.
                // Whatever it returns goes straight to the spinner selection.
                sesh = SeshExtractor.extractSesh(currentSetsValue);
            } else {
                sesh = null;
            }
            // playValue and loopEnabled stay null when their bits are clear. They are used only
            // under the same masks further down.
            if ((dirtyFlags & 0x30200L) != 0) {
                LiveData<Boolean> playing = viewModel != null ? viewModel.getPlaying() : null;
                updateLiveDataRegistration(9, playing);
                // The boxed value may be null. It is passed to setChecked without a default.
                playValue = playing != null ? playing.getValue() : null;
            }
            if ((dirtyFlags & 0x38000L) != 0) {
                LiveData<Boolean> ready = viewModel != null ? viewModel.getReady() : null;
                updateLiveDataRegistration(15, ready);
                loopEnabled = ready != null ? ready.getValue() : null;
            }
        } else {
            // No LiveData, view model or full-rebind bit is set, so every guarded block below is
            // skipped and only the included bindings are run.
            tempoLabel = null;
            noteVector = null;
            noteValue = null;
            sesh = null;
        }
        // Only a full rebind sets the static labels, the text appearance and the inverse
        // listeners.
        if ((dirtyFlags & 0x0002_0000L) != 0) {
            // Label strings are read from resources on each full pass, so they follow the current
            // configuration.
            this.firstCheckable.setLabel(getRoot().getResources().getString(R.string.practice_count));
            // The previous callback is passed as the old listener. repsCallback is null on the
            // first pass and is assigned only at the end of l().
            ViewDataBinding.setBindingInverseListener(this.firstCheckable, this.repsCallback, this.repsInverseListener);
            this.secondCheckable.setLabel(getRoot().getResources().getString(R.string.practice_loop));
            ViewDataBinding.setBindingInverseListener(this.secondCheckable, this.loopCallback, this.loopInverseListener);
            tempoBinding.setSubtitle(getRoot().getResources().getString(R.string.text_appearance_medium));
        }
        // The plus checkable shows getReady() and the minus checkable shows getPlaying(). These
        // are the same LiveData its inverse listener writes to.
        if ((dirtyFlags & 0x38000L) != 0) {
            // loopEnabled carries the getReady() value read above. A null value is passed straight
            // to setChecked.
            this.firstCheckable.setChecked(loopEnabled);
        }
        if ((dirtyFlags & 0x30200L) != 0) {
            this.secondCheckable.setChecked(playValue);
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            // These three writes share bit 0x1 because all of them come from one MetronomeState
            // read.
            this.repsLabelBinding.setText(reps);
            tempoBinding.setViewModel(noteValue);
            tempoBinding.setTitle(tempoLabel);
        }
        if ((dirtyFlags & 0x30020L) != 0) {
            // sesh may be null when no session is current. It is passed on unchanged.
            SeshSpinnerBindings.selectSesh(this.spinner, sesh);
        }
        if ((dirtyFlags & 0x30002L) != 0) {
            // noteVector may be null and is passed on unchanged.
            tempoBinding.setState(noteVector);
        }
        if ((dirtyFlags & 0x0002_0000L) != 0) {
            // This runs after the listeners are installed, so the next full rebind passes these as
            // the old listeners.
            repsCallback = repsInverseListener;
            loopCallback = loopInverseListener;
        }
        // Each included binding is run after this binding has set its inputs. This happens on
        // every pass, whatever the flags.
        ViewDataBinding.executeBindingsOn(this.firstCheckable);
        ViewDataBinding.executeBindingsOn(this.secondCheckable);
        ViewDataBinding.executeBindingsOn(this.buttonHolder);
        ViewDataBinding.executeBindingsOn(this.imageButton);
        ViewDataBinding.executeBindingsOn(this.plusButton);
        ViewDataBinding.executeBindingsOn(this.imageButtonTwo);
        ViewDataBinding.executeBindingsOn(this.repsLabelBinding);
        ViewDataBinding.executeBindingsOn(tempoBinding);
        ViewDataBinding.executeBindingsOn(this.playButton);
        ViewDataBinding.executeBindingsOn(this.imageButtonBase);
        ViewDataBinding.executeBindingsOn(this.imageButtonThree);
        ViewDataBinding.executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock their writers hold, so a bit set on another
        // thread is seen.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The includes are checked only when this binding's own flags are clear. The first include
        // with pending work ends the scan.
        if (firstCheckable.hasPendingBindings()) {
            return true;
        }
        if (secondCheckable.hasPendingBindings()) {
            return true;
        }
        if (buttonHolder.hasPendingBindings()) {
            return true;
        }
        if (imageButton.hasPendingBindings()) {
            return true;
        }
        if (plusButton.hasPendingBindings()) {
            return true;
        }
        if (imageButtonTwo.hasPendingBindings()) {
            return true;
        }
        if (repsLabelBinding.hasPendingBindings()) {
            return true;
        }
        if (subViewText.hasPendingBindings()) {
            return true;
        }
        if (playButton.hasPendingBindings()) {
            return true;
        }
        if (imageButtonBase.hasPendingBindings()) {
            return true;
        }
        if (imageButtonThree.hasPendingBindings()) {
            return true;
        }
        return headerBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, so pending field bits are replaced by the full-rebind bit. Every
            // mask in executeBindings includes 0x20000, so all sources are reread anyway. This
            // assignment also replaces the -1 the field starts with before the constructor's first
            // pass.
            this.dirtyFlags = 0x20000L;
        }
        // Each include is invalidated too, because its own pass reruns its bindings only when its
        // own flags are set.
        this.firstCheckable.invalidateAll();
        this.secondCheckable.invalidateAll();
        this.buttonHolder.invalidateAll();
        this.imageButton.invalidateAll();
        this.plusButton.invalidateAll();
        this.imageButtonTwo.invalidateAll();
        this.repsLabelBinding.invalidateAll();
        this.subViewText.invalidateAll();
        this.playButton.invalidateAll();
        this.imageButtonBase.invalidateAll();
        this.imageButtonThree.invalidateAll();
        this.headerBinding.invalidateAll();
        // Schedules the pass after the flags above are set, so it sees them.
        requestRebind();
    }

    /**
     * No mask in executeBindings tests bit 0x8. Setting it makes hasPendingBindings report true
     * and lets a pass run, and that pass executes every include.
     */
    private boolean onPreviousChanged(ImageButtonBinding2 previousButtonBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0008L;
        }
        return true;
    }

    /**
     * Bit 0x4 is likewise not tested by any mask, so it only marks this binding as pending.
     */
    private boolean onBarViewChanged(ImageButtonBinding barViewBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0004L;
        }
        return true;
    }

    /**
     * Bit 0x20 makes executeBindings reread getCurrentSesh() and reselect the spinner's session.
     */
    private boolean onSetsChanged(MutableLiveData<SeshWithSets> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0020L;
        }
        return true;
    }

    /**
     * Bit 0x2 makes executeBindings reread getTempoState() and pass the NoteVector to the tempo
     * include's setState.
     */
    private boolean onLoopStateChanged(LiveData<NoteVector> tempoState, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0002L;
        }
        return true;
    }

    /**
     * Bit 0x1 makes l() reread getNotesState() for the tempo label, note value and reps text.
     */
    private boolean onStatusChanged(LiveData<MetronomeState> notesState, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0001L;
        }
        return true;
    }

    /**
     * Bit 0x10 is only a pending marker. The tempo include is run on every pass regardless.
     */
    private boolean onTempoChanged(SubViewTextBinding tempoBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0010L;
        }
        return true;
    }

    /**
     * Bit 0x40 matches no mask and only marks the binding as pending.
     */
    private boolean onEditChanged(ImageButtonHolderBinding editBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0040L;
        }
        return true;
    }

    /**
     * Bit 0x80 matches no mask and only marks the binding as pending.
     */
    private boolean onPlayButtonChanged(PlusButtonBinding playButtonBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0080L;
        }
        return true;
    }

    /**
     * Bit 0x100 matches no mask and only marks the binding as pending.
     */
    private boolean onPlayChanged(ImageButtonBinding4 newButtonBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0100L;
        }
        return true;
    }

    /**
     * Bit 0x200 makes l() reread getPlaying() for the minus checkable.
     */
    private boolean onLoopEnabledChanged(MediatorLiveData<Boolean> loopEnabledFlag, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0200L;
        }
        return true;
    }

    /**
     * Bit 0x400 matches no mask and only marks the binding as pending.
     */
    private boolean onNextChanged(MyImageButtonBindingBase nextButtonBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0400L;
        }
        return true;
    }

    /**
     * Bit 0x800 matches no mask and only marks the binding as pending.
     */
    private boolean onTempoLabelChanged(TextBindingBase tempoLabelBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_0800L;
        }
        return true;
    }

    /**
     * Bit 0x1000 matches no mask. It is set when secondCheckable reports a whole-object change.
     */
    private boolean onMinusChanged(CheckableBinding minusCheckableBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_1000L;
        }
        return true;
    }

    /**
     * Bit 0x2000 matches no mask and only marks the binding as pending.
     */
    private boolean onCountdownChanged(PlayButtonBinding countdownTextBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_2000L;
        }
        return true;
    }

    /**
     * Bit 0x4000 matches no mask. It is set when firstCheckable reports a whole-object change.
     */
    private boolean onPlusChanged(CheckableBinding plusCheckableBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_4000L;
        }
        return true;
    }

    /**
     * Bit 0x8000 makes l() reread getReady() for the plus checkable.
     */
    private boolean onLoopFlagChanged(MediatorLiveData<Boolean> loopedFlag, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x0000_8000L;
        }
        return true;
    }

    /**
     * Returns true only for id 24, after routing it through setViewModel. Any other id returns
     * false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((PracticeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
