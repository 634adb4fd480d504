/*
 * Speed-trainer form of the set editor. It hides the spinner, shows both included panels, turns on
 * auto tempo and relabels the button as start. On start, the set being edited is linked to the bar
 * selected on the main screen, saved, and passed to the listener as a MetronomeState. Observers
 * copy the two flags into the set's active and paused fields.
 */
package com.cybelio.beatronome.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.activityViewModels
import app.bar.Bar
import app.bar.MetronomeState
import app.ui.SetDialogModel
import app.ui.viewmodel.MainViewModel
import com.cybelio.beatronome.R

class SpeedDialog : SetEditDialog() {
  
  private val mainViewModel: MainViewModel by activityViewModels()

  private fun onStartClicked(view: View) {
    // save the set
    viewModel.setSelection.value?.let { set ->
      // link it to the bar
      viewModel.barSelection.value?.let {
        // The set is linked by the bar's position, not by an id. Active is copied from flagA once
        // more before the insert so the saved set matches the toggle.
        set.completedReps = -1
        set.barId = it.position
        applyFirstToggle(viewModel.flagA.value == true)
        viewModel.insert(set)
        val state = MetronomeState(set, it)
        getListener()?.onSetSaved(state, false)
        this.dismiss()
      }
    }

    // This also dismisses when no set or bar is selected, in which case nothing is saved.
    this.dismiss()
  }

  private fun applyFirstToggle(flag: Boolean) {
    viewModel.setSelection.value?.active = flag
  }

  private fun applySecondToggle(flag: Boolean) {
    viewModel.setSelection.value?.paused = flag
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {

    val view = super.onCreateView(inflater, container, savedInstanceState)
    setAutoTempo(true)
    binding.spinner.visibility = View.GONE
    binding.include2.root.visibility = View.VISIBLE
    binding.include.root.visibility = View.VISIBLE

    viewModel.flagA.observe(viewLifecycleOwner) { applyFirstToggle(it) }
    viewModel.flagB.observe(viewLifecycleOwner) { applySecondToggle(it) }

    binding.button2.text = getString(R.string.action_start)
    binding.button2.setOnClickListener(::onStartClicked)
    binding.tvCurrentState.text = getString(R.string.speed_trainer)

    return view
  }

  private fun selectBar(v: SetDialogModel, it: Bar?) {
    v.barSelection.value = it
  }

  override fun onStart() {
    super.onStart()
    this.dialog?.window?.setLayout(WRAP_CONTENT, WRAP_CONTENT)
    // The trainer plays the working bar on the main screen.
    viewModel.let { v -> mainViewModel.currentBar.observe(viewLifecycleOwner) { selectBar(v, it) } }
  }

  companion object {
    fun createInstance(): SpeedDialog {
      return SpeedDialog()
    }
  }
}
