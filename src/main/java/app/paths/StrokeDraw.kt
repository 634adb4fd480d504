/*
 * Changes Path objects in place through one-off Matrix transforms and measures them by their
 * bounds. setupBar writes x and width into each click of a bar, and the drawing code then reads
 * them.
 */
package app.paths

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import app.bar.Bar

/**
 * Path helpers of the drawing code: rotating, moving, stretching, measuring and fitting paths,
 * and laying out the clicks of a bar along the staff.
 */
object StrokeDraw {
    /** Width of one beat on the staff; a click takes 1/ratio of it, half again when dotted. */
    private const val BEAT_WIDTH = 120f

    /** Rotates the path by [degrees] about (px, py), the origin by default. */
    fun rotate(path: Path, degrees: Float, px: Float = 0f, py: Float = 0f) {
        // A fresh Matrix on each call, so no transform carries over between calls.
        path.transform(Matrix().apply { setRotate(degrees, px, py) })
    }

    /** Stretches the path horizontally by [sx] about (px, py). */
    fun scale(path: Path, sx: Float, px: Float, py: Float) {
        path.transform(Matrix().apply { setScale(sx, 1f, px, py) })
    }

    /** Moves the path right by [dx]. */
    fun translate(path: Path, dx: Float) = path.offset(dx, 0f)

    /** Moves the path down by [dy]. */
    fun translateBy(path: Path, dy: Float) = path.offset(0f, dy)

    /**
     * computeBounds covers the control points, so an empty or single-point path measures 0.
     */
    fun width(path: Path) = RectF().also { path.computeBounds(it, true) }.width()

    fun height(path: Path) = RectF().also { path.computeBounds(it, true) }.height()

    /** Maps the path's bounds into [rect]. */
    fun fitInto(path: Path, rect: RectF, scaleToFit: Matrix.ScaleToFit) {
        // Example: bounds (0,0,10,20) into (0,0,100,100) with CENTER scales by min(10, 5) = 5,
        // giving 50 by 100 centred at x 25 to 75. With empty bounds, setRectToRect leaves the
        // identity, so the path stays as it is.
        val bounds = RectF()
        path.computeBounds(bounds, true)
        path.transform(Matrix().apply { setRectToRect(bounds, rect, scaleToFit) })
    }

    /**
     * Lays out the clicks of [bar]: each click's x is its position and its width the space
     * it takes. With [isSingleStroke] the whole bar is one line and positions run on across the
     * beats; otherwise each beat starts again at 0 (one icon per beat).
     */
    fun setupBar(bar: Bar, isSingleStroke: Boolean = true) {
        // x advances by each click's width; it is reset per beat only when the bar is not drawn as
        // one stroke.
        var x = 0f
        bar.beats.forEach { beat ->
            if (!isSingleStroke) x = 0f
            beat.clicks.forEach { click ->
                click.x = x
                // Example: ratio 2 gives 120 / 2 = 60, and dotted gives 60 × 1.5 = 90. Two beats
                // of two ratio-2 clicks give x 0, 60, 120, 180 as one stroke, or 0, 60, 0, 60 per
                // beat.
                click.width = BEAT_WIDTH / click.ratio * if (click.dotted) 1.5f else 1f
                x += click.width
            }
        }
    }
}
