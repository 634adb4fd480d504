/*
 * Abstract holder for the main screen's views and nested bindings: the constructor stores each one
 * in a public final field, and a concrete subclass supplies setViewModel and the binding logic
 * that fills them. The view model sits in a protected field so the subclass can read it while
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.cybelio.beatronome.layouts.MainLayout;

import app.ui.viewmodel.MainViewModel;

public abstract class MainBindingBase extends ViewDataBinding {

    /**
     * Read by subclasses during binding; nothing in this class assigns it.
     */
    @Nullable
    protected MainViewModel viewModel;

    @NonNull
    public final TextBindingBase headerBinding;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * The fields typed as bindings hold child bindings of included layouts; seekBar, rootLayout
     * and the two guidelines are plain views.
     */
    @NonNull
    public final MainScreenBinding noteBinding;

    @NonNull
    public final MainLayout rootLayout;

    @NonNull
    public final PlusButtonBinding tapBinding;

    @NonNull
    public final PlayButtonBinding minusBinding;

    @NonNull
    public final ImageButtonBinding4 plusBinding;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final SubSectionBinding tempoBinding;

    @NonNull
    public final TapButtonBinding playBinding;

    @NonNull
    public final TimeBinding subLayoutBinding;

    @NonNull
    public final ClVisBinding subBinding;

    /**
     * fieldCount goes to ViewDataBinding and sizes its table of observed fields. Each subclass
     * passes its own count; FragmentMainBindingImpl passes 11.
     */
    protected MainBindingBase(Object componentFactory, View rootView, int fieldCount, TextBindingBase headerBinding,
            Guideline guidelineStart, Guideline guidelineEnd, MainScreenBinding noteBinding,
            MainLayout rootLayout, PlusButtonBinding tapBinding, PlayButtonBinding minusBinding,
            ImageButtonBinding4 plusBinding, SeekBar seekBar, SubSectionBinding tempoBinding,
            TapButtonBinding playBinding, TimeBinding subLayoutBinding,
            ClVisBinding subBinding
    ) {
        // Slot ids the subclass uses when registering observed fields must stay below fieldCount,
        // since they index that table.
        super(componentFactory, rootView, fieldCount);
        this.headerBinding = headerBinding;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.noteBinding = noteBinding;
        this.rootLayout = rootLayout;
        this.tapBinding = tapBinding;
        this.minusBinding = minusBinding;
        this.plusBinding = plusBinding;
        this.seekBar = seekBar;
        this.tempoBinding = tempoBinding;
        this.playBinding = playBinding;
        this.subLayoutBinding = subLayoutBinding;
        this.subBinding = subBinding;
    }

    /**
     * Left to the subclass; the annotation allows null.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
