package app.paths

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class ObservableViewModel : ViewModel(), Observable {

    // registry is created on first use
    private val observableLazy = lazy { PropertyChangeRegistry() }
    /**
     * The registry is only created on the first add, remove or notify, including a remove with no
     * earlier add.
     */
    private val observable get() = observableLazy.value

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observable.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observable.remove(callback)
    }

    /** Subclasses call this when the bound property [fieldId] changes, so bound views update. */
    fun notifyPropertyChanged(fieldId: Int) = observable.notifyCallbacks(this, fieldId, null)
}
