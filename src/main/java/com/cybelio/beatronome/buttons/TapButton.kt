/*
 * Turns repeated presses into a tap-tempo reading. Each touch-down converts the gap since the
 * previous press into beats per minute and reports the running tempo to onTapUpdateListener. Every
 * press cancels and reschedules a reset coroutine on the main thread. If no press arrives before
 * the reset runs, onTapFinishedListener gets the interval count and the state is cleared.
 */
package com.cybelio.beatronome.buttons

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import app.databinding.TapButtonBinding
import app.paths.AppUtils
import app.ui.viewmodel.MainViewModel
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TapButton : MyImageButton {
    private lateinit var binding: TapButtonBinding
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    interface OnTapFinishedListener {
        fun onTapFinished(tapCount: Int)
    }

    interface OnTapUpdateListener {
        fun onTapUpdate(start: Boolean, tempo: Double, tapCount: Int)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The !! throws unless a binding exists for this view; setViewModel relies on this having
        // run.
        binding = DataBindingUtil.findBinding<TapButtonBinding>(this)!!
    }

    private var isTapping = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        if (event?.action == MotionEvent.ACTION_DOWN) {
            isTapping = true
            // isTapping marks this click as coming from a touch-down, so performClick calls from
            // elsewhere register no tap.
            performClick()
            return true
        }
        return false
    }

    override fun performClick(): Boolean {
        super.performClick()
        if (isTapping){
            registerTap()
            isTapping = false
        }
        return true
    }

    lateinit var onTapUpdateListener: OnTapUpdateListener
    lateinit var onTapFinishedListener: OnTapFinishedListener

    // tap tempo values
    private var lastTapTime: Long = 0
    private var resetJob: Job? = null
    var tempo = 0.0
    private val tapTempos = ArrayList<Double>()

    fun setViewModel(model: MainViewModel){
        binding.setViewModel(model)
    }

    private fun resetTap(delay: Long){
        resetJob = GlobalScope.launch(Dispatchers.Main) {
            delay(delay)
            if (isActive){
                // A lone tap leaves tempo at 0.0, so no finished callback is sent for it.
                if (tempo != 0.0) {
                    onTapFinishedListener.onTapFinished(tapTempos.size)
                }
                tapTempos.clear()
                lastTapTime = 0
                tempo = 0.0
            }
        }
    }

    // this records the touch and takes measurement for the tap logic
    private fun registerTap() {
        val tapTime = SystemClock.uptimeMillis()
        resetJob?.cancel()
        if (lastTapTime != 0L) {
            val timeBetweenTaps = tapTime - lastTapTime
            // Taps 500 ms apart give 60000 / 500 = 120 BPM; the first tap only sets lastTapTime.
            val bpmSinceLastTap = 60000f / timeBetweenTaps
            tapTempos.add(bpmSinceLastTap.toDouble())
        }

        // Updates start from the second tap, once at least one interval exists.
        if (tapTempos.isNotEmpty()) {
            tempo = AppUtils.calculateTempo(tapTempos)

            if (tempo > 540.0)
                tempo = 540.0
            onTapUpdateListener.onTapUpdate(true, tempo, tapTempos.size)
        }

        // The first tap waits 3 seconds, later taps wait 1.35 times the time since the last tap. When the wait runs out, the user is no longer tapping and the result is returned
        val delay = if (lastTapTime == 0L) 3000L else ((tapTime - lastTapTime) * 1.35).toLong()
        // This is set only after the wait is computed, because the wait uses the gap to the
        // previous tap; a 500 ms gap gives a 675 ms wait.
        lastTapTime = tapTime

        resetTap(delay)
    }
}
