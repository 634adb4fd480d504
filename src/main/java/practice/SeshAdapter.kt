/*
 * Supplies PracticeSesh rows to a spinner or list. getView inflates sesh_item through data
 * binding, keeps a SeshHolder in the root view's tag so reused views skip inflation, and has the
 * holder show the sesh title. Tapping a row's icon opens a popup menu, and choosing delete or
 * rename passes the sesh at that row's position to selectionListener. Every call reads the public
 * seshs list directly, so its current contents decide what is shown.
 */
package practice

import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter

import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.cybelio.beatronome.R

import app.bar.PracticeSesh

import app.databinding.ImageTextBinding

class SeshAdapter(
    val seshs: MutableList<PracticeSesh> = mutableListOf()
): BaseAdapter(), SpinnerAdapter  {

    /**
     * When null, delete and rename choices from the popup menu are ignored.
     */
    var selectionListener: SeshActionListener? = null

    // Positions outside the list yield an empty placeholder sesh
    override fun getItem(position: Int) =
        if (position in 0..seshs.lastIndex) seshs[position] else PracticeSesh()

    /**
     * Matches by equals and returns -1 when the sesh is absent.
     */
    fun indexOfSesh(item: PracticeSesh) = seshs.indexOf(item)
    override fun getCount() = seshs.size
    /**
     * Drop-down rows reuse getView, so they share the same layout and menu.
     */
    override fun getDropDownView(pos: Int, v: View?, p: ViewGroup?): View {
        return getView(pos, v, p)
    }

    /**
     * The id is just the position, so it changes when items before it are added or removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val binding: ImageTextBinding
        val holder: SeshHolder
        if (view == null) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent?.context),
                R.layout.sesh_item,
                parent,
                false
            )
            holder = SeshHolder(binding)
            binding.root.tag = holder
        } else {
            // Recycled views carry their holder in the tag
            holder = view.tag as SeshHolder
            binding = holder.binding
        }
        holder.bind(position, seshs[position])
        return binding.root
    }
    inner class SeshHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, sesh: PracticeSesh) {
            binding.label.text = sesh.title
            // The listener is replaced on every bind, so a reused view opens its menu for its
            // current position.
            binding.icon.setOnClickListener { view -> showMenu(position, view) }
        }
        private fun showMenu(position: Int, view: View) {
            PopupMenu(view.context, view).apply {
                val inflater: MenuInflater = menuInflater
                inflater.inflate(R.menu.sesh_menu, menu)
                setOnMenuItemClickListener(ItemMenuListener(position))
                show()
            }
        }
        inner class ItemMenuListener(private val position: Int): PopupMenu.OnMenuItemClickListener{
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The sesh is looked up in seshs when the item is chosen, not when the menu
                    // was opened.
                    R.id.menu_delete -> selectionListener?.onSeshDelete(seshs[position])
                    R.id.menu_rename -> selectionListener?.onSeshRename(seshs[position])
                }
                return false
            }

        }
    }
    interface SeshActionListener {
        fun onSeshDelete(sesh: PracticeSesh)
        fun onSeshRename(sesh: PracticeSesh)
    }
}
