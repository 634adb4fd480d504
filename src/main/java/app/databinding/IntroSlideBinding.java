/*
 * Abstract binding base for an intro slide layout. It holds three text views, two guidelines and a
 * MainLayout. It also holds the bindings of included layouts such as the check rows and the play,
 * tap and time controls, all as final fields set once by the constructor. A subclass implements
 * setViewModel to store a MainViewModel in the protected viewModel field, which getViewModel
 * returns.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.ui.viewmodel.MainViewModel;
import com.cybelio.beatronome.layouts.MainLayout;

public abstract class IntroSlideBinding extends ViewDataBinding {

    /**
     * Each parameter goes into the field of the same role; the two Guideline parameters become
     * horizontalGuideline and verticalGuideline. The component, root and local field count pass
     * unchanged to ViewDataBinding.
     */
    protected IntroSlideBinding(Object component, View root, int localFieldCount, CheckableBinding checkLayout, CheckableBinding checkLayoutAlt, Guideline h, Guideline v, MainScreenBinding hudLayout, SingleImageBinding backgroundLayout, MainLayout mainLayout, PlusButtonBinding minusButton, PlayButtonBinding playButton, ImageButtonBinding4 plusButton, SubSectionBinding subLayout, TapButtonBinding tapButton, TimeBinding timeLayout, TouchOverlayBinding touchView, TextView descriptionText, TextView middleText, TextView titleText, ClVisBinding visualizationView) {
        super(component, root, localFieldCount);
        this.checkLayout = checkLayout;
        this.checkLayoutAlt = checkLayoutAlt;
        this.horizontalGuideline = h;
        this.verticalGuideline = v;
        this.hudLayout = hudLayout;
        this.backgroundLayout = backgroundLayout;
        this.mainLayout = mainLayout;
        this.minusButton = minusButton;
        this.playButton = playButton;
        this.plusButton = plusButton;
        this.subLayout = subLayout;
        this.tapButton = tapButton;
        this.timeLayout = timeLayout;
        this.touchView = touchView;
        this.descriptionText = descriptionText;
        this.middleText = middleText;
        this.titleText = titleText;
        this.visualizationView = visualizationView;
    }

    /**
     * Both check rows are typed as the abstract CheckableBinding, so each can hold any subclass,
     * for example CheckBoxBinding.
     */
    public final CheckableBinding checkLayout;
    public final CheckableBinding checkLayoutAlt;
    public final Guideline horizontalGuideline;
    public final Guideline verticalGuideline;
    public final MainScreenBinding hudLayout;
    public final SingleImageBinding backgroundLayout;
    public final MainLayout mainLayout;
    public final PlusButtonBinding minusButton;
    public final PlayButtonBinding playButton;
    public final ImageButtonBinding4 plusButton;
    public final SubSectionBinding subLayout;
    public final TapButtonBinding tapButton;
    public final TimeBinding timeLayout;
    public final TouchOverlayBinding touchView;
    public final TextView descriptionText;
    public final TextView middleText;
    public final TextView titleText;
    public final ClVisBinding visualizationView;

    protected MainViewModel viewModel;

    public abstract void setViewModel(MainViewModel viewModel);

    /**
     * Returns null until a subclass setter stores a view model.
     */
    public MainViewModel getViewModel() {
        return viewModel;
    }
}
