package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the requested view model with the given arguments, passed either as varargs or as one
 * array, by the constructor whose parameters accept them in order.
 */
class ExtrasViewModelFactory(vararg extras: Any) : ViewModelProvider.Factory {

    private val args: Array<Any> =
        (if (extras.size == 1 && extras[0] is Array<*>) (extras[0] as Array<*>).toList() else extras.toList())
            .map { it!! }.toTypedArray()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val constructor = modelClass.constructors.firstOrNull { c ->
            c.parameterTypes.size == args.size &&
                c.parameterTypes.indices.all { i -> c.parameterTypes[i].isInstance(args[i]) }
        } ?: throw IllegalArgumentException("No constructor of ${modelClass.name} takes ${args.map { it.javaClass.simpleName }}")
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(*args) as T
    }
}
