/*
 * Binds the landscape intro slide: one MainViewModel is handed to the root and to several of
 * twelve included bindings, and two of its live values, the playback state and the note value, are
 * read for the hud. Changes arrive through setViewModel, invalidateAll or the field-change
 * handlers. Each of these sets bits in dirtyFlags under the object's lock and asks for a rebind.
 * executeBindings then takes and clears those bits, re-reads only what they cover, pushes the
 * results into the included bindings and runs their own pending work. The constructor ends in
 * invalidateAll, so a first full pass happens even before any view model is set.
 */
package app.databinding;

import android.view.View;

import app.databinding.adapters.TouchBindingAdapters;
import app.draw.ScaleConfig;
import app.metronome.NoteValue;
import app.model.options.NoteVector;
import app.model.options.Vector;
import app.model.options.VectorView;
import app.ui.viewmodel.MainViewModel;
import com.cybelio.beatronome.R;

/**
 * Passes one view model to twelve included layouts. Bit 0x1 is the playback state, 0x100 the note
 * value, 0x4000 the view model and 0x8000 a full rebind. Other bits record changes in the included
 * bindings.
 */
public class IntroSlideBindingLandImpl extends IntroSlideBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
    /**
     * Maps plain view ids to slots so mapBindings can place views that are not included layouts.
     */
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // The twelve names map by position to binding indices 1 to 12 and to the layouts. ll_check
        // appears twice, at indices 9 and 10, giving checkLayout and checkLayoutAlt.
        INCLUDES.setIncludes(0
                , new String[] {"ll_time", "cl_vis", "img_bg", "cl_hud", "button_play", "button_tap", "button_minus", "button_plus", "ll_check", "ll_check", "ll_sub", "touch_view"}
                , new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}
                , new int[] {R.layout.ll_time, R.layout.cl_vis, R.layout.img_bg, R.layout.cl_hud, R.layout.button_play, R.layout.button_tap, R.layout.button_minus, R.layout.button_plus, R.layout.ll_check, R.layout.ll_check, R.layout.ll_sub, R.layout.touch_view});
        // Indices 13 to 17 are plain views. With the root at 0, that gives the 18 slots passed in
        // the constructor.
        VIEW_IDS.put(R.id.gh, 13);
        VIEW_IDS.put(R.id.gv, 14);
        // The constructor hands slots 17, 16 and 15 to the super constructor in that order, so
        // tvDescription comes first and tv_title last among the text views.
        VIEW_IDS.put(R.id.tv_title, 15);
        VIEW_IDS.put(R.id.tvMid, 16);
        VIEW_IDS.put(R.id.tvDescription, 17);
    }
    // listeners
    private PresenterObserver presenterObserver;
    // pending rebind flags
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree once and fills an 18-slot array from the two tables
     * above; the private constructor then casts each slot to its binding or view type.
     */
    public IntroSlideBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, INCLUDES, VIEW_IDS));
    }
    /**
     * Each cast assumes the layout put the listed type at that slot; a different view at an index
     * fails here with ClassCastException, before any binding work runs.
     */
    private IntroSlideBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 local field ids, matching cases 0 to 13 in A().
        super(bindingComponent, root, 14
            , (CheckableBinding) bindings[9]
            , (CheckableBinding) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (MainScreenBinding) bindings[4]
            , (SingleImageBinding) bindings[3]
            , (com.cybelio.beatronome.layouts.MainLayout) bindings[0]
            , (PlusButtonBinding) bindings[7]
            , (PlayButtonBinding) bindings[5]
            , (ImageButtonBinding4) bindings[8]
            , (SubSectionBinding) bindings[11]
            , (TapButtonBinding) bindings[6]
            , (TimeBinding) bindings[1]
            , (TouchOverlayBinding) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (ClVisBinding) bindings[2]
        );
        // Each included binding is registered as contained in this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.checkLayout);
        setContainedBinding(this.checkLayoutAlt);
        setContainedBinding(this.hudLayout);
        setContainedBinding(this.backgroundLayout);
        this.mainLayout.setTag("IntroSlide");
        setContainedBinding(this.minusButton);
        setContainedBinding(this.playButton);
        setContainedBinding(this.plusButton);
        setContainedBinding(this.subLayout);
        setContainedBinding(this.tapButton);
        setContainedBinding(this.timeLayout);
        setContainedBinding(this.touchView);
        setContainedBinding(this.visualizationView);
        setRootTag(root);
        // Sets the full-rebind bit and asks for the first pass, so the children receive a null
        // view model until setViewModel runs.
        invalidateAll();
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        // The field is written before the flag is set, so the pass that sees bit 0x4000 reads this
        // view model.
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4000 is in every mask tested in l(). A new view model therefore re-reads both
            // live values and reaches every included binding.
            dirtyFlags |= 0x4000L;
        }
        // 24 is the same id setVariable accepts, so listeners on this binding hear that the
        // variable changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Forwards size changes to the held view model. setValue returns null for a null value, so the
     * hud is given no listener instead of one holding null.
     */
    public static class PresenterObserver implements VectorView.OnSizeChangedListener {
        private MainViewModel value;
        public PresenterObserver setValue(MainViewModel value) { 
            // The single cached instance is re-pointed on each call, so after a view model swap it
            // forwards to the newest one.
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onSizeChanged(ScaleConfig config, Vector vector) {
            // In this class setValue is only called with a non-null view model, so value is set
            // whenever this listener was handed out.
            value.onSizeChanged(config, vector);
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the bits inside one lock means a change that arrives during this pass
        // sets fresh bits and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each of these locals is passed on only under the same mask that assigns it, so a skipped
        // branch never pushes its null into the hud.
        NoteVector playbackStateGetValue = null;

        // Read once, so the whole pass works with one view model even if setViewModel runs
        // meanwhile; that call sets 0x4000 again and schedules another pass.
        MainViewModel viewModel = this.viewModel;
        PresenterObserver viewModelPresenter = null;

        NoteValue noteValueGetValue = null;

        // The outer mask is the union of the three inner masks: 0xc001, 0xc000 and 0xc100.
        if ((dirtyFlags & 0xc101L) != 0) {
            if ((dirtyFlags & 0xc001L) != 0) {
                {

                    // read viewModel != null ? viewModel.getPlaybackState() : null
                    androidx.lifecycle.LiveData<NoteVector> viewModelGetPlaybackState = null;

                    // With no view model, null is registered at id 0 below, which drops the
                    // observer on the previous view model's playback state.
                    if (viewModel != null) {
                        viewModelGetPlaybackState = viewModel.getPlaybackState();
                    }

                    // Id 0 is case 0 in A(), which routes to onPlaybackStateChanged and sets bit
                    // 0x1.
                    updateLiveDataRegistration(0, viewModelGetPlaybackState);


                    if (viewModelGetPlaybackState != null) {
                        // Stays null when the view model or its live value is null, and the hud
                        // then receives null.
                        playbackStateGetValue = viewModelGetPlaybackState.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0xc000L) != 0) {
                // With a null view model, viewModelPresenter stays null and the hud's size
                // listener is cleared.
                if (viewModel != null) {
                    // reuse the cached observer, creating it on first use
                    PresenterObserver presenterObserver = this.presenterObserver;
                    boolean presenterObserverJavaLangObjectNull = false;
                    presenterObserverJavaLangObjectNull = (presenterObserver == null);
                    if (presenterObserverJavaLangObjectNull) {


                        // The condition is always true inside this branch. One observer is created
                        // and then reused across view models.
                        presenterObserver = (presenterObserverJavaLangObjectNull) ? (new PresenterObserver()) : presenterObserver;
                        this.presenterObserver = presenterObserver;
                        viewModelPresenter = presenterObserver.setValue(viewModel);
                    } else {
                        // viewModel is non-null here, so setValue returns the cached observer and
                        // the hud always gets a listener in this branch.
                        viewModelPresenter = presenterObserver.setValue(viewModel);
                    }
                }
            }
            // Example: a note value change alone leaves dirtyFlags at 0x100; the outer test
            // passes, 0x100 & 0xc001 and 0x100 & 0xc000 are both 0, and only this branch and
            // hud.setState run.
            if ((dirtyFlags & 0xc100L) != 0) {
                {

                    // read viewModel != null ? viewModel.getNoteValue() : null
                    androidx.lifecycle.LiveData viewModelGetNoteValue = null;

                    if (viewModel != null) {
                        viewModelGetNoteValue = viewModel.getNoteValue();
                    }

                    // Id 8 is case 8 in A(), which routes to onNoteValueChanged and sets bit
                    // 0x100.
                    updateLiveDataRegistration(8, viewModelGetNoteValue);


                    if (viewModelGetNoteValue != null) {
                        // The live value is held untyped, so this cast is what gives it the
                        // NoteValue type.
                        noteValueGetValue = (NoteValue) viewModelGetNoteValue.getValue();
                    }
                }
            }
        }
        // These run with a null view model too, so the included layouts lose the old one.
        if ((dirtyFlags & 0xc000L) != 0) {
            // Only the hud, sub, tap, time and visualization bindings and the root get the view
            // model; the buttons, check layouts, background and touch view are refreshed only by
            // executeBindingsOn below.
            this.hudLayout.setViewModel(viewModel);
            this.hudLayout.setListener(viewModelPresenter);
            TouchBindingAdapters.setListener(this.mainLayout, viewModel);
            this.subLayout.setViewModel(viewModel);
            this.tapButton.setViewModel(viewModel);
            this.timeLayout.setViewModel(viewModel);
            this.visualizationView.setViewModel(viewModel);
        }
        // Example: after setViewModel, dirtyFlags is 0x4000, which lies inside 0xc001, 0xc000 and
        // 0xc100, so the listener, setTheme and setState all run.
        if ((dirtyFlags & 0xc001L) != 0) {
            this.hudLayout.setTheme(playbackStateGetValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            this.hudLayout.setState(noteValueGetValue);
        }
        // Called for all twelve included bindings on every pass, whatever the flags.
        androidx.databinding.ViewDataBinding.executeBindingsOn(timeLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(visualizationView);
        androidx.databinding.ViewDataBinding.executeBindingsOn(backgroundLayout);
        // The hud runs after its setters above, so it binds this pass's theme, state and listener
        // in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(hudLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(playButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(tapButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(minusButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(plusButton);
        androidx.databinding.ViewDataBinding.executeBindingsOn(checkLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(checkLayoutAlt);
        androidx.databinding.ViewDataBinding.executeBindingsOn(subLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(touchView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // executeBindings zeroes these bits, so after a pass only the children decide the
            // answer.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here, checked in a fixed order
        // with the first hit returning.
        if (timeLayout.hasPendingBindings()) {
            return true;
        }
        if (visualizationView.hasPendingBindings()) {
            return true;
        }
        if (backgroundLayout.hasPendingBindings()) {
            return true;
        }
        if (hudLayout.hasPendingBindings()) {
            return true;
        }
        if (playButton.hasPendingBindings()) {
            return true;
        }
        if (tapButton.hasPendingBindings()) {
            return true;
        }
        if (minusButton.hasPendingBindings()) {
            return true;
        }
        if (plusButton.hasPendingBindings()) {
            return true;
        }
        if (checkLayout.hasPendingBindings()) {
            return true;
        }
        if (checkLayoutAlt.hasPendingBindings()) {
            return true;
        }
        if (subLayout.hasPendingBindings()) {
            return true;
        }
        if (touchView.hasPendingBindings()) {
            return true;
        }
        // False only when this binding has no bits set and none of the twelve children reports
        // work.
        return false;
    }

    @Override
    public void invalidateAll() {
        // The bits are replaced, not ORed; nothing is lost because 0x8000 already covers every
        // mask executeBindings tests.
        synchronized(this) {
            // Bit 0x8000 is in every mask in l(), so this refreshes everything. Each included
            // binding also gets its own invalidateAll() before requestRebind().
            dirtyFlags = 0x8000L;
        }
        timeLayout.invalidateAll();
        visualizationView.invalidateAll();
        backgroundLayout.invalidateAll();
        hudLayout.invalidateAll();
        playButton.invalidateAll();
        tapButton.invalidateAll();
        minusButton.invalidateAll();
        plusButton.invalidateAll();
        checkLayout.invalidateAll();
        checkLayoutAlt.invalidateAll();
        subLayout.invalidateAll();
        touchView.invalidateAll();
        // One request covers the whole tree, since the next pass runs every child through
        // executeBindingsOn.
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Every included binding receives the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData is observed only when a binding has a lifecycle owner, so a child left without
        // one would not follow its own live values.
        this.timeLayout.setLifecycleOwner(lifecycleOwner);
        this.visualizationView.setLifecycleOwner(lifecycleOwner);
        this.backgroundLayout.setLifecycleOwner(lifecycleOwner);
        this.hudLayout.setLifecycleOwner(lifecycleOwner);
        this.playButton.setLifecycleOwner(lifecycleOwner);
        this.tapButton.setLifecycleOwner(lifecycleOwner);
        this.minusButton.setLifecycleOwner(lifecycleOwner);
        this.plusButton.setLifecycleOwner(lifecycleOwner);
        this.checkLayout.setLifecycleOwner(lifecycleOwner);
        this.checkLayoutAlt.setLifecycleOwner(lifecycleOwner);
        this.subLayout.setLifecycleOwner(lifecycleOwner);
        this.touchView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A true result makes the base class request a rebind; false leaves the change unscheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 8 are live values, and the other ids are included bindings. Every handler
        // reacts only to fieldId 0 and returns false otherwise.
        switch (localFieldId) {
            // Each handler sets bit 1 << localFieldId: id 0 sets 0x1, id 8 sets 0x100 and id 12,
            // the hud, sets 0x1000.
            case 0 :
                return onPlaybackStateChanged((androidx.lifecycle.LiveData<NoteVector>) object, fieldId);
            case 1 :
                return onVisLayoutChanged((ClVisBinding) object, fieldId);
            case 2 :
                return onImageButtonChanged((ImageButtonBinding4) object, fieldId);
            case 3 :
                return onTimeLayoutChanged((TimeBinding) object, fieldId);
            case 4 :
                return onTapButtonChanged((TapButtonBinding) object, fieldId);
            case 5 :
                return onCheckLayoutChanged((CheckableBinding) object, fieldId);
            case 6 :
                return onTouchViewChanged((TouchOverlayBinding) object, fieldId);
            case 7 :
                return onPlusButtonChanged((PlusButtonBinding) object, fieldId);
            case 8 :
                return onNoteValueChanged((androidx.lifecycle.MutableLiveData<NoteValue>) object, fieldId);
            case 9 :
                return onCheckLayoutAltChanged((CheckableBinding) object, fieldId);
            case 10 :
                return onPlayButtonChanged((PlayButtonBinding) object, fieldId);
            case 11 :
                return onSubSectionChanged((SubSectionBinding) object, fieldId);
            case 12 :
                return onHudChanged((MainScreenBinding) object, fieldId);
            case 13 :
                return onBackgroundChanged((SingleImageBinding) object, fieldId);
        }
        // Ids outside 0 to 13 fall through and report no change.
        return false;
    }
    /**
     * The child bits 0x2 to 0x2000, other than 0x100, are in no mask tested by l(). They only make
     * hasPendingBindings() report pending work.
     */
    private boolean onCheckLayoutChanged(CheckableBinding CheckLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckLayoutAltChanged(CheckableBinding CheckLayoutAlt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onHudChanged(MainScreenBinding Hud, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onBackgroundChanged(SingleImageBinding Background, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlusButtonChanged(PlusButtonBinding PlusButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayButtonChanged(PlayButtonBinding PlayButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubSectionChanged(SubSectionBinding SubSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onTapButtonChanged(TapButtonBinding TapButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeLayoutChanged(TimeBinding TimeLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTouchViewChanged(TouchOverlayBinding TouchView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Unlike the child bits, 0x100 lies in the 0xc100 mask, so this leads to a re-read of the note
     * value.
     */
    private boolean onNoteValueChanged(androidx.lifecycle.MutableLiveData<NoteValue> NoteValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x1 lies in the 0xc001 mask, so the next pass re-reads the playback state and calls
     * setTheme.
     */
    private boolean onPlaybackStateChanged(androidx.lifecycle.LiveData<NoteVector> PlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisLayoutChanged(ClVisBinding VisLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageButtonChanged(ImageButtonBinding4 ImageButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable does not belong to this
        // layout.
        if (24 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
