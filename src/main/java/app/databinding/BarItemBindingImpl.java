/*
 * Maps the card's eight slots once, then applies bound values in passes. Setters and LiveData
 * callbacks OR bits into dirtyFlags and request a rebind. executeBindings takes and clears the
 * bits, then applies each view group whose mask meets them and re-registers the two LiveData
 * sources taken from the BarsViewModel. It ends by running the included tempo binding it has just
 * fed. invalidateAll forces every group through the full-refresh bit, which every mask contains.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;

import com.cybelio.beatronome.buttons.PlayButton;
import com.cybelio.beatronome.visualization.BarView;
import com.cybelio.beatronome.visualization.BeatView;

import app.bar.Bar;
import app.databinding.adapters.LayoutVectorBindings;
import app.databinding.adapters.PlayButtonBindings;
import app.databinding.adapters.TempoFormatter;
import app.model.options.BarVector;
import app.model.options.NoteVector;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.bars.BarsViewModel;
import app.metronome.NoteValue;

/**
 * Binds the tempo card to a Bar, two BarVectors and a BarsViewModel. Bits: 0x1 note-vector
 * LiveData, 0x2 included tempo binding, 0x4 beat-index LiveData, 0x8 Bar, 0x10 loopCount, 0x20
 * repCount, 0x40 BarsViewModel, 0x80 full refresh.
 */
public class BarItemBindingImpl extends BarItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsSparse;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final CardView cardView;

    /**
     * Starts with every bit set, so pending work is reported until the constructor's invalidateAll
     * narrows it to the full-refresh bit.
     */
    private long dirtyFlags = -1;

    static {
        // Eight slots. rl_tempo is included inside the view at slot 1 and bound at slot 6, and
        // btn_menu is mapped only as a plain view at slot 7.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(1, new String[]{"rl_tempo"}, new int[]{6}, new int[]{com.cybelio.beatronome.R.layout.rl_tempo});
        viewIdsSparse = new SparseIntArray();
        viewIdsSparse.put(com.cybelio.beatronome.R.id.btn_menu, 7);
    }

    public BarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 8, includedLayouts, viewIdsSparse));
    }

    private BarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 3 local fields, matching the three cases of onFieldChange and the registration ids 0 to
        // 2.
        super(bindingComponent, view, 3
                , (BarView) bindings[5], (BeatView) bindings[3], (ImageButton) bindings[7]
                , (PlayButton) bindings[4], (SubViewTextBinding) bindings[6], (TextView) bindings[2]);
        // Slots from mapBindings: 0 is the card, 1 the relative layout, 2 the label, 3 the beat
        // view, 4 the play button, 5 the bar view, 6 the included tempo binding, and 7 the
        // btn_menu view, which is passed on as nextButton.
        this.barView.setTag(null);
        this.beatView.setTag(null);
        this.playButton.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.setContainedBinding(tempoLayout);
        this.repLabel.setTag(null);
        this.setRootTag(view);
        // Sets the full-refresh bit, so the first pass applies every group.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported when either this binding's bits or the included binding's own
        // bits are non-zero.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.tempoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the full-refresh bit alone, since every mask in executeBindings includes
            // 0x80.
            this.dirtyFlags = 0x80;
        }
        // The included binding is invalidated too, so its next pass also starts from a full
        // refresh.
        this.tempoLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Handles slot 1. Only field id 0 sets bit 0x2. Any other id returns false and requests no
     * rebind.
     */
    private boolean onCounterModelChanged(SubViewTextBinding setButtonBinding, int fieldId) {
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
     * Handles the note-vector LiveData in slot 0. Bit 0x1 falls in mask 0xc1, so a change
     * reapplies setState in the next pass.
     */
    private boolean onLoopStateChanged(androidx.lifecycle.LiveData<NoteVector> SourceLiveData, int fieldId) {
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
     * Handles the beat-index LiveData in slot 2. Bit 0x4 is in 0xc4 but not in 0xc1, so a new
     * index re-reads the index and resets selections without calling setState.
     */
    private boolean onBeatIndexChanged(androidx.lifecycle.MutableLiveData<Integer> LiveData, int fieldId) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Returning true makes the
        // base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onLoopStateChanged((androidx.lifecycle.LiveData<NoteVector>) object, fieldId);
            case 1:
                return onCounterModelChanged((SubViewTextBinding) object, fieldId);
            case 2:
                return onBeatIndexChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so the LiveData it observes follows this
        // binding's lifecycle.
        tempoLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x8 feeds only the 0x88 mask. A new Bar therefore refreshes the bar view, tempo text,
     * note value and label, but not the LiveData.
     */
    @Override
    public void setViewModel(@Nullable Bar Bar) {
        this.viewModel = Bar;
        synchronized (this) {
            dirtyFlags |= 0x8;
        }
        // Id 1 is the id that setVariable routes to this setter. The bit is already set when the
        // rebind is requested, so the pass sees it.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setRepCount(@Nullable BarVector barVector) {
        // Bit 0x20 feeds only mask 0xa0, so a new repCount rebinds the bar view's BarVector and
        // nothing else.
        this.repCount = barVector;
        synchronized (this) {
            dirtyFlags |= 0x20;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLoopCount(@Nullable BarVector barVector) {
        // Bit 0x10 feeds only mask 0x90, so a new loopCount rebinds only the beat view.
        this.loopCount = barVector;
        synchronized (this) {
            dirtyFlags |= 0x10;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 0x40 is in both 0xc1 and 0xc4, so a new BarsViewModel re-registers both the note-vector
     * and the beat-index LiveData.
     */
    @Override
    public void setTempo(@Nullable BarsViewModel Binding) {
        this.tempo = Binding;
        synchronized (this) {
            dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so changes arriving during the pass set bits for the
        // next one.
        long dirtyFlags = 0;
        synchronized (this) {
            // Trace: after the constructor the bits are 0x80, which meets every mask, so every
            // group runs and the subtitle is set. A later beat-index change gives 0x4, which meets
            // only 0xc5 and 0xc4.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Bar viewModel = this.viewModel;
        BarVector loopCount = this.loopCount;
        BarVector repCount = this.repCount;
        String countCounterAdapterTempoLabelAdapterFromTempo = null;
        String barModelLabel = null;
        BarsViewModel tempo = this.tempo;
        app.model.options.NoteVector tempoModelSourceLiveDataRep = null;
        // These three hold masked bits, not colors: 0xa0 selects repCount, 0x90 loopCount and 0x88
        // the Bar, each together with the full-refresh bit.
        final long pressedDotColor = dirtyFlags & 0xa0L;
        final long enabledBackgroundColor = dirtyFlags & 0x90L;
        double barModelTempo = 0;
        NoteValue barModelClick = null;
        final long untouchedBackgroundColor = dirtyFlags & 0x88L;
        int barModelHalflife = 0;
        int numBarsInt = 0;
        androidx.lifecycle.LiveData<app.model.options.NoteVector> tempoModelSourceLiveData = null;
        androidx.lifecycle.LiveData beatIndexLiveData = null;

        if (untouchedBackgroundColor != 0) {

            if (viewModel != null) {
                barModelLabel = viewModel.getTitle();
                barModelClick = viewModel.getNoteValue();
                barModelTempo = viewModel.getTempo();
                // barModelHalflife receives the beat count, which later goes to setNumBeats. With
                // a null Bar it stays 0 and the tempo stays 0.
                barModelHalflife = viewModel.getNumBeats();
            }

            // Formatted even when the Bar is null, in which case the tempo is 0.
            countCounterAdapterTempoLabelAdapterFromTempo = TempoFormatter.format(barModelTempo);
        }

        // 0xc5 is the union of the inner masks 0xc1 and 0xc4, so this outer test skips both only
        // when neither matches.
        if ((dirtyFlags & 0xc5L) != 0) {

                if ((dirtyFlags & 0xc1L) != 0) {

                        // A null BarsViewModel gives a null source, and registering null drops any
                        // LiveData previously observed in slot 0.
                        tempoModelSourceLiveData = ((tempo != null) ? tempo.getNoteVector() : null);
                        this.updateLiveDataRegistration(0, tempoModelSourceLiveData);
                        // The current value is read right after registration, so this pass shows
                        // it without waiting for a change callback.
                        tempoModelSourceLiveDataRep = tempoModelSourceLiveData != null ? tempoModelSourceLiveData.getValue() : null;
                }
                if ((dirtyFlags & 0xc4L) != 0) {

                        beatIndexLiveData = ((tempo != null) ? tempo.getBeatIndex() : null);
                        this.updateLiveDataRegistration(2, beatIndexLiveData);
                        // safeUnbox turns a missing beat index into 0, so a null LiveData or null
                        // value binds as index 0.
                        numBarsInt = androidx.databinding.ViewDataBinding.safeUnbox(beatIndexLiveData != null ? (Integer) beatIndexLiveData.getValue() : null);
                }
        }
        if (pressedDotColor != 0) {
            // Runs for a new repCount or a full refresh. For example, 0x20 & 0xa0 = 0x20 runs it,
            // while a new Bar alone, 0x08 & 0xa0 = 0, skips it.
            LayoutVectorBindings.bindBarVector(this.barView, repCount);
        }
        if (untouchedBackgroundColor != 0) {
            // Runs for a new Bar or a full refresh. After setTempo alone the flags are 0x40, and
            // 0x40 & 0x88 is 0, so this block is skipped.
            this.barView.setTempo(barModelTempo);
            this.barView.setNumBeats(barModelHalflife);
            this.tempoLayout.setTitle(countCounterAdapterTempoLabelAdapterFromTempo);
            this.tempoLayout.setViewModel(barModelClick);
            TextViewBindingAdapter.setText(this.repLabel, barModelLabel);
        }
        // Runs for a new BarsViewModel, a beat-index change or a full refresh. With no
        // BarsViewModel the index is 0.
        if ((dirtyFlags & 0xc4L) != 0) {
            // The same index drives both the bar view and the play button.
            PlayButtonBindings.clearSelectionUnlessAt(this.barView, numBarsInt);
            PlayButtonBindings.clearSelectionUnlessAt(this.playButton, numBarsInt);
        }
        if (enabledBackgroundColor != 0) {
            // Runs for a new loopCount or a full refresh. A null loopCount is passed on as is.
            LayoutVectorBindings.bindBeatVector(this.beatView, loopCount);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Resource-backed text appearance, set only on a full refresh.
            this.tempoLayout.setSubtitle(this.getRoot().getResources().getString(com.cybelio.beatronome.R.string.text_appearance_medium));
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Receives the value read when slot 0 was registered above. It is null when there is
            // no BarsViewModel or no LiveData.
            this.tempoLayout.setState(tempoModelSourceLiveDataRep);
        }
        // The included binding runs after its inputs are set, so they apply in this pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.tempoLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1, 3, 4 and 24 match the ids each setter notifies. Any other id changes nothing and
        // returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((Bar) variable);
        } else if (3 == variableId) {
            setRepCount((BarVector) variable);
        } else if (4 == variableId) {
            setLoopCount((BarVector) variable);
        } else if (24 == variableId) {
            setTempo((BarsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
