/*
 * Plays a one-shot scale animation on a view, pivoting on its center with a decelerating curve,
 * and makes the view visible when it starts and invisible when it ends.
 */
package app.paths

import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation

object ScaleAnimator {
    @Suppress("SameParameterValue")
    @JvmStatic
    fun animateScale(view: View, fromX: Float, toX: Float, fromY: Float, toY: Float, duration: Long) {
        val animation = ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        animation.run {
            interpolator = DecelerateInterpolator()
            this.duration = duration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) { }
                override fun onAnimationEnd(animation: Animation?) {
                    // The view is hidden at the end whatever the target scale, so it is only shown
                    // while the animation runs.
                    view.visibility = View.INVISIBLE
                }
                override fun onAnimationStart(animation: Animation?) {
                    view.visibility = View.VISIBLE
                }
            })
        }
        view.startAnimation(animation)
    }
}
