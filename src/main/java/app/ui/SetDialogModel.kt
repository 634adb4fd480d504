package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.bar.Bar
import app.bar.BarRepository
import app.bar.Result
import app.bar.SetRepository
import app.bar.TempoPlan
import app.paths.ObservableViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The view model for the [SetDialog]. It inserts sets and loads bars for the dialog.
 */
class SetDialogModel(
    private val setRepository: SetRepository,
    private val barRepository: BarRepository,
) : ObservableViewModel(), CoroutineScope {
    /**
     * Launched work is cancelled with viewModelScope, and it starts on the main thread.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext + Dispatchers.Main

    /**
     * This stays -1 until setCurrentIndex is called.
     */
    private var currentIndex = -1

    //region Properties
    /**
     * The number of tempo steps, starting at 1.
     */
    val beatCount = MutableLiveData(1)
    /**
     * The BPM, starting at 60.
     */
    val bpm = MutableLiveData(60.0)
    /**
     * The tempo step, starting at 0.
     */
    val offset = MutableLiveData(0.0)
    /**
     * The repetitions per step, starting at 1.
     */
    val beatCountLive = MutableLiveData(1)
    /**
     * The bars provided by the bar repository.
     */
    val barsList = barRepository.allBars
    /**
     * The current set provided by the set repository.
     */
    val currentSet = setRepository.getCurrentSet()
    /**
     * The current bar provided by the bar repository.
     */
    val selectedBar = barRepository.currentBar
    /**
     * The bar to configure/load.
     */
    val barSelection = MutableLiveData<Bar>()
    /**
     * The Count-in box, initially off; it sets the selected set's active flag.
     */
    val flagA = MutableLiveData(false)
    /**
     * The Loop box, initially off; it sets the selected set's paused flag.
     */
    val flagB = MutableLiveData(false)
    /**
     * The currently selected set.
     */
    val setSelection = MutableLiveData<TempoPlan>()
    //endregion

    //region Public
    /**
     * Inserts the given set through the set repository.
     */
    fun insert(set: TempoPlan) = viewModelScope.launch { setRepository.insert(set) }

    /**
     * Loads the bar with the given id, emitting a loading state first and then either an error
     * or the repository's result.
     */
    fun loadBar(barId: Int): LiveData<Result<Bar>> = liveData(coroutineContext) {
        emit(Result.Loading)
        val result = barRepository.getBar(barId)
        // The repository's exception is replaced by a generic message.
        if (result is Result.Error) {
            emit(Result.Error(Exception("There was an error loading the bar")))
        } else {
            emit(result)
        }
    }

    fun setCurrentIndex(value: Int) {
        this@SetDialogModel.currentIndex = value
    }
    //endregion
}
