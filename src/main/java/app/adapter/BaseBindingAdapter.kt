/*
 * Keeps a private snapshot of the rows and, for each new list, computes a diff against the
 * previous snapshot, swaps the snapshot and then dispatches only the changed row updates.
 * Subclasses supply the binding factory and the per-row binding. onCreateViewHolder attaches the
 * view tree's lifecycle owner, and onBindViewHolder passes the row's item and position to
 * bindItem.
 */
package app.adapter

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter whose rows are data bindings. A new list is compared with the old one
 * through the given callback and only the rows that changed are redrawn. Each binding gets the
 * lifecycle owner of the list's view tree.
 */
abstract class BaseBindingAdapter<T, B : ViewDataBinding>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<BaseBindingAdapter.BindingHolder<B>>() {

    class BindingHolder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    var currentList: List<T> = emptyList()
        private set

    abstract fun bindItem(binding: B, item: T, i: Int)

    abstract fun createBinding(parent: ViewGroup): B

    fun setSets(list: List<T>) {
        val old = currentList
        // toList copies the input, so later changes to the caller's list cannot put currentList
        // out of step with the dispatched diff.
        val new = list.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            // The !! asserts that each item is non-null, so a null element in either list throws
            // while the diff is computed.
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o]!!, new[n]!!)
            override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o]!!, new[n]!!)
        })
        // currentList is replaced before dispatching, so rows rebound after the notifications read
        // the new items.
        currentList = new
        diff.dispatchUpdatesTo(this)
    }

    /** Redraws every row, for a change of the selection. */
    fun refreshSelection() = notifyDataSetChanged()

    override fun getItemCount() = currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<B> {
        val binding = createBinding(parent)
        binding.lifecycleOwner = ViewTreeLifecycleOwner.get(parent)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<B>, position: Int) =
        bindItem(holder.binding, currentList[position], position)
}
