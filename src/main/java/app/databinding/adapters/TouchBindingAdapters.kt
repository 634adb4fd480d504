/*
 * Wires two-way binding of touch events on BeatView, one-way focused beat and click setters, and
 * an unselect callback on MainLayout. The touch listener stores each MotionEvent on the view
 * before notifying the InverseBindingListener, so getTouchEvent hands that same event back to the
 * binding.
 */
package app.databinding.adapters

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.MotionEvent
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import app.metronome.Beat
import app.metronome.Click
import com.cybelio.beatronome.layouts.MainLayout
import com.cybelio.beatronome.visualization.BeatView

@Suppress("UNUSED")
object TouchBindingAdapters {

  // Two-way

  @InverseBindingAdapter(attribute = "touchEvent")
  @JvmStatic
  fun BeatView.getTouchEvent() = touchEvent

  @BindingAdapter(value = ["focusedBeat"])
  @JvmStatic
  fun BeatView.setFocusedBeat(beat: Beat?) {
    focusedBeat = beat
  }

  @BindingAdapter(value = ["focusedClick"])
  @JvmStatic
  fun BeatView.setFocusedClick(click: Click?) {
    focusedClick = click
  }

  @BindingAdapter(value = ["invertedTouchListener"])
  @JvmStatic
  @SuppressLint("ClickableViewAccessibility")
  fun BeatView.setListener(listener: InverseBindingListener?) {
    // Returning true consumes every touch so the view receives the whole gesture, and the listener
    // is notified for every action, not only move and up.
    this.setOnTouchListener { view, touchEvent ->
      this.touchEvent = touchEvent
      when (touchEvent.action) {
        MotionEvent.ACTION_MOVE -> run {
          // Keep the parent from stealing the drag while a beat is focused
          if (parent != null && focusedBeat != null) {
            parent.requestDisallowInterceptTouchEvent(true)
          }
        }
        MotionEvent.ACTION_UP -> {
          requestFocus()
        }
      }

      listener?.onChange()
      true
    }
  }

  @BindingAdapter(value = ["invertedUnselectListener"])
  @JvmStatic
  fun MainLayout.setListener(listener: MainLayout.UnselectListener?) {
    onUnselectListener = object : MainLayout.UnselectListener {
      override suspend fun shouldUnselect(touchPos: PointF): Boolean {
        // With no bound listener the wrapper answers false, so touches never unselect.
        return listener?.shouldUnselect(touchPos) ?: false
      }
    }
  }

}
