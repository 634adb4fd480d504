/*
 * Declares the views and bound values shared by the bar item bindings. A subclass passes the
 * mapped views up through the constructor and stores each bound value in the protected fields from
 * its setters. The getters read those fields back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.buttons.PlayButton;
import com.cybelio.beatronome.visualization.BarView;
import com.cybelio.beatronome.visualization.BeatView;

import app.bar.Bar;
import app.model.options.BarVector;
import ui.bars.BarsViewModel;

/**
 * Base for the bar item bindings. Views are public final fields fixed at construction. The four
 * bound values can only be changed through the abstract setters that subclasses implement.
 */
public abstract class BarItemBinding extends ViewDataBinding {

    public final BarView barView;
    public final BeatView beatView;
    public final ImageButton nextButton;
    public final PlayButton playButton;
    /**
     * Holds the binding of an included layout rather than a view.
     */
    public final SubViewTextBinding tempoLayout;
    public final TextView repLabel;
    /**
     * Protected so that subclass setters can assign them. Only the two BarVector fields have
     * getters here.
     */
    protected BarVector loopCount;
    protected BarVector repCount;
    protected BarsViewModel tempo;
    protected Bar viewModel;

    /**
     * Each view argument is kept as given, with no casting or null checks.
     */
    protected BarItemBinding(Object bindingComponent, View view, int localFieldCount,
                                      BarView barView, BeatView beatView, ImageButton nextButton,
                                      PlayButton playButton, SubViewTextBinding tempoLayout,
                                      TextView repLabel) {
        // localFieldCount is the number of observable slots the subclass tracks through its
        // field-change handling.
        super(bindingComponent, view, localFieldCount);
        this.barView = barView;
        this.beatView = beatView;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.tempoLayout = tempoLayout;
        this.repLabel = repLabel;
    }

    /**
     * The subclass setter stores the Bar in viewModel, and no getter here reads it back.
     */
    public abstract void setViewModel(Bar viewModel);

    /**
     * Returns the last value stored by the subclass setter, or null before any call.
     */
    public BarVector getLoopCount() {
        return this.loopCount;
    }

    /**
     * Same contract as getLoopCount, for the repCount field.
     */
    public BarVector getRepCount() {
        return this.repCount;
    }

    public abstract void setRepCount(BarVector repCount);

    public abstract void setLoopCount(BarVector loopCount);

    public abstract void setTempo(BarsViewModel tempo);
}
