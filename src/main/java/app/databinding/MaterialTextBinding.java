/*
 * Abstract binding for a layout with a single MaterialTextView: it holds that view as a final
 * field and keeps the BarGroup view model, which subclasses store in setViewModel and read when
 * binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import app.bar.BarGroup;

public abstract class MaterialTextBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView text;

  protected BarGroup mViewModel;

  protected MaterialTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  public abstract void setViewModel(@Nullable BarGroup viewModel);
}
