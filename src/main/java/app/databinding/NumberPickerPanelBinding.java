/*
 * Binds two NumberPickers in a scrolling panel to a TimeViewModel in both directions. The first
 * picker follows getBeats() and the second follows getNoteIndex(), and a change on either picker
 * is written back into the same LiveData. Dirty bits 0 and 1 track those two LiveData, bit 2
 * tracks the view model, and bit 3 is the full refresh that invalidateAll sets. Setters and
 * observers only set bits and request a rebind; executeBindings clears the bits atomically,
 * re-registers the LiveData it reads and updates only the pickers whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.NumberPickerBindingAdapter;
import app.ui.TimeViewModel;

import com.cybelio.beatronome.R;

public class NumberPickerPanelBinding extends NumberPickerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the btn_done view at index 3 of the four-slot array, after the root (0) and the two
        // pickers (1 and 2).
        sViewsWithIds.put(R.id.btn_done, 3);
    }

    private final ScrollView mboundView0;

    public NumberPickerPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NumberPickerPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two LiveData registrations, ids 0 and 1.
        super(bindingComponent, root, 2
                , (NumberPicker) bindings[1]
                , (Button) bindings[3]
                , (NumberPicker) bindings[2]
        );
        this.picker.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.secondPicker.setTag(null);
        setRootTag(root);
        // Only bit 3 is set at the start, and both read masks include it, so the first pass reads
        // both values and attaches the listeners.
        invalidateAll();
    }
    /**
     * Handles local field 1, the note-index LiveData. A fieldId of 0 sets bit 1 and returns true
     * to schedule a rebind; other ids are ignored.
     */
    private boolean onSecondValueChanged(MutableLiveData<Integer> data1, int voClassWiredFieldId) {
        switch (voClassWiredFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= (0x1L << 1);
                }
                return true;
            }}
        return false;
    }

    /**
     * Handles local field 0, the beats LiveData, setting bit 0 the same way.
     */
    private boolean onFirstValueChanged(MutableLiveData<Integer> data1, int voClassWiredFieldId) {
        switch (voClassWiredFieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= (0x1L << 0);
                }
                return true;
            }}
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration id; an unknown id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onFirstValueChanged((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onSecondValueChanged((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Inverse listener for the first picker: it stores the picker's value unchanged in
     * viewModel.getBeats(), and does nothing when the view model or that LiveData is null. The
     * view model is read from the field at call time, so a later setViewModel redirects writes
     * without reattaching the listener.
     */
    private InverseBindingListener mFirstCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding expressions from the view to the variable
            int value = picker.getValue();
            TimeViewModel viewModel = NumberPickerPanelBinding.this.viewModel;
            // viewModel.getBeats()
            MutableLiveData<Integer> viewModelBeats = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getBeats() != null
            boolean viewModelBeatsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBeats = viewModel.getBeats();

                viewModelBeatsJavaLangObjectNull = (viewModelBeats) != (null);
                if (viewModelBeatsJavaLangObjectNull) {




                    viewModelBeats.setValue(value);
                }
            }
        }
    };
    /**
     * Inverse listener for the second picker: it writes the value into viewModel.getNoteIndex()
     * under the same null checks.
     */
    private InverseBindingListener mSecondCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data binding expressions from the view to the variable
            int value = secondPicker.getValue();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            TimeViewModel viewModel = NumberPickerPanelBinding.this.viewModel;
            // viewModel.getNoteIndex() != null
            boolean viewModelNoteIndexJavaLangObjectNull = false;
            // viewModel.getNoteIndex()
            MutableLiveData<Integer> viewModelNoteIndex = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNoteIndex = viewModel.getNoteIndex();

                viewModelNoteIndexJavaLangObjectNull = (viewModelNoteIndex) != (null);
                if (viewModelNoteIndexJavaLangObjectNull) {




                    viewModelNoteIndex.setValue(value);
                }
            }
        }
    };

    /**
     * Stores the model and sets bit 2, which both read masks include, so both LiveData are re-read
     * and re-registered. It then notifies property 24, the id setVariable routes here, and
     * requests a rebind.
     */
    @Override
    public void setViewModel(TimeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= (0x1L << 2);
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives mid-pass sets new
        // bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimeViewModel viewModel = this.viewModel;
        // viewModel.getBeats().getValue(), unboxed
        int viewModelBeatsGetValue = 0;
        // viewModel.getNoteIndex().getValue(), unboxed
        int viewModelNoteIndexGetValue = 0;

        // Worked case: a beats change sets 0x1, which passes 0xf and 0xd but not 0xe, so only the
        // first picker is read and set. A new view model (0x4) passes both masks.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Integer> viewModelBeats = ((viewModel != null) ? viewModel.getBeats() : null);
                updateLiveDataRegistration(0, viewModelBeats);
                // A null view model, LiveData or value leaves 0 here through safeUnbox, and that 0
                // is what gets set on the picker.
                viewModelBeatsGetValue = safeUnbox(((viewModelBeats != null) ? viewModelBeats.getValue() : null));
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Integer> viewModelNoteIndex = ((viewModel != null) ? viewModel.getNoteIndex() : null);
                updateLiveDataRegistration(1, viewModelNoteIndex);
                viewModelNoteIndexGetValue = safeUnbox(((viewModelNoteIndex != null) ? viewModelNoteIndex.getValue() : null));
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            NumberPickerBindingAdapter.setValue(this.picker, viewModelBeatsGetValue);
        }
        // Listeners are attached only on the refresh bit. The plain OnValueChangeListener argument
        // is null, so only the inverse callbacks are wired.
        if ((dirtyFlags & 0x8L) != 0) {
            NumberPickerBindingAdapter.setListeners(this.picker, (android.widget.NumberPicker.OnValueChangeListener) null, this.mFirstCallback);
            NumberPickerBindingAdapter.setListeners(this.secondPicker, (android.widget.NumberPicker.OnValueChangeListener) null, this.mSecondCallback);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            NumberPickerBindingAdapter.setValue(this.secondPicker, viewModelNoteIndexGetValue);
        }
    }
    /**
     * Returns true while any bit remains; there are no included bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Overwrites the flags with bit 3 alone, which is enough to drive every branch in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getBeats()
        flag 1 (0x2L): viewModel.getNoteIndex()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
      flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 24, cast to TimeViewModel; any other id returns false.
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((TimeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
