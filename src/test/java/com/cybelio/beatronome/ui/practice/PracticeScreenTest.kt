/*
 * Robolectric UI tests for the practice screen, each starting from a reset database and the
 * default session's two sets. The tests drive the screen through menu items, the set dialog, its
 * buttons, chart taps and a play broadcast. They then check the set cards, the chart's lines and
 * the states the metronome service posts. Every lambda handed to waitFor returns null until the
 * wanted state holds and a value once it does, so each wait also asserts that state. The binding,
 * card count and fragment are read through getters on every use because one test swaps fragment
 * for a new instance.
 */
package com.cybelio.beatronome.ui.practice

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.CardItemBinding
import app.databinding.FragmentPracticeBinding
import app.metronome.MetronomeState
import app.metronome.PlayMode
import com.cybelio.beatronome.R
import com.cybelio.beatronome.TestApp
import com.cybelio.beatronome.data.db.resetDb
import com.cybelio.beatronome.dialogs.SetEditDialog
import com.cybelio.beatronome.launchMain
import com.cybelio.beatronome.navController
import com.cybelio.beatronome.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import practice.PracticeViewModel
import practice.SeshAdapter
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class PracticeScreenTest {
    private val testApp get() = RuntimeEnvironment.getApplication() as TestApp
    /**
     * Launched on first access, in openPractice; JUnit makes a new test instance per test, so each
     * test gets its own activity.
     */
    private val activity by lazy { launchMain() }
    private lateinit var fragment: PracticeFragment
    /**
     * A getter, not a stored value, so it follows fragment after
     * nextAndPreviousSetWithNoSessionsDoNothing replaces it; !! fails the test if the view has no
     * binding.
     */
    private val b get() = DataBindingUtil.getBinding<FragmentPracticeBinding>(fragment.requireView())!!
    /**
     * Counts the recycler view's cards; the waits pair it with the chart's data set count, one
     * card and one line per set.
     */
    private val sets get() = b.recyclerView.adapter!!.itemCount

    @Before
    fun openPractice() {
        // Runs before navigation so every test sees the same fresh-install session the wait below
        // expects.
        resetDb()
        activity.navController.navigate(R.id.nav_practice)
        // Among the nav host's child fragments, the last resumed PracticeFragment is the one just
        // navigated to.
        fragment = waitFor {
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
                .lastOrNull { it is PracticeFragment && it.isResumed } as PracticeFragment?
        }
        // the fresh install's session and its two sets
        waitFor { if (sets == 2 && b.chart.data?.dataSetCount == 2) true else null }
    }

    @Test
    fun sessionsListNewAndClearAllAfterConfirmation() {
        // The list object is kept and read again after action_new, so the later wait passes only
        // if this same list gains the new entry.
        val seshs = (b.spinner.adapter as SeshAdapter).seshs
        assertEquals(listOf("Hill Climb"), seshs.map { it.title })
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_new))
        waitFor { seshs.firstOrNull { it.id == -1 } }
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_clear_all))
        val vm = ViewModelProvider(fragment)[PracticeViewModel::class.java]
        // Two sessions, Hill Climb and the new one; nothing is cleared while the confirmation
        // dialog is still open.
        assertEquals(2, vm.sessions.value!!.size)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { vm.sessions.value?.takeIf { it.isEmpty() } }
    }

    @Test
    fun addingASetAddsItsCardAndChartLine() {
        b.imageButton.imageButton.performClick()
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("SetDialog") as SetEditDialog? }
        val model = dialog.viewModel
        // a new set starts at the tempo the last set reached: 156 - 3 * 21
        waitFor { model.setSelection.value?.takeIf { model.bpm.value == 93.0 && model.barSelection.value != null } }
        model.beatCount.value = 3
        model.bpm.value = 100.0
        model.offset.value = 10.0
        // button2 submits the dialog, as the following wait for a third card and line shows.
        dialog.binding.button2.performClick()
        waitFor { if (sets == 3 && b.chart.data?.dataSetCount == 3) true else null }
        val line = b.chart.data.getDataSetByIndex(2)
        assertEquals(16f, line.xMin) // after the 12 + 4 bars of the first two sets
        assertEquals(100f, line.yMin)
        assertEquals(120f, line.yMax)
    }

    private fun layOut(view: View) {
        // A fixed 1000 x 400 box makes the chart's pixel mapping and the recycler's child views
        // independent of the test window's size.
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 400)
    }

    /** Taps the chart's highest point: the second set's start, 156 bpm at bar 12 of 16. */
    private fun tapSecondSetStart() {
        layOut(b.chart)
        val t = SystemClock.uptimeMillis()
        // Chart x runs over 16 bars, so bar 12 lies three quarters across, near x 750; 156 bpm is
        // the highest value and sits at the top, near y 12. Down and up at one spot stay within
        // touch slop, so the chart takes a tap.
        b.chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 750f, 12f, 0))
        b.chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 750f, 12f, 0))
    }

    private fun openSetDialog(): SetEditDialog {
        b.imageButton.imageButton.performClick()
        return waitFor { activity.supportFragmentManager.findFragmentByTag("SetDialog") as SetEditDialog? }
    }

    @Test
    fun newSessionTakesTwoSetsFromTheDialogAsCardsAndLines() {
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_new))
        // A new session starts with no sets, hence no cards and no lines.
        waitFor { if (sets == 0 && b.chart.data?.dataSetCount == 0) true else null }
        for (n in 1..2) {
            val dialog = openSetDialog()
            val d = dialog.binding
            // the bars reach the spinner; the tempo buttons and seek bars show the model's values
            waitFor { d.spinner.adapter?.count?.takeIf { it > 0 } }
            assertEquals(if (n == 1) "60.0" else "80.0", d.button4.text)
            assertTrue(d.include.seekBar.run { width - paddingLeft - paddingRight } >= 100)
            d.include2.seekBar.progress = 2
            d.include.seekBar.progress = n
            dialog.viewModel.offset.value = 10.0
            d.button2.performClick()
            waitFor { if (sets == n && b.chart.data?.dataSetCount == n) true else null }
        }
        // Lays the list out so its first two cards exist as child views to read.
        layOut(b.recyclerView)
        val cards = (0..1).map { DataBindingUtil.getBinding<CardItemBinding>(b.recyclerView.getChildAt(it))!!.titleText.text }
        assertEquals(listOf("6 x My Beat", "9 x My Beat"), cards)
        // The first set spans 60 to 80 and the second 80 to 100, so [60, 80, 80, 100] becomes [60,
        // 80, 100].
        assertEquals(listOf(60f, 80f, 100f), b.chart.data.dataSets.flatMap { listOf(it.yMin, it.yMax) }.distinct())
    }

    @Test
    fun removeAfterAddAndCancelRemovesTheSelectedLastSet() {
        // button3 closes the dialog without saving a set.
        openSetDialog().binding.button3.performClick()
        b.imageButtonBase.button.performClick() // Next: the last set, the one '+' stored a draft of
        // With the last set selected, plusButton removes it, leaving one card and one line.
        b.plusButton.imageButton.performClick()
        waitFor { if (sets == 1 && b.chart.data.dataSetCount == 1) true else null }
        assertEquals(140f, b.chart.data.yMax) // the first set is left: 60 to 140 bpm
    }

    @Test
    fun tappingTheChartSetsTempoAndStartBar() {
        tapSecondSetStart()
        // The tap reaches the service's shared session state, where the test reads the tempo and
        // bar.
        val state = testApp.service.sessionStateHolder.value!!
        assertEquals(156.0, state.bpm, 0.0)
        // Chart x 12 comes back as currentBar 13.
        assertEquals(13, state.currentBar)
    }

    @Test
    fun notificationPlayStepsTheTempoSetBySet() {
        val states = mutableListOf<MetronomeState>()
        testApp.service.sessionStateHolder.observeForever { states.add(it) }
        // Starts playback through the broadcast action rather than the fragment, the way the
        // notification does.
        testApp.sendBroadcast(Intent("com.cybelio.beatronome.ACTION_PLAY").setPackage(testApp.packageName))
        val auto = waitFor {
            // distinct keeps first-seen order, so take(3) below gives the first three AUTO tempos
            // in the order they played.
            states.filter { it.mode == PlayMode.AUTO }.map { it.bpm }.distinct().takeIf { it.size >= 3 }
        }
        // Steps of 16 bpm from the first set's 60: 60, 76, 92.
        assertEquals(listOf(60.0, 76.0, 92.0), auto.take(3))
        assertEquals(0, states.first { it.mode == PlayMode.AUTO }.highlight.dataSetIndex)
        // Stops playback so the test can end on a STOP state.
        fragment.onActionPlay(false)
        waitFor { states.lastOrNull()?.takeIf { it.mode == PlayMode.STOP } }
    }

    @Test
    fun playStartsAtTheTappedPointWithBeatsAsLongAsTheirTempo() {
        tapSecondSetStart()
        val states = mutableListOf<MetronomeState>()
        testApp.service.sessionStateHolder.observeForever { states.add(it) }
        fragment.onActionPlay(true)
        waitFor { states.lastOrNull()?.takeIf { it.mode == PlayMode.STOP } }
        val beats = states.filter { it.tickTime > 0 } // not the tapped state nor STOP
        // From the tapped 156 down by 21 per step: 135, 114 and 93, the tempo the add-set test
        // expects a new set to start at.
        assertEquals(listOf(156.0, 135.0, 114.0, 93.0), beats.map { it.bpm }.distinct())
        // Index 1 is the second set, the one the tap landed in.
        assertEquals(1, beats[0].highlight.dataSetIndex)
        // a beat lasts sampleRate * 60 / bpm samples, written as they sound
        assertTrue(beats.all { abs(it.tickTime - 60_000 / it.bpm) < 1 })
    }

    @Test
    fun setCardsShowRepsPerStepAndTheStepsBarReachesTheTopTempo() {
        layOut(b.recyclerView)
        val reps = (0..1).map { DataBindingUtil.getBinding<CardItemBinding>(b.recyclerView.getChildAt(it))!!.subtitleText.text }
        assertEquals(listOf("2", "1"), reps) // 6 steps x 2 reps, 4 steps x 1 rep
        val dialog = openSetDialog()
        val model = dialog.viewModel
        waitFor { model.barSelection.value }
        // 120 + 14 * 30 and 510 + 1 * 30 both reach 540
        for ((start, max) in listOf(120.0 to 14, 510.0 to 1)) {
            model.bpm.value = start
            model.offset.value = 30.0
            // Pushes the new bpm and offset through the binding before the seek bar's max is read.
            dialog.binding.executePendingBindings()
            assertEquals(max, dialog.binding.include2.seekBar.max)
        }
    }

    @Test
    fun nextAndPreviousSetWithNoSessionsDoNothing() {
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_clear_all))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ViewModelProvider(fragment)[PracticeViewModel::class.java].sessions.value?.takeIf { it.isEmpty() } }
        // Leaving and returning builds a new PracticeFragment, which starts with no sessions.
        activity.navController.navigate(R.id.nav_main)
        activity.navController.navigate(R.id.nav_practice)
        fragment = waitFor {
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
                .lastOrNull { it is PracticeFragment && it.isResumed && it !== fragment } as PracticeFragment?
        }
        // Next and Previous, pressed with no set to step to.
        b.imageButtonBase.button.performClick()
        b.imageButtonThree.button.performClick()
        // Runs all queued main-looper work, so any reaction to the clicks is done before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, b.chart.data)
    }
}
