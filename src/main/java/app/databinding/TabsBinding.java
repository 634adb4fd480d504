/*
 * Base binding for a tabbed layout: a TabLayout with two TabItem entries and a ViewPager, all
 * final and supplied once by the subclass constructor, with no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class TabsBinding extends ViewDataBinding {
    public final ViewPager pager;
    public final TabItem firstTab;
    public final TabItem secondTab;
    public final TabLayout tabLayout;


    protected TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewPager pager, TabItem firstTab, TabItem secondTab, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.tabLayout = tabLayout;
    }
}
