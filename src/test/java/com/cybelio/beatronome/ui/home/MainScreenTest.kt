/*
 * Exercises the main screen of a launched MainActivity: playback toggling, tempo limits, tap-in,
 * the time, sound, save and speed dialogs, touch selection on the bar, and the HUD's tempo field.
 * Each test instance builds its own activity with choreographer frames paused at 16 ms, then waits
 * for the resumed MainFragment. binding and bar are getters, so each use re-reads the fragment's
 * data binding and polls MainViewModel for its current bar. Tests act on views, the view model or
 * broadcasts, then call idle to run half a second of looper time before asserting.
 */
package com.cybelio.beatronome.ui.home

import android.content.Intent
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import app.bar.Bar
import app.bar.BarRepository
import app.bar.Result
import app.databinding.MainBindingBase
import app.draw.BaseAppViewModel
import app.draw.PathBuilder
import app.draw.ScaleConfig
import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import app.metronome.NoteValue
import app.model.options.PathVector
import app.model.options.VectorView
import app.ui.TimeDialog
import app.databinding.TimeBinding
import app.metronome.MetronomeState
import app.metronome.PlayMode
import com.cybelio.beatronome.dialogs.SpeedDialog
import app.ui.viewmodel.MainViewModel
import com.cybelio.beatronome.MainActivity
import com.cybelio.beatronome.R
import com.cybelio.beatronome.TestApp
import com.cybelio.beatronome.waitFor
import com.cybelio.beatronome.buttons.SoundButton
import com.cybelio.beatronome.dialogs.SaveDialog
import com.cybelio.beatronome.dialogs.SoundDialog
import com.cybelio.beatronome.layouts.MainLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MainScreenTest {

    private val app = RuntimeEnvironment.getApplication()
    // Frames come at a phone's pace, so bindings that wait for attach run before the children attach
    init { ShadowChoreographer.setPaused(true); ShadowChoreographer.setFrameDelay(Duration.ofMillis(16)) }
    /**
     * Property initialisers run in order, so the choreographer is paused before this activity is
     * built. firstStart is committed false as launchMain does, but without waiting for a
     * destination.
     */
    private val activity: MainActivity = run {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstStart", false).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
    private val vm = ViewModelProvider(activity)[MainViewModel::class.java]
    private val fragment: MainFragment = waitFor {
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.firstOrNull { it is MainFragment && it.isResumed } as MainFragment?
    }
    private val binding: MainBindingBase get() = DataBindingUtil.getBinding(fragment.requireView())!!
    /**
     * Reading bar is also a wait: several tests call it on its own just to hold until a bar has
     * been loaded.
     */
    private val bar: Bar get() = waitFor { vm.currentBar.value }

    /**
     * Runs 25 steps of 20 ms, which is 500 ms of looper time, with short sleeps so work on other
     * threads can post back.
     */
    private fun idle() = repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }

    @Test
    fun playButtonAndNotificationTogglePlaybackAcrossRestarts() {
        bar
        val play = binding.minusBinding.playButton
        play.performClick()
        idle()
        // Changing the tempo during playback restarts it, and the view model, the button and the
        // service's AudioTrack must all still report playing.
        binding.plusBinding.imageButton.performClick() // a restart while playing
        idle()
        assertTrue(vm.isPlaying() && play.isSelected && (app as TestApp).service.isAudioTrackPlaying())
        play.performClick()
        idle()
        assertFalse(vm.isPlaying() || play.isSelected)
        // The notification's play action, sent as a broadcast, toggles the same state as the
        // button.
        activity.sendBroadcast(Intent("com.cybelio.beatronome.ACTION_PLAY"))
        idle()
        assertTrue(vm.isPlaying() && play.isSelected)
        activity.sendBroadcast(Intent("com.cybelio.beatronome.ACTION_PLAY"))
        idle()
        assertFalse(vm.isPlaying() || play.isSelected)
    }

    @Test
    fun tempoFollowsPlusMinusAndNotificationAndIsClamped() {
        val step = ViewModelProvider(activity)[BaseAppViewModel::class.java].settings.tempoStep.toDouble()
        val start = bar.tempo
        binding.plusBinding.imageButton.performClick()
        // Plus acts without idling: both the view model's bpm and the bar's tempo move by one
        // tempoStep at once.
        assertEquals(start + step, vm.bpm.value!!, 1e-9)
        assertEquals(start + step, bar.tempo, 1e-9)
        // The minus broadcast goes through a receiver, so the looper has to run before its effect
        // shows.
        activity.sendBroadcast(Intent("com.cybelio.beatronome.ACTION_MINUS"))
        idle()
        assertEquals(start, vm.bpm.value!!, 1e-9)
        // The increase from 539 must end at 540, the limit the test name calls clamping.
        vm.bpm.value = 539.0
        vm.increaseBpm()
        assertEquals(540.0, vm.bpm.value!!, 1e-9)
    }

    @Test
    fun finishedTapStartsPlaying() {
        bar
        fragment.onTapFinished(3)
        idle()
        assertTrue(vm.isPlaying())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun timeDialogSetsThreeEighths() {
        bar
        val time = binding.subLayoutBinding.subView
        // Keeps the first drawn vector, so the later wait can tell a new one apart by identity.
        val fourFour = waitFor { time.vector.takeIf { drawnInside(time) } }
        val picker = binding.tempoBinding.dropdownContainer.getChildAt(0) as VectorView
        waitFor { picker.takeIf { drawnInside(it) } } // the quarter note's rhythm from the start
        // the values TimeLayout hands over; index 3 is shown as "8"
        val dialog = TimeDialog().apply { setListener(fragment); setBeats(3); setNoteIndex(3) }
        dialog.show(fragment.parentFragmentManager, "TimeDialog")
        idle()
        // Done hands beats 3 and note index 3 to fragment as the listener, which must set the bar
        // to three eighths.
        dialog.binding.doneButton.performClick()
        idle()
        assertEquals(3, bar.numBeats)
        assertEquals(NoteValue.EIGHTH, bar.noteValue)
        // the new time signature, the HUD's note and the picker's rhythm are scaled into their views
        waitFor { time.takeIf { it.vector !== fourFour && drawnInside(it) } }
        waitFor { picker.takeIf { drawnInside(it) && drawnInside(binding.noteBinding.header.subView) } }
        DataBindingUtil.findBinding<TimeBinding>(binding.subLayoutBinding.timeLayout)!!.subView.performClick()
        idle()
        val again = fragment.parentFragmentManager.findFragmentByTag("TimeDialog") as TimeDialog
        assertEquals(3, again.binding.picker.value)
    }

    /**
     * True when the vector's path has non-empty exact bounds that fit inside the box from 0,0 to
     * the view's width and height.
     */
    private fun drawnInside(v: VectorView) = RectF().also { (v.vector as PathVector).path.computeBounds(it, true) }
        .let { !it.isEmpty && RectF(0f, 0f, v.width.toFloat(), v.height.toFloat()).contains(it) }

    @Test
    fun subdivisionReplacesTheSelectedBeat() {
        val second = bar.beats[1]
        // The second beat is the pending selection, so the subdivision chosen next replaces it in
        // place.
        vm.pendingBar.value = second
        // Calls the picker's listener directly with beat 2 of PathBuilder's first bar. The
        // selected beat must become 22 while beat 1 stays 1.
        binding.tempoBinding.subLayout.listener!!.onItemSelected(PathBuilder.bars[0].beats[1])
        assertEquals("22", second.toString())
        assertEquals("1", bar.beats[0].toString())
    }

    @Test
    fun touchesSelectBeatThenClickThenCycleAccent() {
        val b = bar
        // Turning updates on and applying a 400 by 400 scale gives the bar vector the geometry
        // that beatPosition and touch hits use.
        vm.setUpdatesEnabled(true)
        vm.onSizeChanged(ScaleConfig(400, 400), waitFor { vm.barVector.value })
        idle()
        // A tap is a DOWN then an UP at one point, each passed straight to handleTouchEvent rather
        // than through the view tree.
        fun tap(x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            vm.handleTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, x, y, 0))
        }
        val p = vm.beatPosition(1) // beat 2 of 4: right of the centre
        // Three taps on the same beat: the first must select the beat, the second its first click,
        // and the third must set that click's accent to HIGH.
        tap(p.x, p.y)
        assertEquals(b.beats[1], vm.pendingBar.value)
        tap(p.x, p.y)
        assertEquals(b.beats[1].clicks[0], vm.selectedClick.value)
        tap(p.x, p.y)
        assertEquals(Accent.HIGH, b.beats[1].clicks[0].accent)
        assertTrue(vm.beatPosition(1).x > 200f)
    }

    @Test
    fun soundDialogWritesTheChosenSound() {
        // selections is given the bar's own accents map, and the assertion reads the bar, so Done
        // must leave the choice in that map.
        val dialog = SoundDialog().apply { selections = bar.accents }
        dialog.show(activity.supportFragmentManager, "SoundDialog")
        idle()
        val row = dialog.requireView().findViewById<LinearLayout>(R.id.ll_hi)!!
        row.getChildAt(Sound.Beep.code).performClick()
        assertTrue((row.getChildAt(Sound.Beep.code) as SoundButton).active)
        dialog.requireView().findViewById<android.view.View>(R.id.btn_done)!!.performClick()
        assertEquals(Sound.Beep, bar.accents[Accent.HIGH])
    }

    @Test
    fun saveDialogInsertsNewBarIntoGroupAndRefusesEmptyTitle() {
        val b = bar
        val dialog = SaveDialog().apply { target = b }
        dialog.show(fragment.parentFragmentManager, "SaveDialog")
        dialog.setTargetFragment(fragment, 0)
        idle()
        // An empty title must be refused with the hint shown as a toast.
        dialog.binding.secondButton.performClick()
        assertEquals(app.getString(R.string.dialog_save_title_hint), ShadowToast.getTextOfLatestToast())
        dialog.binding.inputText.setText("Groove")
        dialog.binding.secondButton.performClick()
        // A saved bar gets a positive position, which is used here as the id to read it back.
        val id = waitFor { b.position.takeIf { it > 0 } }
        val stored = (runBlocking(Dispatchers.IO) { BarRepository(app).getBar(id) } as Result.Success).data
        assertEquals("Groove", stored.title)
        assertEquals(2, stored.groupId)
    }

    @Test
    fun speedTrainerPlaysTheBarOnScreenThroughEachStepThenEnds() {
        // The screen starts at 240 bpm with two beats. The trainer must replace the tempo with its
        // own start value but keep the two beats per bar.
        vm.bpm.value = 240.0
        bar.numBeats = 2
        val states = mutableListOf<MetronomeState>()
        val shown = mutableListOf<Double?>() // the HUD's tempo as each beat plays
        (app as TestApp).service.sessionStateHolder.observeForever { states.add(it); shown.add(vm.bpm.value) }
        shadowOf(activity).clickMenuItem(R.id.nav_speed)
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("SpeedDialog") as SpeedDialog? }
        waitFor { dialog.viewModel.setSelection.value?.takeIf { dialog.viewModel.barSelection.value != null } }
        dialog.viewModel.beatCount.value = 3 // steps
        dialog.viewModel.beatCountLive.value = 1 // reps per step
        dialog.viewModel.offset.value = 60.0 // tempo step
        dialog.viewModel.bpm.value = 300.0 // start tempo
        waitFor { dialog.binding.button4.text.takeIf { it.contains("300") && dialog.binding.button5.text.contains("60") } }
        dialog.binding.button2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.isPlaying()) // Count-in is unticked: no "Get ready" first
        waitFor { states.lastOrNull()?.takeIf { it.mode == PlayMode.STOP } }
        val played = states.takeWhile { it.mode != PlayMode.STOP }
        // Three steps of one repetition over a two-beat bar, starting at 300 and adding 60 per
        // step, give 300, 300, 360, 360, 420, 420.
        assertEquals(listOf(300.0, 300.0, 360.0, 360.0, 420.0, 420.0), played.map { it.bpm })
        assertEquals(played.map { it.bpm }, shown.take(played.size))
        assertTrue(played.all { it.beatsPerBar == 2 })
        assertFalse(vm.isPlaying() || binding.minusBinding.playButton.isSelected)
    }

    @Test
    fun hudTempoFieldKeepsItsCursorWhenTheSameTempoComesBack() {
        val input = binding.noteBinding.input
        vm.bpm.value = 150.0
        idle()
        // The cursor sits inside "150.0"; posting an equal tempo must not rewrite the text and
        // move the selection.
        input.setSelection(3)
        vm.bpm.value = 150.0
        idle()
        assertEquals("150.0", input.text.toString())
        assertEquals(3, input.selectionStart)
    }

    @Test
    fun pickerSurvivesReattachAndUnselectTapKeepsItsPosition() {
        bar
        val sub = binding.tempoBinding.subLayout
        val parent = sub.parent as ViewGroup
        val at = parent.indexOfChild(sub)
        val count = binding.tempoBinding.dropdownContainer.childCount
        // Removing and re-adding the sub layout detaches and reattaches it, and the picker must
        // not add its children a second time.
        parent.removeViewAt(at)
        parent.addView(sub, at) // attached again
        idle()
        assertEquals(count, binding.tempoBinding.dropdownContainer.childCount)
        val beat = binding.subBinding.beatView.apply { isFocusableInTouchMode = true; requestFocus() }
        var got: PointF? = null
        binding.rootLayout.onUnselectListener = object : MainLayout.UnselectListener {
            override suspend fun shouldUnselect(touchPos: PointF) = false.also { got = touchPos }
        }
        // Touches 5 px in from the bottom-left corner of the rect that getGlobalVisibleRect gives
        // for the beat view.
        val r = Rect().also { beat.getGlobalVisibleRect(it) }
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.left + 5f, r.bottom - 5f, 0)
        binding.rootLayout.onInterceptTouchEvent(down)
        down.recycle() // as dispatch does; the next obtain reuses it
        // A later obtain reuses the recycled event with other coordinates, so the listener must
        // already have copied the point rather than kept the event.
        MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1f, 1f, 0)
        idle()
        // The point arrives relative to the beat view: 5 from its left and its height minus 5 from
        // its top.
        assertEquals(PointF(5f, r.height() - 5f), got)
    }
}
