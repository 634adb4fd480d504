/*
 * Draws one path vector as a fill pass and then a stroke pass, each with its own color and alpha,
 * and shows a pressed background while a touch is down.
 */
package com.cybelio.beatronome.visualization

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import app.model.options.PathVector
import app.model.options.VectorView
import com.cybelio.beatronome.R

class SubView constructor(context: Context, attrs: AttributeSet? = null): VectorView(context, attrs) {

    var index: Int

    init {
        index = 0

        paint.strokeWidth = 1.7f
    }

    override fun onDraw(canvas: Canvas) {

        with(vector as PathVector) { path.apply {

                // Paint alpha is set after color, since setting the color also replaces the alpha;
                // an alpha of 0 skips that pass.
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
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)

        // Any action other than ACTION_DOWN, including a move, clears the pressed background.
        when(event?.action) { MotionEvent.ACTION_DOWN -> {
                background = AppCompatResources.getDrawable(context, R.drawable.bg_pressed)
            }

            else -> setBackgroundResource(0) }
        // Returning true claims every touch event of the gesture.
        return true
    }
}
