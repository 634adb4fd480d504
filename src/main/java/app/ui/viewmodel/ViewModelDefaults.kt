/*
 * Each call builds a new object, so no two holders share a placeholder. BarAdapter passes
 * emptyBarVector while a card has no rendered vector yet.
 */
package app.ui.viewmodel

import android.graphics.Path
import app.model.options.BarVector
import app.model.options.VectorView

/**
 * Placeholder values that view models hold before real ones are rendered or loaded.
 */
object ViewModelDefaults {

    /**
     * A vector of a bar with no beats, so it draws nothing.
     */
    fun emptyBarVector() = BarVector(scaleType = VectorView.ScaleType.FIT_BAR)

    /**
     * A new mutable map that callers may fill.
     */
    fun emptyPathMap() = HashMap<String, Path>()
}
