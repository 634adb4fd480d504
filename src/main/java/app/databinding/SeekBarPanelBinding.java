/*
 * Binds a panel with a seek bar and two text views to four variables: progress, max, a label and a
 * value text. Each setter stores its value, sets its own dirty bit (progress 0x1, value text 0x2,
 * label 0x4, max 0x8), calls notifyPropertyChanged with the id that setVariable maps to it and
 * requests a rebind. executeBindings snapshots and clears the flags under the lock, then rewrites
 * only the views whose mask meets a set bit; the full-rebind bit 0x10 is in every mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.databinding.adapters.TempoDialogs;

public class SeekBarPanelBinding extends SeekBarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table the four slots are the panel at 0, the seek bar at 1 and the start and end
     * texts at 2 and 3, as cast below.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout panel;

    // listeners
    private InverseBindingListener seekBarListener;

    /**
     * The value -1 has every bit set, but invalidateAll in the constructor replaces it with 0x10
     * before any rebind runs.
     */
    private long mDirtyFlags = -1L;

    public SeekBarPanelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SeekBarPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SeekBar) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.seekBarListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of the seek bar's progress
                int seekProgress = seekBar.getProgress();
                Integer max = SeekBarPanelBinding.this.max;
                // Set value from two-way binding
                setMax(seekProgress);
            }
        };
        panel = (LinearLayout) bindings[0];
        this.panel.setTag(null);
        this.seekBar.setTag(null);
        this.startText.setTag(null);
        this.endText.setTag(null);
        setRootTag(root);
        // rebind bindings
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setProgress(Integer ogress) {
        // An unchanged value is not announced again: the inverse listener would store it and rebind.
        if (java.util.Objects.equals(this.progress, ogress)) return;
        this.progress = ogress;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setMax(Integer max) {
        // Objects.equals also treats two nulls as equal, so a repeated value, null included, sets
        // no bit, sends no notification and requests no rebind.
        if (java.util.Objects.equals(this.max, max)) return;
        this.max = max;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLabel(String iLabel) {
        // Unlike progress and max there is no equality check, so even an unchanged label marks 0x4
        // again and rebinds.
        this.label = iLabel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setValueText(String ValueText) {
        this.valueText = ValueText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer progress = this.progress;
        String ValueText = this.valueText;
        String iLabel = this.label;
        Integer max = this.max;
        // Both stay 0 when their bit is clear; safeUnbox also turns a null Integer into 0.
        int androidxDatabindingViewDataBindingSafeUnboxMax = 0;
        int androidxDatabindingViewDataBindingSafeUnboxProgress = 0;
        // Mask 0x11 is the progress bit plus the full-rebind bit: after setProgress alone the
        // flags are 0x1, 0x1 & 0x11 is nonzero so this runs, while 0x1 & 0x18 is zero.
        if ((dirtyFlags & 0x11L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(progress)
            androidxDatabindingViewDataBindingSafeUnboxProgress = ViewDataBinding.safeUnbox(progress);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(max)
            androidxDatabindingViewDataBindingSafeUnboxMax = ViewDataBinding.safeUnbox(max);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, androidxDatabindingViewDataBindingSafeUnboxMax);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TempoDialogs.setSeekMaxAndEnabled(this.seekBar, androidxDatabindingViewDataBindingSafeUnboxProgress);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only a full rebind (0x10) attaches the listener, not the individual setters.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, null, null, seekBarListener);
        }
        // After setLabel alone the flags are 0x4, so only this mask (0x14) matches and only
        // startText is rewritten.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startText, iLabel);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endText, ValueText);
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id leaves variableSet false so the caller learns the layout has no such
        // variable; a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (14 == variableId) {
            setProgress((Integer) variable);
        } else if (15 == variableId) {
            setMax((Integer) variable);
        } else if (21 == variableId) {
            setLabel((String) variable);
        } else if (23 == variableId) {
            setValueText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
