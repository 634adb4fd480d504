/*
 * Shared base for the intro pager slides: it reads the slide's index, text resources and
 * background color from its arguments, inflates the slide layout bound to the activity-scoped
 * MainViewModel, and attaches or detaches view model observers as the slide is resumed, paused,
 * hidden or destroyed. The first slide, index 0, seeds settings when its view is created and, on
 * resume, loads its bar off the main thread before rebinding observers and feeding the bar vector
 * to the beat view. Subclasses drive guided steps with flyToView, showText and the blink helpers:
 * they set path, applyPath makes it blinkingPath, and a repeating coroutine restarts colorAnimator
 * on it every second.
 */
package app.intro

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.bar.BarRepository
import app.bar.Settings
import app.databinding.IntroSlideBinding
import app.draw.BaseAppViewModel
import app.draw.PathBuilder.Palette
import app.metronome.PlayMode
import app.model.options.StyledPath
import app.ui.viewmodel.DisplaySettings
import app.ui.viewmodel.MainViewModel
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R
import com.cybelio.beatronome.buttons.PlayButton
import com.cybelio.beatronome.intro.IntroHostFragment
import factory.ExtrasViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Receives play actions from the play button and onPageVisible/onPageHidden calls from the host
 * pager, on top of the normal Fragment lifecycle.
 */
abstract class IntroBaseFragment : Fragment(), IntroCallbacks, PlayButton.OnActionPlayListener, IntroHostFragment.FragmentLifecycle {

    /**
     * Shared with the activity and passed into the factory of hostViewModel, so it is resolved
     * before that view model.
     */
    private val beatViewModel by activityViewModels<BaseAppViewModel>()
    // The activity-scoped MainViewModel; the factory builds it when the intro is the first screen.
    val hostViewModel by activityViewModels<MainViewModel> {
        // App.instance is asserted non-null, so building the factory throws if the application
        // instance is not yet set.
        ExtrasViewModelFactory(arrayOf(beatViewModel, BarRepository(App.instance!!)))
    }

    /**
     * Assigned in onCreateView; showText and setBackgroundColorValue need it set, while
     * onPageHidden checks isInitialized first.
     */
    lateinit var binding: IntroSlideBinding

    /**
     * Position from the "index" argument; 0 marks the slide that seeds settings and starts the
     * visible job.
     */
    var index: Int = 0
        private set
    /**
     * Resource ids and color from the arguments, also kept in saved state; a 0 resource leaves the
     * layout's text as it is.
     */
    private var titleRes: Int = 0
    private var descriptionRes: Int = 0
    private var bgColor: Int = 0
    /**
     * Set in onCreateView; in landscape flyToView takes three quarters of the overlay width as its
     * horizontal reference instead of half.
     */
    private var isLandscape: Boolean = false
    /**
     * Pixel height of the status bar, subtracted from screen rects in flyToView; stays 0 when the
     * platform has no such dimen.
     */
    private var statusBarHeight: Int = 0

    /**
     * The path whose stroke colorAnimator recolors; while it is null the animator and blinker
     * change nothing visible.
     */
    var blinkingPath: StyledPath? = null
    /**
     * The running blink coroutine; restartBlink cancels it before launching a new one.
     */
    var beatJob: Job? = null
        private set
    /** The path the next step points at; applyPath makes it the blinking one. */
    var path: StyledPath? = null

    private var colorLt = Palette.LTGREY.color
    private var colorDk = Palette.DKGREY.color
    /**
     * Goes from light to dark grey in 1000 ms, then back once in reverse, so one pass spans 2000
     * ms while startBeatBlinker restarts it every 1000 ms.
     */
    private val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorLt, colorDk).apply {
        duration = 1000
        repeatCount = 1
        repeatMode = ValueAnimator.REVERSE
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Leaves the path light grey once the animation ends.
                blinkingPath?.strokeColor = colorLt
            }
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Each frame writes the interpolated ARGB int into the stroke color.
        addUpdateListener { animation ->
            blinkingPath?.strokeColor = animation.animatedValue as Int
        }
    }

    /**
     * Moves overlay by relative deltas so its reference point lands on the view's visible rect
     * plus deltaX/deltaY. If the view or layout is null, nothing moves and end never runs.
     */
    fun flyToView(overlay: ConstraintLayout?, view: View?, middleX: Boolean, middleY: Boolean, deltaX: Float, deltaY: Float, rotation: Int, end: Runnable) {
        if (view != null && overlay != null) {
            // Rect of the view's visible part in screen coordinates, moved up by the status bar
            // height.
            val globalRect = Rect().also {
                view.getGlobalVisibleRect(it)
            }.apply {
                offset(0, -statusBarHeight)
            }
            // A set flag aims at the middle of that axis instead of the edge. For example, a
            // width of 200 gives an offset of 100.
            val offsetX = if (middleX) globalRect.width() / 2F else 0F
            val offsetY = if (middleY) globalRect.height() / 2F else 0F
            // Target point; for example left 50, width 200, middleX set and deltaX 10 give x = 50
            // + 100 + 10 = 160.
            val endPt = PointF(globalRect.left + offsetX + deltaX, globalRect.top + offsetY + deltaY)
            // Current reference point: left edge plus translation plus half the width, or 1.5
            // times that half in landscape, so a 400 px overlay adds 300; y uses only the top
            // edge.
            val centerX = overlay.left + overlay.translationX + ((overlay.width / 2) * if (isLandscape) 1.5F else 1F)
            val centerY = overlay.top + overlay.translationY
            // Moves and rotates by differences, so each flight starts where the last ended; end
            // runs when the 1200 ms animation finishes.
            overlay.animate()
                .translationXBy(endPt.x - centerX)
                .translationYBy(endPt.y - centerY)
                .rotationBy(rotation.toFloat())
                .setDuration(1200)
                .withEndAction(end).start()
        }
    }

    /**
     * Width comes from the constraints between mainLayout's start and the play button's end; the
     * first row sits below check2 and any other aligns its top with the play button's top.
     */
    fun configureCheckLayout(check: LinearLayout, first: Boolean) {
        check.layoutParams = ConstraintLayout.LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
            startToStart = R.id.mainLayout
            endToEnd = R.id.playButton
            if (first) topToBottom = R.id.check2
            else topToTop = R.id.playButton
        }
    }

    override fun onActionPlay(isActionPlay: Boolean): Job {
        return Job()
    }

    override fun setBackgroundColorValue(color: Int) {
        binding.mainLayout.setBackgroundColor(color)
    }

    override fun getBgColor(): Int {
        return bgColor
    }

    /**
     * Index is not saved; it comes back from the arguments in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("title", titleRes)
        outState.putInt("description", descriptionRes)
        outState.putInt("bg_color", bgColor)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // A missing or empty bundle leaves index, text ids and color at 0.
        arguments?.let { bundle ->
            if (!bundle.isEmpty) {
                index = bundle.getInt("index")
                titleRes = bundle.getInt("title")
                descriptionRes = bundle.getInt("description")
                bgColor = bundle.getInt("bg_color")
            }
        }
        // Reads resources, which needs the fragment attached, as it is during onCreate.
        statusBarHeight = getStatusBarHeight()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the container adds the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.intro_slide, container, false)
        binding.setViewModel(hostViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // Runs each time the first slide's view is created, resetting the shared settings.
        if (index == 0) {
            hostViewModel.setSettings(Settings(10, 0, 4.0, 0, false, true))
        }
        activity?.apply {
            isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
        observeViewModel()
        binding.apply {
            // A 0 id means no resource, so the layout's own text stays.
            if (titleRes != 0) descriptionText.setText(titleRes)
            if (descriptionRes != 0) titleText.setText(descriptionRes)
            hudLayout.guideline.visibility = View.GONE
            mainLayout.setBackgroundColor(bgColor)
            hudLayout.hud.hudSettings = DisplaySettings(false, false)
            playButton.playButton.setOnClickListener { }
            // Play actions go to onActionPlay, which subclasses may override.
            playButton.playButton.onActionPlayListener = this@IntroBaseFragment
        }
        return binding.root
    }

    /**
     * Saved values replace those read from the arguments in onCreate, since this runs after it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.apply {
            titleRes = getInt("title")
            descriptionRes = getInt("description")
            bgColor = getInt("bg_color")
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar!!.hide()
    }

    override fun onResume() {
        super.onResume()

        // Other slides start nothing on resume.
        if (index == 0) {
            launchVisibleJob()
        }
    }

    /**
     * Waits on the IO dispatcher for the bar of this slide's index, then resumes on
     * lifecycleScope's main dispatcher to rebind observers and send each non-null bar vector to
     * the beat view.
     */
    open fun launchVisibleJob(): Job {
        return lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                hostViewModel.setBarToPlay(index).join()
            }

            // Removing first keeps the observers from being registered twice.
            removeObservers()
            observeViewModel()

            // The view may be gone by the time the bar loads; then nothing is observed.
            view?.apply {
                hostViewModel.barVector.observe(viewLifecycleOwner) {
                    it?.let {
                        binding.visualizationView.beatView.vector = it
                    }
                }
            }
        }
    }

    /**
     * Removing the observers stops a paused slide from handling events.
     */
    override fun onPause() {
        super.onPause()
        removeObservers()
    }

    /**
     * Undoes the action bar hiding done in onStart. The pager keeps the other slides started
     * while one is paused, so this waits until the intro is left.
     */
    override fun onStop() {
        super.onStop()
        (activity as AppCompatActivity).supportActionBar!!.show()
    }

    override fun onPageVisible() {}

    /**
     * The binding is unset if the view was never created. Playback is only stopped for a resumed
     * slide. Its jobs are cancelled, so a visible job still loading the bar registers nothing.
     */
    override fun onPageHidden() {
        lifecycleScope.coroutineContext.cancelChildren()
        if (::binding.isInitialized) {
            binding.playButton.playButton.isSelected = false
        }

        if (activity != null && isResumed) {
            hostViewModel.stopPlayback()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeObservers()
    }

    /**
     * Observers bind to viewLifecycleOwner, so with no view nothing is registered. Touch events go
     * straight back to the view model, and rhythm states in CLICK mode schedule beats; other modes
     * are ignored.
     */
    private fun observeViewModel() {
        if (view != null) {
            hostViewModel.touchEvents.observe(viewLifecycleOwner) { event ->
                hostViewModel.handleTouchEvent(event)
            }

            hostViewModel.rhythmState.observe(viewLifecycleOwner) { it ->
                when (it.mode) {
                    PlayMode.CLICK -> hostViewModel.scheduleBeats(
                        it.currentIndex, it.beatsPerBar, it.accent.ordinal, it.startTime, it.endTime
                    )
                    else -> {}
                }
            }
        }
    }

    /**
     * Also drops the barVector observer that launchVisibleJob adds.
     */
    private fun removeObservers() {
        if (view != null) {
            hostViewModel.barVector.removeObservers(viewLifecycleOwner)
            hostViewModel.touchEvents.removeObservers(viewLifecycleOwner)
            hostViewModel.rhythmState.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * Returns the new state: true when playback just started, false when it just stopped.
     */
    fun togglePlayback(): Boolean {
        return hostViewModel.run {
            if (isPlaying()) {
                stopPlayback()
                false
            } else {
                startPlayback()
                true
            }
        }
    }

    /**
     * Fades the text in over 100 ms, then out over 3000 ms with deceleration.
     */
    fun showText(resId: Int) {
        binding.middleText.apply {
            setText(resId)
            animate().alpha(1F).setDuration(100).withEndAction {
                animate().alpha(0F)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(3000)
                    .start()
            }.start()
        }
    }

    /**
     * Each second resets the stroke to full opacity and restarts colorAnimator; delay is where
     * cancellation lands, and isActive ends the loop after it.
     */
    fun startBeatBlinker() {
        beatJob = lifecycleScope.launch(Dispatchers.Main) {
            do {
                blinkingPath?.strokeAlpha = 255
                colorAnimator.start()
                delay(1000L)
            } while (isActive)
        }
    }

    /**
     * Makes [path] the blinking one and restarts the blink.
     */
    fun applyPath() {
        blinkingPath = path
        restartBlink()
    }

    /**
     * Restarts the blink of the current [blinkingPath] for the next step.
     */
    fun restartBlink() {
        // Cancelling first keeps two blinkers from driving colorAnimator together.
        beatJob?.cancel()
        startBeatBlinker()
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks the dimen up by name; an id of 0 means it is absent and the height stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
