/*
 * Binds the landscape main fragment: a root MainLayout, nine included child bindings, a Guideline
 * and a SeekBar, all driven by one MainViewModel. setViewModel, and changes in the model's
 * playback-state and note-value LiveData, set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits and re-reads only the LiveData whose bits are set.
 * It hands the model, a SizeListener and the two current values to the children, then runs every
 * child's pass in a fixed order. invalidateAll marks this binding and all children, and
 * hasPendingBindings asks this binding and then each child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.layouts.MainLayout;

/**
 * The root MainLayout hosts nine included child bindings. It forwards one MainViewModel to several
 * of them and observes playback state and note value for beatVector.
 */
public class FragmentMainBindingLandImpl extends MainBindingBase {

    /**
     * Read by mapBindings to route each included layout's binding into its slot; filled once in
     * the static block and shared by all instances.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives mapBindings the slot of each id'd view that is not an include.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Array size 12 covers slot 0 for the root, slots 1 to 9 for the includes, and slots 10
        // and 11 for the id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The three arrays run in parallel, so position i pairs a layout name, its slot and its
        // layout resource. For example, "cl_hud" goes to slot 2, inflated from R.layout.cl_hud.
        // Reordering one array without the others misplaces views.
        sIncludes.setIncludes(0, 
            new String[] {"cl_vis", "cl_hud", "ll_time", "button_tap", "button_minus", "button_plus", "button_play", "ll_sub", "text_countdown"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {com.cybelio.beatronome.R.layout.cl_vis, com.cybelio.beatronome.R.layout.cl_hud,
com.cybelio.beatronome.R.layout.ll_time,
com.cybelio.beatronome.R.layout.button_tap,
com.cybelio.beatronome.R.layout.button_minus,
com.cybelio.beatronome.R.layout.button_plus,
com.cybelio.beatronome.R.layout.button_play,
com.cybelio.beatronome.R.layout.ll_sub,
com.cybelio.beatronome.R.layout.text_countdown});
        sViewsWithIds = new SparseIntArray();
        // gh fills slot 10, cast to Guideline in the constructor, and seekSwing fills slot 11,
        // cast to SeekBar.
        sViewsWithIds.put(com.cybelio.beatronome.R.id.gh, 10);
        sViewsWithIds.put(com.cybelio.beatronome.R.id.seekSwing, 11);
    }
    // listeners
    private SizeListener mListenerBeatVectorViewBeat;

    /**
     * The DataBindingComponent may be null; it is passed straight on to mapBindings and the base
     * class.
     */
    public FragmentMainBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once and returns a 12-entry array indexed by the slots above, which
        // the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 local fields match localFieldId 0 to 10 in onFieldChange. The third view argument is
        // always null in this layout.
        super(bindingComponent, root, 11
            , (TextBindingBase) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , null
            , (MainScreenBinding) bindings[2]
            , (MainLayout) bindings[0]
            , (PlusButtonBinding) bindings[5]
            , (PlayButtonBinding) bindings[7]
            , (ImageButtonBinding4) bindings[6]
            , (android.widget.SeekBar) bindings[11]
            , (SubSectionBinding) bindings[8]
            , (TapButtonBinding) bindings[4]
            , (TimeBinding) bindings[3]
            , (ClVisBinding) bindings[1]
            );
        // Registering each child as contained makes its rebind requests run through this binding's
        // pass, not one scheduled on its own.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.noteBinding);
        // The root keeps a fixed tag string, while the other bound views have their tags cleared.
        this.rootLayout.setTag("MainFragment");
        setContainedBinding(this.tapBinding);
        setContainedBinding(this.minusBinding);
        setContainedBinding(this.plusBinding);
        setContainedBinding(this.tempoBinding);
        setContainedBinding(this.playBinding);
        setContainedBinding(this.subLayoutBinding);
        setContainedBinding(this.subBinding);
        // Links the root view back to this binding so it can be found from the view.
        setRootTag(root);
        // This is the last step because it invalidates every child, so all of them must already be
        // assigned and registered.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is in every own mask. The children are invalidated too, so one call
                // refreshes the whole tree.
                mDirtyFlags = 0x1000L;
        }
        subBinding.invalidateAll();
        noteBinding.invalidateAll();
        subLayoutBinding.invalidateAll();
        playBinding.invalidateAll();
        tapBinding.invalidateAll();
        plusBinding.invalidateAll();
        minusBinding.invalidateAll();
        tempoBinding.invalidateAll();
        headerBinding.invalidateAll();
        // One request covers this binding and all its children, because the children are contained
        // and run inside this binding's pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any child has unbound changes. The check stops at the first
        // one found.
        if (subBinding.hasPendingBindings()) {
            return true;
        }
        if (noteBinding.hasPendingBindings()) {
            return true;
        }
        if (subLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (playBinding.hasPendingBindings()) {
            return true;
        }
        if (tapBinding.hasPendingBindings()) {
            return true;
        }
        if (plusBinding.hasPendingBindings()) {
            return true;
        }
        if (minusBinding.hasPendingBindings()) {
            return true;
        }
        if (tempoBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base call sets the owner for this binding's own observers on local ids 1 and 7.
        super.setLifecycleOwner(lifecycleOwner);
        // Children get the same owner so their LiveData observers follow this binding's lifecycle.
        this.subBinding.setLifecycleOwner(lifecycleOwner);
        this.noteBinding.setLifecycleOwner(lifecycleOwner);
        this.subLayoutBinding.setLifecycleOwner(lifecycleOwner);
        this.playBinding.setLifecycleOwner(lifecycleOwner);
        this.tapBinding.setLifecycleOwner(lifecycleOwner);
        this.plusBinding.setLifecycleOwner(lifecycleOwner);
        this.minusBinding.setLifecycleOwner(lifecycleOwner);
        this.tempoBinding.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable app.ui.viewmodel.MainViewModel ViewModel) {
        // Only the flag update is locked. executeBindings copies the field once into a local, so
        // one pass uses one model throughout.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x800 is included in each own mask, so a new view model reaches every child setter
            // and re-reads both LiveData.
            mDirtyFlags |= 0x800L;
        }
        // 24 matches the id setVariable accepts, so listeners on this binding's properties are
        // told of the new model.
        notifyPropertyChanged(24);
        // Schedules the pass that consumes bit 0x800.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 and 7 are LiveData; the rest are child bindings. Child flags (0x1, 0x4 and the
        // others) are recorded here but do not match any own mask. The children rebind themselves
        // through executeBindingsOn.
        switch (localFieldId) {
            case 0 :
                return onChangeBindButtonBars((TextBindingBase) object, fieldId);
            case 1 :
                return onChangeViewModelGetPlaybackState((androidx.lifecycle.LiveData<app.model.options.NoteVector>) object, fieldId);
            case 2 :
                return onChangeVisView((ClVisBinding) object, fieldId);
            case 3 :
                return onChangeMinusButton((PlusButtonBinding) object, fieldId);
            case 4 :
                return onChangePlusButton((ImageButtonBinding4) object, fieldId);
            case 5 :
                return onChangeTimeDisplay((TimeBinding) object, fieldId);
            case 6 :
                return onChangeStartButton((TapButtonBinding) object, fieldId);
            case 7 :
                return onChangeViewModelGetNoteValue((androidx.lifecycle.MutableLiveData<app.metronome.NoteValue>) object, fieldId);
            case 8 :
                return onChangePlayButton((PlayButtonBinding) object, fieldId);
            case 9 :
                return onChangeSubBar((SubSectionBinding) object, fieldId);
            case 10 :
                return onChangeBeatVector((MainScreenBinding) object, fieldId);
        }
        // An unknown local id marks nothing and reports no change.
        return false;
    }
    /**
     * All eleven handlers share one rule: only fieldId 0, a whole-object change, sets the bit and
     * returns true so a rebind is requested. A change to a single property returns false and sets
     * nothing.
     */
    private boolean onChangeBindButtonBars(TextBindingBase BindButtonBars, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 1 is the playback-state LiveData registered in executeBindings; bit 0x2 makes the
     * next pass re-read it and pass its value to setTheme.
     */
    private boolean onChangeViewModelGetPlaybackState(androidx.lifecycle.LiveData<app.model.options.NoteVector> ViewModelGetPlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisView(ClVisBinding VisView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMinusButton(PlusButtonBinding MinusButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlusButton(ImageButtonBinding4 PlusButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimeDisplay(TimeBinding TimeDisplay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartButton(TapButtonBinding StartButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 7 is the note-value LiveData; bit 0x80 makes the next pass re-read it and call
     * setState.
     */
    private boolean onChangeViewModelGetNoteValue(androidx.lifecycle.MutableLiveData<app.metronome.NoteValue> ViewModelGetNoteValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayButton(PlayButtonBinding PlayButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubBar(SubSectionBinding SubBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBeatVector(MainScreenBinding BeatVector, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a change that lands while this pass runs sets new
        // bits and triggers another pass rather than being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start null, so when a model or LiveData is missing the setters below receive null
        // rather than stale values.
        SizeListener beatVectorViewBeat = null;
        app.ui.viewmodel.MainViewModel viewModel = this.viewModel;
        app.model.options.NoteVector viewModelPlaybackStateGetValue = null;
        app.metronome.NoteValue viewModelNoteValueGetValue = null;
        androidx.lifecycle.LiveData<app.model.options.NoteVector> viewModelPlaybackState = null;
        androidx.lifecycle.LiveData<app.metronome.NoteValue> viewModelNoteValue = null;

        // 0x1882 is playback state (0x2), note value (0x80), view model (0x800) and full refresh
        // (0x1000).
        if ((dirtyFlags & 0x1882L) != 0) {


            // Trace for a playback-state change alone: flags 0x2 pass 0x1882 and this 0x1802 test
            // but fail 0x1880 and 0x1800. Only the playback state is re-read and only setTheme
            // runs; the child view models and the listener are left as they were.
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPlaybackState()
                        viewModelPlaybackState = viewModel.getPlaybackState();
                    }
                    // Called even when the LiveData is null: it moves the observer on local id 1
                    // to the current LiveData, or drops the old one. A replaced model's playback
                    // state therefore stops reaching onFieldChange.
                    updateLiveDataRegistration(1, viewModelPlaybackState);


                    // Only the current value is read now; later updates come back through that
                    // observer as bit 0x2.
                    if (viewModelPlaybackState != null) {
                        // read viewModel.getPlaybackState().getValue()
                        viewModelPlaybackStateGetValue = viewModelPlaybackState.getValue();
                    }
            }
            // Trace for a new view model: setViewModel sets 0x800, which passes all four masks.
            // Both LiveData are re-read and re-registered, the listener is rebound and every child
            // setter runs.
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNoteValue()
                        viewModelNoteValue = viewModel.getNoteValue();
                    }
                    // Same registration swap on local id 7; updates return as bit 0x80.
                    updateLiveDataRegistration(7, viewModelNoteValue);


                    if (viewModelNoteValue != null) {
                        // read viewModel.getNoteValue().getValue()
                        viewModelNoteValueGetValue = viewModelNoteValue.getValue();
                    }
            }
            // One SizeListener is kept and reused across view models, with only its target
            // replaced. With a null view model the child gets a null listener.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (viewModel != null) {
                        // reuse the cached listener, creating it on first use
                        beatVectorViewBeat = mListenerBeatVectorViewBeat;
                        if (beatVectorViewBeat == null) {
                            beatVectorViewBeat = new SizeListener();
                            this.mListenerBeatVectorViewBeat = beatVectorViewBeat;
                        }
                        // viewModel is non-null here, so setValue returns the listener itself.
                        beatVectorViewBeat = beatVectorViewBeat.setValue(viewModel);
                    }
            }
        }
        // Children receive the view model before their own passes at the end of this method, so
        // they bind the new value in the same frame.
        if ((dirtyFlags & 0x1800L) != 0) {

            // Skipped when only LiveData bits are set, so a value change never replaces the
            // children's view models or the size listener.
            this.noteBinding.setViewModel(viewModel);
            this.noteBinding.setListener(beatVectorViewBeat);
            this.tempoBinding.setViewModel(viewModel);
            this.playBinding.setViewModel(viewModel);
            this.subLayoutBinding.setViewModel(viewModel);
            this.subBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // A null model or an empty LiveData gives a null theme here.
            this.noteBinding.setTheme(viewModelPlaybackStateGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // The same holds for the state, which is null when no note value is available.
            this.noteBinding.setState(viewModelNoteValueGetValue);
        }
        // Children run after this binding's setters so they see this pass's values. The call order
        // fixes which child binds first.
        executeBindingsOn(subBinding);
        // noteBinding runs second, after the setters above have given it the model, listener,
        // theme and state for this pass.
        executeBindingsOn(noteBinding);
        executeBindingsOn(subLayoutBinding);
        executeBindingsOn(playBinding);
        executeBindingsOn(tapBinding);
        executeBindingsOn(plusBinding);
        executeBindingsOn(minusBinding);
        executeBindingsOn(tempoBinding);
        executeBindingsOn(headerBinding);
    }
    /**
     * Forwards size changes to the stored view model. It must be given a non-null value through
     * setValue before the first callback.
     */
    public static class SizeListener implements app.model.options.VectorView.OnSizeChangedListener{
        /**
         * Unset until setValue runs, and set back to null by setValue(null).
         */
        private app.ui.viewmodel.MainViewModel value;
        @Override
        public void onSizeChanged(app.draw.ScaleConfig arg0, app.model.options.Vector arg1) { 
            this.value.onSizeChanged(arg0, arg1); 
        }

        public SizeListener setValue(app.ui.viewmodel.MainViewModel value) {
            // The value is stored even when null, so the listener drops its reference to a
            // previous model.
            this.value = value;
            // Returning null for a null view model lets the caller clear the listener in the same
            // expression.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bindButtonBars
        flag 1 (0x2L): viewModel.getPlaybackState()
        flag 2 (0x4L): visView
        flag 3 (0x8L): minusButton
        flag 4 (0x10L): plusButton
        flag 5 (0x20L): timeDisplay
        flag 6 (0x40L): startButton
        flag 7 (0x80L): viewModel.getNoteValue()
        flag 8 (0x100L): playButton
        flag 9 (0x200L): subBar
        flag 10 (0x400L): beatVector
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 24, the view model, is handled. Other ids return false and change nothing, and a
        // value of the wrong type makes the cast throw.
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((app.ui.viewmodel.MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
