/*
 * Abstract data-binding base holding the SubView and TimeLayout of a time layout. A subclass
 * passes both views through the constructor and keeps the MainViewModel in tempoPresenter by
 * implementing setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.viewmodel.MainViewModel;

import com.cybelio.beatronome.layouts.TimeLayout;
import com.cybelio.beatronome.visualization.SubView;

public abstract class TimeBinding extends ViewDataBinding {

    public final SubView subView;

    public final TimeLayout timeLayout;


    protected TimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SubView subView, TimeLayout timeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subView = subView;
        this.timeLayout = timeLayout;
    }
    public abstract void setViewModel(MainViewModel tempoPresenter);

    protected MainViewModel tempoPresenter;

}
