/*
 * Base binding for an app bar layout that holds a toolbar and a nested binding for an included
 * content layout, both fixed at construction.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class NavDrawerAppBarBinding extends ViewDataBinding {
    public final ActivityContainerBinding contentNavDrawer;
    public final Toolbar toolbar;


    protected NavDrawerAppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ActivityContainerBinding contentNavDrawer, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentNavDrawer = contentNavDrawer;
        this.toolbar = toolbar;
    }
}
