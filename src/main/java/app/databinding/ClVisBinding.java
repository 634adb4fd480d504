/*
 * Abstract binding for the visualisation layout: it keeps the BeatView, the VisLayout container
 * and the background image view as final fields set once by the constructor, plus a MainViewModel
 * that a concrete subclass stores and binds in setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.ui.viewmodel.MainViewModel;
import com.cybelio.beatronome.layouts.VisLayout;
import com.cybelio.beatronome.visualization.BeatView;

public abstract class ClVisBinding extends ViewDataBinding {
  @NonNull
  public final BeatView beatView;

  @NonNull
  public final VisLayout visLayout;

  @NonNull
  public final AppCompatImageView imageBg;

  /**
   * Null until setViewModel is called; ImageBgBinding reads it at the start of each binding pass.
   */
  protected MainViewModel mViewModel;

  protected ClVisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BeatView beatView, VisLayout visLayout, AppCompatImageView imageBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beatView = beatView;
    this.visLayout = visLayout;
    this.imageBg = imageBg;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
