package practice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import androidx.databinding.DataBindingUtil
import app.bar.Bar
import app.databinding.CountLabelBinding
import com.cybelio.beatronome.R

/**
 * Backs the bar spinner of the set dialog, one bar_item_small row (the bar's title) per bar. Rows
 * are read straight from bars, so edits to the list show only after the adapter is told to redraw.
 */
class BarAdapterSmall(
    val bars: MutableList<Bar> = mutableListOf()
) : BaseAdapter(), SpinnerAdapter {

    /** Found by id (position): the same bar read twice differs until both are initialized. */
    fun indexOfBar(item: Bar) = bars.indexOfFirst { it.position == item.position }

    override fun getCount() = bars.size

    override fun getItem(position: Int) = bars[position]

    /** The id is just the position. */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getDropDownView(pos: Int, v: View?, p: ViewGroup?): View = getView(pos, v, p)

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val binding: CountLabelBinding = if (view == null) {
            DataBindingUtil.inflate(LayoutInflater.from(parent?.context), R.layout.bar_item_small, parent, false)
        } else {
            DataBindingUtil.getBinding(view)!!
        }
        binding.setModel(bars[position])
        binding.executePendingBindings()
        return binding.root
    }
}
