package app.paths

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel

open class ObservableViewModel : ViewModel(), Observable {

    // registry is created on first use
    private val observableLazy = lazy { PropertyChangeRegistry() }
    /**
     * The registry is only created on the first add or remove, including a remove with no earlier
     * add.
     */
    private val observable get() = observableLazy.value

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observable.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observable.remove(callback)
    }
}
