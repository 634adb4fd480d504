/*
 * Draws a centered horizontal row of round dots, one per page, with the current page's dot in the
 * active color. setCount rebuilds the dots and setPosition recolors them; the stored position lets
 * a rebuild keep the same page lit.
 */
package app.intro

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.cybelio.beatronome.R

/**
 * The row of page dots under the intro pager: one dot per page, the dot of the shown page lit.
 */
class IndicatorLayout(context: Context) : LinearLayout(context) {

    private var position = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Makes [count] dots. */
    fun setCount(count: Int) {
        removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.intro_dot_size)
        repeat(count) {
            addView(View(context).apply {
                // Half a dot of margin on each side spaces neighbouring dots one dot apart.
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            })
        }
        // Re-lights the stored page, since the new dots start without a color.
        setPosition(position)
    }

    /** Lights the dot of page [position]. */
    fun setPosition(position: Int) {
        this.position = position
        // A position outside 0 to count - 1 leaves every dot inactive; with no dots the loop does
        // nothing.
        for (i in 0 until childCount) {
            val color = if (i == position) R.color.intro_dot_active else R.color.intro_dot_inactive
            (getChildAt(i).background as GradientDrawable).setColor(ContextCompat.getColor(context, color))
            getChildAt(i).isSelected = i == position
        }
    }

    companion object {
        fun create(context: Context) = IndicatorLayout(context)
    }
}
