/*
 * Abstract binding base for a labelled seek bar. It exposes the SeekBar and two TextViews as final
 * fields and keeps progress, max, label and value text in protected fields that subclass setters
 * fill in.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SeekBarBinding extends ViewDataBinding {

    protected Integer progress;
    protected Integer max;
    protected String label;
    protected String valueText;
    public final SeekBar seekBar;
    public final TextView startText;
    public final TextView endText;

    /**
     * Returns the stored field, which has no initializer and so is null until it is assigned.
     */
    public Integer getProgress() {
        return progress;
    }
    /**
     * The thumb position the two-way binding keeps (SeekBar.max is set from progress).
     */
    public Integer getMax() {
        return max;
    }
    public abstract void setProgress(Integer progress);
    public abstract void setMax(Integer max);
    public abstract void setLabel(String label);
    public abstract void setValueText(String valueText);
    protected SeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SeekBar seekBar
        , TextView startText
        , TextView endText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.startText = startText;
        this.endText = endText;
    }
}
