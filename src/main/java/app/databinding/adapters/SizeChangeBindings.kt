/*
 * Attaches the bound size-change listener to a VectorView; binding null replaces any existing
 * listener with null.
 */
package app.databinding.adapters

import androidx.databinding.BindingAdapter
import app.model.options.VectorView

object SizeChangeBindings {

    @JvmStatic
    @BindingAdapter(value = ["onSizeChanged"])
    fun bindSizeChangedListener(view: VectorView, listener: VectorView.OnSizeChangedListener?) {
        view.onSizeChangedListener = listener
    }
}
