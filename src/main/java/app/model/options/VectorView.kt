/*
 * Base view that draws StyledPaths with one shared Paint and hands sizing to a listener. The scale
 * type is read from XML at construction and mirrored into viewSize. When the view gets a positive
 * width, or fitVector runs once it has a size, the listener receives viewSize and the current
 * vector to scale. Each path is filled and then stroked, and a pass is skipped when its alpha is
 * zero.
 */
package app.model.options

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.draw.PathBuilder
import app.draw.ScaleConfig
import com.cybelio.beatronome.R

abstract class VectorView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs) {

    // called after size change if new size > 0
    interface OnSizeChangedListener {
        fun onSizeChanged(viewSize: ScaleConfig, vector: Vector)
    }

    // listener for view invalidation
    interface OnViewInvalidatedListener {
        fun onInvalidated(position: Int)
    }

    enum class ScaleType {
        FIT_SUB,
        FIT_TIME,
        FIT_NOTE,
        FIT_BEAT,
        FIT_BAR,
        FIT_BEAT_BAR
    }

    val paint = Paint()

    /**
     * Width and height are still 0 during construction; the real size comes from setSize in
     * onSizeChanged.
     */
    val viewSize = ScaleConfig(width,height)

    open var scaleType = ScaleType.FIT_SUB
        set(value) { viewSize.scaleType = value; field = value }

    var onSizeChangedListener: OnSizeChangedListener? = null

    var onViewInvalidatedListener: OnViewInvalidatedListener? = null

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.VectorView, defStyle, 0)
        // The attribute is an ordinal into ScaleType, so 0 or a missing value gives FIT_SUB and 4
        // gives FIT_BAR. The setter writes into viewSize, which is why viewSize is declared above
        // this block.
        scaleType = ScaleType.values()[styledAttrs.getInt(R.styleable.VectorView_scaleType, 0)]
        styledAttrs.recycle()

    }

    /**
     * Replacing the vector only redraws it; rescaling waits for fitVector or a size change.
     */
    open var vector: Vector = PathBuilder.instance.fitSubVector
    set(value) { field = value; invalidate() }

    open val beatColor = Color.BLACK

    open val highlightColor = Color.WHITE

    fun StyledPath.drawPath(canvas: Canvas) {
        // Color is set before alpha because setting a Paint's color also replaces its alpha. The
        // fill is drawn before the stroke, so the outline stays on top.
        if (fillAlpha > 0) {
            paint.color = fillColor
            paint.alpha = fillAlpha
            paint.style = Paint.Style.FILL
            canvas.drawPath(this, paint)
        }

        if (strokeAlpha > 0) {
            paint.color = strokeColor
            paint.alpha = strokeAlpha
            paint.style = Paint.Style.STROKE
            canvas.drawPath(this, paint)
        }
    }


    /** Fits a newly set vector to the view's size, once the view has one. */
    fun fitVector() {
        if (width > 0 && height > 0) onSizeChangedListener?.onSizeChanged(viewSize, vector)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A zero width skips both setSize and the listener.
        if (w > 0) {
            viewSize.setSize(w, h)
            onSizeChangedListener?.onSizeChanged(viewSize,vector)
        }
    }
}
