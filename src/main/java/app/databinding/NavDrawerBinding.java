/*
 * Base binding for a drawer layout: the drawer, its navigation view, a header text, a linear
 * container and a nested binding for the included app bar layout. NavDrawerContentBinding passes
 * its root slot as drawerLayout and forwards rebinds to contentMain.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class NavDrawerBinding extends ViewDataBinding {
    public final NavDrawerAppBarBinding contentMain;
    public final DrawerLayout drawerLayout;
    public final LinearLayout contentContainer;
    public final NavigationView navView;
    public final TextView headerText;


    protected NavDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NavDrawerAppBarBinding contentMain, DrawerLayout drawerLayout,
            LinearLayout contentContainer, NavigationView navView, TextView headerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentMain = contentMain;
        this.drawerLayout = drawerLayout;
        this.contentContainer = contentContainer;
        this.navView = navView;
        this.headerText = headerText;
    }
}
