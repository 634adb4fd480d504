/*
 * Connects the practice screens to session and set storage and to the playback service held by
 * baseModel. Storage work runs in viewModelScope on the IO dispatcher. Playback settings are
 * changed by editing the service's sessionStateHolder. mutableCurrentSesh holds the session being
 * edited: startNewSesh sets it, applyHighlight passes it to the service, and insertWithChecks
 * stores it. Every playback call is skipped while baseModel.playbackService is null.
 */
package practice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.bar.MetronomeState
import app.bar.PracticeSesh
import app.bar.SeshRepository
import app.bar.SeshWithSets
import app.bar.SetRepository
import app.bar.TempoPlan
import app.draw.BaseAppViewModel
import app.metronome.NoteValue
import app.model.options.NoteVector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.layout.Layout
import com.github.mikephil.charting.highlight.Highlight
import metronome.MetronomeTick

class PracticeViewModel(
        private val baseModel: BaseAppViewModel,
        private val setRepository: SetRepository,
        private val seshRepository: SeshRepository
) : ViewModel(), CoroutineScope {
    /**
     * The plain launch calls in play and stop use this context, so those coroutines run on IO and
     * are cancelled together with viewModelScope.
     */
    override val coroutineContext = viewModelScope.coroutineContext + Dispatchers.IO

    val sessions = seshRepository.allSeshes

    private val mutableCurrentSesh = MutableLiveData<SeshWithSets>()

    val ready = MediatorLiveData<Boolean>().apply {
        value = false
    }
    val playing = MediatorLiveData<Boolean>().apply {
        value = false
    }

    init {
        // Forward changes of the playing state to the playback service
        playing.addSource(playing) { value ->
            baseModel.playbackService?.setPaused(value)
        }
    }

    val currentSesh: MutableLiveData<SeshWithSets>
        get() = mutableCurrentSesh

    /** The count-in check box (bound to ready). */
    val isCountChecked: LiveData<Boolean>
        get() = ready

    /** Each beat the playback service posts, as a tick. */
    val ticks: LiveData<MetronomeTick> = Transformations.map(baseModel.settingsData) { MetronomeTick(it) }

    val tempoState: LiveData<NoteVector>
        get() = baseModel.layoutStateData

    val notesState
        get() = baseModel.settingsData

    /**
     * Returns false when no playback service is attached.
     */
    fun isServicePlaying(): Boolean {
        return baseModel.playbackService?.isAudioTrackPlaying() ?: false
    }

    fun loadSets(seshId: Int): LiveData<List<MetronomeState>> = liveData(Dispatchers.IO) {
        val sets = setRepository.getSetsForSesh(seshId)
        // The bars come from the database with unlinked beats; linking them gives the clicks their length.
        sets.forEach { it.bar?.initialize(viewModelScope) }
        // An empty result is emitted too, so a session without sets clears the old ones.
        emit(sets)
    }

    fun startNewSesh() {
        // The new object becomes the current session before insert queues the write, so observers
        // see it at once. insert does not copy the stored id back, so the current session keeps
        // the id it was built with.
        this.insert(SeshWithSets().apply {
            mutableCurrentSesh.value = this
        })
    }

    fun play(sesh: SeshWithSets) = launch {
        baseModel.playbackService?.startRenderJob(sesh, viewModelScope)
    }

    /**
     * The session row is deleted first; if that throws, deleteSetsForSesh is never reached and the
     * sets remain.
     */
    fun remove(sesh: PracticeSesh): Job = viewModelScope.launch(Dispatchers.IO) {
        seshRepository.delete(sesh)
        setRepository.deleteSetsForSesh(sesh.id)
    }

    fun remove(set: TempoPlan): Job = viewModelScope.launch(Dispatchers.IO) {
        setRepository.removeSet(set)
    }

    /**
     * Sets are cleared before sessions, in one coroutine and in that order.
     */
    fun removeAll(): Job = viewModelScope.launch(Dispatchers.IO) {
        setRepository.deleteAll()
        seshRepository.deleteAll()
    }

    fun save(sesh: SeshWithSets) = viewModelScope.launch(Dispatchers.IO) {
        // The session is written first, so its sets are stamped with the id it is stored under.
        val id = seshRepository.insert(sesh.sesh)
        sesh.sets.forEach {
            // Each set's seshId is overwritten with the id insert returned. For example, a return
            // of 7 stamps every set with 7.
            setRepository.insertSet(it.tempoPlan.apply {seshId = id})
        }
    }

    /**
     * Edits the service's held state, falling back to the value of settingsEvents when none is
     * held, then writes the edited object back so it becomes the held state. If both are null,
     * null is assigned. The Number is widened, so an Int 120 becomes 120.0.
     */
    fun setBpm(bpm: Number) {
        baseModel.playbackService?.run {
            (sessionStateHolder.value ?: baseModel.settingsEvents.value)?.apply {
                this.bpm = bpm.toDouble()
            }.let { set ->
                sessionStateHolder.value = set
            }
        }
    }

    /**
     * Uses the same fallback and write-back as setBpm, changing only noteValue.
     */
    fun setBaseNote(baseNote: NoteValue) {
            baseModel.playbackService?.run {
                (sessionStateHolder.value ?: baseModel.settingsEvents.value)?.apply {
                    this.noteValue = baseNote
                }.let { set ->
                    sessionStateHolder.value = set
                }
            }
        }

    /**
     * Uses the same fallback and write-back as setBpm, changing only volume.
     */
    fun setVolume(volume: Double) {
        baseModel.playbackService?.run {
            (sessionStateHolder.value ?: baseModel.settingsEvents.value)?.apply {
                this.volume = volume
            }.let { set ->
                sessionStateHolder.value = set
            }
        }
    }

    /** The bar playback starts from, 1-based. */
    fun setStartBar(bar: Int) {
        // Uses the same fallback and write-back as setBpm; the bar is stored unchanged.
        baseModel.playbackService?.run {
            (sessionStateHolder.value ?: baseModel.settingsEvents.value)?.apply {
                currentBar = bar
            }.let { set ->
                sessionStateHolder.value = set
            }
        }
    }

    /**
     * The returned Job finishes only after the service's stop job has been joined, so callers can
     * wait on it. With no service, it finishes at once.
     */
    fun stop() = launch {
        baseModel.playbackService?.stopPlayback(viewModelScope)?.join()
    }

    fun applyHighlight(highlight: Layout) {
        // Does nothing when there is no current session.
        mutableCurrentSesh.value?.apply {
            selectedPoint = highlight
            baseModel.playbackService?.changeSet(this, viewModelScope)
        }
    }

    fun setSelectedHighlight(highlight: Highlight) =
        applyHighlight(Layout(highlight.x, highlight.y, highlight.dataSetIndex))

    fun insert(sesh: SeshWithSets) = viewModelScope.launch(Dispatchers.IO) {
        val id = seshRepository.insert(sesh.sesh)
        sesh.sets.forEach {
            setRepository.insertSet(it.tempoPlan.apply {seshId = id})
        }
    }

    /**
     * Returns a Deferred, so the caller can await the insert's result.
     */
    fun insertAsync(set: TempoPlan) = viewModelScope.async(Dispatchers.IO) {
        setRepository.insertSet(set)
    }

    fun insertWithChecks() = viewModelScope.launch(Dispatchers.IO) {
        // Returns without writing when no session is current.
        val sesh = mutableCurrentSesh.value ?: return@launch
        if (sesh.sesh.id == -1) sesh.sesh.id = 0

        seshRepository.deleteUnsaved()
        val id = seshRepository.insert(sesh.sesh)
        // Unlike insert and save, this copies the stored id back onto the current session, so
        // later calls see it.
        sesh.sesh.id = id
        val sets = sesh.sets

        for (set in sets) {
            set.tempoPlan.seshId = id
            setRepository.insertSet(set.tempoPlan)
        }
    }

}
