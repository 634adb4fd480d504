/*
 * Feeds a list view with bar groups, inflating one data-bound row per visible position and reusing
 * rows through a holder kept in the row's tag. getView binds the group at the position to its row,
 * and getPositionForId maps a group id back to its list index.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.bar.BarGroup
import app.databinding.MaterialTextBinding
import com.cybelio.beatronome.R

/**
 * Adapter that shows [BarGroup]s
 */
class BarGroupAdapter(val barGroups: MutableList<BarGroup> = ArrayList()) : BaseAdapter() {

    override fun getItem(position: Int): BarGroup = barGroups[position]

    /**
     * Linear scan that returns the index of the first group with a matching id, or -1 when none
     * matches; e.g. ids [3, 7] with itemId 7 give 1.
     */
    fun getPositionForId(itemId: Int): Int {
        barGroups.forEachIndexed {idx, barGroup ->
            if (barGroup.groupId == itemId)
                return idx
        }
        return -1
    }

    override fun getCount() = barGroups.size

    /**
     * Item ids equal positions, so an id stays with a position, not with a group.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding: MaterialTextBinding
        val holder: BarHolder

        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            binding = DataBindingUtil.inflate(inflater, R.layout.bar_group_item_small, parent, false)
            holder = BarHolder(binding)
            binding.root.tag = holder
        } else {
            holder = convertView.tag as BarHolder
            binding = holder.binding
        }

        holder.bind(barGroups[position])
        return binding.root
    }

    inner class BarHolder(val binding: MaterialTextBinding) :
            RecyclerView.ViewHolder(binding.root)  {
        fun bind(barGroup: BarGroup) {
            binding.setViewModel(barGroup)
            binding.executePendingBindings()
        }
    }
}
