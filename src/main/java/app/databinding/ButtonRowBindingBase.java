/*
 * Abstract base for a row binding that holds an action button and two text views, each stored once
 * by the constructor; a subclass implements setModel and does the actual binding of the BarGroup
 * to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.bar.BarGroup;

public abstract class ButtonRowBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Returned by getModel; nothing here assigns it, so it stays null until a subclass stores a
     * model.
     */
    @Nullable
    protected BarGroup model;

    protected ButtonRowBindingBase(Object componentFactory, View rootView, int fieldCount,
        ImageButton actionButton, TextView titleView, TextView subtitleView) {
        super(componentFactory, rootView, fieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setModel(@Nullable BarGroup barGroup);

    @Nullable
    public BarGroup getModel() {
        return model;
    }
}
