/*
 * Base binding that holds a tap button and one bindable view model; the model is kept in
 * mViewModel and written by the subclass's setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.viewmodel.MainViewModel;

import com.cybelio.beatronome.buttons.TapButton;

public abstract class TapButtonBinding extends ViewDataBinding {
    protected MainViewModel mViewModel;

    public final TapButton tapButton;

    protected TapButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TapButton tapButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tapButton = tapButton;
    }
    public abstract void setViewModel(MainViewModel ViewModel);
}
