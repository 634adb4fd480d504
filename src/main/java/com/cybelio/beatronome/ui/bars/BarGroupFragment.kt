/*
 * Shows the bars of one group in a list and handles that list's add, select, edit and delete
 * actions. onCreate builds the adapter around a fragment-scoped BarsViewModel, whose factory also
 * gets the activity-wide BaseAppViewModel and two repositories. onCreateView reads the group id,
 * wires the add listener and the adapter, then observes the group's bars and the playback state.
 * Each emitted bar list is initialized, stored in groupViewModel.bars and submitted to the
 * adapter. Adding or selecting a bar navigates to nav_main, editing opens nav_edit, and deleting
 * asks for confirmation first when sets are attached.
 */
package com.cybelio.beatronome.ui.bars

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.bar.Bar
import app.bar.BarRepository
import app.bar.SetRepository
import barlist.BarAdapter
import ui.bars.BarsViewModel
import app.databinding.BarItemBinding
import app.databinding.BarTabBinding
import app.draw.BaseAppViewModel
import app.metronome.PlayMode
import viewmodel.BindingViewHolder
import factory.ExtrasViewModelFactory
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R
import kotlinx.coroutines.launch

class BarGroupFragment : Fragment(), BarAdapter.ActionListener {
    private lateinit var binding: BarTabBinding
    private lateinit var adapter: BarAdapter

    private val barViewModel: BaseAppViewModel by activityViewModels()
    /**
     * Created lazily on first access, which is in onCreate when the adapter is built, so
     * App.instance must be non-null by then or the !! throws.
     */
    private val groupViewModel: BarsViewModel by viewModels {
        ExtrasViewModelFactory(barViewModel, BarRepository(App.instance!!), SetRepository(App.instance!!))
    }

    /**
     * 0 stands for a missing "groupId" argument and is passed unchanged to createBar and
     * getBarsByGroup.
     */
    private var groupId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, not onCreateView, so one adapter outlives view re-creation and is
        // reattached to each new list.
        adapter = BarAdapter(groupViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bar_tab_fragment,
            container, false)
        binding.lifecycleOwner = this
        // Both a null bundle and a missing key fall back to 0.
        groupId = arguments?.getInt("groupId", 0) ?: 0
        if (groupId == 0) adapter.notifyDataSetChanged()

        binding.setListener(object : BarTabFragment.OnAddClickListener {
            override fun onAddClick() {
                groupViewModel.createBar(groupId)
                Toast.makeText(App.appContext, getString(R.string.action_new_success), Toast.LENGTH_SHORT).show()
                NavHostFragment.findNavController(this@BarGroupFragment).navigate(R.id.nav_main)
            }
        })
        binding.barList.adapter = adapter
        adapter.setActionListener(this)
        loadBars()

        // Forward click-mode playback progress to the bars being rendered
        groupViewModel.playbackState.observe(viewLifecycleOwner) {
            // Only click mode is rendered, and an index of -1 means no bar is playing. A state
            // is posted per beat: its first click flashes when it sounds, for the beat's length.
            if (it.mode == PlayMode.CLICK && it.currentIndex > -1)
                // Delay is startTime minus now and length is endTime minus startTime, e.g. start
                // 1200, now 1000, end 1600 gives a 200 ms delay and a 400 ms flash; the delay is
                // negative once the start has passed.
                groupViewModel.renderBars(it.currentIndex, 0, it.accent.ordinal, it.startTime - SystemClock.uptimeMillis(), it.endTime - it.startTime)
        }
        return binding.root
    }

    override fun onBarSelected(bar: Bar) {
        groupViewModel.addBar(bar)
        NavHostFragment.findNavController(this).navigate(R.id.nav_main)
    }

    override fun onResume() {
        super.onResume()
        // Restore the highlighted play button of the bar that is currently playing
        if (groupViewModel.isPlaying() && groupViewModel.selectedIndex.value != null) {
            // Yields null when the row is not laid out, so nothing is highlighted then; the casts
            // expect every holder to be a BindingViewHolder over BarItemBinding.
            binding.barList.findViewHolderForAdapterPosition(groupViewModel.selectedIndex.value!!)?.let {
                ((it as BindingViewHolder).binding as BarItemBinding).playButton.isSelected = true
            }
        }
    }

    override fun onBarEdit(bar: Bar) {
        val args = Bundle()
        // The bar's position, not an id, is sent under the "barId" key.
        args.putInt("barId", bar.position)
        findNavController().navigate(R.id.nav_edit, args)
    }

    /**
     * Launched in the view's lifecycle scope, so the attached-set lookup and dialog are cancelled
     * with the view.
     */
    override fun onDeleteClick(bar: Bar, position: Int) { viewLifecycleOwner.lifecycleScope.launch {
        val barSets = groupViewModel.getAttachedSets(bar)
        if (barSets.isNotEmpty()) {
            // With no context (fragment detached) the coroutine returns and nothing is deleted.
            val deleteAlertBuilder = AlertDialog.Builder(context ?: return@launch)
            deleteAlertBuilder
                .setMessage(getString(R.string.alert_bar_set_delete))
                .setTitle(getString(R.string.alert_delete_confirm))
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    groupViewModel.removeSets(barSets)
                    // Attached sets are removed before the bar they belong to.
                    groupViewModel.removeBar(bar)
                    adapter.notifyDataSetChanged()
                    Toast.makeText(App.appContext, String.format(
                        getString(R.string.item_deleted),
                        getString(R.string.bar)
                    ), Toast.LENGTH_SHORT).show()
                    dialog.cancel()
                }.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
            val deleteAlert = deleteAlertBuilder.create()
            // A failure to show the dialog is only printed, and the bar stays.
            try {
                deleteAlert.show()
            } catch (ie: Exception) {
                ie.printStackTrace()
            }
        } else {
            // With no attached sets the bar is removed at once, without confirmation.
            groupViewModel.removeBar(bar)
            adapter.notifyDataSetChanged()
            Toast.makeText(App.appContext, String.format(
                getString(R.string.item_deleted),
                getString(R.string.bar)
            ), Toast.LENGTH_SHORT).show()
        }
    } }

    private fun loadBars() {
        // Called once per view; the observer is tied to the view lifecycle, so it is dropped when
        // the view is destroyed.
        groupViewModel.getBarsByGroup(groupId).observe(viewLifecycleOwner) {
            // Each bar is initialized in the view model's scope before the list is published.
            it.forEach { bar -> bar.initialize(groupViewModel.viewModelScope) }
            groupViewModel.bars.value = it
            adapter.submitList(it)
        }
    }
}
