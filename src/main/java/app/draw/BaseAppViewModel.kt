/*
 * Holds shared metronome and display state as LiveData and links a bound playback service's
 * session state into settingsEvents, which three read-only views expose. Construction blocks until
 * path resources are loaded. Attaching a service pushes the current settings at once and loads
 * click sounds asynchronously. Later settings changes are forwarded to the attached service.
 * renderBarAsync builds a bar's paths and then scales them to target bounds.
 */
package app.draw

import android.graphics.Path
import android.graphics.RectF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bar.Bar
import app.bar.Settings
import app.layout.LayoutState
import app.metronome.ClickIcons.ClickCompanion
import app.metronome.MetronomeState
import app.model.options.BarVector
import app.model.options.NoteVector
import app.model.options.Vector
import app.model.options.VectorView
import app.ui.viewmodel.DisplaySettings
import com.cybelio.beatronome.metronome.ClickSound
import com.cybelio.beatronome.metronome.PlaybackService
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class BaseAppViewModel : ViewModel(), CoroutineScope {
    val playingState: MutableLiveData<Boolean>
    val settingsEvents: MediatorLiveData<MetronomeState>
    val metronomeState: LiveData<MetronomeState>
        get() = settingsEvents
    val beatState: LiveData<MetronomeState>
        get() = settingsEvents
    val settingsData: LiveData<MetronomeState>
        get() = settingsEvents
    /** Starts false, so MainActivity asks for the permission once; it holds the answer. */
    val notificationsEnabled = MutableLiveData(false)
    /** A start time for the bar animations that overrides the caller's, while set. */
    val animationStart = AnimationStart()
    /**
     * Each new service gets freshly loaded click sounds, and its session state is fed into
     * settingsEvents in place of the previous service's; assigning null leaves the previous source
     * attached.
     */
    var playbackService: PlaybackService? by Delegates.observable(null) {
        _, old, newState ->
        newState?.let { service ->
            old?.let { settingsEvents.removeSource(it.sessionStateHolder) }
            // Sounds load in a coroutine, so the service gets its settings before its click
            // sounds.
            launch(Dispatchers.Main) {
                val sounds = loadSounds()
                service.setClickSounds(sounds)
            }
            service.settings = settings
            // MediatorLiveData rejects re-adding the same source with a different observer.
            // Removing it first lets the same service be assigned again without an exception.
            settingsEvents.removeSource(service.sessionStateHolder)
            settingsEvents.addSource(service.sessionStateHolder) {
                settingsEvents.value = it
            }
        }
    }
    /**
     * Only reassignment forwards settings. A newly attached service gets the current value from
     * the playbackService observer instead.
     */
    var settings: Settings by Delegates.observable(Settings(10, 0, 4.0, 0L, false, true)) { _, _, newState ->
        playbackService?.settings = newState
    }
    /**
     * The context carries viewModelScope's job, so coroutines launched through this scope are
     * cancelled when the ViewModel is cleared. They run on Main.
     */
    override val coroutineContext = viewModelScope.coroutineContext + Dispatchers.Main
    var layoutState: MutableLiveData<LayoutState>
    val layoutStateData: LiveData<NoteVector> = MutableLiveData()
    val pathsLive: MutableLiveData<HashMap<String, Path>>
    var ready: Boolean
    val barState: MutableLiveData<DisplaySettings>
    val barOptions: LiveData<DisplaySettings>
        get() = barState
    /** The display settings MainActivity loads from the preferences. */
    val displaySettings: MutableLiveData<DisplaySettings>
        get() = barState


    init {
        playingState = MutableLiveData(false)
        settingsEvents = MediatorLiveData()
        settingsEvents.value = MetronomeState()
        barState = MutableLiveData(DisplaySettings(true, true, false))
        ready = true
        pathsLive = MutableLiveData()
        // blocks until the path resources are loaded
        runBlocking {
            val pathsDeferred = PathBuilder.instance.loadPathResourcesAsync()
            pathsLive.value = pathsDeferred.await()
        }
        layoutState = MutableLiveData(LayoutState())

    }

    /**
     * The outer coroutine runs in this ViewModel's scope, while path building and scaling run in
     * the given scope. Before building, the shared PathBuilder settings are resized to a fixed
     * 200x200, and that state is shared by every render.
     */
    public fun renderBarAsync(bar: Bar, bounds: RectF?, scaleType: VectorView.ScaleType, scope: CoroutineScope) = async {
        val vector = BarVector(bar, false, scaleType)
        PathBuilder.instance.settings.resize(RectF(0f, 0f, 200f, 200f), scaleType)
        val paths = PathBuilder.instance.createBarPaths(vector, bar, scope)
        paths.join()
        // If bounds is null, the returned vector keeps its unscaled paths.
        checkAndScale(scope, vector, bounds).join()
        vector
    }

    public fun checkAndScale(scope: CoroutineScope, vector: Vector?, newBounds: RectF?): Job {
        // The job finishes at once when newBounds or vector is null. Otherwise it completes only
        // after doScale's job does.
        return scope.launch {
            if (newBounds == null) return@launch
            vector?.let {
                vector.setScaling(true)
                val scaled = vector.doScale(scope, newBounds)
                scaled.join()
            }
        }
    }

    private suspend fun loadSounds() = withContext(coroutineContext) {
        // The grid is indexed [sound.code][accent.ordinal]. Each sound's code must therefore fall
        // within 0 until the number of sounds.
        val clicks = List(ClickCompanion.Sound.values().size) {
            List(ClickCompanion.Accent.values().size) { ClickSound() }
        }

        ClickCompanion.Sound.values().forEach { sound ->
            ClickCompanion.Accent.values().forEach { accent ->
                if (sound == ClickCompanion.Sound.Beep)
                    // Beep is generated from the accent's frequency with 20 as the second
                    // argument. All other sounds are loaded from resources.
                    clicks[sound.code][accent.ordinal].create(accent.frequency, 20)
                else
                    clicks[sound.code][accent.ordinal].load(ClickCompanion.resourceFor(sound, accent))
                clicks[sound.code][accent.ordinal].instrument = sound
                clicks[sound.code][accent.ordinal].type = accent
            }
        }

        return@withContext clicks
    }

    class AnimationStart {
        var isSet = false
        var value = 0L
    }
}
