/*
 * Shows a time-signature dialog with a beats picker and a note picker, both bound to a view model.
 * Done passes both values to the listener and dismisses the dialog. The setters write straight
 * into the view model's live data, so values set before the view exists are shown once binding
 * happens.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.cybelio.beatronome.R
import app.databinding.NumberPickerBinding

class TimeDialog : DialogFragment() {

    lateinit var binding: NumberPickerBinding
    private val viewModel = TimeViewModel(4, 2)
    private var listener: ViewListener? = null
    fun setListener(listener: ViewListener?) { this.listener = listener }

    fun setNoteIndex(noteIndex: Int) {
        viewModel.getNoteIndex().value = noteIndex
        this.noteIndex = noteIndex
    }
    private var noteIndex: Int = 2

    fun setBeats(beats: Int) {
        viewModel.getBeats().value = beats
        this.beats = beats
    }
    private var beats: Int = 4

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_time, container, false)
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        binding.picker.setMinValue(1)
        binding.picker.setMaxValue(16)

        binding.secondPicker.setMinValue(0)
        binding.secondPicker.setMaxValue(3)
        // The second picker holds indexes 0 to 3 and shows them as 1, 2, 4 and 8; e.g. index 2
        // shows 4.
        binding.secondPicker.setDisplayedValues(
                arrayOf("1", "2", "4", "8"))

        binding.doneButton.setOnClickListener {
            // If either live value is null, the listener gets four beats or note index 2 in its
            // place.
            listener?.onTimeSignatureChanged(viewModel.getBeats().value ?: 4,
                    viewModel.getNoteIndex().value ?: 2)
            dismiss()
        }

        return binding.root
    }
}
