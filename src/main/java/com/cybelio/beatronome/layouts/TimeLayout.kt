/*
 * A LinearLayout that, once attached, picks up its existing data binding and makes its sub view
 * open a TimeDialog seeded with numBeats and baseNote. The binding exists only after attaching, so
 * setViewModel must come after onAttachedToWindow.
 */
package com.cybelio.beatronome.layouts

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.cybelio.beatronome.ui.home.MainFragment
import app.databinding.TimeBinding
import app.metronome.NoteValue
import intro.slides.SlideTime
import app.ui.TimeDialog
import app.ui.ViewListener
import app.ui.viewmodel.MainViewModel

class TimeLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    private lateinit var binding: TimeBinding
    var listener: ViewListener? = null
    var numBeats = 4
    var baseNote = NoteValue.QUARTER

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The !! throws if no binding was inflated for this view.
        binding = DataBindingUtil.findBinding(this)!!
        // Opens the time dialog on behalf of the current listener
        binding.subView.setOnClickListener {
            // With no listener set, a click does nothing.
            listener?.let { listen ->
                val dialogFragment = TimeDialog()
                dialogFragment.setListener(listen)
                dialogFragment.setBeats(numBeats)
                // The note is passed as its enum ordinal, so reordering NoteValue changes the
                // index the dialog gets.
                dialogFragment.setNoteIndex(baseNote.ordinal)

                // Any listener that is not a MainFragment is cast to SlideTime, and another type
                // throws ClassCastException.
                if (listen is MainFragment) {
                    dialogFragment.show(listen.parentFragmentManager, "TimeDialog")
                    dialogFragment.setTargetFragment(listen, 0)
                } else {
                    (listen as SlideTime).apply {
                        dialogFragment.show(parentFragmentManager, "TimeDialog")
                        dialogFragment.setTargetFragment(this, 0)
                    }
                }
            }
        }
    }

    fun setViewModel(mainModel: MainViewModel) {
        binding.setViewModel(mainModel)
    }

}
