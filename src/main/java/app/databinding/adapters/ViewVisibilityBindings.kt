/*
 * Maps a boolean to visibility, using INVISIBLE rather than GONE so a hidden view keeps its layout
 * space.
 */
package app.databinding.adapters

import android.view.View
import androidx.databinding.BindingAdapter

object ViewVisibilityBindings {

    @JvmStatic
    @BindingAdapter(value = ["visible"])
    fun applyVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
