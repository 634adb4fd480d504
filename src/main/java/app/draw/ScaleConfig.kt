/*
 * Keeps an origin-anchored bounds rectangle and a scale type. setSize changes that same RectF in
 * place, so every holder of bounds sees the new size.
 */
package app.draw

import android.graphics.RectF
import app.model.options.VectorView.ScaleType

class ScaleConfig(
    width: Int, height: Int,
    var scaleType: ScaleType = ScaleType.FIT_SUB
) {
    val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

    fun setSize(width: Int, height: Int) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
    }
}
