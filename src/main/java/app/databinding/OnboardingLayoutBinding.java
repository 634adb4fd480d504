/*
 * Base binding for an onboarding screen: a view pager, an indicator container, back, next, skip
 * and done buttons, and two plain views for the bottom bar and its separator. All are final, are
 * set once from the subclass constructor, and have no bindable variables here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class OnboardingLayoutBinding extends ViewDataBinding {
    public final View bottom;
    public final View bottomSeparator;
    public final ImageButton backButton;
    public final Button doneButton;
    public final ImageButton nextButton;
    public final Button skipButton;
    public final FrameLayout indicatorContainer;
    public final ViewPager viewPager;


    /**
     * The parameter order differs from the subclass's slot order, so each argument there is cast
     * from a specific index.
     */
    protected OnboardingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View bottom, View bottomSeparator, ImageButton backButton, Button doneButton,
            ImageButton nextButton, Button skipButton, FrameLayout indicatorContainer,
            ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottom = bottom;
        this.bottomSeparator = bottomSeparator;
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.indicatorContainer = indicatorContainer;
        this.viewPager = viewPager;
    }
}
