/*
 * Gives image buttons a pulsing background. A color animator fades the background tint from dark
 * grey to grey over one second, and startPulse restarts it each time it ends, so the fade loops
 * until stopPulse. stopPulse detaches the listeners before cancelling and then restores the dark
 * grey tint.
 */
package com.cybelio.beatronome.buttons

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import app.paths.AppUtils
import com.cybelio.beatronome.R

open class MyImageButton : AppCompatImageButton {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * No repeat count is set, so each start plays once; the looping comes from the end listener
     * added in startPulse.
     */
    private val animator = ValueAnimator.ofObject(ArgbEvaluator(), AppUtils.getColor(R.color.dkGrey, context), AppUtils.getColor(R.color.grey, context)).apply {
        duration = 1000
        repeatMode = ValueAnimator.REVERSE
    }

    private fun updateBackgroundTint(valueAnimator: ValueAnimator) {
        // ArgbEvaluator yields packed ARGB ints, so the cast holds.
        val color = valueAnimator.animatedValue as Int
        supportBackgroundTintList = ColorStateList.valueOf(color)
    }

    @SuppressLint("RestrictedApi")
    fun startPulse(){
        animator.addUpdateListener(::updateBackgroundTint)
        animator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                animator.start()
            }
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        animator.start()
    }

    @SuppressLint("RestrictedApi")
    fun stopPulse() {
        clearAnimation()
        // Listeners go first because cancel fires onAnimationEnd, which would otherwise start the
        // animator again.
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        animator.cancel()
        supportBackgroundTintList = ColorStateList.valueOf(AppUtils.getColor(R.color.dkGrey, context))
    }
}
