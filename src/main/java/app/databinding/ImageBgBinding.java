/*
 * Binds MainViewModel's live data onto a BeatView inside a VisLayout. Five LiveData sources
 * (selected click, bar vector, touch events, pending bar and scale) are each observed in their own
 * slot, and a change to any of them sets that source's dirty bit through onFieldChange.
 * executeBindings re-reads only the sources whose bit, the view-model bit or the full-refresh bit
 * is set, and pushes their values into the BeatView through the binding adapters. Touch events
 * also flow back: touchListener writes the view's event into the view model's touch LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.R;

public class ImageBgBinding extends ClVisBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only imageBg is found by id, in slot 2; it has no binding expression, so the constructor
        // does not clear its tag.
        sViewsWithIds.put(R.id.imageBg, 2);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener touchListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTouchEvents(): pushes the beat view's touch event back into it
            // beatView.getTouchEvent()
            android.view.MotionEvent touchEventGetTouchEventBeatView = app.databinding.adapters.TouchBindingAdapters.getTouchEvent(beatView);
            // viewModel
            app.ui.viewmodel.MainViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.getTouchEvents()
                androidx.lifecycle.MutableLiveData<android.view.MotionEvent> viewModelGetTouchEvents = viewModel.getTouchEvents();
                // viewModel.getTouchEvents() != null
                boolean viewModelGetTouchEventsJavaLangObjectNull = (viewModelGetTouchEvents) != (null);
                if (viewModelGetTouchEventsJavaLangObjectNull) {
                    viewModelGetTouchEvents.setValue(touchEventGetTouchEventBeatView);
                }
            }
        }
    };

    public ImageBgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageBgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 5 reserves observer slots 0 to 4 for the five LiveData sources;
        // bindings[0] is the root VisLayout, [1] the BeatView and [2] the id-only background
        // image.
        super(bindingComponent, root, 5
            , (com.cybelio.beatronome.visualization.BeatView) bindings[1]
            , (com.cybelio.beatronome.layouts.VisLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        this.visLayout.setTag(null);
        this.beatView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 6 (0x40) is kept. Every block in executeBindings includes 0x40 in its
                // mask, so this refreshes all bindings, and it is the only path that sets the bit
                // that attaches touchListener.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.ui.viewmodel.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 5 (0x20) is part of every source mask, so a new view model makes the next pass
            // fetch all five LiveData objects again and move the observers onto them.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps an observer slot to the handler that sets that source's dirty bit; the slot numbers
        // match the first argument of updateLiveDataRegistration in executeBindings. Returning
        // true asks for a rebind, and false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetSelectedClick((androidx.lifecycle.MutableLiveData<app.metronome.Click>) object, fieldId);
            case 1 :
                return onChangeViewModelGetBarVector((androidx.lifecycle.LiveData<app.model.options.BarVector>) object, fieldId);
            case 2 :
                return onChangeViewModelGetTouchEvents((androidx.lifecycle.MutableLiveData<android.view.MotionEvent>) object, fieldId);
            case 3 :
                return onChangeViewModelGetPendingBar((androidx.lifecycle.MutableLiveData<app.metronome.Beat>) object, fieldId);
            case 4 :
                return onChangeViewModelGetScale((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetSelectedClick(androidx.lifecycle.MutableLiveData<app.metronome.Click> ViewModelGetSelectedClick, int fieldId) {
        // fieldId 0 is how a LiveData value change is reported; any other id is ignored and causes
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetBarVector(androidx.lifecycle.LiveData<app.model.options.BarVector> ViewModelGetBarVector, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetTouchEvents(androidx.lifecycle.MutableLiveData<android.view.MotionEvent> ViewModelGetTouchEvents, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetPendingBar(androidx.lifecycle.MutableLiveData<app.metronome.Beat> ViewModelGetPendingBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetScale(androidx.lifecycle.LiveData<java.lang.Float> ViewModelGetScale, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a LiveData update during the pass sets fresh
            // bits for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        app.ui.viewmodel.MainViewModel viewModel = mViewModel;
        float viewModelScaleGetValueFloatSafeUnbox0 = 0f;
        android.view.MotionEvent viewModelTouchEventsGetValue = null;
        app.metronome.Click viewModelSelectedClickGetValue = null;
        androidx.lifecycle.LiveData<android.view.MotionEvent> viewModelTouchEvents = null;
        androidx.lifecycle.LiveData<app.metronome.Beat> viewModelPendingBar = null;
        androidx.lifecycle.LiveData<app.model.options.BarVector> viewModelBarVector = null;
        app.metronome.Beat viewModelPendingBarGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelScale = null;
        app.model.options.BarVector viewModelBarVectorGetValue = null;
        androidx.lifecycle.LiveData<app.metronome.Click> viewModelSelectedClick = null;
        java.lang.Float viewModelScaleGetValue = null;

        // 0x7f covers all seven bits, and each inner block tests its source's bit plus 0x20 and
        // 0x40. Example: a scale change alone gives 0x10, so only the 0x70 block runs; the other
        // values stay null, but they are not applied either, because their setter masks leave out
        // 0x10.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSelectedClick()
                        viewModelSelectedClick = viewModel.getSelectedClick();
                    }
                    // Registration points the slot-0 observer at the current LiveData; with a null
                    // view model the LiveData is null, and the slot is left with no source.
                    updateLiveDataRegistration(0, viewModelSelectedClick);


                    if (viewModelSelectedClick != null) {
                        // read viewModel.getSelectedClick().getValue()
                        viewModelSelectedClickGetValue = viewModelSelectedClick.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBarVector()
                        viewModelBarVector = viewModel.getBarVector();
                    }
                    updateLiveDataRegistration(1, viewModelBarVector);


                    if (viewModelBarVector != null) {
                        // read viewModel.getBarVector().getValue()
                        viewModelBarVectorGetValue = viewModelBarVector.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getTouchEvents()
                        viewModelTouchEvents = viewModel.getTouchEvents();
                    }
                    // Slot 2 is the touch LiveData that touchListener writes to, which closes the
                    // round trip from view to model and back to the view.
                    updateLiveDataRegistration(2, viewModelTouchEvents);


                    if (viewModelTouchEvents != null) {
                        // read viewModel.getTouchEvents().getValue()
                        viewModelTouchEventsGetValue = viewModelTouchEvents.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPendingBar()
                        viewModelPendingBar = viewModel.getPendingBar();
                    }
                    updateLiveDataRegistration(3, viewModelPendingBar);


                    if (viewModelPendingBar != null) {
                        // read viewModel.getPendingBar().getValue()
                        viewModelPendingBarGetValue = viewModelPendingBar.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getScale()
                        viewModelScale = viewModel.getScale();
                    }
                    updateLiveDataRegistration(4, viewModelScale);


                    if (viewModelScale != null) {
                        // read viewModel.getScale().getValue()
                        viewModelScaleGetValue = viewModelScale.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getScale().getValue())
                    viewModelScaleGetValueFloatSafeUnbox0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScaleGetValue);
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Runs under 0x64, so the view gets the model's touch event even when it is null, as
            // it is when there is no view model.
            this.beatView.setTouchEvent(viewModelTouchEventsGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only under 0x40, so the listener is attached on construction and on
            // invalidateAll, not again when the view model changes.
            app.databinding.adapters.TouchBindingAdapters.setListener(this.beatView, touchListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Null values reach these adapters unchanged when the view model or its value is
            // missing.
            app.databinding.adapters.TouchBindingAdapters.setFocusedBeat(this.beatView, viewModelPendingBarGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            app.databinding.adapters.TouchBindingAdapters.setFocusedClick(this.beatView, viewModelSelectedClickGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            app.databinding.adapters.LayoutVectorBindings.bindBeatVector(this.beatView, viewModelBarVectorGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.beatView.setStrokeWidth(viewModelScaleGetValueFloatSafeUnbox0);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Runs whenever the view model changes or on a full refresh, and receives the view
            // model itself, null included, rather than any of its LiveData.
            app.databinding.adapters.SizeChangeBindings.bindSizeChangedListener(this.beatView, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSelectedClick()
        flag 1 (0x2L): viewModel.getBarVector()
        flag 2 (0x4L): viewModel.getTouchEvents()
        flag 3 (0x8L): viewModel.getPendingBar()
        flag 4 (0x10L): viewModel.getScale()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout does not declare that
        // variable.
        if (24 == variableId) {
            setViewModel((app.ui.viewmodel.MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
