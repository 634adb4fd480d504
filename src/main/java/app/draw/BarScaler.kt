/*
 * Derives drawing dimensions from the width of a bounds rectangle: padding, scaled width and
 * radius, plus center offsets and a slice angle. The getters return cached values, so they reflect
 * only the last resize, which replaces the bounds and scale type and then recomputes.
 */
package app.draw

import android.graphics.RectF
import app.model.options.VectorView.ScaleType

class BarScaler(private var scaleType: ScaleType = ScaleType.FIT_BEAT) {
    private var scaledWidth = 0f
    private var padding = 0f
    private var radius = 0f
    private var sliceAngle = 0f
    private var bounds = RectF(0f, 0f, 500f, 500f)
    private var sliceCount = 4

    private val gap = .5f
    private val sizes = arrayOf(.15f, .23f)
    private val limits = arrayOf(.8f, 1.7f)

    init {
        updateScale(bounds.width())
    }

    private fun updateScale(width: Float) {
        padding = width * .013f
        // Index 0 is used for FIT_BEAT and 1 for any other type. With the initial 500-wide bounds
        // and FIT_BEAT, padding is 6.5, scaledWidth is 75 and radius is (75 - 26) * .33 ≈ 16.17.
        scaledWidth = sizes[
                if (scaleType == ScaleType.FIT_BEAT) 0 else 1].times(width)
        radius = (scaledWidth - (padding * 4)) * .33f
    }

    fun getGap() = gap

    fun getLimits() = limits

    fun getRadius() = radius

    fun getCenterX() = ((bounds.width() / 2) - scaledWidth).toInt()

    fun getPadding() = padding

    fun getCenterY() = ((bounds.width() / 2) - (scaledWidth / 2)).toInt()

    fun getBounds() = bounds

    fun getScaledWidth() = scaledWidth

    fun getSliceAngle() = sliceAngle

    fun resize(newRectF: RectF, scaleType: ScaleType = ScaleType.FIT_BEAT) {
        bounds.set(newRectF)
        this.scaleType = scaleType
        updateScale(newRectF.width())
    }

    fun setSliceCount(count: Int) {
        sliceCount = count
        // The count is converted to Float, so a count of 0 gives an infinite angle instead of
        // throwing.
        sliceAngle = 360f / count
    }


}
