/*
 * Presents a yes or cancel AlertDialog and forwards the button pressed to whatever listener was
 * last set.
 */
package app.intro

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.cybelio.beatronome.R

/**
 * Asks whether to skip the intro; the answer goes to the [Listener].
 */
class NoticeDialogFragment : DialogFragment() {

    interface Listener {
        fun onDialogPositiveClick(dialog: DialogFragment)
        fun onDialogNegativeClick(dialog: DialogFragment)
    }

    /**
     * This is a plain field and is not kept in the saved state. A recreated dialog therefore does
     * nothing on either button until setListener is called again.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Each button passes this fragment, so one listener can tell its dialogs apart. The dialog
        // closes after either button.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.intro_skip_title)
            .setMessage(R.string.intro_skip_message)
            .setPositiveButton(R.string.yes) { _, _ -> listener?.onDialogPositiveClick(this) }
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onDialogNegativeClick(this) }
            .create()
    }
}
