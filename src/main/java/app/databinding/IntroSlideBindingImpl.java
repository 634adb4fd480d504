/*
 * Binds the intro slide layout, whose root is a MainLayout, and twelve included layouts to a
 * MainViewModel. Construction maps eighteen slots, registers every include as contained and ends
 * with invalidateAll, so the first pass is a full refresh. Change callbacks and setViewModel OR
 * bits into dirtyFlags under the lock and request a rebind. executeBindings then takes the bits,
 * re-reads and re-registers the two LiveData sources it needs, and hands the view model, theme and
 * state to the HUD and other includes. It finishes by running each include's own pass. Lifecycle
 * owner, invalidation and pending checks fan out to the same twelve includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.metronome.NoteValue;
import app.databinding.adapters.TouchBindingAdapters;
import app.model.options.NoteVector;
import app.ui.viewmodel.MainViewModel;
import com.cybelio.beatronome.R;
import com.cybelio.beatronome.layouts.MainLayout;

/**
 * Dirty bits: 0x1 is the note vector LiveData, 0x80 the note value LiveData, 0x4000 viewModel and
 * 0x8000 a full rebind. 0x2–0x40 and 0x100–0x2000 belong to the twelve included bindings in slots
 * 1–6 and 8–13.
 */
public class IntroSlideBindingImpl extends IntroSlideBinding {

    /**
     * There are 18 binding slots: 0 is the root, 1–12 are included layouts and 13–17 are plain
     * views from sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);
    /**
     * Maps plain view ids to slots 13 to 17. The constructor casts those slots to Guideline and
     * TextView, so the views must keep those types.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The three arrays run in step: name i goes to slot i+1 with layout i. ll_check appears
        // twice, at slots 9 and 10, which become checkLayout and checkLayoutAlt.
        sIncludes.setIncludes(0, new String[]{"ll_time", "cl_vis", "img_bg", "cl_hud", "button_play", "button_tap", "button_minus", "button_plus", "ll_check", "ll_check", "ll_sub", "touch_view"}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, new int[]{
                R.layout.ll_time,

                R.layout.cl_vis,

                R.layout.img_bg,

                R.layout.cl_hud,

                R.layout.button_play,

                R.layout.button_tap,

                R.layout.button_minus,

                R.layout.button_plus,

                R.layout.ll_check,

                R.layout.ll_check,

                R.layout.ll_sub,

                R.layout.touch_view
        });

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gh, 13);
        sViewsWithIds.put(R.id.gv, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.tvMid, 16);
        sViewsWithIds.put(R.id.tvDescription, 17);
    }

    /**
     * Every bit is set until the constructor's invalidateAll() replaces the flags with 0x8000.
     */
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the inflated tree once and returns the eighteen-slot array that the
     * private constructor unpacks.
     */
    public IntroSlideBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the base constructor's parameter order, not slot order. Slot 9 is passed
     * first, and slot 0, the MainLayout root, is seventh.
     */
    private IntroSlideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 14 covers slots 0–13 in onFieldChange. Slots 9 and 10 share a
        // type, so swapping them still compiles.
        super(bindingComponent, root, 14, (CheckableBinding) bindings[9], (CheckableBinding) bindings[10], (Guideline) bindings[13], (Guideline) bindings[14], (MainScreenBinding) bindings[4], (SingleImageBinding) bindings[3], (MainLayout) bindings[0], (PlusButtonBinding) bindings[7], (PlayButtonBinding) bindings[5], (ImageButtonBinding4) bindings[8], (SubSectionBinding) bindings[11], (TapButtonBinding) bindings[6], (TimeBinding) bindings[1], (TouchOverlayBinding) bindings[12], (TextView) bindings[17], (TextView) bindings[16], (TextView) bindings[15], (ClVisBinding) bindings[2]);

        setContainedBinding(checkLayout);
        setContainedBinding(checkLayoutAlt);
        setContainedBinding(hudLayout);
        setContainedBinding(backgroundLayout);
        // The root is given a fixed string tag instead of having its mapping tag cleared.
        mainLayout.setTag("IntroSlide");
        setContainedBinding(minusButton);
        setContainedBinding(playButton);
        setContainedBinding(plusButton);
        setContainedBinding(subLayout);
        setContainedBinding(tapButton);
        setContainedBinding(timeLayout);
        setContainedBinding(touchView);
        setContainedBinding(visualizationView);
        setRootTag(root);
        // Runs last because it calls invalidateAll on every include, and all of them are assigned
        // by this point.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 7 are LiveData from the view model; the rest are includes. No mask in l()
        // tests the include bits, so they only keep hasPendingBindings() true until the next pass clears them.
        switch (localFieldId) {
            case 0:
                return onTempoChanged((LiveData<NoteVector>) object, fieldId);
            case 1:
                return onVisualizationChanged((ClVisBinding) object, fieldId);
            case 2:
                return onTouchChanged((TouchOverlayBinding) object, fieldId);
            case 3:
                return onMinusChanged((PlusButtonBinding) object, fieldId);
            case 4:
                return onPlusChanged((ImageButtonBinding4) object, fieldId);
            case 5:
                return onTimeChanged((TimeBinding) object, fieldId);
            case 6:
                return onTapChanged((TapButtonBinding) object, fieldId);
            case 7:
                return onStateChanged((MutableLiveData<NoteValue>) object, fieldId);
            case 8:
                return onCheckLayoutChanged((CheckableBinding) object, fieldId);
            case 9:
                return onCheckLayoutAltChanged((CheckableBinding) object, fieldId);
            case 10:
                return onPlayChanged((PlayButtonBinding) object, fieldId);
            case 11:
                return onSubChanged((SubSectionBinding) object, fieldId);
            case 12:
                return onHudChanged((MainScreenBinding) object, fieldId);
            case 13:
                return onBackgroundChanged((SingleImageBinding) object, fieldId);
            // An unknown local field id reports no change, so no rebind is requested.
            default:
                return false;
        }
    }

    /**
     * Local field 0, bit 0x1. Only the 0xc001 branch consumes it: it re-reads the note vector and
     * sets the HUD theme.
     */
    private boolean onTempoChanged(LiveData<NoteVector> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Field id 0 means the whole include changed. Bit 0x2 is 1 << 1, matching local field 1.
     */
    private boolean onVisualizationChanged(ClVisBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onTouchChanged(TouchOverlayBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onMinusChanged(PlusButtonBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onPlusChanged(ImageButtonBinding4 viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    private boolean onTimeChanged(TimeBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    private boolean onTapChanged(TapButtonBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Local field 7, bit 0x80 = 1 << 7. Only the 0xc080 branch consumes it, by updating the HUD
     * state.
     */
    private boolean onStateChanged(MutableLiveData<NoteValue> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        return true;
    }

    /**
     * Local field 8, bit 0x100. checkLayout and checkLayoutAlt share the CheckableBinding type, so
     * only the case number keeps their bits apart.
     */
    private boolean onCheckLayoutChanged(CheckableBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        return true;
    }

    private boolean onCheckLayoutAltChanged(CheckableBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        return true;
    }

    private boolean onPlayChanged(PlayButtonBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        return true;
    }

    private boolean onSubChanged(SubSectionBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        return true;
    }

    private boolean onHudChanged(MainScreenBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        return true;
    }

    /**
     * Local field 13, bit 0x2000, the highest local bit. 0x4000 and 0x8000 are used for the view
     * model and the full rebind.
     */
    private boolean onBackgroundChanged(SingleImageBinding viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2000L;
        }
        return true;
    }

    /**
     * Every include gets the same owner, so its LiveData observers follow this screen's lifecycle.
     * An include added to the layout also needs a line in hasPendingBindings() and invalidateAll().
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        timeLayout.setLifecycleOwner(lifecycleOwner);
        visualizationView.setLifecycleOwner(lifecycleOwner);
        backgroundLayout.setLifecycleOwner(lifecycleOwner);
        hudLayout.setLifecycleOwner(lifecycleOwner);
        playButton.setLifecycleOwner(lifecycleOwner);
        tapButton.setLifecycleOwner(lifecycleOwner);
        minusButton.setLifecycleOwner(lifecycleOwner);
        plusButton.setLifecycleOwner(lifecycleOwner);
        checkLayout.setLifecycleOwner(lifecycleOwner);
        checkLayoutAlt.setLifecycleOwner(lifecycleOwner);
        subLayout.setLifecycleOwner(lifecycleOwner);
        touchView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * 0x4000 lies in every mask of l(), so a new view model re-reads both LiveData and is handed
     * to each include that takes one.
     */
    @Override
    public void setViewModel(MainViewModel viewModel) {
        // Written outside the lock; only the flags are guarded.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4000L;
        }
        // Property id 24 matches the only id that setVariable accepts.
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass uses the same view model even if setViewModel runs during
        // it.
        MainViewModel viewModel = this.viewModel;
        NoteVector settings = null;
        NoteValue noteValue = null;

        // Example: after setViewModel the flags are 0x4000. Both 0x4000 & 0xc001 and 0x4000 &
        // 0xc080 are nonzero, so both LiveData are re-registered and read.
        if ((dirtyFlags & 0xc081L) != 0) {
            if ((dirtyFlags & 0xc001L) != 0) {
                LiveData<NoteVector> tempoLivePartial = null;
                if (viewModel != null) {
                    tempoLivePartial = viewModel.getNoteVectorLive();
                }
                // With a null view model, null is registered, which drops the previous observer in
                // slot 0.
                updateLiveDataRegistration(0, tempoLivePartial);
                NoteVector tempo = null;
                if (tempoLivePartial != null) {
                    tempo = tempoLivePartial.getValue();
                }

                // settings holds the LiveData's current value, or null when either the view model
                // or its value is null.
                settings = (tempo);

            }
            if ((dirtyFlags & 0xc080L) != 0) {
                LiveData stateLivePartial = null;
                if (viewModel != null) {
                    // Registered under local field 7, the id that onFieldChange routes to
                    // onStateChanged.
                    stateLivePartial = viewModel.getNoteValueLive();
                }
                updateLiveDataRegistration(7, stateLivePartial);
                NoteValue state = null;
                if (stateLivePartial != null) {
                    // The raw LiveData value is cast to NoteValue, so a value of another type
                    // throws ClassCastException here.
                    state = (NoteValue) stateLivePartial.getValue();
                }

                noteValue = (state);

            }
        }

        // Only a new view model or a full rebind reaches this. LiveData bits alone skip it.
        if ((dirtyFlags & 0xc000L) != 0) {

            // Null is passed through as is, so clearing the view model hands null to the HUD, the
            // touch listener and the sub, tap, time and visualization includes.
            hudLayout.setViewModel(viewModel);

            // The touch listener is attached to the root MainLayout, not to the touchView include.
            TouchBindingAdapters.setListener(mainLayout, viewModel);

            subLayout.setViewModel(viewModel);

            tapButton.setViewModel(viewModel);

            timeLayout.setViewModel(viewModel);

            visualizationView.setViewModel(viewModel);
        }
        // settings is filled only under this same mask above, so the theme always gets this pass's
        // value, or null.
        if ((dirtyFlags & 0xc001L) != 0) {

            hudLayout.setTheme(settings);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            // Example: flags 0x80 from onStateChanged pass 0xc081 and 0xc080 but not 0xc001. So
            // only setState runs, and the theme keeps its previous value.
            hudLayout.setState(noteValue);
        }

        // This runs for every include on every pass, whatever the flags, so includes apply their
        // own pending changes inside this pass.
        executeBindingsOn(timeLayout);

        executeBindingsOn(visualizationView);

        executeBindingsOn(backgroundLayout);

        executeBindingsOn(hudLayout);

        executeBindingsOn(playButton);

        executeBindingsOn(tapButton);

        executeBindingsOn(minusButton);

        executeBindingsOn(plusButton);

        executeBindingsOn(checkLayout);

        executeBindingsOn(checkLayoutAlt);

        executeBindingsOn(subLayout);

        // touchView runs last. None of its inputs are set in this pass, so it applies only its own
        // pending changes.
        executeBindingsOn(touchView);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock. The includes are then asked one by one outside it,
        // and any one of them can make this true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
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
        // Reached only when the own flags are zero and all twelve includes report no work.
        return false;
    }

    /**
     * Required by androidx.databinding.ViewDataBinding
     */
    @Override
    public void invalidateAll() {
        // The own flags are reset to 0x8000, and each include also gets its own invalidateAll() before requestRebind() is
        // called.
        synchronized (this) {
            // 0x8000 alone is enough, because every mask in executeBindings includes it.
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
        // Schedules the pass. With 0x8000 set, every branch runs, including the hand-off of the
        // view model to the includes.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 24 is accepted. Null clears the view model, while a non-null object of another
        // type throws ClassCastException at the cast.
        if (24 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
