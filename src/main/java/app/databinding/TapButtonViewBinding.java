/*
 * Keeps a tap button and the view model's bpm LiveData in step in both directions. setViewModel
 * stores the model and sets bit 0x2; the rebind then reads getBpm(), registers it as observable
 * slot 0 so that value changes set bit 0x1 through onFieldChange, and pushes the unboxed value
 * into setTempo. The other way, the inverse listener installed on a full rebind reads the button's
 * tap tempo and writes it into the same LiveData. LiveData changes reach this binding only while a
 * LifecycleOwner is set on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.databinding.adapters.ViewBindingAdapters;
import app.ui.viewmodel.MainViewModel;

import com.cybelio.beatronome.buttons.TapButton;

public class TapButtonViewBinding extends TapButtonBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    private InverseBindingListener androidxDatabindingAdapterContentTempoChanged;

    private long mDirtyFlags = -1L;

    public TapButtonViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TapButtonViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root view is the tap button itself (slot 0 of a one-slot mapping); localFieldCount 1
        // gives the bpm LiveData its observable slot.
        super(bindingComponent, root, 1, (TapButton) bindings[0]);
        this.androidxDatabindingAdapterContentTempoChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.getBpm()
                double contentTempoinstance = ViewBindingAdapters.getTapTempo(tapButton);
                // viewModel
                MainViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel.getBpm() != null
                boolean viewModelGetBpmJavaLangObjectNull = false;
                // viewModel.getBpm()
                MediatorLiveData<Double> viewModelBpm = null;
                // A null model or LiveData drops the tapped tempo instead of throwing; setValue on
                // LiveData must run on the main thread.
                if (viewModelJavaLangObjectNull) {
                    viewModelBpm = viewModel.getBpm();
                    viewModelGetBpmJavaLangObjectNull = (viewModelBpm) != (null);
                }
                if (viewModelGetBpmJavaLangObjectNull) {
                    viewModelBpm.setValue(contentTempoinstance);
                }
            }
        };
        this.tapButton.setTag("tap");
        setRootTag(root);
        // rebind bindings
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the bpm LiveData registered in executeBindings.
                return onChangeViewModelTempo((MediatorLiveData<Double>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTempo(MediatorLiveData<Double> ViewModelTempo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // A bpm change sets 0x1 and returns true, which makes ViewDataBinding schedule
                    // a rebind that reads the value again.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(MainViewModel ViewModel) {
        // No equality check: setting the same model still marks 0x2 and rebinds; 24 is the id that
        // setVariable maps to this setter.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LiveData<Double> viewModelBpm = null;
        double androidxDatabindingViewDataBindingSafeUnboxViewModelBpmGetViewModelBpmGetJavaLangObjectNull = 0;
        MainViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        Double viewModelBpmGetViewModelBpmGetJavaLangObjectNull = null;
        boolean viewModelBpmGetJavaLangObjectNull = false;
        // 0xb is 0x1 (bpm changed), 0x2 (model set) and 0x8 (full rebind); any one of them makes
        // the LiveData be read again.
        if ((dirtyFlags & 0xbL) != 0) {
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.getBpm()
                viewModelBpm = viewModel.getBpm();
            }
            // Called even with a null LiveData, so clearing or replacing the model drops the
            // observer on the old LiveData.
            updateLiveDataRegistration(0, viewModelBpm);
            // read viewModel.getBpm() != null
            viewModelBpmGetJavaLangObjectNull = (viewModelBpm) != (null);
            if (viewModelBpmGetJavaLangObjectNull) {
                // read viewModel.getBpm().getValue()
                viewModelBpmGetViewModelBpmGetJavaLangObjectNull = viewModelBpm.getValue();
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getBpm().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelBpmGetViewModelBpmGetJavaLangObjectNull = ViewDataBinding.safeUnbox(viewModelBpmGetViewModelBpmGetJavaLangObjectNull);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The tempo is 0.0 when the model, its LiveData or its value is null, because
            // safeUnbox maps a null Double to 0; for example, a LiveData with no value yet gives
            // setTempo(0.0).
            this.tapButton.setTempo(androidxDatabindingViewDataBindingSafeUnboxViewModelBpmGetViewModelBpmGetJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingAdapters.setTapUpdateListener(this.tapButton, this.androidxDatabindingAdapterContentTempoChanged);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x8 is set, yet it is part of mask 0xb, so a full rebind both refreshes the
            // tempo and installs the tap listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
