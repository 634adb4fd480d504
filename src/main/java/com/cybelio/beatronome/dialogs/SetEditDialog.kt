/*
 * Shows a dialog for creating or editing a practice set (a TempoPlan) and the bar it plays. The
 * view model's currentSet seeds the beat count, bpm, offset and reps LiveData, and each of those
 * is observed and written back into the TempoPlan held in setSelection. Loading the set's bar
 * fills barSelection, which stores the bar's position as the plan's barId. Save pairs setSelection
 * with barSelection in a MetronomeState for the listener. setAutoTempo takes effect only if called
 * before currentSet emits.
 */
package com.cybelio.beatronome.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.bar.Bar
import app.bar.BarRepository
import app.bar.MetronomeState
import app.bar.Result
import app.bar.SetRepository
import app.bar.TempoPlan
import app.databinding.EditDialogBinding
import app.ui.SetDialogModel
import app.ui.TempoDialog
import factory.ExtrasViewModelFactory
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R

/**
 * Implementing TempoListener lets TempoDialog push slider values back through onTempoChanged.
 */
open class SetEditDialog : DialogFragment(), TempoDialog.TempoListener {

    /**
     * Built through a factory with both repositories on App.instance, and scoped to this fragment.
     */
    val viewModel: SetDialogModel by viewModels {
        ExtrasViewModelFactory(
            SetRepository(App.instance!!),
            BarRepository(App.instance!!)
        )
    }
    /**
     * Read from arguments in onCreateView; picks the title, the save label and the starting bpm.
     */
    private var editMode = false
    /**
     * When true, the stored bar is not loaded and a selected bar's tempo overwrites bpm.
     */
    private var autoTempo = false
    private var listener: OnSetSavedListener? = null
    lateinit var binding: EditDialogBinding

    companion object {
        /**
         * Keeping isEdit in the arguments bundle lets the framework restore it when the fragment
         * is recreated.
         */
        fun newInstance(isEdit: Boolean): SetEditDialog {
            return SetEditDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("isEdit", isEdit)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val b = arguments
        // Absent arguments fall back to create mode.
        editMode = b?.getBoolean("isEdit") ?: false
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_set, container, false)
        binding.lifecycleOwner = this

        // Each observer copies its value into the TempoPlan held by setSelection, so the plan
        // always reflects the current controls.
        viewModel.currentSet.observe(this) {
            bindSetData(viewModel, it)
        }

        viewModel.beatCount.observe(this) {
            onStepsChanged(viewModel, it)
        }

        viewModel.bpm.observe(this) {
            onStartTempoChanged(viewModel, it)
        }

        viewModel.offset.observe(this) {
            onTempoStepChanged(viewModel, it)
        }

        viewModel.beatCountLive.observe(this) {
            onRepsChanged(viewModel, it)
        }

        viewModel.barSelection.observe(this) {
            onSetSelected(viewModel, it)
        }

        binding.viewModel = viewModel
        binding.listener = this

        if (editMode) {
            binding.tvCurrentState.text = String.format(
                getString(R.string.action_edit),
                getString(R.string.practice_set)
            )
            binding.button2.text = getString(R.string.menu_save)
        }

        binding.button2.setOnClickListener {
            onSaveClicked(it)
        }

        binding.button3.setOnClickListener {
            onCancelClicked(it)
        }

        return binding.root
    }

    private fun onSaveClicked(v: View) {
        // A MetronomeState is built only when both a set and a bar are selected; otherwise nothing
        // is reported, but the dialog still closes.
        val bar = viewModel.setSelection.value?.run {
            viewModel.barSelection.value?.let { state ->
                MetronomeState(this, state)
            }
        }
        bar?.let { listener?.onSetSaved(it, editMode) }

        dismiss()
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume, once the dialog window exists: full width, so the seek bars can be dragged.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    private fun bindSetData(viewModel: SetDialogModel, data: TempoPlan?) {
        if (data != null) {
            // A reopened set always starts with no reps completed.
            data.completedReps = 0
            viewModel.setSelection.value = data
            viewModel.setCurrentIndex(data.seshId)
            viewModel.beatCount.value = data.steps
            // a new set starts from the tempo reached at its last step
            viewModel.bpm.value = if (editMode)
                data.tempoStart
            else
                data.tempoStart + (data.steps - 1) * data.tempoStep
            viewModel.offset.value = data.tempoStep
            viewModel.beatCountLive.value = data.repsPerStep
            // The load result is observed with viewLifecycleOwner; a success sets barSelection,
            // which then runs onSetSelected.
            if (!autoTempo)
                viewModel.loadBar(data.barId)
                    .observe(viewLifecycleOwner) {
                        onBarLoaded(
                            viewModel,
                            it
                        )
                    }

        } else
            viewModel.setSelection.value = TempoPlan()
    }

    private fun onBarLoaded(viewModel: SetDialogModel, state: Result<Bar>) {
        // Failures and other non-success results leave the current bar selection unchanged.
        if (state is Result.Success)
            viewModel.barSelection.value = state.data
    }

    fun setAutoTempo(value: Boolean) {
        this.autoTempo = value
    }

    private fun onStepsChanged(viewModel: SetDialogModel, newState: Int?) {
        // Writing only on a change skips redundant updates when the value came from the plan
        // itself.
        if (viewModel.setSelection.value?.steps != newState)
            viewModel.setSelection.value?.steps = newState!!
    }

    private fun onStartTempoChanged(viewModel: SetDialogModel, newState: Double?) {
        viewModel.setSelection.value?.tempoStart = newState!!
    }

    private fun onTempoStepChanged(viewModel: SetDialogModel, newState: Double?) {
        viewModel.setSelection.value?.tempoStep = newState!!
    }

    private fun onRepsChanged(viewModel: SetDialogModel, newState: Int?) {
        if (viewModel.setSelection.value?.repsPerStep != newState)
            viewModel.setSelection.value?.repsPerStep = newState!!
    }

    private fun onSetSelected(viewModel: SetDialogModel, newState: Bar?) {
        // A bar without a first-beat sound is initialized in the view model's scope, so that work
        // follows the view model's lifetime.
        newState!!.let { bar ->
            if (!bar.hasFirstBeatSound())
                bar.initialize(viewModel.viewModelScope)
            if (autoTempo)
                viewModel.bpm.value = bar.tempo
            viewModel.setSelection.value?.barId = bar.position
        }
    }

    /**
     * A type of exactly "tempoStart" sets bpm; any other string sets offset.
     */
    override fun onTempoChanged(value: Double, type: String) {
        (if (type == "tempoStart")
            viewModel.bpm
        else
            viewModel.offset).value = value
    }

    fun getListener(): OnSetSavedListener? = listener

    /**
     * Passing null clears the listener, so a later save reports nothing.
     */
    fun assignListener(b: OnSetSavedListener?) {
        this.listener = b
    }

    interface OnSetSavedListener {
        fun onSetSaved(state: MetronomeState, isEdit: Boolean)
    }

    /**
     * Same as assignListener but takes only a non-null listener.
     */
    fun setListener(listener: OnSetSavedListener) {
        this.listener = listener
    }
}
