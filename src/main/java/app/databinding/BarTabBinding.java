/*
 * Abstract binding for a layout with a floating add button and a bar list; it stores both views as
 * final fields, and subclasses bind an add-click listener by implementing setListener.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cybelio.beatronome.ui.bars.BarTabFragment;

public abstract class BarTabBinding extends ViewDataBinding {

    protected BarTabBinding(Object component, View root, int localFieldCount, FloatingActionButton addButton, RecyclerView barList) {
        super(component, root, localFieldCount);
        this.addButton = addButton;
        this.barList = barList;
    }

    public final FloatingActionButton addButton;
    public final RecyclerView barList;

    /**
     * Nothing here assigns it, so it holds whatever a subclass's setListener stores there.
     */
    protected BarTabFragment.OnAddClickListener listener;

    public abstract void setListener(BarTabFragment.OnAddClickListener listener);
}
