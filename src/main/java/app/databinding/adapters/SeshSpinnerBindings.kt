/*
 * Moves a spinner's selection to the bound practice session. Null leaves the selection unchanged,
 * and the adapter must be a SeshAdapter or the cast throws.
 */
package app.databinding.adapters

import android.widget.Spinner
import androidx.databinding.BindingAdapter
import app.bar.PracticeSesh
import practice.SeshAdapter

/**
 * Selects specific sesh from spinner
 */

object SeshSpinnerBindings {

    @JvmStatic
    @BindingAdapter(value = ["readOnly"])
    fun Spinner.selectSesh(sesh: PracticeSesh?) {
        sesh?.let {
            val index = (adapter as SeshAdapter).indexOfSesh(it)
            // The current position is not selected again.
            if (index != selectedItemPosition) setSelection(index)
        }
    }
}
