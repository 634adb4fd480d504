/*
 * Abstract binding base for a title label plus an included SubViewBinding. It keeps model, state,
 * size listener, title and subtitle in protected fields for subclasses to pass on.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.metronome.NoteValue;
import app.model.options.NoteVector;
import app.model.options.VectorView;

public abstract class SubViewTextBinding extends ViewDataBinding {

    protected VectorView.OnSizeChangedListener sizeListener;
    protected NoteVector state;
    protected NoteValue viewModel;
    protected String title;
    protected String subtitle;
    /**
     * The included layout is held as its own binding object rather than as a view, so the SubView
     * itself is reached as subView.subView.
     */
    public final SubViewBinding subView;
    public final TextView label;

    public abstract void setViewModel(NoteValue viewModel);
    public abstract void setState(NoteVector state);
    public abstract void setTitle(String title);
    public abstract void setSubtitle(String subtitle);
    protected SubViewTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SubViewBinding subView
        , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subView = subView;
        this.label = label;
    }
}
