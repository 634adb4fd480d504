/*
 * Fills a card from a MetronomeState: the tempo plan yields a tempo range for the included
 * rl_tempo binding and a repetition count for the subtitle, and the plan's counts together with
 * the bar title yield the title text. Setting the item marks a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits and recomputes all three texts whenever the item bit
 * or the full-rebind bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cybelio.beatronome.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.bar.Bar;
import app.bar.MetronomeState;
import app.bar.TempoPlan;
import app.databinding.adapters.TempoUtils;

/**
 * Binds a MetronomeState to a card. The tempo block inside the card comes from the included rl_tempo
 * layout.
 */
public class TempoCardBinding extends CardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Six slots; the view in slot 1 includes rl_tempo, whose binding goes to slot 4, and
        // ivStep has no expressions, so it is found by id into slot 5.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);

        INCLUDES.setIncludes(1,
                new String[] { "rl_tempo" }, new int[] { 4 }, new int[] { R.layout.rl_tempo });

        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.ivStep, 5);
    }

    private final ConstraintLayout container;

    /**
     * Bits: 0x1 included binding changed, 0x4 item, 0x10 full rebind; read and written under
     * synchronized(this).
     */
    private long dirtyFlags;

    public TempoCardBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 6, INCLUDES, VIEW_IDS));
    }

    private TempoCardBinding(DataBindingComponent component, View view, Object[] objects) {
        // One observed field: the included binding in local slot 0.
        super(component, view, 1, (CardView) objects[0], (ImageView) objects[5],
            (SubViewTextBinding) objects[4], (TextView) objects[2], (TextView) objects[3]);

        this.dirtyFlags = -1L;

        this.card.setTag(null);

        // The inner layout is kept here so its tag can be cleared.
        this.container = (ConstraintLayout) objects[1];
        this.container.setTag(null);

        setContainedBinding(this.content);

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeTempo(SubViewTextBinding tempo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTempo((SubViewTextBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setPosition(@Nullable Integer position) {
        // executeBindings never reads position, so no bit is marked and no rebind is requested.
        this.position = position;
    }

    @Override
    public void setItem(@Nullable MetronomeState item) {
        this.item = item;
        // 0x4 selects the text block; 16 is the only id setVariable accepts.
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long _flag;
        synchronized (this) {
            _flag = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MetronomeState item = this.item;

        String rangeText = null;
        String repText = null;
        String barText = null;

        // 0x14 is the item bit or the full-rebind bit.
        if ((_flag & 0x14L) != 0L) {
            TempoPlan plan = null;
            Bar bar = null;
            if (item != null) {
                plan = item.getTempoPlan();
                bar = item.getBar();
            }

            double start = 0;
            double step = 0;

            int steps = 0;
            int reps = 0;

            // A null item or plan leaves all four numbers at zero and the formatters still run,
            // e.g. formatTempoRange(0.0, 0.0, 0) and toStringValue(0).
            if (plan != null) {
                start = plan.getTempoStart();
                step = plan.getTempoStep();

                steps = plan.getSteps();
                reps = plan.getRepsPerStep();
            }
            if (bar != null) {
                barText = bar.getTitle();
            }
            // For a plan starting at 120 with step 5, 4 steps and 2 reps, the calls are
            // formatTempoRange(120.0, 5.0, 4), toStringValue(2) and formatStepLabel(4, 2, title).
            rangeText = TempoUtils.formatTempoRange(start, step, steps);
            repText = TempoUtils.toStringValue(reps);
            // barText first holds the bar title, null without a bar, and is then replaced by the
            // combined label.
            barText = TempoUtils.formatStepLabel(steps, reps, barText);
        }

        if ((_flag & 0x14L) != 0L) {
            this.content.setTitle(rangeText);
            TextViewBindingAdapter.setText(this.subtitleText, repText);
            TextViewBindingAdapter.setText(this.titleText, barText);
        }

        // The subtitle is a fixed string resource, so it is set only on a full rebind.
        if ((_flag & 0x10L) != 0L) {
            this.content.setSubtitle(getRoot().getResources().getString(R.string.text_appearance_small));
        }
        // Flushes the included binding after handing it the new title and subtitle.
        executeBindingsOn(this.content);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x10, which covers both blocks of executeBindings, and
            // invalidates the included binding too.
            this.dirtyFlags = 0x10L;
        }
        this.content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setItem((MetronomeState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
