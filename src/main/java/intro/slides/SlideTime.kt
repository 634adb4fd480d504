/*
 * Drives one interactive intro step in which the user starts playback, picks a time signature,
 * taps a beat and then picks a beat pattern. Each stage ticks a checkbox and flies a pointer
 * overlay to the next control. The lifecycle hooks set up the views and a two-frame blinking
 * background, launchVisibleJob and init reset the step, and onActionPlay and
 * onTimeSignatureChanged advance it. Later stages hand control to the nested TimeDialogListener,
 * installed as the beat view callback, which in turn swaps in SubLayoutListener on the sub layout.
 * The single blinker drawable is shared by these classes and moved between the time layout and the
 * sub layout as the highlight changes.
 */
package intro.slides

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.Configuration
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.databinding.IntroSlideBinding
import app.intro.IntroBaseFragment
import app.metronome.Beat
import app.metronome.NoteValue
import app.model.options.BarVector
import app.ui.ViewListener
import app.paths.AppUtils
import com.cybelio.beatronome.R
import com.cybelio.beatronome.layouts.SubLayout
import com.cybelio.beatronome.visualization.BeatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SlideTime : IntroBaseFragment(), ViewListener {

    /**
     * Two-frame looping drawable that is lateinit, so it has to be assigned in onCreate before
     * init, called from onCreateView, touches it.
     */
    private lateinit var mBGBlinker: AnimationDrawable

    /**
     * Resets the step to its first stage: play button shown, blinking stopped, sub layout hidden,
     * host updates and readiness off, and both checkboxes cleared with their first texts, with
     * only the first check row shown. It runs on the main thread in GlobalScope, so the returned
     * job is not tied to the fragment's lifecycle, and callers here do not wait for it.
     */
    private fun init(): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            binding.also { binding ->
                binding.playButton.playButton.visibility = View.VISIBLE
                // Stop the shared blinker first, because it may still be running as the background
                // of the time layout or the sub layout.
                mBGBlinker.stop()
                binding.timeLayout.timeLayout.setBackgroundResource(R.drawable.bg_trans)
                binding.subLayout.subLayout.visibility = View.INVISIBLE
                binding.subLayout.subLayout.setIntro(true)
                hostViewModel.setUpdatesEnabled(false)
                hostViewModel.setReady(false)
                binding.descriptionText.setText(R.string.intro_top6)
                binding.playButton.playButton.isSelected = false
                binding.touchView.touchLayout.reset()
                binding.checkLayout.let { layout ->
                    layout.checkLayout.visibility = View.VISIBLE
                    layout.checkText.setText(R.string.intro_check1)
                    layout.checkBox.isChecked = false
                }
                binding.checkLayoutAlt.let { layout ->
                    layout.checkLayout.visibility = View.GONE
                    layout.checkText.setText(R.string.intro_check6)
                    layout.checkBox.isChecked = false
                }
            }
        }

    }

    /**
     * Applies the width share for the current orientation, taking the pair's first value in
     * portrait and its second otherwise. For example, (0.8, 0.5) gives 0.5 in landscape. A null
     * pair or a fragment without a context leaves the width unchanged.
     */
    private fun updateWidth(orientationWidth: Pair<Float, Float>?) {
        if (orientationWidth != null) {
            context?.let {
                val percent =
                    if (it.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) orientationWidth.first else orientationWidth.second
                binding.subLayout.subLayout.widthPercent = percent.toFloat()
            }
        }
    }

    /**
     * A null vector asks the host to play the bar at index. Otherwise only the path at position 2
     * sets the blinking path.
     */
    private val onTimeChanged: (BarVector?) -> Unit = {
        if (it == null) {
            hostViewModel.setBarToPlay(index)
        }
        val timePath = it?.paths?.get(2)
        if (timePath != null) {
            timePath.also {
                blinkingPath = it.first
            }
        }
    }

    /**
     * Shows the step when it becomes visible. It waits for the base job, stops and restarts
     * playback, resets the step, and flies the pointer to the centre of the play button, showing
     * the pointer part only once it arrives. Then it pulses the button.
     */
    override fun launchVisibleJob(): Job {
        return lifecycleScope.launch(Dispatchers.Main) {
            super.launchVisibleJob().join()
            hostViewModel.stopPlayback()
            hostViewModel.restartPlayback()
            // init is launched and not joined, so on the main dispatcher its reset is queued and
            // runs after the rest of this block has started the flight and the pulse.
            init()
            binding.also { mainLayoutBinding ->
                val touchLayout = mainLayoutBinding.touchView.touchLayout
                flyToView(
                    mainLayoutBinding.touchView.touchLayout,
                    mainLayoutBinding.playButton.playButton,
                    middleX = true,
                    middleY = true,
                    0f,
                    0f,
                    0
                ) {
                    touchLayout.setPartsVisibility(View.VISIBLE, "Point")
                }
                mainLayoutBinding.playButton.playButton.startPulse()
            }
        }
    }

    /**
     * Advances or resets the step on a play tap. When togglePlayback returns true, the first check
     * is ticked, the time layout is revealed and set blinking, and the pointer flies to it, after
     * which the second check row appears. Otherwise init puts the step back to its start.
     */
    override fun onActionPlay(isActionPlay: Boolean): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            if (togglePlayback()) {
                binding.also { mainLayoutBinding ->
                    mainLayoutBinding.playButton.playButton.stopPulse()
                    mainLayoutBinding.checkLayout.checkBox.isChecked = true
                    val touchLayout = mainLayoutBinding.touchView.touchLayout
                    // Hide the pointer part during the flight; the completion block shows it again
                    // at the target.
                    touchLayout.setPartsVisibility(View.GONE, "Point")
                    mainLayoutBinding.timeLayout.timeLayout.visibility = View.VISIBLE
                    flyToView(
                        mainLayoutBinding.touchView.touchLayout,
                        mainLayoutBinding.timeLayout.timeLayout,
                        middleX = true,
                        middleY = true,
                        0f,
                        0f,
                        0
                    ) {
                        mainLayoutBinding.checkLayoutAlt.checkLayout.visibility = View.VISIBLE
                        touchLayout.setPartsVisibility(View.VISIBLE, "Point")
                    }
                    // Hand the shared blinker to the time layout as its background before starting
                    // it, so the highlight sits on the control the pointer targets.
                    mainLayoutBinding.timeLayout.timeLayout.background = mBGBlinker
                    mBGBlinker.start()
                }
            }
            else {
                init()
            }
        }
    }

    /**
     * Builds the blinker from two frames of 500 ms each, alternating the plain and light
     * backgrounds for a 1 s cycle that loops with no fade. A frame whose drawable cannot be loaded
     * is skipped, and without a context no frames are added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBGBlinker = AnimationDrawable()
        context?.also { context ->
            ContextCompat.getDrawable(context, R.drawable.bg_trans)?.let { d ->
                mBGBlinker.addFrame(d, 500)
            }
            ContextCompat.getDrawable(context, R.drawable.bg_light)?.let { d ->
                mBGBlinker.addFrame(d, 500)
            }
        }
        mBGBlinker.setEnterFadeDuration(0)
        mBGBlinker.isOneShot = false
    }

    /**
     * Wires the views once: the check rows, the beat view ring turned off, the time layout
     * callbacks routed to this fragment, width updates tied to the view lifecycle, and the first
     * beat-picker listener. It then resets the step.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        binding.also {
            it.checkLayout.checkLayout.let { layout ->
                configureCheckLayout(layout, true)
            }
            it.checkLayoutAlt.checkLayout.let { layout ->
                configureCheckLayout(layout, false)
            }
            it.visualizationView.beatView.setBlinkRing(false)
            it.timeLayout.timeLayout.listener = this
            val subLayout = it.subLayout.subLayout
            hostViewModel.insets.observe(
                viewLifecycleOwner
            ) { orientationWidth -> updateWidth(orientationWidth) }
            // Initial picker handler. With no bar nothing happens. With a pending bar that differs
            // from the pick, the pick's text is parsed into the pending bar using the bar's note
            // value. With no pending bar, the bar's beats are replaced using its current beat
            // count. Either change is reported through onBeatsChanged. TimeDialogListener later
            // replaces this handler with SubLayoutListener.
            val itemSelectedListener = object : SubLayout.OnItemSelectedListener {
                override fun onItemSelected(beat: Beat) {
                    val bar = hostViewModel.bar.value
                    if (bar != null) {
                        val pendingBar = hostViewModel.pendingBar.value
                        if (pendingBar != null) {
                            if (pendingBar != beat) {
                                pendingBar.parseClicks(beat.toString(), bar.noteValue)
                                hostViewModel.onBeatsChanged()
                                it.visualizationView.beatView.requestFocus()
                            }
                        }
                        else {
                            bar.replaceBeats(bar.numBeats, beat.toString())
                            hostViewModel.onBeatsChanged()
                        }
                    }
                }
            }
            subLayout.listener = itemSelectedListener
            it.hudLayout.picker.setWheelColor(AppUtils.getColor(R.color.cpOrange, context))
        }

        // Resets the step at view creation; launchVisibleJob calls init again when the slide is
        // shown.
        init()

        return rootView
    }

    override fun onItemChanged(objToSave: Any) {
    }

    /**
     * Receives the chosen beat count and an index into NoteValue.values(), which must be in range.
     * It stores both and restarts playback; only the pair (3, 3) advances the step.
     */
    override fun onTimeSignatureChanged(beats: Int, noteValueIndex: Int) {
        hostViewModel.bar.value?.numBeats = beats
        hostViewModel.noteValue.value = NoteValue.values()[noteValueIndex]
        hostViewModel.restartPlayback()
        binding.also {
            // The expected selection was made: move on to the next step
            if (beats == 3 && noteValueIndex == 3) {
                it.checkLayoutAlt.checkBox.isChecked = true
                mBGBlinker.stop()
                it.timeLayout.timeLayout.setBackgroundResource(R.drawable.bg_trans)
                it.checkLayout.checkBox.isChecked = false
                it.checkLayout.checkText.setText(R.string.intro_check7)
                // Screen position of beat index 2, used as the offset for the pointer's flight.
                val lastBeatPos = hostViewModel.beatPosition(2)

                // Start following bar vector updates, so that onTimeChanged can set the blinking
                // path from path index 2.
                hostViewModel.barVector.observe(viewLifecycleOwner, onTimeChanged)
                restartBlink()
                val touchLayout = it.touchView.touchLayout
                touchLayout.setPartsVisibility(View.GONE, "Point")
                // The flight is offset by the beat position and raised by a quarter of the pointer
                // layout's height. For example, a 400 px high layout and a beat at y 300 give
                // deltaY 200.
                flyToView(
                    touchLayout,
                    it.visualizationView.beatView,
                    middleX = true,
                    middleY = true,
                    deltaX = lastBeatPos.x.toFloat(),
                    deltaY = lastBeatPos.y.toFloat() - touchLayout.height.div(4f),
                    0
                ) {
                    touchLayout.setPartsVisibility(View.VISIBLE, "Point")

                }
                // Turn host updates on and route beat taps to TimeDialogListener, which carries
                // the beat count; that count is always 3 on this path.
                hostViewModel.setUpdatesEnabled(true)
                hostViewModel.setBeatViewCallback(TimeDialogListener(it, this, beats))
            }
        }
    }

    /**
     * Beat view callback for the third stage. A tap on beat index 2 ticks the first check, clears
     * the second check with new text, reveals the sub layout with the shared blinker, flies the
     * pointer there and replaces the picker listener. Taps on other beats, or with no beat index,
     * only move focus to the beat view.
     */
    class TimeDialogListener(
        private val binding: IntroSlideBinding,
        private val slide: SlideTime, private val beats: Int
    ) : BeatView.BeatClickListener {
        override fun onBeatClick(beatPos: Int?, clickPos: Int?) {
            binding.also { mainLayoutBinding ->
                mainLayoutBinding.visualizationView.beatView.requestFocus()
                beatPos?.also {
                    if (beatPos == 2) {
                        // The view changes run in a queued main-thread coroutine, while the
                        // listener swap below happens at once, before that coroutine runs.
                        GlobalScope.launch(Dispatchers.Main) {
                            // Cancel the slide's beat job before the next highlight and
                            // restartBlink begin.
                            slide.beatJob?.cancel()
                            mainLayoutBinding.checkLayout.checkBox.isChecked = true
                            mainLayoutBinding.checkLayoutAlt.checkBox.isChecked = false
                            mainLayoutBinding.checkLayoutAlt.checkText.setText(R.string.intro_check8)
                            mainLayoutBinding.subLayout.subLayout.visibility = View.VISIBLE
                            mainLayoutBinding.subLayout.subLayout.background = slide.mBGBlinker
                            slide.mBGBlinker.start()
                            slide.restartBlink()
                            val touchLayout = mainLayoutBinding.touchView.touchLayout
                            slide.flyToView(
                                touchLayout, mainLayoutBinding.subLayout.subLayout, middleX = true, middleY = true, 0f, 0f, 0
                            ) {
                                touchLayout.setPartsVisibility(View.VISIBLE, "Point")
                            }
                        }
                        val subLayout = mainLayoutBinding.subLayout.subLayout
                        subLayout.listener = (
                            SubLayoutListener(
                                slide, mainLayoutBinding, subLayout, beats
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Final picker handler. It updates the bar like the first listener, but replaces beats using
     * the captured count, which is 3 when created from TimeDialogListener. It finishes the step
     * when the picked beat's text is "22".
     */
    class SubLayoutListener(
        private val slide: SlideTime,
        private val binding: IntroSlideBinding,
        private val layout: SubLayout,
        private val beats: Int
    ) : SubLayout.OnItemSelectedListener {
        override fun onItemSelected(beat: Beat) {
            val bar = slide.hostViewModel.bar.value
            if (bar != null) {
                val pendingBar = slide.hostViewModel.pendingBar.value
                if (pendingBar != null) {
                    if (pendingBar != beat) {
                        pendingBar.parseClicks(beat.toString(), bar.noteValue)
                        slide.hostViewModel.onBeatsChanged()
                        binding.visualizationView.beatView.requestFocus()
                    }
                }
                else {
                    bar.replaceBeats(beats, beat.toString())
                    slide.hostViewModel.onBeatsChanged()
                }
            }

            // The expected beat pattern was picked: finish this step
            if (beat.toString() == "22") {
                // The bar update above has already been applied for this pick. Finishing ticks the
                // second check, stops the blinker and the beat job, clears the sub layout
                // background and hides the pointer.
                slide.showText(R.string.intro_mid3)
                binding.checkLayoutAlt.checkBox.isChecked = true
                slide.mBGBlinker.stop()
                slide.beatJob?.cancel()
                layout.setBackgroundResource(R.drawable.bg_trans)
                binding.touchView.touchLayout.visibility = View.GONE
                binding.descriptionText.setText(R.string.intro_top_next)
            }
        }
    }
}
