package app.model.options

import app.draw.PathBuilder

/**
 * Opaque fill and stroke in dark grey unless another color is passed.
 */
class LinePath(
    fillAlpha: Int = 0xFF,
    strokeAlpha: Int = 0xFF,
    color: Int = PathBuilder.Palette.DKGREY.color
) : StyledPath(fillAlpha, strokeAlpha, color)
