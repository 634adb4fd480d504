/*
 * Drives the six-slide intro that MainActivity opens on a first start, through the pager's
 * buttons, touch events and the activity's MainViewModel. Each test sets up the activity and waits
 * for the resumed IntroHostFragment. goTo reaches a slide: it presses next, finishes the pager's
 * scroll, and waits until the slide's own bar is the view model's current bar. The main looper
 * only advances when idle is called. Checks that depend on posted work are wrapped in waitFor,
 * with a lambda that stays null until the wanted state shows.
 */
package app.intro

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.databinding.OnboardingLayoutBinding
import app.ui.viewmodel.MainViewModel
import com.cybelio.beatronome.MainActivity
import com.cybelio.beatronome.R
import com.cybelio.beatronome.destination
import com.cybelio.beatronome.intro.IntroHostFragment
import com.cybelio.beatronome.waitFor
import intro.slides.SlideTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin

/** The intro as a first start of MainActivity shows it (fresh preferences in every test). */
@RunWith(RobolectricTestRunner::class)
class IntroTest {
    private val app = RuntimeEnvironment.getApplication()
    // The slides blink without end: frames come only as the test moves the clock, so idling ends
    init { ShadowChoreographer.setPaused(true) }
    /**
     * setup() takes the activity through create, start and resume. Kotlin runs initializers in
     * order, so the paused Choreographer from the init block is already in place.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity: MainActivity = controller.get()
    /**
     * Waits for the intro host among the NavHostFragment's children, and only once it is resumed.
     */
    private val host: IntroHostFragment = waitFor {
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.firstOrNull { it is IntroHostFragment && it.isResumed } as IntroHostFragment?
    }
    /** Cancels the slides' jobs, so no load still under way reaches the next test's unpaused frames. */
    @After fun destroyActivity() { controller.pause().stop().destroy() }
    /**
     * Looked up from the host's view on every access, so the binding always belongs to the view
     * that exists now.
     */
    private val pager: OnboardingLayoutBinding get() = DataBindingUtil.getBinding(host.requireView())!!
    /**
     * Scoped to the activity, so this is the same MainViewModel instance the activity's fragments
     * get.
     */
    private val vm get() = ViewModelProvider(activity)[MainViewModel::class.java]
    /**
     * The dots are the first child of the indicator container.
     */
    private val dots get() = pager.indicatorContainer.getChildAt(0) as IndicatorLayout

    /**
     * Runs the main-looper tasks due within ms of simulated time, 1500 ms by default.
     */
    private fun idle(ms: Long = 1500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** Robolectric draws no frames: let the pager's scroller run to its end (the scroll goes idle). */
    private fun settle() {
        idle(); pager.viewPager.computeScroll(); pager.viewPager.computeScroll(); idle(100)
    }
    /**
     * A slide counts as ready only once the fragment for index i has a view.
     */
    private fun slide(i: Int) = waitFor {
        host.childFragmentManager.fragments.firstOrNull { it is IntroBaseFragment && it.index == i && it.view != null } as IntroBaseFragment?
    }
    /** Presses next [page] times; the Tempo, Time and Accents slides load their own bar once shown. */
    private fun goTo(page: Int): IntroBaseFragment {
        repeat(page) { pager.nextButton.performClick(); settle() }
        // Pages 2, 3 and 4 map to Tempo, Time and Accents. For other pages, page - 2 is out of
        // range (for example -2 for page 0, or 3 for page 5), so getOrNull gives null and nothing
        // is awaited.
        listOf("Tempo", "Time", "Accents").getOrNull(page - 2)?.let { title ->
            waitFor { vm.currentBar.value?.takeIf { it.title == title } }
        }
        idle(200)
        return slide(page)
    }
    /**
     * Sends one synthetic event at (x, y) in the view's own coordinates straight into its
     * dispatch.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
    private fun tapBeat(beat: Int, click: Int? = null) {
        // Touches go straight to the view model's handler, at the point it reports for the beat
        // or, when click is given, for that click.
        val p = if (click == null) vm.beatPosition(beat) else vm.clickPosition(beat, click)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            vm.handleTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, p.x, p.y, 0))
        idle(100)
    }
    /** Drags beat 0 halfway in toward the wheel's centre. */
    private fun dragBeat0() {
        val p = vm.beatPosition(0)
        // With 4 beats, a = 180/4 - 90 = -45 degrees: half a beat's slice clockwise from twelve
        // o'clock in screen coordinates. Beat 0's point is taken to lie at that angle, so stepping
        // back by d along it moves toward the centre.
        val a = Math.toRadians(180.0 / vm.currentBar.value!!.numBeats - 90)
        val d = vm.beatPointRadius() / 2
        vm.handleTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, p.x, p.y, 0))
        vm.handleTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, p.x - d * cos(a).toFloat(), p.y - d * sin(a).toFloat(), 0))
        idle(100)
    }
    private fun text(id: Int) = app.getString(id)

    @Test
    fun firstStartShowsHelloWithTheDemoBar() {
        // Fresh preferences make this a first start, so navigation sits on the intro.
        assertEquals(R.id.nav_intro, activity.destination())
        val hello = slide(0)
        assertEquals(text(R.string.intro_top1), hello.binding.descriptionText.text.toString())
        assertEquals(View.VISIBLE, pager.skipButton.visibility)
        assertEquals(View.INVISIBLE, pager.backButton.visibility)
        assertFalse(activity.supportActionBar!!.isShowing)
        // The demo bar arrives later, so this waits for its 16 beats at 133.7 bpm.
        waitFor { vm.currentBar.value?.takeIf { it.numBeats == 16 && it.tempo == 133.7 } }
    }

    @Test
    fun nextAndBackMoveBetweenSlidesTheDotsFollowAndTheColourBlends() {
        // Six dots, one per slide.
        assertEquals(6, dots.childCount)
        val turn = goTo(1)
        assertEquals(1, pager.viewPager.currentItem)
        assertTrue(dots.getChildAt(1).isSelected && !dots.getChildAt(0).isSelected)
        assertEquals(View.VISIBLE, turn.binding.backgroundLayout.imageView.visibility)
        assertEquals(View.INVISIBLE, turn.binding.hudLayout.root.visibility)
        pager.backButton.performClick(); settle()
        assertEquals(0, pager.viewPager.currentItem)
        assertTrue(dots.getChildAt(0).isSelected)
        // halfway to the next page, both pages show a colour between theirs
        pager.viewPager.beginFakeDrag()
        // Dragging half the pager's width to the left stops midway between pages 0 and 1.
        pager.viewPager.fakeDragBy(-pager.viewPager.width / 2f)
        val blended = (slide(0).binding.mainLayout.background as ColorDrawable).color
        assertNotEquals(slide(0).getBgColor(), blended)
        assertNotEquals(slide(1).getBgColor(), blended)
        // Both slides' backgrounds carry the same blended colour.
        assertEquals(blended, (slide(1).binding.mainLayout.background as ColorDrawable).color)
    }

    @Test
    fun tempoChecksPlayTheWheelAt80AndPlusTo92() {
        val b = goTo(2).binding
        // Starting playback ticks the first check.
        b.playButton.playButton.performClick(); idle(100)
        assertTrue(vm.isPlaying() && b.checkLayout.checkBox.isChecked)
        // touch the wheel where it means 81 (clockwise from twelve o'clock)
        val picker = b.hudLayout.picker
        // 81 lies (81 - min) / (max - min) of the way round; for a range of 40 to 200, say, that
        // is 41/160 of 360, or 92.25 degrees.
        val angle = Math.toRadians(360.0 * (81 - picker.minValue) / (picker.maxValue - picker.minValue))
        // A third of the smaller side keeps the touch inside the picker. sin gives the x offset
        // and -cos the y offset, since y grows downward, so 0 degrees is twelve o'clock and angles
        // grow clockwise.
        val r = minOf(picker.width, picker.height) / 3.0
        touch(picker, MotionEvent.ACTION_DOWN, (picker.width / 2 + r * sin(angle)).toFloat(), (picker.height / 2 - r * cos(angle)).toFloat())
        assertTrue(b.checkLayoutAlt.checkBox.isChecked)
        assertEquals(text(R.string.intro_check3), b.checkLayout.checkText.text.toString())
        // From 88, one press of plus must give 92.
        vm.bpm.value = 88.0
        b.plusButton.imageButton.performClick()
        assertEquals(92.0, vm.tempo, 1e-9)
        assertTrue(b.checkLayout.checkBox.isChecked)
        assertEquals(text(R.string.intro_check4), b.checkLayoutAlt.checkText.text.toString())
    }

    @Test
    fun threeTapsCheckTheTapStepTwoDoNot() {
        val b = goTo(2).binding
        // Taps are 400 ms apart. Two taps leave the step unchecked; after a second of quiet, three
        // more taps check it.
        for ((taps, done) in listOf(2 to false, 3 to true)) {
            repeat(taps) { touch(b.tapButton.tapButton, MotionEvent.ACTION_DOWN, 1f, 1f); idle(400) }
            idle(1000)
            assertEquals(done, b.checkLayout.checkBox.isChecked)
        }
        // Once the slide's steps are done, the top text becomes the next prompt.
        assertEquals(text(R.string.intro_top_next), b.descriptionText.text.toString())
    }

    @Test
    fun aSlideLeftBeforeItsBarLoadedRunsNothingMore() {
        // The Time slide's visible job is started and must be cancelled once the pager moves to
        // the next slide.
        val job = goTo(3).launchVisibleJob()
        pager.nextButton.performClick(); settle()
        assertTrue(job.isCancelled)
    }

    @Test
    fun timeTakesOnly3of8ThenBeat2() {
        val time = goTo(3) as SlideTime
        val b = time.binding
        b.playButton.playButton.performClick(); idle(100)
        assertTrue(b.checkLayout.checkBox.isChecked)
        assertEquals(View.VISIBLE, b.timeLayout.timeLayout.visibility)
        // A signature the slide does not ask for leaves the second check off.
        time.onTimeSignatureChanged(4, 2); idle(100)
        assertFalse(b.checkLayoutAlt.checkBox.isChecked)
        // The longer idle lets the bar be rebuilt with three beats before the checks.
        time.onTimeSignatureChanged(3, 3); idle(500)
        assertEquals(3, vm.currentBar.value!!.numBeats)
        assertTrue(b.checkLayoutAlt.checkBox.isChecked)
        assertEquals(text(R.string.intro_check7), b.checkLayout.checkText.text.toString())
        // Tapping beat 2 completes the next step and shows the sub-note layout.
        tapBeat(2)
        assertEquals(text(R.string.intro_check8), b.checkLayoutAlt.checkText.text.toString())
        assertEquals(View.VISIBLE, b.subLayout.subLayout.visibility)
    }

    @Test
    fun accentsChecksPlayThenTapDragAndTapEachOnceAndOnlyWhilePlaying() {
        val b = goTo(4).binding
        b.playButton.playButton.performClick(); idle(100)
        assertTrue(b.checkLayout.checkBox.isChecked)
        assertEquals(View.VISIBLE, b.checkLayoutAlt.checkLayout.visibility)
        // Taps are placed on the bar's vector, so wait until it exists.
        waitFor { vm.barVector.value }
        // stopped, a tap on beat 0 is no step
        b.playButton.playButton.performClick(); idle(100)
        tapBeat(0)
        assertFalse(b.checkLayoutAlt.checkBox.isChecked)
        b.playButton.playButton.performClick(); idle(100)
        tapBeat(0)
        assertTrue(b.checkLayoutAlt.checkBox.isChecked)
        assertEquals(text(R.string.intro_check10), b.checkLayout.checkText.text.toString())
        // The chain runs tap beat 0, drag beat 0, tap beat 2, each advancing to the next check
        // text.
        dragBeat0()
        assertEquals(text(R.string.intro_check11), b.checkLayoutAlt.checkText.text.toString())
        tapBeat(2)
        assertEquals(text(R.string.intro_check12), b.checkLayout.checkText.text.toString())
        // a second drag does not take the chain back to the beat-2 step
        dragBeat0()
        assertFalse(b.checkLayout.checkBox.isChecked)
    }

    @Test
    fun skipAsksAndOnlyYesLandsOnMain() {
        // Skip asks first; the negative button leaves the intro on screen.
        pager.skipButton.performClick(); idle(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle(100)
        assertEquals(R.id.nav_intro, activity.destination())
        pager.skipButton.performClick(); idle(100)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(R.id.nav_main, waitFor { activity.destination()?.takeIf { it == R.id.nav_main } })
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    @Test
    fun doneShowsTheCheckAndLandsOnMain() {
        // Page 5 is the last slide, where done replaces next.
        val done = goTo(5)
        assertEquals(View.VISIBLE, done.binding.visualizationView.imageBg.visibility)
        assertEquals(View.VISIBLE, pager.doneButton.visibility)
        assertEquals(View.INVISIBLE, pager.nextButton.visibility)
        pager.doneButton.performClick()
        assertEquals(R.id.nav_main, waitFor { activity.destination()?.takeIf { it == R.id.nav_main } })
    }
}
