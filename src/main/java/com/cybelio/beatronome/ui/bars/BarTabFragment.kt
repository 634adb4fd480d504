/*
 * Shows the bar groups in a list fed by the view model's LiveData and handles creating, editing,
 * opening and deleting groups. onCreateView inflates the layout, attaches the adapter, wires the
 * add action to a SaveDialog and starts observing. The dialog reports back through onItemChanged,
 * which inserts the group. Deletion first loads the group's attached bars and asks for
 * confirmation only when there are some.
 */
package com.cybelio.beatronome.ui.bars

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ui.bars.BarGroupAdapter
import ui.bars.BarGroupsViewModel
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R
import app.bar.BarGroup
import app.bar.BarGroupRepository
import app.bar.BarRepository
import com.cybelio.beatronome.dialogs.SaveDialog
import app.databinding.BarTabBinding
import factory.ExtrasViewModelFactory
import app.ui.ViewListener
import kotlinx.coroutines.launch

class BarTabFragment : Fragment(), ViewListener, BarGroupAdapter.ActionListener {

	private lateinit var binding: BarTabBinding
	/**
	 * Built lazily on first access with both repositories, and App.instance!! throws if the
	 * application instance is null at that moment.
	 */
	private val viewModel: BarGroupsViewModel by viewModels { ExtrasViewModelFactory(BarGroupRepository(App.instance!!), BarRepository(App.instance!!)) }
	/**
	 * Created with the fragment rather than the view, so the same adapter is reattached whenever
	 * the view is recreated.
	 */
	private val adapter = BarGroupAdapter(::onGroupItemClick)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		binding = DataBindingUtil.inflate(inflater, R.layout.bar_tab_fragment, container, false)
		// Set before attaching so edit and delete actions from rows reach this fragment.
		adapter.listener = this
		binding.barList.adapter = adapter
		binding.setListener { showSaveDialog() }
		observeBars()

		return binding.root
	}

	/*
	 *
	 *  Database Functions
	 *
	 */
	private fun observeBars() {
		// Tied to the view lifecycle, so updates stop when the view is destroyed, and each
		// emission replaces the whole adapter list.
		viewModel.barGroups.observe(viewLifecycleOwner, { adapter.submitList(it) })
	}


	/*
	 *
	 *  UI Functions
	 *
	 */
	private fun showSaveDialog() {
		val dialog = SaveDialog()
		// A new BarGroup makes the dialog create a group, whereas onEditClick passes an existing
		// one.
		dialog.target = BarGroup()
		dialog.show(parentFragmentManager, "SaveDialog")
		dialog.setTargetFragment(this, 0)
	}

	private fun onGroupItemClick(barGroup: BarGroup) {
		val bundle = bundleOf("groupId" to barGroup.groupId)
		findNavController().navigate(R.id.barGroupFragment, bundle)
	}


	/*
	 *
	 *  Callback Functions
	 *
	 */
	override fun onItemChanged(objToSave: Any) {
		if(objToSave is BarGroup) {
			try {
				// If insert throws, the error toast is shown and the method returns before the
				// success toast.
				viewModel.insert(objToSave)
				adapter.notifyDataSetChanged()
			}
			catch(e: Exception) { Toast.makeText(context, "Error saving title. ${e.message}", Toast.LENGTH_LONG).show(); return }

			Toast.makeText(context, String.format(getString(R.string.item_saved), getString(R.string.group)), Toast.LENGTH_LONG).show()
		}
	}

	override fun onDeleteClick(barGroup: BarGroup, position: Int) { viewLifecycleOwner.lifecycleScope.launch {
		// Runs in a coroutine scoped to the view, so it is cancelled if the view is destroyed
		// before finishing.
		val bars = viewModel.getAttachedBars(barGroup)

		// Notify user that bars will be deleted as well
		if(bars.isNotEmpty()) {
			context?.let {
				val builder = AlertDialog.Builder(it)
				builder.setMessage(getString(R.string.alert_bar_group_bar_delete))
					.setTitle(getString(R.string.alert_delete_confirm))
					.setPositiveButton(R.string.yes) { dialog, _ ->
						viewModel.removeBars(bars)
						viewModel.remove(barGroup)
						adapter.notifyItemRemoved(position)
						adapter.notifyDataSetChanged()
						Toast.makeText(
							App.appContext,
							String.format(
								getString(R.string.item_deleted),
								getString(R.string.group)
							), Toast.LENGTH_SHORT
						).show()
						dialog.cancel()
					}
					.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }

				val alert = builder.create()
				try { alert.show() }
				catch (e: Exception) { e.printStackTrace() }
			}
		}

		// No bars attached so just delete the group
		else {
			viewModel.remove(barGroup)
			// Removes the group locally by equality without waiting for the observer to emit.
			adapter.submitList(adapter.currentList - barGroup)
			Toast.makeText(
				App.appContext,
				String.format(
					getString(R.string.item_deleted),
					getString(R.string.group)
				), Toast.LENGTH_SHORT
			).show()
		}
	} }

	override fun onEditClick(barGroup: BarGroup) {
		val dialog = SaveDialog()
		dialog.target = barGroup
		dialog.show(parentFragmentManager, "SaveDialog")
		dialog.setTargetFragment(this, 0)
	}

	/**
	 * Left empty because time signature changes do not affect this screen.
	 */
	override fun onTimeSignatureChanged(numBeats: Int, noteValueIndex: Int) {}

	fun interface OnAddClickListener { fun onAddClick() }

	companion object

}
