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
public class IntroSlideBinding extends MainLayoutBinding2 {
    private static final androidx.databinding.n_2.i_2 INCLUDES = new androidx.databinding.n_2.i_2(18);
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // The twelve names map by position to binding indices 1 to 12 and to the layouts. ll_check
        // appears twice, at indices 9 and 10, giving checkLayout and checkLayoutAlt.
        INCLUDES.a(0
                , new String[] {"ll_time", "cl_vis", "img_bg", "cl_hud", "button_play", "button_tap", "button_minus", "button_plus", "ll_check", "ll_check", "ll_sub", "touch_view"}
                , new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}
                , new int[] {R.layout.ll_time, R.layout.cl_vis, R.layout.img_bg, R.layout.cl_hud, R.layout.button_play, R.layout.button_tap, R.layout.button_minus, R.layout.button_plus, R.layout.ll_check, R.layout.ll_check, R.layout.ll_sub, R.layout.touch_view});
        // Indices 13 to 17 are plain views. With the root at 0, that gives the 18 slots passed in
        // the constructor.
        VIEW_IDS.put(R.id.gh, 13);
        VIEW_IDS.put(R.id.gv, 14);
        VIEW_IDS.put(R.id.tv_title, 15);
        VIEW_IDS.put(R.id.tvMid, 16);
        VIEW_IDS.put(R.id.tvDescription, 17);
    }
    // listeners
    private PresenterObserver presenterObserver;
    // pending rebind flags
    private long dirtyFlags = -1L;

    public IntroSlideBinding(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.n_2.z(bindingComponent, root, 18, INCLUDES, VIEW_IDS));
    }
    private IntroSlideBinding(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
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
        K(this.checkLayout);
        K(this.checkLayoutAlt);
        K(this.hudLayout);
        K(this.backgroundLayout);
        this.mainLayout.setTag("IntroSlide");
        K(this.minusButton);
        K(this.playButton);
        K(this.plusButton);
        K(this.subLayout);
        K(this.tapButton);
        K(this.timeLayout);
        K(this.touchView);
        K(this.visualizationView);
        M(root);
        w();
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4000 is in every mask tested in l(). A new view model therefore re-reads both
            // live values and reaches every included binding.
            dirtyFlags |= 0x4000L;
        }
        c(24);
        super.E();
    }

    /**
     * Forwards size changes to the held view model. setValue returns null for a null value, so the
     * hud is given no listener instead of one holding null.
     */
    public static class PresenterObserver implements VectorView.OnSizeChangedListener {
        private MainViewModel value;
        public PresenterObserver setValue(MainViewModel value) { 
            this.value = value;
            return this.value == null ? null : this;
        }

        @Override
        public void onSizeChanged2(ScaleConfig config, Vector vector) {
            // In this class setValue is only called with a non-null view model, so value is set
            // whenever this listener was handed out.
            value.onSizeChanged(config, vector);
        }
    }

    @Override
    protected void l() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NoteVector playbackStateGetValue = null;

        MainViewModel viewModel = this.viewModel;
        PresenterObserver viewModelPresenter = null;

        NoteValue noteValueGetValue = null;

        // The outer mask is the union of the three inner masks: 0xc001, 0xc000 and 0xc100.
        if ((dirtyFlags & 0xc101L) != 0) {
            if ((dirtyFlags & 0xc001L) != 0) {
                {

                    // read viewModel != null ? viewModel.getPlaybackState() : null
                    androidx.lifecycle.d0_2<NoteVector> viewModelGetPlaybackState = null;

                    if (viewModel != null) {
                        viewModelGetPlaybackState = viewModel.getPlaybackState();
                    }

                    // Id 0 is case 0 in A(), which routes to onPlaybackStateChanged and sets bit
                    // 0x1.
                    O(0, viewModelGetPlaybackState);


                    if (viewModelGetPlaybackState != null) {
                        // Stays null when the view model or its live value is null, and the hud
                        // then receives null.
                        playbackStateGetValue = viewModelGetPlaybackState.e();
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
                        viewModelPresenter = presenterObserver.setValue(viewModel);
                    }
                }
            }
            if ((dirtyFlags & 0xc100L) != 0) {
                {

                    // read viewModel != null ? viewModel.getNoteValue() : null
                    androidx.lifecycle.d0_2 viewModelGetNoteValue = null;

                    if (viewModel != null) {
                        viewModelGetNoteValue = viewModel.getNoteValue();
                    }

                    // Id 8 is case 8 in A(), which routes to onNoteValueChanged and sets bit
                    // 0x100.
                    O(8, viewModelGetNoteValue);


                    if (viewModelGetNoteValue != null) {
                        noteValueGetValue = (NoteValue) viewModelGetNoteValue.e();
                    }
                }
            }
        }
        // These run with a null view model too, so the included layouts lose the old one.
        if ((dirtyFlags & 0xc000L) != 0) {
            this.hudLayout.setViewModel(viewModel);
            this.hudLayout.setOnSizeChangedListener(viewModelPresenter);
            TouchBindingAdapters.bindViewModel(this.mainLayout, viewModel);
            this.subLayout.setViewModel(viewModel);
            this.tapButton.setViewModel(viewModel);
            this.timeLayout.setViewModel(viewModel);
            this.visualizationView.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            this.hudLayout.setPlaybackState(playbackStateGetValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            this.hudLayout.setNoteValue(noteValueGetValue);
        }
        // Called for all twelve included bindings on every pass, whatever the flags.
        androidx.databinding.n_2.n(timeLayout);
        androidx.databinding.n_2.n(visualizationView);
        androidx.databinding.n_2.n(backgroundLayout);
        androidx.databinding.n_2.n(hudLayout);
        androidx.databinding.n_2.n(playButton);
        androidx.databinding.n_2.n(tapButton);
        androidx.databinding.n_2.n(minusButton);
        androidx.databinding.n_2.n(plusButton);
        androidx.databinding.n_2.n(checkLayout);
        androidx.databinding.n_2.n(checkLayoutAlt);
        androidx.databinding.n_2.n(subLayout);
        androidx.databinding.n_2.n(touchView);
    }

    @Override
    public boolean v() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts as pending here, checked in a fixed order
        // with the first hit returning.
        if (timeLayout.v()) {
            return true;
        }
        if (visualizationView.v()) {
            return true;
        }
        if (backgroundLayout.v()) {
            return true;
        }
        if (hudLayout.v()) {
            return true;
        }
        if (playButton.v()) {
            return true;
        }
        if (tapButton.v()) {
            return true;
        }
        if (minusButton.v()) {
            return true;
        }
        if (plusButton.v()) {
            return true;
        }
        if (checkLayout.v()) {
            return true;
        }
        if (checkLayoutAlt.v()) {
            return true;
        }
        if (subLayout.v()) {
            return true;
        }
        if (touchView.v()) {
            return true;
        }
        return false;
    }

    @Override
    public void w() {
        synchronized(this) {
            // Bit 0x8000 is in every mask in l(), so this refreshes everything. Each included
            // binding also gets its own w() before E().
            dirtyFlags = 0x8000L;
        }
        timeLayout.w();
        visualizationView.w();
        backgroundLayout.w();
        hudLayout.w();
        playButton.w();
        tapButton.w();
        minusButton.w();
        plusButton.w();
        checkLayout.w();
        checkLayoutAlt.w();
        subLayout.w();
        touchView.w();
        E();
    }

    @Override
    public void L(androidx.lifecycle.x_2 lifecycleOwner) {
        // Every included binding receives the same lifecycle owner as this one.
        super.L(lifecycleOwner);
        this.timeLayout.L(lifecycleOwner);
        this.visualizationView.L(lifecycleOwner);
        this.backgroundLayout.L(lifecycleOwner);
        this.hudLayout.L(lifecycleOwner);
        this.playButton.L(lifecycleOwner);
        this.tapButton.L(lifecycleOwner);
        this.minusButton.L(lifecycleOwner);
        this.plusButton.L(lifecycleOwner);
        this.checkLayout.L(lifecycleOwner);
        this.checkLayoutAlt.L(lifecycleOwner);
        this.subLayout.L(lifecycleOwner);
        this.touchView.L(lifecycleOwner);
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 8 are live values, and the other ids are included bindings. Every handler
        // reacts only to fieldId 0 and returns false otherwise.
        switch (localFieldId) {
            case 0 :
                return onPlaybackStateChanged((androidx.lifecycle.d0_2<NoteVector>) object, fieldId);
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
                return onNoteValueChanged((androidx.lifecycle.i0_2<NoteValue>) object, fieldId);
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
        return false;
    }
    /**
     * The child bits 0x2 to 0x2000, other than 0x100, are in no mask tested by l(). They only make
     * v() report pending work.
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
    private boolean onNoteValueChanged(androidx.lifecycle.i0_2<NoteValue> NoteValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlaybackStateChanged(androidx.lifecycle.d0_2<NoteVector> PlaybackState, int fieldId) {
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
}
