/*
 * A beat path that stays invisible until given a nonzero fill or stroke alpha.
 */
package app.model.options

class BeatPath(
    fillAlpha: Int = 0,
    strokeAlpha: Int = 0
) : StyledPath(fillAlpha, strokeAlpha)
