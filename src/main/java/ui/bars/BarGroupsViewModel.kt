/*
 * Exposes the stored bar groups and passes group inserts, group deletes and bar deletes to the
 * repositories, each in a viewModelScope coroutine that ends when the ViewModel is cleared.
 * Attached bars are fetched through a suspend call.
 */
package ui.bars

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bar.Bar
import app.bar.BarGroup
import app.bar.BarGroupRepository
import app.bar.BarRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BarGroupsViewModel(
    private val barGroupRepository: BarGroupRepository,
    private val barRepository: BarRepository
) : ViewModel(), CoroutineScope {

    /**
     * Adding Dispatchers.IO swaps the dispatcher but keeps viewModelScope's job, so coroutines in
     * this scope are cancelled with the ViewModel.
     */
    private val scope = viewModelScope.coroutineContext + Dispatchers.IO

    val barGroups = barGroupRepository.groups

    override val coroutineContext: CoroutineContext
        get() = scope

    /**
     * Suspends until the bars are loaded off the main thread.
     */
    suspend fun getAttachedBars(barGroup: BarGroup) : List<Bar> =
        barRepository.getAttachedBars(barGroup.groupId)

    fun insert(barGroup: BarGroup) = viewModelScope.launch {
        val id = barGroupRepository.insert(barGroup)
        // A negative id is not copied back, so the group keeps its previous groupId.
        if (id >= 0)
            barGroup.groupId = id
    }

    fun remove(barGroup: BarGroup) = viewModelScope.launch {
        barGroupRepository.delete(barGroup)
    }

    fun removeBars(sets: List<Bar>) = viewModelScope.launch {
        barRepository.deleteBars(sets)
    }
}
