/*
 * Runs one intro slide as a chain of gestures: press play, tap beat 0, drag beat 0, tap beat 2,
 * then tap beat 2's first click. Each step clears the current listener on hostViewModel and
 * installs the next one. It then points path at the next target, moves the touch hint there and
 * swaps which of the two check rows is ticked. Becoming visible, or play reporting a stopped
 * state, runs init. init clears both listeners and resets texts and check boxes, so the chain can
 * only start again from play.
 */
package intro.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.intro.IntroBaseFragment
import app.ui.viewmodel.MainViewModel.DragType
import com.cybelio.beatronome.R
import com.cybelio.beatronome.visualization.BeatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SlideAccents : IntroBaseFragment() {
    /**
     * Joins the base class's visible job first, so this slide's reset and hint run after whatever
     * that job sets up. It then stops playback, so the user's first press of the play button is
     * what onActionPlay sees.
     */
    override fun launchVisibleJob(): Job = lifecycleScope.launch(Dispatchers.Main) {
        super.launchVisibleJob().join()
        init()
        hostViewModel.stopPlayback()
        val touchLayout = binding.touchView.touchLayout
        val playButton = binding.playButton.playButton

        // Called as the flight's end action, so the pointer appears only once the hint has landed
        // on the play button.
        fun hintPoint() {
            touchLayout.setPartsVisibility(View.VISIBLE, "Point")
        }

        touchLayout.flyToView(
            target = playButton,
            middleX = true,
            middleY = true,
            0f,
            0f,
            0,
            endAction = { hintPoint() })
        // Keeps pulsing until playback starts, when onActionPlay stops it.
        playButton.startPulse()
    }

    /**
     * The isActionPlay argument is not read. The branch depends only on what togglePlayback
     * returns.
     */
    override fun onActionPlay(isActionPlay: Boolean): Job = GlobalScope.launch(Dispatchers.Main) {
        val playState = togglePlayback()
        // True starts the gesture chain. Any other result falls through to init.
        if (playState) {
            val b = binding
            b.playButton.playButton.stopPulse()
            b.checkLayout.checkBox.isChecked = true
            // The second check row stays hidden from init until here. From this point the two rows
            // take turns being the ticked one.
            b.checkLayoutAlt.checkLayout.visibility = View.VISIBLE
            b.touchView.touchLayout.setPartsVisibility(View.GONE, "Point")
            // The path comes from the bar vector's paths map at key 0. getValue throws if that key
            // is absent, and a null bar vector value leaves path as it was before applyPath.
            val beatPositionValue = hostViewModel.beatPosition(0)
            hostViewModel.getBarVector().value?.also {
                path = it.paths.getValue(0).first
            }

            applyPath()
            val touchLayout = b.touchView.touchLayout
            touchLayout.flyToView(
                b.visualizationView.beatView,
                middleX = true,
                middleY = true,
                beatPositionValue.x.toFloat(),
                beatPositionValue.y.toFloat(),
                0,
                endAction = { touchLayout.setPartsVisibility(View.VISIBLE, "Point") })
            // Enabled here and disabled again only by the last step or by another caller.
            hostViewModel.setUpdatesEnabled(true)
            // Step chain: tap beat 0, drag beat 0, tap beat 2, then tap its first click.
            hostViewModel.setBeatViewCallback(object : BeatView.BeatClickListener {
                // A null beatPos, such as a tap that hits no beat, and any beat other than 0 leave
                // this listener installed, so the user can keep trying.
                override fun onBeatClick(beatPos: Int?, clickPos: Int?) {
                    if (beatPos != null) {
                        b.visualizationView.beatView.requestFocus()

                        if (beatPos == 0) {
                            fun hintArrows() {
                                b.touchView.touchLayout.setPartsVisibility(
                                    View.VISIBLE,
                                    "Arrows",
                                    "Point"
                                )
                            }

                            // Dispatchers.Main posts this block rather than running it inline. The
                            // drag listener set just below therefore belongs to this step even
                            // though it sits outside the block.
                            GlobalScope.launch(Dispatchers.Main) {
                                hostViewModel.setBeatViewCallback(null)
                                beatJob?.cancel()

                                b.checkLayoutAlt.checkBox.isChecked = true
                                b.checkLayout.checkBox.isChecked = false
                                b.checkLayout.checkText.setText(R.string.intro_check10)

                                val touchLayout = b.touchView.touchLayout
                                // The hint moves up by a quarter of its own height, for example
                                // 100 px when it is 400 px tall, and turns 45 degrees. The arrows
                                // appear only when that animation ends.
                                touchLayout.setArrows(1)
                                touchLayout.animate()
                                    .translationYBy(-(touchLayout.height / 4f))
                                    .rotationBy(-45f)
                                    .withEndAction { hintArrows() }
                                    .start()
                            }

                            hostViewModel.setDragListener(object : BeatView.BeatClickTypeListener {
                                override fun onBeatClick(
                                    beatPos: Int?,
                                    clickPos: Int?,
                                    dType: DragType
                                ) {
                                    // Every DragType except Leave counts as completing the drag on
                                    // beat 0. A drag on another beat, or a Leave event, keeps the
                                    // listener waiting.
                                    if (beatPos == 0 && dType != DragType.Leave) {
                                        // Dropped so that further drags do not repeat this step.
                                        hostViewModel.setDragListener(null)
                                        // Only the check rows and hint parts are posted to Main
                                        // here. The path change and the flight to beat 2 below run
                                        // directly in the listener.
                                        GlobalScope.launch(Dispatchers.Main) {
                                            b.touchView.touchLayout.setPartsVisibility(
                                                View.GONE,
                                                "Arrows", "Point"
                                            )
                                            b.checkLayout.checkBox.isChecked = true
                                            b.checkLayoutAlt.checkBox.isChecked = false
                                            b.checkLayoutAlt.checkText.setText(R.string.intro_check11)
                                        }
                                        // The position is read before applyPath, in the same order
                                        // as the first step. The path comes from key 2 of the map,
                                        // with the same getValue rule as before.
                                        val dragPositionValue = hostViewModel.beatPosition(2)
                                        hostViewModel.getBarVector().value?.also {
                                            path = it.paths.getValue(2).first
                                        }
                                        applyPath()
                                        val touchLayout = b.touchView.touchLayout
                                        touchLayout.flyToView(
                                            b.visualizationView.beatView,
                                            middleX = true,
                                            middleY = true,
                                            dragPositionValue.x.toFloat(),
                                            dragPositionValue.y.toFloat(),
                                            45,
                                            endAction = { touchLayout.setPartsVisibility(View.VISIBLE, "Point") })
                                        val viewModel = hostViewModel
                                        // Before this point no tap callback is installed, because
                                        // the tap-beat-0 step cleared it. Taps are therefore
                                        // ignored until the drag has been done.
                                        viewModel.setBeatViewCallback(object : BeatView.BeatClickListener {
                                            override fun onBeatClick(beatPos: Int?, clickPos: Int?) {
                                                binding.visualizationView.beatView.requestFocus()
                                                // The beat view regains focus on every tap. Only
                                                // beat 2 advances the chain.
                                                if (beatPos == 2) {
                                                    viewModel.setBeatViewCallback(null)
                                                    viewModel.setUpdatesEnabled(true)
                                                    // This is the first place the slide sets ready to
                                                    // true. init puts it back to false.
                                                    viewModel.setReady(true)
                                                    beatJob?.cancel()
                                                    b.checkLayoutAlt.checkBox.isChecked = true
                                                    b.checkLayout.checkBox.isChecked = false
                                                    b.checkLayout.checkText.setText(R.string.intro_check12)
                                                    // Selects the click at index 0 of beat 2, the target
                                                    // that the last listener checks for.
                                                    val clickPositionValue = viewModel.clickPosition(2, 0)
                                                    applyPath()
                                                    val clickTouchLayout = b.touchView.touchLayout
                                                    clickTouchLayout.flyToView(
                                                        b.visualizationView.beatView,
                                                        middleX = true,
                                                        middleY = true,
                                                        clickPositionValue.x.toFloat(),
                                                        clickPositionValue.y.toFloat(),
                                                        0,
                                                        endAction = { clickTouchLayout.setPartsVisibility(View.VISIBLE, "Point") })
                                                    // Replaces the callback that was cleared a few lines
                                                    // above, so only this final check answers taps from
                                                    // now on.
                                                    viewModel.setBeatViewCallback(object : BeatView.BeatClickListener {
                                                        override fun onBeatClick(beatPos: Int?, clickPos: Int?) {
                                                            binding.visualizationView.beatView.requestFocus()
                                                            // Both indices must match. Another click of beat 2,
                                                            // or a tap on another beat, does nothing.
                                                            if (beatPos == 2 && clickPos == 0) {
                                                                viewModel.setBeatViewCallback(null)
                                                                // The chain ends here with no tap or drag listener
                                                                // left installed. Updates are switched off, the hint
                                                                // is hidden, and the closing description is shown.
                                                                viewModel.setUpdatesEnabled(false)
                                                                beatJob?.cancel()
                                                                b.checkLayout.checkBox.isChecked = true
                                                                b.touchView.touchLayout.setPartsVisibility(View.INVISIBLE)
                                                                b.descriptionText.setText(R.string.intro_top_last)
                                                            }
                                                        }
                                                    })
                                                }
                                            }
                                        })
                                    }
                                }

                            })
                        }
                    }
                }
            })
        } else {
            init()
        }


    }

    /**
     * Resets every piece of state the chain changes: the ready flag, both listeners, both check
     * rows, the touch hint and beatJob. A restart after stopping therefore begins from the same
     * state as first display.
     */
    private fun init(): Job = GlobalScope.launch(Dispatchers.Main) {
        binding.playButton.playButton.visibility = View.VISIBLE
        hostViewModel.setReady(false)
        // The step chain starts again from play, so no tap or drag reaches it while stopped.
        hostViewModel.setBeatViewCallback(null)
        hostViewModel.setDragListener(null)
        val b = binding
        b.descriptionText.setText(R.string.intro_top7)
        b.checkLayout.checkText.setText(R.string.intro_check1)
        b.checkLayout.checkLayout.visibility = View.VISIBLE
        b.checkLayout.checkBox.isChecked = false
        b.checkLayoutAlt.checkText.setText(R.string.intro_check9)
        // Hidden again so the second row appears only after play, at the same point as on first
        // display.
        b.checkLayoutAlt.checkLayout.visibility = View.GONE
        b.checkLayoutAlt.checkBox.isChecked = false
        b.touchView.touchLayout.reset()
        beatJob?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs the base setup first, because binding is used right after it.
        val root = super.onCreateView(inflater, container, savedInstanceState)

        configureCheckLayout(binding.checkLayout.checkLayout, true)
        configureCheckLayout(binding.checkLayoutAlt.checkLayout, false)

        return root
    }
}
