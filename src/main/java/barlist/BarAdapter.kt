/*
 * Binds one card per bar and tracks, in maps keyed by binding, which bar each card currently shows
 * and its render job. Clicks, the menu and play look up the bar at click time, because
 * RecyclerView reuses bindings for other rows. Rendering runs on the view model and writes the
 * vectors into the binding. The view model's render LiveData then tells the card that owns a
 * changed vector to redraw.
 */
package barlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.bar.Bar
import app.databinding.BarItemBinding
import app.model.options.VectorView
import app.ui.viewmodel.ViewModelDefaults
import com.cybelio.beatronome.R
import com.cybelio.beatronome.buttons.PlayButton
import com.cybelio.beatronome.common.BindingListAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.bars.BarsViewModel

/**
 * Lists the bars of a group. Each card shows the bar's staff and tempo; its play button previews
 * the bar, a tap on the card selects it and its menu edits or deletes it.
 */
class BarAdapter(private val viewModel: BarsViewModel) :
    BindingListAdapter<Bar, BarItemBinding>(
        object : DiffUtil.ItemCallback<Bar>() {
            /**
             * Bars count as the same row when their positions (row ids) match.
             */
            override fun areItemsTheSame(oldItem: Bar, newItem: Bar) =
                oldItem.position == newItem.position

            /**
             * Only what Bar.toString includes decides whether a card is rebound.
             */
            override fun areContentsTheSame(oldItem: Bar, newItem: Bar) =
                oldItem.toString() == newItem.toString()
        }
    ) {

    interface ActionListener {
        fun onBarSelected(bar: Bar)
        fun onBarEdit(bar: Bar)
        fun onDeleteClick(bar: Bar, position: Int)
    }

    private var actionListener: ActionListener? = null
    // onBindViewHolder replaces a binding's entry each time the card shows another bar.
    private val boundBars = HashMap<BarItemBinding, Bar>()
    // Each binding has at most one running render; a rebind cancels the old one so it cannot write
    // into a card that now shows another bar.
    private val renderJobs = HashMap<BarItemBinding, Job>()

    fun setActionListener(listener: ActionListener?) {
        actionListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup): BarItemBinding {
        val binding: BarItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.bar_item, parent, false
        )
        // The tempo variable receives the BarsViewModel itself.
        binding.setTempo(viewModel)
        // The sizes are reported under the scale types renderBarNotes and renderBar look up.
        binding.barView.scaleType = VectorView.ScaleType.FIT_BAR
        binding.beatView.scaleType = VectorView.ScaleType.FIT_BEAT_BAR
        binding.barView.onSizeChangedListener = viewModel
        binding.beatView.onSizeChangedListener = viewModel
        // The bar is looked up when clicked, so a reused card acts on the bar it shows now.
        binding.root.setOnClickListener { boundBars[binding]?.let { actionListener?.onBarSelected(it) } }
        binding.nextButton.setOnClickListener { view -> boundBars[binding]?.let { showItemMenu(it, view) } }
        binding.playButton.onActionPlayListener = object : PlayButton.OnActionPlayListener {
            override fun onActionPlay(isActionPlay: Boolean): Job? {
                val bar = boundBars[binding] ?: return null
                // indexOf gives -1 if the bar has left the list. A card without rendered vectors
                // yet passes fresh empty ones.
                viewModel.setBarSelected(
                    isActionPlay, currentList.indexOf(bar),
                    binding.loopCount ?: ViewModelDefaults.emptyBarVector(),
                    binding.repCount ?: ViewModelDefaults.emptyBarVector()
                )
                // Returning null means no Job is handed back to the button.
                return null
            }
        }
        // The playing card's vectors change colour in place; redraw the views that show them.
        ViewTreeLifecycleOwner.get(parent)?.let { owner ->
            viewModel.leftRenders.observe(owner) { if (it === binding.loopCount) binding.beatView.invalidate() }
            viewModel.rightRenders.observe(owner) { if (it === binding.repCount) binding.barView.invalidate() }
        }
        return binding
    }

    override fun onBindViewHolder(binding: BarItemBinding, item: Bar, position: Int) {
        boundBars[binding] = item
        binding.setViewModel(item)
        binding.playButton.position = position
        binding.barView.position = position
        // Only the row at the view model's selected index shows as playing, and only while
        // playback runs.
        binding.playButton.isSelected = viewModel.isPlaying() && viewModel.selectedIndex.value == position
        renderJobs[binding]?.cancel()
        renderJobs[binding] = viewModel.launch {
            // collect suspends until the first flow completes, so the notes render only after the
            // bar render is finished.
            viewModel.renderBar(item).collect { binding.setLoopCount(it) }
            viewModel.renderBarNotes(item).collect { binding.setRepCount(it) }
        }
    }

    private fun showItemMenu(bar: Bar, view: View) {
        val popup = PopupMenu(view.context, view)
        popup.menuInflater.inflate(R.menu.bar_group_menu, popup.menu)
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_edit -> actionListener?.onBarEdit(bar)
                // The index is looked up when the item is clicked, so it matches the list at that
                // moment.
                R.id.menu_delete -> actionListener?.onDeleteClick(bar, currentList.indexOf(bar))
            }
            false
        }
        popup.show()
    }
}
