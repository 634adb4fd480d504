package app.ui

import android.graphics.RectF
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.bar.Bar
import app.bar.BarGroup
import app.bar.BarGroupRepository
import app.bar.BarRepository
import app.bar.Result
import app.draw.PathBuilder
import app.draw.ScaleConfig
import app.model.options.BarVector
import app.model.options.Vector
import app.model.options.VectorView
import app.ui.viewmodel.ViewModelDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class EditDialogModel(
    barGroupRepository: BarGroupRepository,
    private val barRepository: BarRepository
) : ViewModel(), CoroutineScope, VectorView.OnSizeChangedListener {

    /**
     * Launched work ends with viewModelScope when the model is cleared, and it starts on the main
     * thread unless another dispatcher is given.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext + Dispatchers.Main
    val barGroups: LiveData<List<BarGroup>> = barGroupRepository.groups

    //region Properties
    /**
     * The bar being edited. Setting a bar copies its title, tempo and group id into the form fields.
     */
    var bar: Bar? = null
        set(value) {
            // A null bar keeps the current form values; only the stored bar is cleared.
            value?.let {
                barName.value = it.title
                tempoLive.value = it.tempo
                beatsLive.value = it.groupId
            }
            field = value
        }

    private val barIndex = MutableLiveData<Int>()

    /**
     * The name provided for the bar.
     */
    val barName = MutableLiveData("")
    /**
     * The tempo at which to play the bar.
     */
    val tempoLive = MutableLiveData<Double>()
    /**
     * The id of the group the bar belongs to.
     */
    val beatsLive = MutableLiveData<Int>()
    /**
     * The stroke width of the vector, starting from the path builder's stroke width.
     */
    val scaleLive: LiveData<Float> = MutableLiveData(PathBuilder.instance.strokeWidth)
    /**
     * The vector built for the loaded bar.
     */
    private val _barSets = MutableLiveData<BarVector>(ViewModelDefaults.emptyBarVector())
    val barSets: LiveData<BarVector>
        get() = _barSets
    //endregion

    private var bounds: RectF = RectF()

    //region Public
    /**
     * Inserts the current bar, if there is one.
     */
    fun insert() = viewModelScope.launch { bar?.let { barRepository.insertBar(it) } }

    /**
     * Adjusts the current bar's groupId, linkedId and position, then clears the unsaved bars and
     * inserts it again.
     */
    fun load() = launch {
        bar?.let {
            // Position is copied into linkedId before being reset to -1. Swapping these steps would
            // copy -1.
            if (it.groupId == 1) it.groupId = 0
            if (it.position > 0) it.linkedId = it.position
            it.position = -1
            // Unsaved bars are cleared before this bar is inserted, so the insert happens after
            // the delete.
            barRepository.deleteUnsaved()
            barRepository.insertBar(it)
        }
    }

    /**
     * Loads the bar with the given id, emitting a loading state first, then either an error or
     * the loaded bar. On success the bar's vector is built as well.
     */
    fun loadBar(id: Int): LiveData<Result<Bar>> = liveData(coroutineContext) {
        // Observers see LOADING before the repository is queried.
        emit(Result.Loading)
        val result = withContext(Dispatchers.IO) { barRepository.getBar(id) }
        // The repository's own exception is replaced by a generic message. A result that is
        // neither Error nor Success emits nothing after LOADING.
        if (result is Result.Error) {
            emit(Result.Error(Exception("There was an error loading the bar")))
        } else if (result is Result.Success) {
            // This launches without waiting, so the Success result can reach observers before
            // barSets is updated.
            createBarVector(result.data)
            emit(result)
        }
    }

    override fun onSizeChanged(viewSize: ScaleConfig, vector: Vector) {
        // The vector is rescaled only when scaling is on and the size really changed. Bounds are
        // stored either way, so a vector built later scales to the latest size.
        if ((barSets.value?.scaling == true) && barSets.value!!.bounds != viewSize.bounds) {
            barSets.value!!.doScale(viewModelScope, viewSize.bounds)
        }
        bounds = viewSize.bounds
    }

    /**
     * Checks whether a non-empty name has been entered for the bar.
     */
    fun hasBarName() = !barName.value.isNullOrEmpty()
    //endregion

    //region Private
    /**
     * Enables scaling on the vector and scales it to the new bounds, if both are present.
     */
    private fun checkAndScale(vector: Vector?, newBounds: RectF?) = launch {
        // Only null skips scaling. An empty RectF, such as the initial bounds, still goes ahead.
        if (newBounds == null) return@launch

        vector?.let {
            vector.scaling = true
            with(vector) {
                // Waiting here lets the caller publish the vector only after it has been scaled.
                doScale(viewModelScope, newBounds).join()
            }
        }
    }

    /**
     * Paths are built on Default, off the main thread. This is why the result is published with
     * postValue.
     */
    private fun createBarVector(bar: Bar) = launch(viewModelScope.coroutineContext + Dispatchers.Default) {
        val scale = VectorView.ScaleType.FIT_BEAT
        val set = BarVector(bar, false, scale)
        // This reconfigures the shared PathBuilder.instance to a fixed 200x200 box. The paths are
        // then scaled to the view bounds.
        PathBuilder.instance.settings.resize(RectF(0.0f, 0.0f, 200.0f, 200.0f), scale)
        PathBuilder.instance.createBarPaths(set, bar, viewModelScope).join()
        // This uses the last bounds seen by onSizeChanged, which stay an empty RectF until the
        // first size change.
        checkAndScale(set, bounds).join()
        _barSets.postValue(set)
    }
    //endregion
}
