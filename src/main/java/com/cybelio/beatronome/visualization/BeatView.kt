/*
 * Draws a bar made of beat paths, with each beat's optional sub-path groups drawn over it, and
 * keeps that drawing fitted to the view's size. When the size changes, the bounds are inset, the
 * vector is refitted on the main thread, and then the view redraws and tells its listener which
 * position it holds. Stroke width and inset depend on the scale type. Position, focus and touch
 * fields are stored for callers.
 */
package com.cybelio.beatronome.visualization

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import app.draw.PathBuilder
import app.metronome.Beat
import app.metronome.Click
import app.model.options.BarVector
import app.model.options.Vector
import app.model.options.VectorView
import app.ui.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BeatView(context: Context, attrs: AttributeSet) : VectorView(context, attrs) {

    interface BeatClickListener { fun onBeatClick(beatPos: Int?, clickPos: Int?) }

    interface BeatClickTypeListener { fun onBeatClick(beatPos: Int?, clickPos: Int?, dType: MainViewModel.DragType) }

    /**
     * Assigning a vector only stores it and redraws; it is refitted to the bounds only when the
     * size changes.
     */
    override var vector: Vector = PathBuilder.instance.fitBarVector
        set(newVector) { field = newVector
            invalidate()
        }

    private var blinkRing: Boolean
    private var position: Int

    var touchEvent: MotionEvent?
    var focusedBeat: Beat?
    var focusedClick: Click?
    private var strokeWidth: Float

    override val beatColor = PathBuilder.Palette.DKGREY.color
    override val highlightColor: Int get() = super.highlightColor

    init {
        blinkRing = false
        position = 0

        touchEvent = null
        focusedBeat = null
        focusedClick = null
        // FIT_BEAT pairs a thinner 2f stroke with a wider 6f inset; other scale types use 3f for
        // both.
        strokeWidth = when(scaleType) {
            ScaleType.FIT_BEAT -> 2f
            else -> 3f
        }
        paint.strokeWidth = strokeWidth
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // A zero width, as before layout, leaves the bounds and vector untouched.
        if (width > 0) {
            viewSize.setSize(width, height)
            when(scaleType) {
                // The inset trims each side, so a 100-pixel-wide view draws within 88 pixels under
                // FIT_BEAT.
                ScaleType.FIT_BEAT -> viewSize.bounds.inset(6f, 6f)
                else -> viewSize.bounds.inset(3f, 3f)
            }
            // Refit the vector to the new size, then redraw and notify.
            GlobalScope.launch(Dispatchers.Main) {
                vector.resize(this, viewSize.bounds).join()
                invalidate()
                onViewInvalidatedListener?.let { it.onInvalidated(position) }
            }

            // Dispatchers.Main queues the launched block, so this listener runs before the refit
            // finishes and sees the vector at its old fit.
            onSizeChangedListener?.let {
                it.onSizeChanged(viewSize, vector)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {

        // All base paths are drawn before any sub-paths, so no beat's base covers another's
        // overlay.
        with(vector as BarVector) {
            paths.values.forEach { p -> p.first.drawPath(canvas) }
            paths.values.forEach { p ->
                p.second.filterNotNull().map { sp -> sp.forEach { it.drawPath(canvas) }
                }
            }
        }
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    fun setPosition(newPosition: Int) { position = newPosition }

    fun setBlinkRing(enabled: Boolean) { blinkRing = enabled }

    fun getPosition() = position

    fun getStrokeWidth() = strokeWidth

    /**
     * Updates the paint and the field together, replacing the value chosen in init.
     */
    fun setStrokeWidth(value: Float) {
        paint.strokeWidth = value
        strokeWidth = value
        invalidate()
    }
}
