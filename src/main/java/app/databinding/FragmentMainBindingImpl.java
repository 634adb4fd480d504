/*
 * Binds the main fragment's root MainLayout, its nine included child bindings and three id'd views
 * to one MainViewModel. setViewModel, or a change in the model's playback-state or note-value
 * LiveData, sets bits in dirtyFlags and requests a rebind. executeBindings snapshots and clears
 * those bits, re-reads only the LiveData whose bits are set, and pushes the model, a size listener
 * and the two values into the children. It then runs each child's own pass. invalidateAll forces
 * every block and every child, and hasPendingBindings asks this binding and then each child in
 * turn.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cybelio.beatronome.R;
import com.cybelio.beatronome.layouts.MainLayout;

import app.databinding.adapters.TouchBindingAdapters;
import app.draw.ScaleConfig;
import app.metronome.NoteValue;
import app.model.options.NoteVector;
import app.model.options.Vector;
import app.model.options.VectorView;
import app.ui.viewmodel.MainViewModel;

/**
 * Binds the main fragment's nine included layouts. The view model is passed down to most children,
 * and the note value, playback state and size listener go to noteBinding.
 */
public class FragmentMainBindingImpl extends MainBindingBase {

    /**
     * Tells mapBindings which slot each included layout's binding fills; built once in the static
     * block below and shared by every instance.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Gives mapBindings the slot of each view that is bound by id rather than as an include.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // 13 slots. The nine includes sit under the root (slot 0) at slots 1 to 9. Slots 10 to 12
        // hold views that have ids only.
        INCLUDES = new ViewDataBinding.IncludedLayouts(13);

        // The three arrays are read by position, so entry i of the names, slots and layouts belong
        // together; for example position 4 puts button_minus into slot 5.
        INCLUDES.setIncludes(0,
            new String[]{"cl_vis", "cl_hud", "ll_time", "button_tap", "button_minus",
                "button_plus", "button_play", "ll_sub", "text_countdown"},
            new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9},
            new int[]{R.layout.cl_vis, R.layout.cl_hud,
                R.layout.ll_time, R.layout.button_tap, R.layout.button_minus,
                R.layout.button_plus, R.layout.button_play, R.layout.ll_sub,
                R.layout.text_countdown});

        // gv and gh fill slots 10 and 11, which the constructor casts to Guideline, and seekSwing
        // fills slot 12, cast to SeekBar.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.gv, 10);
        VIEW_IDS.put(R.id.gh, 11);
        VIEW_IDS.put(R.id.seekSwing, 12);
    }

    /**
     * Created lazily in executeBindings the first time a non-null view model is bound, then kept
     * for the life of this binding.
     */
    @Nullable
    private ViewModelBinder viewModelBinder;

    /**
     * Bits: 0x1 header, 0x2 playback state, 0x4 swing, 0x8 tap, 0x10 plus, 0x20 countdown, 0x40
     * play, 0x80 note value, 0x100 minus, 0x200 seek, 0x400 note, 0x800 view model, 0x1000 full
     * rebind.
     */
    private long dirtyFlags;

    /**
     * mapBindings walks the view tree once and returns a 13-entry array indexed by the slots set
     * up above; the private constructor only casts its entries.
     */
    public FragmentMainBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 13, INCLUDES, VIEW_IDS));
    }

    private FragmentMainBindingImpl(DataBindingComponent componentFactory, View rootView, Object[] objects) {
        // Fields are filled by slot index, not by include name. For example, slot 9
        // (text_countdown) becomes headerBinding and slot 1 (cl_vis) becomes subBinding.
        // Reordering the include list changes which view each field receives.
        super(componentFactory, rootView, 11,
                (TextBindingBase) objects[9], (Guideline) objects[11],
                (Guideline) objects[10], (MainScreenBinding) objects[2],
                (MainLayout) objects[0], (PlusButtonBinding) objects[5],
                (PlayButtonBinding) objects[7], (ImageButtonBinding4) objects[6],
                (SeekBar) objects[12], (SubSectionBinding) objects[8],
                (TapButtonBinding) objects[4], (TimeBinding) objects[3],
                (ClVisBinding) objects[1]);

        // invalidateAll() at the end of the constructor overwrites this value.
        this.dirtyFlags = -1L;

        // Each child registered as contained is bound by this binding's passes through
        // executeBindingsOn rather than scheduling passes of its own.
        setContainedBinding(headerBinding);
        setContainedBinding(noteBinding);

        // mapBindings has already read the tags, so this fixed string does not affect slot
        // mapping.
        rootLayout.setTag("MainFragment");
        setContainedBinding(tapBinding);
        setContainedBinding(minusBinding);
        setContainedBinding(plusBinding);
        setContainedBinding(tempoBinding);
        setContainedBinding(playBinding);
        setContainedBinding(subLayoutBinding);
        setContainedBinding(subBinding);

        // Stores this binding on the root view so it can be looked up from the view.
        setRootTag(rootView);
        // Must come last: it invalidates every child, so all nine child fields have to be assigned
        // and registered first.
        invalidateAll();
    }

    /**
     * Every onChange helper follows one rule: only fieldId 0, a whole-object change, sets its bit
     * and returns true so a rebind is requested, while a change to a single property is ignored.
     * The bits 0x1, 0x4, 0x8, 0x10, 0x20, 0x40, 0x100, 0x200 and 0x400 are tested by no mask in
     * executeBindings, so they only keep hasPendingBindings true until the next pass.
     */
    private boolean onChangeHeader(TextBindingBase header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNote(MainScreenBinding note, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTap(TapButtonBinding tap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMinus(ButtonPreviousBinding minus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlus(PlusButtonBinding plus, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSeek(SubSectionBinding seek, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePlay(PlayButtonBinding play, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCountdown(TimeBinding countdown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through local id 7, the note-value LiveData registered in executeBindings; bit 0x80
     * makes the next pass re-read it and call setState.
     */
    private boolean onChangeSub(MutableLiveData<NoteValue> sub, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached through local id 1, the playback-state LiveData; bit 0x2 makes the next pass re-read
     * it and pass its value to setTheme.
     */
    private boolean onChangeTimeSignature(LiveData<NoteVector> timeSignature, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSwing(ClVisBinding swing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local ids 1 and 7 match the updateLiveDataRegistration calls in executeBindings. The other
     * ids map to included bindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((TextBindingBase) object, fieldId);
            case 1 :
                return onChangeTimeSignature((LiveData<NoteVector>) object, fieldId);
            case 2 :
                return onChangeSwing((ClVisBinding) object, fieldId);
            case 3 :
                return onChangeTap((TapButtonBinding) object, fieldId);
            case 4 :
                return onChangePlus((PlusButtonBinding) object, fieldId);
            case 5 :
                return onChangeCountdown((TimeBinding) object, fieldId);
            case 6 :
                return onChangePlay((PlayButtonBinding) object, fieldId);
            case 7 :
                return onChangeSub((MutableLiveData<NoteValue>) object, fieldId);
            case 8 :
                return onChangeMinus((ButtonPreviousBinding) object, fieldId);
            case 9 :
                return onChangeSeek((SubSectionBinding) object, fieldId);
            case 10 :
                return onChangeNote((MainScreenBinding) object, fieldId);
        }
        // Unknown local ids report no change, so nothing is marked dirty.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Sets the owner used for this binding's own LiveData observers on local ids 1 and 7; each
        // child is then given the same owner for its observers.
        super.setLifecycleOwner(lifecycleOwner);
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
    public void setViewModel(@Nullable MainViewModel viewModel) {
        // The field is written outside the lock, and only the flag update is synchronized;
        // executeBindings copies the field once into a local, so one pass works on a single model
        // throughout.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x800 lies in every mask tested, so a new view model re-reads both LiveData and is
            // pushed to all children again.
            this.dirtyFlags |= 0x800L;
        }
        // 24 is the same variable id that setVariable accepts, so property-change listeners on
        // this binding hear about the new model.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long _flag;
        synchronized (this) {
            _flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MainViewModel vm = this.viewModel;
        @Nullable NoteValue sub = null;
        @Nullable
        NoteVector timeSignature = null;
        ViewModelBinder binder = null;

        @Nullable
        MutableLiveData<NoteValue> noteValue;
        LiveData<NoteVector> playbackState;
        // 0x1882 covers a full rebind (0x1000), a new view model (0x800), the note value (0x80) or
        // the playback state (0x2).
        if ((_flag & 0x1882L) != 0L) {
            // Trace for a note-value change alone: the flags are 0x80, which passes 0x1882, fails
            // this 0x1802 test, passes the 0x1880 test below and fails 0x1800. Only the note value
            // is re-read, and only setState runs.
            if ((_flag & 0x1802L) != 0L) {
                playbackState = vm != null ? vm.getPlaybackState() : null;
                // Moves the observer on local id 1 to the current LiveData, or drops the previous
                // one when it is null, so a replaced model's LiveData stops reaching
                // onFieldChange.
                updateLiveDataRegistration(1, playbackState);
                // Only the current value is read here; later changes come back through the
                // registration above as bit 0x2.
                timeSignature = playbackState != null ? playbackState.getValue() : null;
            }

            if ((_flag & 0x1880L) != 0L) {
                noteValue = vm != null ? vm.getNoteValue() : null;
                // Same registration swap for local id 7, whose changes come back as bit 0x80.
                updateLiveDataRegistration(7, noteValue);
                sub = noteValue != null ? noteValue.getValue() : null;
            }
            if ((_flag & 0x1800L) != 0L) {
                // With a null vm, binder stays null and noteBinding gets a null size listener.
                if (vm != null) {
                    // A single binder is created on first use and reused. bind() points it at the
                    // current vm.
                    binder = viewModelBinder;
                    if (binder == null) {
                        binder = new ViewModelBinder();
                        this.viewModelBinder = binder;
                    }
                    // bind() returns the binder itself here because vm is non-null.
                    binder = binder.bind(vm);
                }
            }
        }

        // vm is passed even when null, so children and the touch listener follow a cleared view
        // model too.
        if ((_flag & 0x1800L) != 0L) {
            // Skipped when only LiveData bits are set, so a playback or note change never resets
            // the children's view models.
            this.noteBinding.setViewModel(vm);
            this.noteBinding.setListener(binder);

            // The root's touch listener is refreshed in the same block, so it follows the same
            // model as the children.
            TouchBindingAdapters.setListener(this.rootLayout, vm);

            this.tempoBinding.setViewModel(vm);
            this.playBinding.setViewModel(vm);

            this.subLayoutBinding.setViewModel(vm);
            this.subBinding.setViewModel(vm);
        }

        if ((_flag & 0x1802L) != 0L) {
            // timeSignature stays null when vm or its LiveData is null, so the note binding then
            // receives a null theme.
            this.noteBinding.setTheme(timeSignature);
        }

        if ((_flag & 0x1880L) != 0L) {
            // Likewise, sub is null when no note value is available.
            this.noteBinding.setState(sub);
        }
        // Children run after every setter above, so they bind this pass's values.
        executeBindingsOn(this.subBinding);
        executeBindingsOn(this.noteBinding);
        executeBindingsOn(this.subLayoutBinding);
        executeBindingsOn(this.playBinding);
        executeBindingsOn(this.tapBinding);
        executeBindingsOn(this.plusBinding);
        executeBindingsOn(this.minusBinding);
        executeBindingsOn(this.tempoBinding);
        executeBindingsOn(this.headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock. The children are then asked outside it, in
        // the same order executeBindings runs them, stopping at the first pending one.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.subBinding.hasPendingBindings()) {
            return true;
        }
        if (this.noteBinding.hasPendingBindings()) {
            return true;
        }
        if (this.subLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (this.playBinding.hasPendingBindings()) {
            return true;
        }
        if (this.tapBinding.hasPendingBindings()) {
            return true;
        }
        if (this.plusBinding.hasPendingBindings()) {
            return true;
        }
        if (this.minusBinding.hasPendingBindings()) {
            return true;
        }
        if (this.tempoBinding.hasPendingBindings()) {
            return true;
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x1000 lies in every mask tested, so every block runs.
            this.dirtyFlags = 0x1000L;
        }
        // Each child is invalidated before this binding's rebind request, so the single pass that
        // follows finds every child dirty and binds it through executeBindingsOn.
        this.subBinding.invalidateAll();
        this.noteBinding.invalidateAll();
        this.subLayoutBinding.invalidateAll();
        this.playBinding.invalidateAll();
        this.tapBinding.invalidateAll();
        this.plusBinding.invalidateAll();
        this.minusBinding.invalidateAll();
        this.tempoBinding.invalidateAll();
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    // Forwards size changes from the note view to the view model.
    public static class ViewModelBinder implements VectorView.OnSizeChangedListener {

        /**
         * Null until bind() receives a non-null model; bind(null) clears it again.
         */
        @Nullable
        private MainViewModel viewModel;

        /**
         * Returns null for a null value, so a listener is handed out only while a model is bound.
         */
        @Nullable
        public ViewModelBinder bind(MainViewModel value) {
            // The model is stored even when null, so after a clear the binder no longer refers to
            // the old model.
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onSizeChanged(@Nullable ScaleConfig config, @Nullable Vector updatedVector) {
            // bind() must have been given a non-null model before any size change arrives here.
            viewModel.onSizeChanged(config, updatedVector);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 24, the view model, is accepted. Any other id returns false and leaves
        // this binding unchanged, and the cast throws if the value is not a MainViewModel.
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
