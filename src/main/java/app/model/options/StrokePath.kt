/*
 * A click stroke path, invisible by default until given a fill or stroke alpha.
 */
package app.model.options

class StrokePath(
    fillAlpha: Int = 0,
    strokeAlpha: Int = 0
) : StyledPath(fillAlpha, strokeAlpha)
