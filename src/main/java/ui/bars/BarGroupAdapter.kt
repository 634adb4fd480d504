/*
 * Shows BarGroup rows in a list through BindingListAdapter, with DiffUtil matching rows by groupId
 * and comparing only their titles. Tapping a row passes its bound group to onClick. Each row's
 * action button opens a popup menu, and its edit or delete choice goes to listener together with
 * the group at the position found when the button was tapped.
 */
package ui.bars

import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import com.cybelio.beatronome.R
import app.bar.BarGroup
import com.cybelio.beatronome.common.BindingListAdapter
import app.databinding.ButtonRowBindingBase as BarGroupItemBinding

class BarGroupAdapter(private val onClick: ((BarGroup) -> Unit)?) :
    BindingListAdapter<BarGroup, BarGroupItemBinding>(
        object :
            DiffUtil.ItemCallback<BarGroup>() {

            /**
             * Rows are matched by groupId, so a group whose id changes is treated as one removal
             * plus one insertion.
             */
            override fun areItemsTheSame(oldItem: BarGroup, newItem: BarGroup) =
                oldItem.groupId == newItem.groupId

            /**
             * Only titles are compared, so a group that differs in other fields keeps its current
             * row without a rebind.
             */
            override fun areContentsTheSame(oldItem: BarGroup, newItem: BarGroup) =
                oldItem.title == newItem.title
        }
    ) {

    // Receives the edit and delete choices from row menus; while it is null those choices do
    // nothing.
    var listener: ActionListener? = null

    private fun notifyItemClicked(binding: BarGroupItemBinding, view: View) {
        // The model is read at click time, so a recycled row reports the group it currently shows.
        binding.model?.let { onClick?.invoke(it) }
    }

    private fun showItemMenu(position: Int, view: View) {
        val popup = PopupMenu(view.context, view)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.bar_group_menu, popup.menu)
        // The menu listener keeps the position looked up at the moment the button was tapped.
        popup.setOnMenuItemClickListener(ItemMenuListener(position))
        try {
            // An exception from show is printed and dropped, so the menu just doesn't appear.
            popup.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(
        binding: BarGroupItemBinding, item: BarGroup, position: Int
    ) {
        binding.model = item
        // Group id -2 gets no item menu
        if (item.groupId != -2) {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setOnClickListener {
                // The position is looked up when clicked, since rows can move without a rebind.
                showItemMenu(currentList.indexOfFirst { group -> group.groupId == item.groupId }, it)
            }
        } else {
            binding.actionButton.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): BarGroupItemBinding {
        val binding: BarGroupItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.bar_group_item, parent, false
        )
        // Set once per created row rather than on each bind, relying on binding.model to name the
        // current group.
        binding.root.setOnClickListener { notifyItemClicked(binding, it) }
        return binding
    }

    interface ActionListener {
        fun onEditClick(barGroup: BarGroup)
        fun onDeleteClick(barGroup: BarGroup, position: Int)
    }

    inner class ItemMenuListener(
        private val position: Int
    ) : PopupMenu.OnMenuItemClickListener {

        override fun onMenuItemClick(menuItem: MenuItem) : Boolean {
            when (menuItem.itemId) {
                // getItem reads the current list at the position kept by this listener.
                R.id.menu_edit -> listener?.onEditClick(getItem(position))
                R.id.menu_delete -> listener?.onDeleteClick(getItem(position), position)
            }
            return false
        }
    }
}
