/*
 * Binds the HUD view tree to a MainViewModel: a tempo picker and a text input show the view
 * model's bpm, two labels show the current bar title and the rhythm position, and an included
 * note_view binding receives the state, theme and listener variables. Setters and LiveData
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates just the views whose masks match. Two inverse listeners carry user
 * edits from the picker and the text field back into bpm, whose observer then marks the bpm bit
 * again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.cybelio.beatronome.R;
import com.cybelio.beatronome.layouts.HudLayout;
import com.cybelio.beatronome.views.CirclePicker;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.bar.Bar;
import app.databinding.adapters.PositionFormatter;
import app.databinding.adapters.TempoFormatter;
import app.databinding.adapters.ViewBindingAdapters;
import app.metronome.MetronomeState;
import app.metronome.NoteValue;
import app.model.options.NoteVector;
import app.model.options.VectorView;
import app.ui.viewmodel.MainViewModel;

public class HudBinding extends MainScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NOTE_INCLUDE;

    @Nullable
    private static final SparseIntArray HUD_IDS;

    static {
        // Eleven slots, one per bound object; slot 0, the root, includes note_view, and that
        // binding is stored in slot 5.
        NOTE_INCLUDE = new ViewDataBinding.IncludedLayouts(11);

        NOTE_INCLUDE.setIncludes(0, new String[]{"note_view"}, new int[]{5},
                new int[]{R.layout.note_view});

        // These views have ids but no expressions, so they are mapped by id to slots 6 to 10 for
        // mapBindings to find.
        HUD_IDS = new SparseIntArray();
        HUD_IDS.put(R.id.gvHud, 6);
        HUD_IDS.put(R.id.tvEquals, 7);
        HUD_IDS.put(R.id.iv1, 8);
        HUD_IDS.put(R.id.chrono, 9);
        HUD_IDS.put(R.id.iv2, 10);
    }

    // Writes the picker value back into the view model's tempo.
    @Nullable
    private InverseBindingListener sliderListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            float pickerValue = ViewBindingAdapters.getPickerValue(picker);

            MainViewModel viewModel = HudBinding.this.viewModel;
            boolean hasViewModel = viewModel != null;
            if (hasViewModel) {
                MediatorLiveData<Double> bpm = viewModel.getBpm();

                boolean hasBpm = bpm != null;
                if (hasBpm) {
                    TempoFormatter.toDouble(pickerValue);

                    bpm.setValue(TempoFormatter.toDouble(pickerValue));
                }
            }
        }
    };

    // Writes the typed text back into the view model's tempo.
    @Nullable
    private InverseBindingListener textListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Parses the field text with TempoFormatter.parseTempo and stores the result in bpm;
            // nothing is written when the view model or its bpm is null.
            String input = ViewBindingAdapters.getText2(HudBinding.this.input);

            MainViewModel viewModel = HudBinding.this.viewModel;
            boolean hasViewModel = viewModel != null;
            if (hasViewModel) {
                MediatorLiveData<Double> bpm = viewModel.getBpm();

                boolean hasBpm = bpm != null;
                if (hasBpm) {
                    TempoFormatter.parseTempo(input);

                    bpm.setValue(TempoFormatter.parseTempo(input));
                }
            }
        }
    };

    /**
     * Bits: 0x1 rhythm state, 0x2 current bar, 0x4 bpm, 0x8 note binding, 0x10 state, 0x20 theme,
     * 0x40 listener, 0x80 view model, 0x100 full rebind. Every read and write happens under
     * synchronized(this).
     */
    private long dirtyFlags;

    public HudBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // mapBindings walks the view tree and fills an 11-slot array using NOTE_INCLUDE and
        // HUD_IDS; the private constructor then casts each slot to its view type.
        this(component, view, mapBindings(component, view, 11, NOTE_INCLUDE, HUD_IDS));
    }

    private HudBinding(DataBindingComponent component, View view, Object[] objects) {
        // Four observed fields: local ids 0 to 2 are the LiveData registered in executeBindings
        // and id 3 is the note binding, matching the cases in onFieldChange.
        super(component, view, 4, (Chronometer) objects[9], (CirclePicker) objects[2],
            (HudLayout) objects[0], (AppCompatEditText) objects[3],
            (Guideline) objects[6], (ImageView) objects[8],
            (ImageView) objects[10], (SubViewBinding) objects[5],
            (TextView) objects[1], (TextView) objects[7],
            (TextView) objects[4]);

        // -1 sets every bit, but invalidateAll below replaces it with 0x100, which every mask in
        // executeBindings includes.
        this.dirtyFlags = -1L;

        // Bound views carry layout tags that mapBindings used to find them; they are cleared here.
        this.picker.setTag(null);

        this.hud.setTag(null);

        this.input.setTag(null);

        // Links the included binding to this one as its child.
        setContainedBinding(header);

        this.labelOne.setTag(null);

        this.labelThree.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeNote(SubViewBinding note, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBeatData(MutableLiveData<Bar> beatData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStep(LiveData<MetronomeState> step, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVolume(MediatorLiveData<Double> volume, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to the registration: 0 rhythm state, 1 current bar, 2
        // bpm, 3 note binding. Each handler marks its bit only for fieldId 0, the whole-object id
        // a LiveData update reports; true schedules a rebind, false leaves the views as they are.
        switch (localFieldId) {
            case 0 :
                return onChangeStep((LiveData<MetronomeState>) object, fieldId);
            case 1 :
                return onChangeBeatData((MutableLiveData<Bar>) object, fieldId);
            case 2 :
                return onChangeVolume((MediatorLiveData<Double>) object, fieldId);
            case 3 :
                return onChangeNote((SubViewBinding) object, fieldId);
        }
        // Any other slot never triggers a rebind.
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its own LiveData under the same lifecycle.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setState(@Nullable NoteValue state) {
        this.state = state;
        // 0x10 selects only the header.setViewModel step in executeBindings; 10 is the same id
        // setVariable checks.
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setTheme(@Nullable NoteVector theme) {
        this.theme = theme;
        // 0x20 selects only the header.setState(theme) step.
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable VectorView.OnSizeChangedListener listener) {
        this.listener = listener;
        // 0x40 selects only the header.setSizeListener step.
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        this.viewModel = viewModel;
        // 0x80 is in masks 0x181, 0x182 and 0x184, so a new view model re-registers all three
        // LiveData and refreshes labels, picker and input, while the header steps stay skipped.
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long _flag;
        // Bits are read and cleared in one locked step, so a setter that runs during this pass
        // marks fresh bits for the next pass instead of being lost.
        synchronized (this) {
            _flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Variables are copied to locals once, so the whole pass works on one consistent set.
        NoteValue state = this.state;
        NoteVector theme = this.theme;
        VectorView.OnSizeChangedListener listener = this.listener;
        MainViewModel viewModel = this.viewModel;

        String labelTwoStatic = null;
        String labelThree = null;
        float pickerVolume = 0;
        String inputContext = null;

        // 0x187 is any of the three LiveData bits, the view model bit or a full rebind.
        if ((_flag & 0x187L) != 0L) {
            LiveData<MetronomeState> step = null;
            if ((_flag & 0x181L) != 0L) {
                step = viewModel != null ? viewModel.getRhythmState() : null;
                // Registering in slot 0 moves the observer to the current LiveData; with no view
                // model a null is registered, which drops the earlier observer.
                updateLiveDataRegistration(0, step);
                MetronomeState msStepSub = step != null ? step.getValue() : null;
                // A null view model, LiveData or value passes null to formatPosition.
                labelThree = PositionFormatter.formatPosition(msStepSub);
            }
            LiveData<Bar> beatData = null;
            if ((_flag & 0x182L) != 0L) {
                beatData = viewModel != null ? viewModel.getCurrentBar() : null;
                updateLiveDataRegistration(1, beatData);

                Bar value = (beatData != null ? beatData.getValue() : null);
                // Without a bar the title stays null and labelOne is given null.
                if (value != null) {
                    labelTwoStatic = value.getTitle();
                }
            }
            MediatorLiveData<Double> volume = null;
            if ((_flag & 0x184L) != 0L) {
                volume = viewModel != null ? viewModel.getBpm() : null;
                updateLiveDataRegistration(2, volume);

                Double value = volume != null ? volume.getValue() : null;
                // safeUnbox turns a missing bpm into 0.0, so with no value the input gets
                // format(0.0) and the picker gets toFloat(0.0).
                double unbox = ViewDataBinding.safeUnbox(value);

                inputContext = TempoFormatter.format(unbox);
                pickerVolume = TempoFormatter.toFloat(unbox);
            }
        }

        // Example: a bpm update sets only 0x4, so just this block and the bpm part above run and
        // both labels keep their text.
        if ((_flag & 0x184L) != 0L) {
            ViewBindingAdapters.setValue(this.picker, pickerVolume);
            ViewBindingAdapters.setText(this.input, inputContext);
        }

        // Listeners are attached only on a full rebind, which happens once after invalidateAll,
        // not on every change.
        if ((_flag & 0x100L) != 0L) {
            ViewBindingAdapters.setValueChangeListener(this.picker, this.sliderListener);
            ViewBindingAdapters.setFocusCommitListener(this.input, this.textListener);
        }

        if ((_flag & 0x140L) != 0L) {
            this.header.setSizeListener(listener);
        }

        if ((_flag & 0x120L) != 0L) {
            this.header.setState(theme);
        }

        // The state variable is handed to the header's setViewModel, while theme went to its
        // setState above.
        if ((_flag & 0x110L) != 0L) {
            this.header.setViewModel(state);
        }

        if ((_flag & 0x182L) != 0L) {
            TextViewBindingAdapter.setText(this.labelOne, labelTwoStatic);
        }

        if ((_flag & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(this.labelThree, labelThree);
        }
        // Runs the included binding's pending work after this binding has pushed its values into
        // it.
        executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        // True while this binding or the included header still has changes not yet applied.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment: 0x100 alone selects every block in executeBindings, and the header
            // is invalidated as well.
            this.dirtyFlags = 0x100L;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids match those passed to notifyPropertyChanged in the setters; a value of the wrong
        // type fails its cast, and any other id returns false.
        if (10 == variableId) {
            setState((NoteValue) variable);
        } else if (11 == variableId) {
            setTheme((NoteVector) variable);
        } else if (12 == variableId) {
            setListener((VectorView.OnSizeChangedListener) variable);
        } else if (24 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
