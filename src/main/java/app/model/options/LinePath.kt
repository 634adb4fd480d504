package app.model.options

import app.draw.PathBuilder

/**
 * Opaque fill and stroke in light grey unless another color is passed.
 */
class LinePath(
    fillAlpha: Int = 0xFF,
    strokeAlpha: Int = 0xFF,
    color: Int = PathBuilder.Palette.LTGREY.color
) : StyledPath(fillAlpha, strokeAlpha, color)
