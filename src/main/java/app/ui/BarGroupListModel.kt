/*
 * Holds observable state for a bar group list: a loading flag starting false, the repository's
 * groups read once at construction, a selected index starting at 0, and a title starting empty.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bar.BarGroupRepository

/**
 * Holds the state of the bar group list.
 */
class BarGroupListModel(barGroupRepository: BarGroupRepository) : ViewModel() {
    val loadingFlag = MutableLiveData(false)
    val barGroupsLive = MutableLiveData(barGroupRepository.groups)
    val selectedGroupIndex = MutableLiveData(0)
    val title = MutableLiveData("")
}
