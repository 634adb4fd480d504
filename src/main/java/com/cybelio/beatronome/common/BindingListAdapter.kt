package com.cybelio.beatronome.common

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import viewmodel.BindingViewHolder

/**
 * A list adapter whose rows are data bindings: subclasses create the binding of a row and bind an
 * item to it.
 */
abstract class BindingListAdapter<T, B : ViewDataBinding>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, BindingViewHolder>(diffCallback) {

    abstract fun onCreateViewHolder(parent: ViewGroup): B

    abstract fun onBindViewHolder(binding: B, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = onCreateViewHolder(parent)
        // Live data bound in the row follows the lifecycle of the screen that holds the list.
        if (binding.lifecycleOwner == null) binding.lifecycleOwner = ViewTreeLifecycleOwner.get(parent)
        return BindingViewHolder(binding)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        onBindViewHolder(holder.binding as B, getItem(position), position)
        holder.binding.executePendingBindings()
    }
}
