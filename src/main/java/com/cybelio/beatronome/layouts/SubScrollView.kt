/*
 * A ScrollView that ignores touches until scrolling is enabled, and it starts disabled. While
 * disabled, both touch methods return false, so children get the events and any a child does not
 * consume pass upward.
 */
package com.cybelio.beatronome.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class SubScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {
	private var scrollingEnabled = false

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		return if (scrollingEnabled) super.onInterceptTouchEvent(ev) else false
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(ev: MotionEvent): Boolean {
		return if (scrollingEnabled) super.onTouchEvent(ev) else false
	}

	fun setEnableScrolling(value: Boolean) {
		scrollingEnabled = value
	}
}
