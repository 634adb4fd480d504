/*
 * Declares the binding type for a practice screen as one public final field per plain view or
 * included layout, plus a protected view model slot. The constructor hands the binding component,
 * root view and observed-field count to ViewDataBinding, then stores every other argument
 * unchanged. The only state it adds besides the views is mViewModel, which a subclass writes
 * through setViewModel and getViewModel reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import practice.PracticeViewModel;

/**
 * Exposes every view and included binding of a layout driven by a PracticeViewModel. All fields
 * are final and set once in the constructor.
 */
public abstract class FragmentPracticeBinding extends ViewDataBinding {
    /**
     * Included layouts are held as their own binding objects, while plain views such as the chart,
     * spinner, guidelines and countdown text are held directly.
     */
    @NonNull
    public final ImageButtonBinding4 imageButton;
    @NonNull
    public final LineChart chart;
    @NonNull
    public final CheckableBinding firstCheckable;
    @NonNull
    public final CheckableBinding secondCheckable;
    @NonNull
    public final TextBindingBase headerBinding;
    @NonNull
    public final ImageButtonBinding2 imageButtonTwo;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ImageButtonHolderBinding buttonHolder;
    @NonNull
    public final MyImageButtonBindingBase imageButtonBase;
    @NonNull
    public final PlayButtonBinding playButton;
    @NonNull
    public final ImageButtonBinding imageButtonThree;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final PlusButtonBinding plusButton;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final SubViewTextBinding subViewText;
    @NonNull
    public final TextView countdownText;
    /**
     * Null until setViewModel is first called. getViewModel returns it as it is, so null here
     * means no model is bound.
     */
    protected PracticeViewModel mViewModel;
    /**
     * The arguments map to fields by position. Several share a type, such as two CheckableBinding
     * and two Guideline, so a swap in the caller still compiles.
     */
    protected FragmentPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButtonBinding4 imageButton, LineChart chart, CheckableBinding firstCheckable,
        CheckableBinding secondCheckable, TextBindingBase headerBinding,
        ImageButtonBinding2 imageButtonTwo, Guideline guidelineStart, Guideline guidelineEnd,
        ImageButtonHolderBinding buttonHolder, MyImageButtonBindingBase imageButtonBase,
        PlayButtonBinding playButton, ImageButtonBinding imageButtonThree,
        RecyclerView recyclerView, PlusButtonBinding plusButton, RelativeLayout relativeLayout,
        Spinner spinner, SubViewTextBinding subViewText, TextView countdownText) {
        // _localFieldCount tells ViewDataBinding how many observed-field slots to allocate. A
        // subclass's onFieldChange receives ids below that count.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButton = imageButton;
        this.chart = chart;
        this.firstCheckable = firstCheckable;
        this.secondCheckable = secondCheckable;
        this.headerBinding = headerBinding;
        this.imageButtonTwo = imageButtonTwo;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.buttonHolder = buttonHolder;
        this.imageButtonBase = imageButtonBase;
        this.playButton = playButton;
        this.imageButtonThree = imageButtonThree;
        this.recyclerView = recyclerView;
        this.plusButton = plusButton;
        this.relativeLayout = relativeLayout;
        this.spinner = spinner;
        this.subViewText = subViewText;
        this.countdownText = countdownText;
    }
    /**
     * Subclasses store the view model in mViewModel and decide which views it updates.
     */
    public abstract void setViewModel(@Nullable PracticeViewModel viewModel);

    /**
     * Returns whatever the last setViewModel stored: null before any call, or after null is
     * passed.
     */
    @Nullable
    public PracticeViewModel getViewModel() {
        return mViewModel;
    }
}
