/*
 * Runs a tutorial slide that walks the user through the tempo controls in a fixed order: start
 * playback, drag the circle picker to 80, raise the tempo with plus to 92, lower it with minus to
 * 72, then tap a rhythm. The controls for later stages start hidden, and callbacks from earlier
 * stages reveal them. Each reveal sets the next control pulsing, ticks one of two check rows and
 * flies the touch pointer to it. launchInitCoroutine puts the views back to the first stage. It
 * runs when the view is built, when the slide becomes visible and when playback stops. The
 * blinkJob coroutine repeats the wheel colour animation while the picker stage waits, and is
 * cancelled by the reset and when the picker reaches 80.
 */
package intro.slides

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.draw.PathBuilder.Palette
import app.databinding.adapters.TempoFormatter
import com.cybelio.beatronome.R
import com.cybelio.beatronome.buttons.TapButton
import com.cybelio.beatronome.views.CirclePicker
import app.intro.IntroBaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.cos
import kotlin.math.sin

class SlideTempo : IntroBaseFragment(), TapButton.OnTapFinishedListener {

    private var primaryColor: Int = Palette.PRIMARY.color
    /**
     * Holds the loop started by startBlinkWheel. The safe call skips a null job, and cancelling a
     * job that has already finished has no effect.
     */
    private var blinkJob: Job? = null

    /**
     * Fades to white over 500 ms and then reverses back, so one run lasts about 1000 ms, the same
     * as the delay in startBlinkWheel. The starting colour is primaryColor as read when the
     * fragment is constructed.
     */
    private val wheelColorAnimator = ValueAnimator.ofObject(
        ArgbEvaluator(),
        primaryColor,
        Color.WHITE
    ).apply {
        duration = 500
        repeatCount = 1
        repeatMode = ValueAnimator.REVERSE
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The listeners read binding only while the animator runs, so binding is not
                // touched when this field is initialised.
                binding.hudLayout.picker.setWheelColor(primaryColor)
            }
        })
        addUpdateListener { binding.hudLayout.picker.setWheelColor(it.animatedValue as Int) }
    }

    /**
     * Dispatchers.Main queues this block on the main thread instead of running it inline. When a
     * caller already on the main thread runs it, the resets take effect after the caller's
     * remaining lines have run. It shows the tempo text for 60 and the play button, hides plus,
     * minus and tap and stops their pulses, unchecks both rows, hides the second row and resets
     * the pointer.
     */
    private fun launchInitCoroutine() = GlobalScope.launch(Dispatchers.Main) {

        binding.hudLayout.input.setText(TempoFormatter.format(60.0))

        binding.playButton.playButton.visibility = View.VISIBLE
        binding.plusButton.imageButton.visibility = View.INVISIBLE
        binding.plusButton.imageButton.stopPulse()
        binding.minusButton.imageButton.stopPulse()
        binding.minusButton.imageButton.visibility = View.INVISIBLE

        binding.tapButton.tapButton.stopPulse()
        binding.tapButton.tapButton.visibility = View.INVISIBLE

        binding.playButton.playButton.isSelected = false

        blinkJob?.cancel()

        binding.touchView.touchLayout.reset()

        binding.descriptionText.setText(R.string.intro_top3)

        binding.checkLayout.checkLayout.visibility = View.VISIBLE
        binding.checkLayout.checkText.setText(R.string.intro_check1)
        binding.checkLayout.checkBox.isChecked = false

        binding.checkLayoutAlt.checkLayout.visibility = View.GONE
        binding.checkLayoutAlt.checkText.setText(R.string.intro_check2)
        binding.checkLayoutAlt.checkBox.isChecked = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = super.onCreateView(inflater, container, savedInstanceState)

        if (context?.resources?.configuration?.orientation == ORIENTATION_LANDSCAPE) {
            configureCheckLayout(binding.checkLayout.checkLayout, true)
            configureCheckLayout(binding.checkLayoutAlt.checkLayout, false)
        }

        binding.visualizationView.beatView.setBlinkRing(false)
        hostViewModel.isPlaying = false
        // An empty click listener still makes the view clickable. The taps themselves arrive
        // through onTapFinished.
        binding.tapButton.tapButton.setOnClickListener {  }
        binding.tapButton.tapButton.onTapFinishedListener = this

        // Each click raises the tempo by the tempo step. The minus step is only wired up once
        // tempo reaches 92; until then, clicks only raise the tempo.
        binding.plusButton.imageButton.setOnClickListener {
            hostViewModel.increaseBpm()
            // Every click at or above 92 repeats this block, so the minus click listener is set
            // again each time and replaces the one before.
            if (hostViewModel.tempo >= 92) {
                binding.plusButton.imageButton.stopPulse()
                binding.checkLayout.checkBox.isChecked = true
                binding.checkLayoutAlt.checkBox.isChecked = false
                binding.checkLayoutAlt.checkText.setText(R.string.intro_check4)

                binding.minusButton.imageButton.visibility = View.VISIBLE
                binding.minusButton.imageButton.startPulse()

                val view = binding.touchView.touchLayout
                // The Point part of the pointer is hidden during the flight and shown again in the
                // completion callback.
                view.setPartsVisibility(View.GONE, "Point")
                view.flyToView(binding.minusButton.imageButton, true, true, 0f, 0f, 0) {
                    view.setPartsVisibility(View.VISIBLE, "Point")
                }

                binding.minusButton.imageButton.setOnClickListener {
                    hostViewModel.decreaseBpm()

                    // Reaching 72 or lower moves the slide to the tap stage: the second row is
                    // ticked and the first row is unticked with new text.
                    if (hostViewModel.tempoValue <= 72) {
                        binding.checkLayoutAlt.checkBox.isChecked = true
                        binding.checkLayout.checkBox.isChecked = false
                        binding.checkLayout.checkText.setText(R.string.intro_check5)
                        binding.descriptionText.setText(R.string.intro_top5)

                        binding.minusButton.imageButton.stopPulse()

                        binding.tapButton.tapButton.visibility = View.VISIBLE
                        binding.tapButton.tapButton.startPulse()

                        view.setPartsVisibility(View.GONE, "Point")
                        view.flyToView(binding.tapButton.tapButton, true, true, 0f, 0f, 0) {
                            view.setPartsVisibility(View.VISIBLE, "Point")
                        }
                    }
                }
            }
        }
        launchInitCoroutine()
        return layout
    }

    override fun launchVisibleJob() = lifecycleScope.launch(Dispatchers.Main) {
        // Waits for the base class job to finish before the tempo is started and the slide is
        // reset. The picker listener installed below drives the second stage.
        super.launchVisibleJob().join()
        hostViewModel.startTempo()

        launchInitCoroutine()

        val view = binding.touchView.touchLayout
        view.flyToView(binding.playButton.playButton, true, true, 0f, 0f, 0) {
            view.setPartsVisibility(View.VISIBLE, "Point")
        }

        binding.playButton.playButton.startPulse()

        binding.hudLayout.picker.onValueChangeListener = object : CirclePicker.OnValueChangeListener {
            override fun onValueChanging(pickerView: CirclePicker, angle: Float) {
                // The picker angle is formatted and shown as the tempo.
                binding.hudLayout.input.setText(TempoFormatter.format(angle.toDouble()))
                // An overshoot such as 83 is passed on as exactly 80f, so the equality check in
                // onValueReachedMax still succeeds.
                if (angle >= 80) {
                    binding.hudLayout.picker.run { onValueReachedMax(this, 80f) }
                }
            }

            override fun onValueReachedMax(pickerView: CirclePicker, angle: Float) {
                if (angle == 80f) {

                    blinkJob?.cancel()
                    // Removing the listener makes this stage run only once. Later drags no longer
                    // update the input text or trigger the stage again.
                    binding.hudLayout.picker.onValueChangeListener = null

                    showText(R.string.intro_mid1)
                    binding.descriptionText.setText(R.string.intro_top4)
                    binding.checkLayoutAlt.checkBox.isChecked = true
                    binding.checkLayout.checkText.setText(R.string.intro_check3)
                    binding.checkLayout.checkBox.isChecked = false

                    binding.plusButton.imageButton.visibility = View.VISIBLE
                    binding.plusButton.imageButton.startPulse()

                    val touchView = binding.touchView.touchLayout
                    touchView.setPartsVisibility(View.GONE, "Arrows", "Point")
                    touchView.flyToView(binding.plusButton.imageButton, true, true, 0f, 0f, -55) {
                        touchView.setPartsVisibility(View.VISIBLE, "Point")
                    }
                }
            }
        }
    }

    private fun startBlinkWheel() {
        // Starts one animator run per second until the job is cancelled. Each run lasts about a
        // second, so the blinks follow each other with no pause.
        blinkJob = lifecycleScope.launch(Dispatchers.Main) {
            while (isActive) {
                wheelColorAnimator.start()
                delay(1000)
            }
        }
    }

    override fun onActionPlay(isActionPlay: Boolean) = GlobalScope.launch(Dispatchers.Main) {

        // The result of togglePlayback chooses the branch. If playback has stopped, the reset
        // sends the slide back to the first stage.
        val isPlaying = togglePlayback()

        if (isPlaying) {

            binding.playButton.playButton.stopPulse()
            binding.checkLayout.checkBox.isChecked = true

            // point on the beat circle at -45 degrees
            val radius = hostViewModel.beatPointRadius().toDouble()
            // With radius 100 this gives about (70.7, -70.7). The x is then moved left by a third
            // of the pointer view's width, for example 70.7 - 100 = -29.3 for a view 300 px wide.
            val point = PointF(
                (cos(Math.toRadians(-45.0)) * radius).toFloat(),
                (radius * sin(Math.toRadians(-45.0))).toFloat()
            )

            val view = binding.touchView.touchLayout
            view.setPartsVisibility(View.GONE, "Point")
            view.flyToView(
                binding.hudLayout.picker,
                true,
                true,
                point.x - view.width / 3f,
                point.y,
                55
            ) {
                // Blinking and the second check row start only once the pointer has arrived at the
                // picker.
                startBlinkWheel()
                binding.checkLayoutAlt.checkLayout.visibility = View.VISIBLE
                binding.checkLayoutAlt.checkText.setText(R.string.intro_check2)
                view.setPartsVisibility(View.VISIBLE, "Arrows")
            }
        } else launchInitCoroutine()
    }

    override fun onTapFinished(tapCount: Int) {

        // A tap that arrives while not playing also starts playback, so the play button is marked
        // selected to match.
        if (!hostViewModel.isPlaying()) {
            togglePlayback()
            binding.playButton.playButton.isSelected = true
        }

        // Three or more taps (two intervals) complete the slide; fewer leave the tap button pulsing.
        if (tapCount >= 2) {

            showText(R.string.intro_mid2)
            binding.tapButton.tapButton.stopPulse()

            binding.checkLayout.checkBox.isChecked = true

            // The pointer is hidden here instead of flown anywhere, because this stage reveals no
            // further control.
            binding.touchView.touchLayout.visibility = View.GONE
            binding.descriptionText.setText(R.string.intro_top_next)
        }
    }

}
