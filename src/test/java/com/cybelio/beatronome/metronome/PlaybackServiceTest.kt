/*
 * Drives the bound PlaybackService directly and checks what it publishes and what it writes.
 * boundService launches MainActivity and confirms the view model holds the TestApp service. It
 * then hooks a ShadowAudioTrack listener that records every written buffer, plus an observer that
 * records every MetronomeState. Tests start render jobs on a main-dispatcher scope and poll those
 * lists with waitFor. The listener is registered statically on ShadowAudioTrack, so tearDown must
 * remove it.
 */
package com.cybelio.beatronome.metronome

import android.media.AudioTrack
import androidx.lifecycle.ViewModelProvider
import app.bar.Bar
import app.bar.SeshWithSets
import app.bar.TempoPlan
import app.draw.BaseAppViewModel
import app.metronome.MetronomeState
import app.metronome.PlayMode
import com.cybelio.beatronome.TestApp
import com.cybelio.beatronome.launchMain
import com.cybelio.beatronome.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class PlaybackServiceTest {
    /**
     * The list is synchronized because buffers come from the render job, which answers on another
     * thread while the test reads.
     */
    private val writes: MutableList<ByteArray> = Collections.synchronizedList(mutableListOf())
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _: AudioTrack, data: ByteArray, _ -> writes.add(data) }
    private val states = mutableListOf<MetronomeState>()
    private val scope = CoroutineScope(Dispatchers.Main)

    /** The service MainActivity binds, with the sounds BaseAppViewModel loaded into it. */
    private fun boundService(): PlaybackService {
        val activity = launchMain()
        val model = ViewModelProvider(activity)[BaseAppViewModel::class.java]
        val service = (RuntimeEnvironment.getApplication() as TestApp).service
        assertTrue(model.playbackService === service)
        ShadowAudioTrack.addAudioDataListener(listener)
        service.sessionStateHolder.observeForever { states.add(it) }
        return service
    }

    @After
    fun tearDown() = ShadowAudioTrack.removeAudioDataListener(listener)

    @Test
    fun barPlaysEachClickAtItsTempoUntilStopped() {
        val service = boundService()
        val bar = Bar("b", 4, 120.0)
        // The second beat's first click rests, so the check on writes[1] expects its buffer to be
        // all zero bytes.
        bar.beats[1].clicks[0].rest = true
        service.startRenderJob(bar, scope)
        waitFor { states.takeIf { it.size >= 5 } }
        assertTrue(service.isAudioTrackPlaying())
        service.stopPlayback(scope)
        waitFor { states.lastOrNull()?.takeIf { it.mode == PlayMode.STOP } }
        assertFalse(service.isAudioTrackPlaying())
        val clicks = states.filter { it.mode == PlayMode.CLICK }
        assertEquals(listOf(0, 1, 2, 3), clicks.take(4).map { it.currentIndex })
        assertEquals(120.0, clicks[0].bpm, 0.0)
        // At 120 bpm a click lasts 60000 / 120 = 500 ms from start to end.
        assertEquals(500L, clicks[0].endTime - clicks[0].startTime)
        // 120 bpm: half a second, 22050 samples of 2 bytes per click
        assertTrue(writes.take(4).all { it.size == 44100 })
        assertTrue(writes[0].any { it != 0.toByte() })
        assertTrue(writes[1].all { it == 0.toByte() })
    }

    @Test
    fun sessionRaisesTheTempoByItsStepAfterItsReps() {
        val service = boundService()
        val plan = TempoPlan(steps = 2, tempoStart = 60.0, tempoStep = 5.0, repsPerStep = 1)
        // The plan has two steps starting at 60 bpm, 5 bpm per step and one repetition each, over
        // a two-beat bar. That gives two beats at 60, then two at 65, and then the session ends on
        // its own with STOP.
        val sesh = SeshWithSets().apply { sets = listOf(app.bar.MetronomeState(plan, Bar("b", 2, 60.0))) }
        service.startRenderJob(sesh, scope)
        waitFor { states.lastOrNull()?.takeIf { it.mode == PlayMode.STOP } }
        val beats = states.filter { it.mode != PlayMode.STOP }
        assertEquals(listOf(60.0, 60.0, 65.0, 65.0), beats.map { it.bpm })
        // The first step is posted as CLICK, and the later step as AUTO.
        assertEquals(listOf(PlayMode.CLICK, PlayMode.CLICK, PlayMode.AUTO, PlayMode.AUTO), beats.map { it.mode })
    }

    @Test
    fun countInPostsCountStatesFirst() {
        val service = boundService()
        // Settings takes positional arguments. With these values, two COUNT states must come
        // before the first CLICK.
        service.settings = app.bar.Settings(10, 0, 4.0f, 2, true, true)
        service.startRenderJob(Bar("b", 4, 60.0), scope)
        waitFor { states.takeIf { it.size >= 3 } }
        service.stopPlayback(scope)
        assertEquals(listOf(PlayMode.COUNT, PlayMode.COUNT, PlayMode.CLICK), states.take(3).map { it.mode })
    }

    @Test
    fun notificationBroadcastsTheFourActions() {
        val service = boundService()
        // Calling onStartCommand directly with a null intent is enough to post the foreground
        // notification.
        service.onStartCommand(null, 0, 1)
        val notification = shadowOf(service).lastForegroundNotification
        val actions = notification.actions.map { shadowOf(it.actionIntent).savedIntent }
        assertEquals(listOf(PlaybackService.ACTION_PLAY, PlaybackService.ACTION_MINUS, PlaybackService.ACTION_PLUS, PlaybackService.ACTION_QUIT), actions.map { it.action })
        // Each action intent names this package, so the broadcasts reach only this app's
        // receivers.
        assertTrue(actions.all { it.`package` == service.packageName })
    }
}
