/*
 * A note path drawn by default with an opaque fill and an opaque stroke.
 */
package app.model.options

class NotePath(
    fillAlpha: Int = 0xFF,
    strokeAlpha: Int = 0xFF
) : StyledPath(fillAlpha, strokeAlpha)
