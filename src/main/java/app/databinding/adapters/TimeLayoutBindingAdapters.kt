/*
 * Supplies one-way binding setters that copy a bar's beat count and a base note onto a TimeLayout,
 * ignoring null values so the layout keeps its previous state.
 */
package app.databinding.adapters

import androidx.databinding.BindingAdapter
import app.bar.Bar
import app.metronome.NoteValue
import com.cybelio.beatronome.layouts.TimeLayout

@Suppress("UNUSED")
object TimeLayoutBindingAdapters {

  // One-way

  @BindingAdapter(value = ["app:bar"])
  @JvmStatic
  fun TimeLayout.setNumBeats(bar: Bar?) {
    bar?.let {
      numBeats = bar.numBeats
    }
  }

  @BindingAdapter(value = ["app:baseNote"])
  @JvmStatic
  fun TimeLayout.setBaseNote(value: NoteValue?) {

    value?.let {
      baseNote = value
    }
  }
}
