/*
 * Resets playback indicators when the bound position moves elsewhere. A play button is deselected
 * and a bar view stops playing unless its own position equals the bound index.
 */
package app.databinding.adapters

import androidx.databinding.BindingAdapter
import com.cybelio.beatronome.buttons.PlayButton
import com.cybelio.beatronome.visualization.BarView

object PlayButtonBindings {

    @JvmStatic
    @BindingAdapter(value = ["buttonPosition"])
    fun clearSelectionUnlessAt(button: PlayButton, index: Int) {
        // Only ever clears; the element at the matching position is left as it is.
        if (button.position != index) button.isSelected = false
    }

    @JvmStatic
    @BindingAdapter(value = ["viewPosition"])
    fun clearSelectionUnlessAt(view: BarView, index: Int) {
        if (view.position != index) view.play(false)
    }
}
