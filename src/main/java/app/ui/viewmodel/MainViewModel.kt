/*
 * Feeds currentBar from the repository's working-bar LiveData, then derives bpm, noteValue,
 * barVector and timeSignature from it. Setting bpm or noteValue writes back into the bar and
 * restarts or redraws it. Views must report their sizes through onSizeChanged: renders fit the bar
 * to beatBounds, and the touch geometry measures angles on that wheel. playItem and stopPlayback
 * drive the shared playback service and mirror the playing flag into BaseAppViewModel.
 */
package app.ui.viewmodel

import android.graphics.PointF
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.bar.Bar
import app.bar.BarRepository
import app.bar.SeshWithSets
import app.bar.Settings
import app.draw.BaseAppViewModel
import app.draw.PathBuilder
import app.draw.ScaleConfig
import app.metronome.Beat
import app.metronome.Click
import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.MetronomeState
import app.metronome.NoteValue
import app.model.options.Animation
import app.model.options.BarVector
import app.model.options.NoteVector
import app.model.options.OptionList
import app.model.options.PathVector
import app.model.options.Vector
import app.model.options.VectorView
import com.cybelio.beatronome.layouts.MainLayout
import com.cybelio.beatronome.visualization.BeatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin
import app.bar.MetronomeState as SetWithBar

/**
 * Controller of the main screen and of the intro slides. It holds the working bar (uid -1), renders
 * its BarVector through [BaseAppViewModel], plays it through the playback service and maps touches
 * on the beat wheel to beats and clicks.
 */
class MainViewModel(
    private val baseViewModel: BaseAppViewModel,
    private val barRepository: BarRepository
) : ViewModel(), MainLayout.UnselectListener, VectorView.OnSizeChangedListener, PlaybackToggle {

    /** How a drag on the beat wheel moved: away from the centre, towards it, or off the wheel. */
    enum class DragType { Outward, Inward, Leave }

    /** The working bar. A null from the database means there is none yet (MainFragment resets). */
    val currentBar = MediatorLiveData<Bar?>()
    /**
     * This is the same object as currentBar, not a copy.
     */
    val bar: MutableLiveData<Bar?> get() = currentBar
    /** The selected beat of the working bar, or null. */
    val pendingBar = MutableLiveData<Beat?>()
    val selectedClick = MutableLiveData<Click?>()
    val barVector = MutableLiveData<BarVector>()
    /**
     * The property barVector already has a JVM getter named getBarVector, so this function takes
     * another JVM name to avoid the clash.
     */
    @JvmName("barVectorLive")
    fun getBarVector() = barVector
    /** Width of the subdivision dropdown as a share of the screen: portrait, landscape. */
    val insets = MutableLiveData<Pair<Float, Float>?>(Pair(0.2f, 0.13f))
    val touchEvents = MutableLiveData<MotionEvent>()
    val rhythmState: LiveData<MetronomeState> get() = baseViewModel.metronomeState
    /**
     * Starts at PathBuilder's stroke width.
     */
    val scale = MutableLiveData(PathBuilder.strokeWidth)
    val timeSignature = MutableLiveData<PathVector>()
    val playbackState = MutableLiveData<NoteVector>()
    val barStyle = MutableLiveData<OptionList>()
    /**
     * Read-only views of playbackState and noteValue.
     */
    val noteVectorLive: LiveData<NoteVector> get() = playbackState
    val noteValueLive: LiveData<NoteValue> get() = noteValue
    /** Text of the playback notification, e.g. "Playing 120.0 bpm". */
    val playbackPreset = MutableLiveData<String>()

    /** Tempo of the working bar; a new value goes into the bar and into a running playback. */
    val bpm: MediatorLiveData<Double> = object : MediatorLiveData<Double>() {
        // Observers get the value first, even with no bar yet. A value equal to the bar's tempo,
        // as initBar sets it, changes nothing. Posted values also land here, because LiveData
        // delivers them through setValue.
        override fun setValue(value: Double?) {
            super.setValue(value)
            val b = currentBar.value ?: return
            if (value != null && value != b.tempo) {
                b.tempo = value
                // The speed trainer's own tempo steps only show; they don't restart it.
                if (playing && !trainerPlaying) restartService(b)
            }
        }
    }

    /** Base note of the working bar; a new value goes into the bar and redraws it. */
    val noteValue: MutableLiveData<NoteValue> = object : MutableLiveData<NoteValue>(NoteValue.QUARTER) {
        // When initBar sets the bar's own note value, the values are equal and nothing is redrawn;
        // initBar renders by itself.
        override fun setValue(value: NoteValue?) {
            super.setValue(value)
            val b = currentBar.value ?: return
            if (value != null && value != b.noteValue) {
                b.noteValue = value
                b.initialize(viewModelScope)
                renderBar()
            }
        }
    }

    /**
     * Falls back to 60 while bpm holds null.
     */
    val tempo: Double get() = bpm.value ?: 60.0
    val tempoValue: Double get() = tempo

    /**
     * playing mirrors the service state. trainerPlaying is true while a speed-trainer set plays,
     * so tempo changes then do not restart the service.
     */
    private var playing = false
    private var trainerPlaying = false
    /**
     * updatesEnabled gates all touch handling, while ready gates only the accent edits.
     */
    private var updatesEnabled = false
    private var ready = true
    private var startTime = 0L
    /**
     * These are null until the views report a size; a render then gets null bounds.
     */
    private var beatBounds: RectF? = null
    private var timeBounds: RectF? = null
    private var beatViewCallback: BeatView.BeatClickListener? = null
    private var dragListener: BeatView.BeatClickTypeListener? = null

    // touch state of the current gesture
    private var lastDistance = 0f
    /**
     * Set once a drag passes one step, so the following ACTION_UP is not taken as a tap.
     */
    private var dragged = false

    init {
        // The bar is still null here, so the setter only stores 60.
        bpm.value = 60.0
        // The source runs only while currentBar has an active observer, so the stored bar arrives
        // once a screen observes it.
        currentBar.addSource(barRepository.currentBar) { stored ->
            // A stored working bar replaces the one on screen; an empty table asks for a new one
            // only while there is no bar yet.
            if (stored != null || currentBar.value == null) currentBar.value = stored
        }
        // If the shared paths are not loaded yet this returns at once, and barStyle and
        // playbackState stay unset.
        prepareNotes()
    }

    override fun isPlaying() = playing

    override fun setPlaying(playing: Boolean) {
        this.playing = playing
        // LiveData setValue, so this must run on the main thread.
        baseViewModel.playingState.value = playing
    }

    // ---------------------------------------------------------------- bar data

    /** A fresh working bar replaces the current one. */
    fun resetBar() {
        // position -1 marks the working bar. Observers of currentBar react to the new bar; initBar
        // is not called here.
        currentBar.value = Bar().also { it.position = -1 }
    }

    /** Takes over the current bar's tempo and note value, then draws it. */
    fun initBar() {
        val b = currentBar.value ?: return
        // The old Beat and Click objects belong to the replaced bar, so the selection is cleared
        // before anything is drawn.
        pendingBar.value = null
        selectedClick.value = null
        b.initialize(viewModelScope)
        bpm.value = b.tempo
        noteValue.value = b.noteValue
        renderBar()
        renderTimeSignature()
        if (playing) restartService(b)
    }

    /** Updates a bar that is already stored. */
    fun saveBar(bar: Bar) {
        viewModelScope.launch { barRepository.update(bar) }
    }

    /** Stores a new bar; the working bar then refers to the new row. */
    fun insertBar(bar: Bar): Job = viewModelScope.launch {
        val id = barRepository.insertBar(bar)
        bar.position = id
        bar.linkedId = id
    }

    /**
     * The query runs on the IO dispatcher only once the result is observed.
     */
    fun loadAllBarIds(): LiveData<List<Int>> = liveData(Dispatchers.IO) {
        emit(barRepository.getBarIds())
    }

    /**
     * Stores a copy of the working bar as the uid -1 row, linked (linkedId) to the row it was saved
     * as, so the next start continues with it. Returns the uid written.
     */
    fun saveCurrentProgress(): Int {
        val b = currentBar.value ?: return 0
        val copy = Bar(b).also {
            // position > 0 means the bar itself is a stored row, so the copy links to it;
            // otherwise the earlier link carries over. Example: a bar loaded as row 7 gives
            // linkedId 7.
            it.linkedId = if (b.position > 0) b.position else b.linkedId
            it.groupId = b.groupId
            it.position = -1
        }
        // GlobalScope lets the write finish even if the view model is cleared. Deleting before
        // inserting in one coroutine keeps a single uid -1 row.
        GlobalScope.launch(Dispatchers.IO) {
            barRepository.deleteUnsaved()
            barRepository.insertBar(copy)
        }
        return copy.position
    }

    /** Loads intro bar [index] (uids 1338 and up) and makes it the bar on screen. */
    fun setBarToPlay(index: Int): Job = viewModelScope.launch {
        // Example: index 0 loads uid 1338. Any result other than Success leaves the current bar on
        // screen.
        val result = withContext(Dispatchers.IO) { barRepository.getBar(INTRO_BAR_UID + index) }
        if (result is app.bar.Result.Success) {
            currentBar.value = result.data
            initBar()
        }
    }

    // ---------------------------------------------------------------- playback

    /** Plays [set] (speed trainer), or the working bar when it is null. */
    fun playItem(set: SetWithBar?) {
        val service = baseViewModel.playbackService
        // This is set before bpm is written below. The bpm setter then sees a trainer run and does
        // not restart the working bar.
        trainerPlaying = set != null
        if (set == null) {
            val b = currentBar.value ?: return
            service?.startRenderJob(b, viewModelScope)
        } else {
            // This also writes the set's start tempo into the working bar's tempo.
            bpm.value = set.tempoPlan.tempoStart // the first bar of a set posts CLICK, which shows no tempo
            service?.startRenderJob(SeshWithSets().also { it.sets = listOf(set) }, viewModelScope)
        }
        isPlaying = true
    }

    fun startPlayback() = playItem(null)

    fun stopPlayback() {
        baseViewModel.playbackService?.stopPlayback(viewModelScope)
        isPlaying = false
    }

    /** Redraws the bar and, while playing, plays it anew. */
    fun restartPlayback() {
        val b = currentBar.value ?: return
        b.initialize(viewModelScope)
        renderBar()
        renderTimeSignature()
        if (playing) restartService(b)
    }

    /**
     * Both restart paths render the whole bar anew. Callers must initialize the bar first so the
     * service plays the current beats.
     */
    private fun restartService(b: Bar) {
        // The new render job replaces the running one without posting STOP.
        baseViewModel.playbackService?.startRenderJob(b, viewModelScope)
    }

    fun increaseBpm() = changeBpm(baseViewModel.settings.tempoStep.toDouble())

    fun decreaseBpm() = changeBpm(-baseViewModel.settings.tempoStep.toDouble())

    private fun changeBpm(step: Double) {
        // Example: 538 plus a step of 5 gives 543, which is clamped to 540.
        bpm.value = (tempo + step).coerceIn(MIN_BPM, MAX_BPM)
    }

    fun setPlaybackPreset(text: String) {
        playbackPreset.value = text
    }

    fun setStartTime(time: Long) {
        startTime = time
    }

    fun getStartTime() = startTime

    fun setUpdatesEnabled(enabled: Boolean) {
        updatesEnabled = enabled
    }

    fun setReady(value: Boolean) {
        ready = value
    }

    fun setSettings(settings: Settings) {
        baseViewModel.settings = settings
    }

    fun startTempo() {
        // This goes through the bpm setter, so it also sets the bar's tempo and may restart
        // playback.
        bpm.value = 60.0
    }

    fun clearSelection() {
        pendingBar.value = null
        selectedClick.value = null
    }

    /** The bar changed in place (subdivision, accent): redraw it and play it anew. */
    fun onBeatsChanged() {
        val b = currentBar.value ?: return
        // The number of beats is unchanged by these edits, so the time signature is not redrawn.
        b.initialize(viewModelScope)
        renderBar()
        if (playing) restartService(b)
    }

    /**
     * Lights the clicks of beat [index] one after the other, from [startTime] to [endTime]
     * (uptime milliseconds; smaller values count as "now").
     */
    fun scheduleBeats(index: Int, beatsPerBar: Int, accent: Int, startTime: Long, endTime: Long) {
        val vector = barVector.value ?: return
        val b = currentBar.value ?: return
        // Both the caller's beat count and the bar's beat list bound the index, so a mismatch
        // between them just does nothing.
        if (index !in 0 until minOf(beatsPerBar, b.beats.size)) return
        val beat = b.beats[index]
        val now = SystemClock.uptimeMillis()
        // If the start is already past, the first click lights at once.
        var delay = (startTime - now).coerceAtLeast(0)
        val total = (endTime - startTime).coerceAtLeast(0)
        val weights = beat.clicks.map { clickWeight(it) }
        val sum = weights.sum()
        beat.clicks.forEachIndexed { i, click ->
            val length = if (sum > 0) (total * weights[i] / sum).toLong() else 0L
            with(Animation) {
                vector.animateColor(index, i, click.accent.ordinal, delay, length,
                    PathBuilder.Palette.DKGREY.color, PathBuilder.Palette.PRIMARY.color, viewModelScope) {
                    // The same vector is posted again so observers redraw the changed colour.
                    barVector.value = vector
                }
            }
            delay += length
        }
    }

    // ---------------------------------------------------------------- drawing

    private fun renderBar(): Job = viewModelScope.launch {
        val b = currentBar.value ?: return@launch
        val vector = baseViewModel.renderBarAsync(b, beatBounds, VectorView.ScaleType.FIT_BEAT, this).await()
        // If the bar was replaced while rendering, the stale vector is dropped.
        if (currentBar.value === b) barVector.value = vector
    }

    private fun renderTimeSignature(): Job = viewModelScope.launch {
        val b = currentBar.value ?: return@launch
        val paths = baseViewModel.pathsLive.value ?: return@launch
        val vector = PathVector(VectorView.ScaleType.FIT_TIME)
        // Scaling needs the built paths, so the build is joined first.
        PathBuilder.createTimePath(vector, b.numBeats, b.noteValue, paths, this).join()
        baseViewModel.checkAndScale(this, vector, timeBounds).join()
        timeSignature.value = vector
    }

    private fun prepareNotes() {
        val paths = baseViewModel.pathsLive.value ?: return
        viewModelScope.launch {
            val options = OptionList()
            val notes = NoteVector()
            PathBuilder.prepareSubNotePaths(options, notes, paths, this).join()
            barStyle.value = options
            playbackState.value = notes
        }
    }

    /** Size of a view showing one of this model's vectors; the vector is refitted to it. */
    override fun onSizeChanged(viewSize: ScaleConfig, vector: Vector) {
        // A copy is kept, so later changes to the view's rectangle do not move the stored bounds.
        val bounds = RectF(viewSize.bounds)
        when (vector) {
            is BarVector -> {
                beatBounds = bounds
                renderBar()
            }
            is PathVector -> if (viewSize.scaleType == VectorView.ScaleType.FIT_TIME) {
                timeBounds = bounds
                renderTimeSignature()
            } else baseViewModel.checkAndScale(viewModelScope, vector, bounds)
            else -> baseViewModel.checkAndScale(viewModelScope, vector, bounds)
        }
    }

    // ---------------------------------------------------------------- touches

    fun setBeatViewCallback(listener: BeatView.BeatClickListener?) {
        beatViewCallback = listener
    }

    fun setDragListener(listener: BeatView.BeatClickTypeListener?) {
        dragListener = listener
    }

    /**
     * Before a size is reported, the rendered vector's bounds stand in for the wheel.
     */
    private fun wheel(): RectF? = beatBounds ?: barVector.value?.bounds

    /**
     * Example: a 200 by 300 wheel has radius 100.
     */
    private fun radius(r: RectF) = min(r.width(), r.height()) / 2f

    /** Distance of the beat points from the wheel's centre. */
    fun beatPointRadius(): Float = wheel()?.let { radius(it) * POINT_RADIUS } ?: 0f

    /** Point in the middle of beat [beat] on the wheel (view coordinates). */
    fun beatPosition(beat: Int): PointF {
        val n = currentBar.value?.numBeats ?: 1
        // The angle is measured clockwise from the top. Example: with 4 beats, beat 0 sits at 45°;
        // with no bar, n is 1.
        return pointAt((beat + 0.5) * 360.0 / n)
    }

    /** Point in the middle of click [click] of beat [beat]. */
    fun clickPosition(beat: Int, click: Int): PointF {
        val b = currentBar.value ?: return PointF()
        val slice = 360.0 / b.numBeats
        val clicks = b.beats[beat].clicks
        val weights = clicks.map { clickWeight(it) }
        // Example: beat 1 of 4 (slice 90) with weights 0.5, 0.25, 0.25 and click 1: before = 0.5 +
        // 0.125 = 0.625, which places it at 90 + 90 × 0.625 = 146.25°.
        val before = weights.take(click).sum() + weights[click] / 2
        return pointAt(beat * slice + slice * before / weights.sum())
    }

    private fun pointAt(degrees: Double): PointF {
        val r = wheel() ?: return PointF()
        // Subtracting 90 puts 0° at the top. Because screen y grows downwards, the angles run
        // clockwise.
        val radians = Math.toRadians(degrees - 90.0)
        val d = beatPointRadius()
        return PointF(r.centerX() + (d * cos(radians)).toFloat(), r.centerY() + (d * sin(radians)).toFloat())
    }

    /**
     * Example: ratio 4 weighs 0.25, and a dotted click of ratio 2 weighs 0.75.
     */
    private fun clickWeight(click: Click) = (if (click.dotted) 1.5 else 1.0) / click.ratio

    /** Beat and click under (x, y), or null off the wheel. */
    private fun locate(bar: Bar, x: Float, y: Float): Pair<Int, Int>? {
        val r = wheel() ?: return null
        if (bar.numBeats == 0 || hypot(x - r.centerX(), y - r.centerY()) > radius(r)) return null
        // Here too, +90 makes the top 0° and runs clockwise. Example: centre (100,100) and touch
        // (150,100) give atan2 0, so 90°, which falls in beat 1 of 4.
        var degrees = Math.toDegrees(atan2((y - r.centerY()).toDouble(), (x - r.centerX()).toDouble())) + 90.0
        if (degrees < 0) degrees += 360.0
        val slice = 360.0 / bar.numBeats
        // coerceIn keeps a rounding error at the range's edge inside the beat range.
        val beatIndex = (degrees / slice).toInt().coerceIn(0, bar.numBeats - 1)
        val weights = bar.beats[beatIndex].clicks.map { clickWeight(it) }
        val at = (degrees - beatIndex * slice) / slice * weights.sum()
        var sum = 0.0
        // A point at the very end, not below any running sum, falls to the last click. A beat with
        // no clicks yields -1.
        var clickIndex = weights.lastIndex
        for ((i, w) in weights.withIndex()) {
            sum += w
            if (at < sum) { clickIndex = i; break }
        }
        return Pair(beatIndex, clickIndex)
    }

    /**
     * A tap selects a beat, then one of its clicks, then cycles that click through normal, high,
     * low and rest. A drag outward raises the accent of the selected click (or of every click of
     * the beat), a drag inward lowers it.
     */
    fun handleTouchEvent(event: MotionEvent) {
        if (!updatesEnabled) return
        val b = currentBar.value ?: return
        val r = wheel() ?: return
        val distance = hypot(event.x - r.centerX(), event.y - r.centerY())
        val hit = locate(b, event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastDistance = distance
                dragged = false
                hit?.let {
                    // This must be read before the assignment below. It records whether the
                    // touched beat was already selected, and ACTION_UP uses that to choose between
                    // selecting a click and cycling its accent.
                    beatWasSelected = pendingBar.value === b.beats[it.first]
                    pendingBar.value = b.beats[it.first]
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val beat = pendingBar.value ?: return
                val beatIndex = b.beats.indexOf(beat)
                if (hit == null) {
                    // Leaving the wheel only reports the event; the selection and the drag state
                    // stay as they are.
                    dragListener?.onBeatClick(beatIndex, null, DragType.Leave)
                    return
                }
                val step = radius(r) * DRAG_STEP
                // Example: radius 100 gives a step of 15 px. lastDistance only moves when a step
                // passes, so slow drags add up.
                if (Math.abs(distance - lastDistance) < step) return
                dragged = true
                val type = if (distance > lastDistance) DragType.Outward else DragType.Inward
                lastDistance = distance
                if (ready) {
                    // The selected click is used only if it belongs to the dragged beat; otherwise
                    // every click of the beat shifts.
                    val targets = selectedClick.value?.takeIf { it.beat === beat }?.let { listOf(it) } ?: beat.clicks
                    targets.forEach { shiftAccent(it, if (type == DragType.Outward) 1 else -1) }
                    onBeatsChanged()
                }
                // The listener hears every step, even when ready is false and nothing changed.
                dragListener?.onBeatClick(beatIndex, selectedClick.value?.position, type)
            }
            MotionEvent.ACTION_UP -> {
                // A drag, or a release off the wheel, ends the gesture without any tap action.
                if (dragged || hit == null) return
                val beat = b.beats[hit.first]
                val click = beat.clicks[hit.second]
                // The first tap on a new beat only selects the beat, the second selects a click,
                // and a third on the same click cycles it.
                if (!beatWasSelected) {
                    selectedClick.value = null
                } else if (selectedClick.value !== click) {
                    selectedClick.value = click
                } else if (ready) {
                    cycleAccent(click)
                    onBeatsChanged()
                }
                beatViewCallback?.onBeatClick(hit.first, hit.second)
            }
        }
    }

    /**
     * This is kept between events, from ACTION_DOWN until the following ACTION_UP.
     */
    private var beatWasSelected = false

    private fun shiftAccent(click: Click, by: Int) {
        val accents = Accent.values()
        // The accent moves one step along Accent's declaration order and stops at either end.
        // Example: ordinal 0 shifted by -1 stays 0.
        click.accent = accents[(click.accent.ordinal + by).coerceIn(0, accents.lastIndex)]
    }

    private fun cycleAccent(click: Click) {
        when {
            // A rest comes back as NORMAL. Any accent other than NORMAL or HIGH turns into a rest
            // and keeps its accent value.
            click.rest -> { click.rest = false; click.accent = Accent.NORMAL }
            click.accent == Accent.NORMAL -> click.accent = Accent.HIGH
            click.accent == Accent.HIGH -> click.accent = Accent.LOW
            else -> click.rest = true
        }
    }

    /** A touch outside the wheel clears the selection. */
    override suspend fun shouldUnselect(touchPos: PointF): Boolean {
        val b = currentBar.value ?: return true
        // A touch on the wheel is left for handleTouchEvent; with no bar, every touch unselects.
        if (locate(b, touchPos.x, touchPos.y) != null) return false
        pendingBar.value = null
        selectedClick.value = null
        return true
    }

    companion object {
        const val MIN_BPM = 30.0
        const val MAX_BPM = 540.0
        /**
         * Intro bars use this uid plus the slide index.
         */
        private const val INTRO_BAR_UID = 1338
        /**
         * Beat points sit at this share of the wheel radius.
         */
        private const val POINT_RADIUS = 0.8f
        /**
         * A drag step is this share of the wheel radius.
         */
        private const val DRAG_STEP = 0.15f
    }
}
