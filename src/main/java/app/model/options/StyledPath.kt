/*
 * An Android Path that carries its own fill and stroke colors and alphas. Setting color updates
 * both colors. copyFrom copies the geometry, both colors and both alphas, but not the color
 * property itself.
 */
package app.model.options

import android.graphics.Path
import app.draw.PathBuilder

sealed class StyledPath(
    var fillAlpha: Int = 0xFF,
    var strokeAlpha: Int = 0xFF,
    color: Int = PathBuilder.Palette.DKGREY.color
): Path() {

    var color = color
    set(value)  { field = value; fillColor = value; strokeColor = value }

    var fillColor = color
    var strokeColor = color

    fun copyFrom(src: StyledPath) {
        super.set(src)
        fillColor = src.fillColor
        strokeColor = src.strokeColor
        fillAlpha = src.fillAlpha
        strokeAlpha = src.strokeAlpha
    }
}
