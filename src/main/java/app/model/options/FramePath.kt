/*
 * A bar frame path drawn by default as an opaque outline with no fill.
 */
package app.model.options

class FramePath(
    fillAlpha: Int = 0,
    strokeAlpha: Int = 0xFF
) : StyledPath(fillAlpha, strokeAlpha)
