/*
 * Holds the state for a screen of bars: the bar list, a left and a right BarVector render, and a
 * selected index, all exposed as LiveData. Selecting a bar posts its renders, starts playback
 * through the base model's playback service and stores the index, while deselecting the current
 * index stops playback. onSizeChanged records bounds per scale type in pathMap, which renderBar
 * and renderBarNotes read later. Until a size has been reported for a scale type, those flows get
 * null bounds.
 */
package ui.bars

import android.graphics.RectF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bar.Bar
import app.bar.BarRepository
import app.bar.SetRepository
import app.bar.TempoPlan
import app.draw.BarScaler
import app.draw.BaseAppViewModel
import app.draw.PathBuilder
import app.draw.ScaleConfig
import app.model.options.Animation
import app.model.options.BarVector
import app.model.options.Vector
import app.model.options.VectorView
import app.ui.viewmodel.ViewModelDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BarsViewModel(
    private val baseModel: BaseAppViewModel,
    private val barRepository: BarRepository,
    private val setRepository: SetRepository
) : ViewModel(), CoroutineScope, VectorView.OnSizeChangedListener {
    /**
     * Built from viewModelScope's context, so coroutines launched through this scope, such as
     * addBar's, run on the main dispatcher and end when the ViewModel is cleared.
     */
    private val scope = viewModelScope.coroutineContext + Dispatchers.Main
    override val coroutineContext: CoroutineContext get() = scope
    val playbackState = baseModel.settingsData
    private val barsLiveData = MutableLiveData<List<Bar>>()
    private val leftRendersData = MutableLiveData(ViewModelDefaults.emptyBarVector())
    private val rightRendersData = MutableLiveData(ViewModelDefaults.emptyBarVector())
    /**
     * Starts at -1, but deselection writes null, so observers can see either value when nothing is
     * selected.
     */
    private val selectedIndexData = MutableLiveData<Int?>(-1)
    private val viewSizeState: BarScaler = BarScaler()
    /**
     * Keyed by scale type and filled only by onSizeChanged. A missing key reads as null.
     */
    private val pathMap = mutableMapOf<VectorView.ScaleType, RectF?>()

    private val dkGreyColor = PathBuilder.Palette.DKGREY.color
    private val noSelection = -1

    val bars: MutableLiveData<List<Bar>> get() = barsLiveData
    val leftRenders: LiveData<BarVector> get() = leftRendersData
    val rightRenders: LiveData<BarVector> get() = rightRendersData
    val selectedIndex: MutableLiveData<Int?> get() = selectedIndexData
    val drawSettings get() = baseModel.layoutStateData
    val noteVector get() = drawSettings
    /**
     * Exposes the same LiveData as selectedIndex, as read-only.
     */
    val beatIndex: LiveData<Int?> get() = selectedIndexData

    fun setBarSelected(
        selected: Boolean,
        index: Int,
        leftRender: BarVector,
        rightRender: BarVector
    ) {
        // Returns without effect until the bar list holds a value. The index must be within that
        // list, or the lookup throws.
        val itemList = barsLiveData.value ?: return
        if (selected) {
            postRenders(leftRender, rightRender)
            playBar(itemList[index])
            selectedIndexData.value = index
        } else if (selectedIndexData.value == index) {
            stopPlayback()
            selectedIndexData.value = null
        }
    }

    fun renderBars(indexLeft: Int, indexRight: Int, keepFrame: Int, timeStamp: Long, duration: Long) {
        var trigger = timeStamp
        // A set animationStart value overrides the caller's timestamp as the animation start.
        if (baseModel.animationStart.isSet) {
            trigger = baseModel.animationStart.value
        }
        // The left render keeps keepFrame while the right one passes 0. Each animation step calls
        // refreshRenders to notify observers again.
        leftRendersData.value?.run { with(Animation) {
            animateColor(indexLeft, indexRight, keepFrame,
                trigger, duration, dkGreyColor, noSelection, viewModelScope) {
                refreshRenders()
            }
        } }
        rightRendersData.value?.run { with(Animation) {
            animateColor(indexLeft, indexRight, 0,
                trigger, duration, dkGreyColor, noSelection, viewModelScope) {
                refreshRenders()
            }
        } }
    }
    /**
     * Returns true even when there is no playback service and nothing starts.
     */
    fun playBar(bar: Bar): Boolean {
        baseModel.playbackService?.startRenderJob(bar, viewModelScope)
        return true
    }

    fun removeBar(bar: Bar) = viewModelScope.launch { barRepository.delete(bar) }

    fun removeSets(sets: List<TempoPlan>) =
        viewModelScope.launch { setRepository.deleteSets(sets) }

    /**
     * The flow is cold, so each collection renders the bar again.
     */
    fun renderBar(bar: Bar) = flow {
        val scaleType = VectorView.ScaleType.FIT_BEAT_BAR
        // Bounds stay null until onSizeChanged has reported this scale type.
        val vector = baseModel.renderBarAsync(bar, pathMap[scaleType], scaleType, viewModelScope).await()
        emit(vector)
    }

    fun renderBarNotes(bar: Bar) = flow {
        val scaleType = VectorView.ScaleType.FIT_BAR
        val vector = BarVector(bar, true, scaleType)
        // Resizes the shared PathBuilder settings to a fixed 200 by 200 box before any paths are
        // built.
        PathBuilder.instance.settings.resize(RectF(0F,0F,200F,200F), scaleType)
        val pathMap1 = baseModel.pathsLive.value ?: ViewModelDefaults.emptyPathMap()
        PathBuilder.instance.createPaths(vector, bar, pathMap1, viewModelScope).join()
        // Both joins make the flow wait until path creation has finished, and then scaling, so the
        // emitted vector is complete.
        baseModel.checkAndScale(viewModelScope, vector, pathMap[VectorView.ScaleType.FIT_BAR]).join()
        emit(vector)
    }

    /**
     * Returns false in every case, including when there is no playback service.
     */
    fun stopPlayback(): Boolean {
        baseModel.playbackService?.stopPlayback(viewModelScope)
        return false
    }

    fun refreshRenders() {
        // Setting the same value again makes LiveData notify observers, so changes made inside the
        // vectors reach the view.
        leftRendersData.value = leftRendersData.value
        rightRendersData.value = rightRendersData.value
    }

    override fun onSizeChanged(viewSize: ScaleConfig, vector: Vector) {
        // Scales only vectors that allow scaling and whose bounds differ from the new view bounds.
        if (vector.scaling && vector.bounds != viewSize.bounds) {
            vector.doScale(viewModelScope, viewSize.bounds)
        }
        if (viewSize.scaleType == VectorView.ScaleType.FIT_BEAT) viewSizeState.resize(viewSize.bounds)
        pathMap[viewSize.scaleType] = viewSize.bounds
    }

    private fun postRenders(left: BarVector, right: BarVector) {
        leftRendersData.value = left
        rightRendersData.value = right
    }

    /**
     * Suspends until the query returns off the main thread.
     */
    suspend fun getAttachedSets(bar: Bar) =
        setRepository.getSetsForBar(bar.position)

    /**
     * Reads false when no playback service exists.
     */
    fun isPlaying() = baseModel.playbackService?.isAudioTrackPlaying() ?: false


    /**
     * For example, a bar with groupId 1 and position 4 is stored with groupId 0, linkedId 4 and
     * position -1.
     */
    fun addBar(bar: Bar) = launch {
        // A group id of 1 becomes 0, and a positive position moves into linkedId before position is
        // set to -1.
        if (bar.groupId == 1) bar.groupId = 0
        if (bar.position > 0) bar.linkedId = bar.position
        bar.position = -1
        // deleteUnsaved completes before the insert within this coroutine.
        barRepository.deleteUnsaved()
        barRepository.insertBar(bar)
    }
    fun getBarsByGroup(groupId: Int): LiveData<List<Bar>> {
        return barRepository.getBarsForGroup(groupId)
    }

    /**
     * The index becomes the group id, and addBar turns an index of 1 into group 0.
     */
    fun createBar(index: Int){
        val bar = Bar()
        bar.groupId = index
        addBar(bar)
    }
}
