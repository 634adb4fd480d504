package com.cybelio.beatronome.metronome

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import app.bar.Bar
import app.bar.SeshWithSets
import app.bar.Settings
import app.layout.Layout
import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.AudioProfile
import app.metronome.ClickIcons.ClickCompanion.Sound
import app.metronome.MetronomeState
import app.metronome.PlayMode
import com.cybelio.beatronome.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * The foreground service that plays: it renders the clicks of a bar, or the bars of a practice
 * session, as 16-bit mono PCM at 44.1 kHz into an AudioTrack and posts a MetronomeState for each
 * beat on [sessionStateHolder]. Its notification has Play/Pause, Plus, Minus and Quit actions, which
 * broadcast the app's ACTION_* intents to the screens.
 */
class PlaybackService : Service() {

    inner class LocalBinder : Binder() {
        fun getService(): PlaybackService = this@PlaybackService
    }

    private val binder = LocalBinder()
    val sessionStateHolder = MutableLiveData<MetronomeState>()
    var settings = Settings(10, 0, 4.0, 0L, false, true)

    /** Indexed [sound.code][accent.ordinal]. */
    private var clickSounds: List<List<ClickSound>> = emptyList()
    private var audioTrack: AudioTrack? = null
    private var renderJob: Job? = null
    private var active = false
    @Volatile private var paused = false
    /** Uptime at which the next sample written will sound. */
    private var nextSampleTime = 0L
    /** The tempo the notification shows. */
    private var shownTempo = 0.0

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, buildNotification(getString(R.string.app_name)))
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    fun setActive(active: Boolean) {
        this.active = active
        if (!active) {
            renderJob?.cancel()
            audioTrack?.pause()
        }
    }

    fun setClickSounds(sounds: List<List<ClickSound>>) {
        clickSounds = sounds
    }

    fun isAudioTrackPlaying() = renderJob?.isActive == true && !paused

    fun setPaused(paused: Boolean) {
        this.paused = paused
        if (paused) audioTrack?.pause() else audioTrack?.play()
    }

    /** Plays [bar] in a loop, after the count-in of the settings, until stopped. */
    fun startRenderJob(bar: Bar, scope: CoroutineScope) {
        startRendering(scope) {
            if (settings.delayEnabled) {
                repeat(settings.delay.toInt()) { i -> renderCountIn(bar, i) }
            }
            while (coroutineContext.isActive) renderBar(bar, bar.tempo, PlayMode.CLICK)
        }
    }

    /**
     * Plays the sets of [sesh] in turn, each bar repsPerStep times per step, the tempo rising by tempoStep,
     * from the set and rep of the point chosen on the chart (its selected point).
     */
    fun startRenderJob(sesh: SeshWithSets, scope: CoroutineScope) {
        startRendering(scope) { renderSesh(sesh, sesh.selectedPoint.dataSetIndex, sesh.selectedPoint.x.toInt()) }
    }

    /** Restarts the session's playback at the set of its selected point, when it plays. */
    fun changeSet(sesh: SeshWithSets, scope: CoroutineScope) {
        if (renderJob?.isActive != true) return
        val first = sesh.selectedPoint.dataSetIndex.coerceIn(0, (sesh.sets.size - 1).coerceAtLeast(0))
        startRendering(scope) { renderSesh(sesh, first) }
    }

    fun stopPlayback(scope: CoroutineScope): Job {
        val job = renderJob
        // STOP is posted once: a finished render job has posted it already.
        val wasPlaying = job?.isActive == true
        return scope.launch {
            job?.cancel()
            job?.join()
            audioTrack?.run {
                pause()
                flush()
            }
            if (wasPlaying) post(MetronomeState().apply { mode = PlayMode.STOP })
            shownTempo = 0.0
            updateNotification(getString(R.string.app_name))
        }
    }

    fun releasePlayer() {
        renderJob?.cancel()
        renderJob = null
        audioTrack?.release()
        audioTrack = null
    }

    private fun startRendering(scope: CoroutineScope, render: suspend () -> Unit) {
        val previous = renderJob
        paused = false
        renderJob = scope.launch(Dispatchers.Default) {
            previous?.cancel()
            previous?.join()
            val track = audioTrack ?: createAudioTrack().also { audioTrack = it }
            track.play()
            nextSampleTime = SystemClock.uptimeMillis()
            render()
            if (isActive) post(MetronomeState().apply { mode = PlayMode.STOP })
        }
    }

    private suspend fun renderSesh(sesh: SeshWithSets, firstSet: Int, firstRep: Int = 0) {
        var rep = sesh.sets.take(firstSet).sumOf { it.tempoPlan.steps * it.tempoPlan.repsPerStep }
        for (setIndex in firstSet until sesh.sets.size) {
            val set = sesh.sets[setIndex]
            val plan = set.tempoPlan
            val bar = set.bar ?: continue
            var barInSet = 0
            for (step in 0 until plan.steps) {
                val tempo = plan.tempoStart + step * plan.tempoStep
                repeat(plan.repsPerStep) {
                    if (rep < firstRep) { barInSet++; rep++; return@repeat }
                    // The first bar of a set is a plain click; later bars follow the plan's tempo.
                    val mode = if (barInSet == 0) PlayMode.CLICK else PlayMode.AUTO
                    renderBar(bar, tempo, mode, barInSet, Layout(rep.toFloat(), tempo.toFloat(), setIndex))
                    barInSet++
                    rep++
                }
            }
        }
    }

    /** Keeps the render at most LEAD_MS ahead of the clock, as a full AudioTrack buffer would. */
    private suspend fun awaitLead() {
        while (nextSampleTime - SystemClock.uptimeMillis() > LEAD_MS) delay(PAUSE_POLL_MS)
    }

    /** One beat of count-in: the beep (or the bar's normal sound) and a COUNT state. */
    private suspend fun renderCountIn(bar: Bar, index: Int) {
        val samples = (60.0 / bar.tempo * SAMPLE_RATE).toInt()
        val sound = soundFor(if (settings.useBeep) Sound.Beep else bar.accents[Accent.NORMAL] ?: Sound.Metronome, Accent.NORMAL)
        val millis = samples * 1000L / SAMPLE_RATE
        awaitLead()
        post(MetronomeState().apply {
            mode = PlayMode.COUNT
            currentIndex = index
            beatsPerBar = settings.delay.toInt()
            bpm = bar.tempo
            startTime = nextSampleTime
            // The count-in animation reads endTime as its length.
            endTime = millis
            tickTime = millis
        })
        writeClick(sound, samples)
    }

    private suspend fun renderBar(bar: Bar, tempo: Double, playMode: PlayMode, barIndex: Int = 0, highlight: Layout? = null) {
        if (tempo != shownTempo) {
            shownTempo = tempo
            updateNotification(getString(R.string.playback_bpm, tempo))
        }
        bar.beats.forEachIndexed { index, beat ->
            coroutineContext.ensureActive()
            while (paused) delay(PAUSE_POLL_MS)
            awaitLead()
            val lengths = beat.clicks.map { click ->
                click.updateForTempo(tempo)
                click.sampleCount
            }
            val millis = lengths.sum() * 1000L / SAMPLE_RATE
            post(MetronomeState().apply {
                mode = playMode
                currentIndex = index
                beatsPerBar = bar.numBeats
                accent = beat.clicks.firstOrNull()?.accent ?: Accent.NORMAL
                bpm = tempo
                noteValue = bar.noteValue
                currentBar = barIndex
                highlight?.let { this.highlight = it }
                startTime = nextSampleTime
                endTime = nextSampleTime + millis
                tickTime = millis
            })
            beat.clicks.forEachIndexed { i, click ->
                val sound = if (click.rest) null else soundFor(bar.accents[click.accent] ?: Sound.Metronome, click.accent)
                writeClick(sound, lengths[i])
            }
        }
    }

    private fun soundFor(sound: Sound, accent: Accent) = clickSounds.getOrNull(sound.code)?.getOrNull(accent.ordinal)

    private suspend fun post(state: MetronomeState) = withContext(Dispatchers.Main) {
        sessionStateHolder.value = state
    }

    /** Writes [sound] at the settings' volume and boost, cut or padded with silence to [samples]. */
    private fun writeClick(sound: ClickSound?, samples: Int) {
        val track = audioTrack ?: return
        val pcm = ByteArray(samples * 2)
        val gain = settings.volume.toFloat() / 10f * (1f + settings.boost.toFloat() / 10f)
        if (sound != null && sound.numSamples > 0) {
            val n = minOf(sound.numSamples, samples)
            for (i in 0 until n) {
                val s = (sound.sbSound.get(i) * gain).toInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
                pcm[2 * i] = s.toByte()
                pcm[2 * i + 1] = (s shr 8).toByte()
            }
        }
        track.write(pcm, 0, pcm.size)
        nextSampleTime += samples * 1000L / SAMPLE_RATE
    }

    private fun createAudioTrack(): AudioTrack {
        val profile = AudioProfile.MM
        val size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        return AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(profile.usage).setContentType(profile.contentType).build())
            .setAudioFormat(
                AudioFormat.Builder().setSampleRate(SAMPLE_RATE).setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()
            )
            .setBufferSizeInBytes(size)
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
    }

    private fun updateNotification(text: String) {
        getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, buildNotification(text))
    }

    private fun buildNotification(text: String): android.app.Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .addAction(android.R.drawable.ic_media_pause, getString(R.string.playback_play_pause), broadcast(ACTION_PLAY))
            .addAction(android.R.drawable.arrow_down_float, getString(R.string.playback_minus), broadcast(ACTION_MINUS))
            .addAction(android.R.drawable.arrow_up_float, getString(R.string.playback_plus), broadcast(ACTION_PLUS))
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.playback_quit), broadcast(ACTION_QUIT))
            .build()
    }

    private fun broadcast(action: String): PendingIntent = PendingIntent.getBroadcast(
        this, action.hashCode(), Intent(action).setPackage(packageName),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        const val ACTION_PLAY = "com.cybelio.beatronome.ACTION_PLAY"
        const val ACTION_PLUS = "com.cybelio.beatronome.ACTION_PLUS"
        const val ACTION_MINUS = "com.cybelio.beatronome.ACTION_MINUS"
        const val ACTION_QUIT = "com.cybelio.beatronome.ACTION_QUIT"
        private const val CHANNEL_ID = "playback"
        private const val NOTIFICATION_ID = 1
        private const val SAMPLE_RATE = 44100
        private const val PAUSE_POLL_MS = 20L
        private const val LEAD_MS = 250L
    }
}
