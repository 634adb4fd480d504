/*
 * Shows MetronomeState cards through BaseBindingAdapter and tracks which position is selected.
 * Each bound card is colored by comparing its position with selectedId. Each card also observes
 * selectedLive, so any NoteVector posted there is drawn into that card along with its own bar's
 * note value. A card click reports the position to onClick, moves the selection and calls
 * refreshSelection.
 */
package practice

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil

import com.cybelio.beatronome.R

import app.bar.MetronomeState
import app.databinding.CardItemBinding as SetItemBinding
import app.draw.PathBuilder
import app.model.options.NoteVector

import app.adapter.BaseBindingAdapter

class SetAdapter(
    private val onClick: ((Int) -> Unit)?
): BaseBindingAdapter<MetronomeState, SetItemBinding>(object: DiffUtil.ItemCallback<MetronomeState>(){
    /**
     * Items count as the same only by beat count, so two states with null bars, or two with 4
     * beats each, match here and are then compared in full by equality.
     */
    override fun areItemsTheSame(oldItem: MetronomeState, newItem: MetronomeState): Boolean =
        oldItem.bar?.numBeats == newItem.bar?.numBeats
    override fun areContentsTheSame(oldItem: MetronomeState, newItem: MetronomeState): Boolean =
        oldItem == newItem
}) {
    // Starts at 0, so the first card is highlighted until a card is clicked.
    var selectedId: Int = 0
    val selectedLive: MutableLiveData<NoteVector> = MutableLiveData()
    // Holds one observer per binding so rebinding a row can detach the observer it registered
    // before.
    private val rowObservers = HashMap<SetItemBinding, Observer<NoteVector>>()

    private val activeColor = PathBuilder.Palette.DKSECONDARY.color

    override fun bindItem(binding: SetItemBinding, item: MetronomeState, i: Int) {
        binding.position = i
        binding.card.apply {
            isActivated = selectedId == binding.position
            setCardBackgroundColor(if (isActivated) activeColor else Color.DKGRAY)
        }
        // Every bound item follows the currently selected note vector; a recycled row first drops
        // the observer of the item it showed before.
        rowObservers.remove(binding)?.let { selectedLive.removeObserver(it) }
        val observer = Observer<NoteVector> { state ->
            bindSelectedItem(binding, item, state)
        }
        rowObservers[binding] = observer
        // Requires the binding to have a lifecycle owner set; the !! throws otherwise.
        selectedLive.observe(binding.lifecycleOwner!!, observer)
        binding.item = item
        binding.executePendingBindings()
    }

    override fun createBinding(parent: ViewGroup): SetItemBinding {
        return DataBindingUtil.inflate<SetItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.set_item,
            parent,
            false
        ).apply {
            // Set once per binding; the position is read at click time, so it follows whatever
            // item the row shows.
            card.setOnClickListener {view ->
                onItemClick(this, view)
            }
        }
    }
    private fun bindSelectedItem(
        binding: SetItemBinding,
        item: MetronomeState,
        state: NoteVector
    ) {
        binding.content.subView.setState(state)
        binding.content.subView.setViewModel(item.bar?.noteValue)
    }

    private fun onItemClick(binding: SetItemBinding, view: View) {
        // onClick runs before selectedId changes, so it receives the new position while selectedId
        // still holds the old one; a null position becomes 0.
        onClick?.invoke(binding.position ?: 0)
        binding.card.isActivated = true
        selectedId = binding.position ?: 0
        refreshSelection()
        binding.card.setCardBackgroundColor(activeColor)
    }
}
