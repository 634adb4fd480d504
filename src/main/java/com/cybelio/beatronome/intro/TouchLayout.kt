/*
 * A ConstraintLayout overlay holding left and right arrows, a point and a finger image, which
 * tutorial slides show, hide and move about. Child views are looked up once after inflation, and
 * every later use goes through safe calls, so a missing part is skipped. Movement is delegated to
 * the enclosing IntroBaseFragment, while setArrows records a mode that setPartsVisibility reads to
 * place the point and finger.
 */
package com.cybelio.beatronome.intro

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.intro.IntroBaseFragment
import com.cybelio.beatronome.R

class TouchLayout

    (context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var leftArrow: ImageView? = null
    private var rightArrow: ImageView? = null
    private var pointImage: ImageView? = null
    private var fingerImage: ImageView? = null
    // Only mode 1 makes visible arrows push the point and finger down.
    private var arrowMode = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        rightArrow = findViewById(R.id.touchAR)
        leftArrow = findViewById(R.id.touchAL)
        pointImage = findViewById(R.id.touchPoint)
        fingerImage = findViewById(R.id.touchFinger)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            widthMeasureSpec,
            heightMeasureSpec
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Never consumes a touch, so each one goes back to the parent rather than being handled
        // here.
        return false
    }

    /**
     * Flies this overlay to [target] (its middle when [middleX] / [middleY] are set, plus the
     * deltas) and turns it by [rotation] degrees; [endAction] runs when it lands. The slide that
     * holds this overlay does the measuring.
     */
    fun flyToView(target: View?, middleX: Boolean, middleY: Boolean, deltaX: Float, deltaY: Float, rotation: Int, endAction: () -> Unit) {
        // findFragment walks up from this view to its owning fragment and throws if none is found,
        // so the overlay must sit inside an IntroBaseFragment's view.
        FragmentManager.findFragment<IntroBaseFragment>(this)
            .flyToView(this, target, middleX, middleY, deltaX, deltaY, rotation, Runnable(endAction))
    }

    fun setArrows(mode: Int) {
        arrowMode = mode
        when(mode) {
            1 -> {
                leftArrow?.setImageResource(R.drawable.ic_touch_arrowl)
                rightArrow?.setImageResource(R.drawable.ic_touch_arrowr)
            }
            else -> {
                leftArrow?.setImageResource(R.drawable.ic_touch_arrowlr)
                rightArrow?.setImageResource(R.drawable.ic_touch_arrowrr)
            }
        }
    }

    fun reset() {
        // Undoes an earlier flight's rotation and offsets; the finger keeps its visibility.
        this.rotation = 0f
        this.translationX = 0f
        this.translationY = 0f
        this.visibility = VISIBLE
        this.setPartsVisibility(View.GONE,"Arrows","Point")
    }

    // Names are matched exactly and unknown ones are ignored; with mode 1 and height 400, showing
    // Arrows moves point and finger down 100 pixels, and hiding them moves both back.
    fun setPartsVisibility(visibleParam: Int, vararg parts: String) {
        for (part in parts) {
            when (part) {
                "Arrows" -> {
                    rightArrow?.visibility = visibleParam
                    leftArrow?.visibility = visibleParam
                    if (visibleParam == VISIBLE && arrowMode == 1) {
                        pointImage?.translationY = this.height / 4f
                        fingerImage?.translationY = this.height / 4f
                    } else {
                        pointImage?.translationY = 0f
                        fingerImage?.translationY = 0f
                    }
                }
                "Point" -> pointImage?.visibility = visibleParam
                "Finger" -> fingerImage?.visibility = visibleParam
            }
        }
    }
}
