/*
 * A play toggle built on the pulsing button. The checked state lives in the view's selected flag,
 * and a click flips it through toggle and setChecked. Every setChecked call, whether from a click
 * or from code, passes the new state to onActionPlayListener.
 */
package com.cybelio.beatronome.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import kotlinx.coroutines.Job

class PlayButton : MyImageButton, Checkable {
    interface OnActionPlayListener {
        fun onActionPlay(isActionPlay: Boolean): Job?
    }

    // listener notified with the new checked state
    var onActionPlayListener: OnActionPlayListener? = null

    var position = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }

    override fun isChecked(): Boolean {
        return isSelected
    }

    override fun performClick(): Boolean {
        toggle()
        // Toggling before super.performClick means any click listener already sees the new state.
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {

        isSelected = checked
        if (onActionPlayListener != null) {
            // The Job the listener returns is not kept here.
            onActionPlayListener!!.onActionPlay(checked)
        }
    }

    override fun toggle() {
        isChecked = !isChecked
    }

    // dims the button when disabled and sets enabled and clickable state
    override fun setEnabled(enabled: Boolean) {
        alpha = if (enabled) 1f else 0.5f
        super.setEnabled(enabled)
        super.setClickable(enabled)
    }
}
