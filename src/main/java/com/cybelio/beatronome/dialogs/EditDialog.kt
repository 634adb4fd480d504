/*
 * Lets the user edit one bar. The bar id comes from the fragment arguments, the view model loads
 * the bar, and the bar's group is selected in the spinner once it arrives. The fragment observes
 * the name, tempo and group LiveData from the view model and copies each change into
 * viewModel.bar, which stays null until a successful load. The tempo picker reports through
 * TempoListener into tempoLive, which feeds the same path. The save menu item inserts the edited
 * bar and shows success or the error in a toast, while the cancel button reloads and returns to
 * the main screen.
 */
package com.cybelio.beatronome.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.bar.Bar
import app.bar.BarGroupRepository
import app.bar.BarRepository
import app.bar.Result
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R
import app.databinding.TempoBindingBase
import app.ui.BarGroupAdapter
import app.ui.EditDialogModel
import app.ui.TempoDialog
import factory.ExtrasViewModelFactory
import kotlinx.coroutines.launch

class EditDialog : DialogFragment(), TempoDialog.TempoListener {
    // -- Properties --------------------------------------------------------------------------------
    private lateinit var binding: TempoBindingBase
    /**
     * Stays 0 unless onCreate finds non-empty arguments; onCreateView then sets it again, to -1
     * when there are no arguments at all, and Bundle.getInt gives 0 when the key is missing.
     */
    private var barId = 0
    /**
     * Throws if App.instance is null when the view model is first requested.
     */
    private val viewModel by viewModels<EditDialogModel> { ExtrasViewModelFactory(
        BarGroupRepository(App.instance!!),
        BarRepository(App.instance!!)
    )}

    companion object

    // -- Private Methods ---------------------------------------------------------------------------
    private fun observeBar() {
        // Runs once per view, from onCreateView, where viewLifecycleOwner is available.
        viewModel.loadBar(barId).observe(viewLifecycleOwner) { onBarChanged(it) }
    }

    /**
     * Results other than Success are ignored, so viewModel.bar keeps its last value.
     */
    private fun onBarChanged(result: Result<Bar>) {
        if(result is Result.Success) {
            val bar = result.data
            viewModel.bar = bar
            // The view may not have been created yet
            if (this::binding.isInitialized) {
                binding.beatsSpinner.run {
                    // The cast throws if the spinner's adapter is not a BarGroupAdapter.
                    val list = (adapter as BarGroupAdapter).barGroups
                    // If no group matches, firstOrNull gives null and indexOf returns -1, which
                    // selects nothing.
                    val index = list.indexOf(list.firstOrNull { it.groupId == bar.groupId })
                    if (index != -1) setSelection(index)
                }
            }
        }
    }
    private fun onNameChanged(name:String) { viewModel.bar?.title = name.replace(':', '\u0000') }
    private fun onTempoChanged(tempo: Double) { viewModel.bar?.tempo = tempo }
    private fun onGroupChanged(integer: Int) { viewModel.bar?.groupId = integer }
    private fun onCancelClicked(view: View) {
        // Main shows the loaded bar once it is stored, so the screen leaves after the write.
        lifecycleScope.launch {
            viewModel.load().join()
            findNavController().navigate(R.id.nav_main)
        }
    }

    // -- Callback Methods --------------------------------------------------------------------------
    override fun onTempoChanged(tempo:Double, type:String) {
        // The type argument is unused; setting tempoLive triggers the observer registered in
        // onCreateView, which calls the private onTempoChanged with the new value.
        viewModel.tempoLive.value = tempo
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setHasOptionsMenu makes the fragment receive the menu callbacks below, and
        // retainInstance keeps the fragment and its barId across configuration changes.
        setHasOptionsMenu(true)
        retainInstance = true
        arguments?.run { if (size() != 0) barId = getInt("barId") }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.bar_edit, menu)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_edit, container, false)
        barId = arguments?.getInt("barId") ?: -1
        binding.run {
            lifecycleOwner = viewLifecycleOwner
            setTapHandler(this@EditDialog)
            setTempoViewModel(viewModel)
        }
        // These observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again on the next onCreateView.
        viewModel.barName.observe(viewLifecycleOwner, { onNameChanged(it) })
        viewModel.tempoLive.observe(viewLifecycleOwner, { onTempoChanged(it) })
        viewModel.beatsLive.observe(viewLifecycleOwner, { onGroupChanged(it) })
        binding.imageButton.setOnClickListener { onCancelClicked(it) }
        observeBar()
        return binding.root
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.action_save_edit -> {
                // With no name, the tap is consumed and nothing is saved or shown.
                if(!viewModel.hasBarName()) return true
                try {
                    viewModel.insert()
                } catch (e: Exception) {
                    Toast.makeText(context, getString(R.string.error) + ". \n" + e.message, Toast.LENGTH_SHORT).show()
                    return true
                }
                Toast.makeText(context, getString(R.string.dialog_edit_success), Toast.LENGTH_SHORT).show()
                return true
            }
        }
        // Returning false leaves unknown items to other handlers.
        return false
    }
    override fun onPrepareOptionsMenu(menu: Menu) {
        // The ?. calls skip either item when it is not in the menu.
        menu.findItem(R.id.nav_about)?.isVisible = false
        menu.findItem(R.id.action_quit)?.isVisible = false
    }
}
