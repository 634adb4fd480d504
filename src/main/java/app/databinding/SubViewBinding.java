/*
 * Abstract binding base for a layout built around one SubView. It holds the size listener,
 * NoteVector state and NoteValue model, which subclasses store through the three abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.metronome.NoteValue;
import app.model.options.NoteVector;
import app.model.options.VectorView;

import com.cybelio.beatronome.visualization.SubView;

public abstract class SubViewBinding extends ViewDataBinding {

    protected VectorView.OnSizeChangedListener sizeListener;
    protected NoteVector state;
    protected NoteValue viewModel;
    public final SubView subView;

    public abstract void setViewModel(NoteValue viewModel);
    public abstract void setState(NoteVector state);
    public abstract void setSizeListener(VectorView.OnSizeChangedListener listener);
    /**
     * The constructor only stores the view; tags and dirty flags are left to the subclass.
     */
    protected SubViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SubView subView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subView = subView;
    }
}
