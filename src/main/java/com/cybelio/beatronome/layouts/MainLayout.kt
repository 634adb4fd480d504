/*
 * A root layout that watches each ACTION_DOWN and removes focus from the focused control when the
 * tap lands outside it. A SubLayout dropdown is closed and an EditText loses its cursor and the
 * soft keyboard. For a BeatView, an UnselectListener is asked, in a coroutine, whether to
 * unselect. The tag chosen on attach decides which of two bindings is held, and that binding
 * supplies the tempo area that counts as inside for a BeatView.
 */
package com.cybelio.beatronome.layouts

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.MainBindingBase
import app.databinding.IntroSlideBinding
import com.cybelio.beatronome.visualization.BeatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
	var onUnselectListener : UnselectListener? = null
	private var mainBinding : MainBindingBase? = null
	private var secondaryBinding : IntroSlideBinding? = null

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// The tag must be a non-null String, or the cast throws.
		if(tag as String == "MainFragment"){
			mainBinding = DataBindingUtil.findBinding<MainBindingBase>(this)!!
		}else{
			secondaryBinding = DataBindingUtil.findBinding<IntroSlideBinding>(this)!!
		}
	}

	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		ev?.let {
			if (it.action == MotionEvent.ACTION_DOWN) {
				// focusedChild is the direct child that has focus or contains the focused view.
				if (focusedChild is SubLayout) {
					val subLayout = focusedChild as SubLayout
					val subSectionLocation = Rect()
					subLayout.getGlobalVisibleRect(subSectionLocation)

					if (!subSectionLocation.contains(
							it.rawX.toInt(),
							it.rawY.toInt()
						)
					) {
						subLayout.setDropDown(false)
						subLayout.clearFocus()
						// Returning true intercepts the down event, so the tap only closes the
						// dropdown and does not reach the children.
						return true
					}
				} else if (focusedChild is ConstraintLayout) {
					val constraintLayout = focusedChild as ConstraintLayout
					if (constraintLayout.focusedChild is EditText) {
						val editText = constraintLayout.focusedChild as EditText
						val editTextLocation = Rect()
						editText.getGlobalVisibleRect(editTextLocation)
						if (!editTextLocation.contains(
								it.rawX.toInt(),
								it.rawY.toInt()
							)
						) {
							editText.clearFocus()
							editText.setSelection(0)
							editText.isCursorVisible = false
							val imm =
								context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
							imm?.hideSoftInputFromWindow(editText.windowToken, 0)
							// As above, the children do not receive the tap that dismisses the
							// keyboard.
							return true
						}
					}else if(constraintLayout.focusedChild is BeatView)
					{
						val beatView = constraintLayout.focusedChild as BeatView
						val tempoLayout = Rect()
						// Only one binding is set, so at most one of these two calls fills the
						// rect. If it stays empty, contains is false and any tap counts as
						// outside.
						mainBinding?.tempoBinding?.subLayout?.getGlobalVisibleRect(tempoLayout)
						secondaryBinding?.subLayout?.subLayout?.getGlobalVisibleRect(tempoLayout)
						if(!tempoLayout.contains(it.rawX.toInt(), it.rawY.toInt())){
							//view offset needs to be subtracted to mimic onTouch event pos
							val beatLayoutPos = Rect()
							beatView.getGlobalVisibleRect(beatLayoutPos)
							onUnselectListener?.let { listener ->
								// Example: raw (300, 500) with the view's left/top at (100,
								// 200) gives (200, 300). Read now: the event is recycled after dispatch.
								val pos = PointF(it.rawX - beatLayoutPos.left, it.rawY - beatLayoutPos.top)
								// shouldUnselect may suspend, so it runs in a coroutine on the
								// main thread and focus is cleared later. This branch does not
								// intercept, so the tap still reaches the children.
								GlobalScope.launch(Dispatchers.Main) {
									if (listener.shouldUnselect(pos)) {
										beatView.clearFocus()
									}
								}
							}

						}
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev)
	}

	/**
	 * Receives the tap position in the BeatView's coordinates and returns true when the view
	 * should lose focus.
	 */
	interface UnselectListener{
		suspend fun shouldUnselect(touchPos : PointF) : Boolean
	}

}
