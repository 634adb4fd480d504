/*
 * Makes image buttons act as a single-choice group. Clicking one marks it active and clears active
 * on every other SoundButton under the same LinearLayout parent. Each assignment of active swaps
 * the background drawable and the image tint.
 */
package com.cybelio.beatronome.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageButton
import app.paths.AppUtils
import com.cybelio.beatronome.R

open class SoundButton : AppCompatImageButton {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    init {
        setOnClickListener { view ->
            activateExclusively(view)
        }
    }

    private fun activateExclusively(view: View) {
        active = true
        // The cast throws ClassCastException for any other kind of parent, and siblings that are
        // not SoundButtons are skipped.
        val parent = view.parent as LinearLayout
        for (i in 0 until parent.childCount) {
            val sb = parent.getChildAt(i)
            if (sb is SoundButton && sb !== this) {
                sb.active = false
            }
        }
    }

    var active = false
        set(active) {
            updateAppearance(active)
            field = active
        }

    /**
     * Active means a light background with grey tint, and inactive means a transparent one with
     * dark grey tint; the setter calls this even when the value is unchanged.
     */
    private fun updateAppearance(active: Boolean) {
        val imageColor = if (active) {
            background = AppCompatResources.getDrawable(context, R.drawable.bg_light)
            R.color.grey
        } else {
            background = AppCompatResources.getDrawable(context, R.drawable.bg_trans)
            R.color.dkGrey
        }
        imageTintList = ColorStateList.valueOf(AppUtils.getColor(imageColor, context))
    }
}
