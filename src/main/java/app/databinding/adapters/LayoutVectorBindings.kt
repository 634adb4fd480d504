/*
 * Binding adapters that push drawing vectors from the view model into the visualization views and
 * layouts. A null input leaves the target unchanged, except in bindBeatVector, which falls back to
 * PathBuilder's shared fit-bar vector. bindSubNoteVector wraps one note's path in a new PathVector
 * scaled to fit a note, then asks the view to refit.
 */
package app.databinding.adapters

import androidx.databinding.BindingAdapter
import app.draw.PathBuilder
import app.metronome.NoteValue
import app.model.options.BarVector
import app.model.options.NoteVector
import app.model.options.OptionList
import app.model.options.PathVector
import app.model.options.VectorView
import com.cybelio.beatronome.layouts.SubLayout
import com.cybelio.beatronome.visualization.BarView
import com.cybelio.beatronome.visualization.BeatView
import com.cybelio.beatronome.visualization.SubView

object LayoutVectorBindings {

    @JvmStatic
    @BindingAdapter(value = ["editSubVector"])
    fun bindSubVector(view: SubView, vector: PathVector?) {
        // A null vector keeps the sub view's current vector instead of clearing it.
        vector?.let {
            view.vector = it
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["subVectors", "note"])
    fun bindSubVectors(layout: SubLayout, subVectors: OptionList?, note: NoteValue?) {
        // Vectors are indexed by note ordinal, so the list needs an entry for every NoteValue up
        // to this note.
        // Before the view model's values arrive both are null, and the layout keeps its vectors.
        if (subVectors == null || note == null) return
        layout.setVectors(subVectors.vectors[note.ordinal])
    }

    @JvmStatic
    @BindingAdapter(value = ["deselectedBar"])
    fun bindBarVector(view: BarView, vector: BarVector?) {
        vector?.let {
            view.vector = it
        }
    }

    @JvmStatic
    @BindingAdapter("timeSignature")
    fun bindBeatVector(view: BeatView, vector: BarVector?) {
        view.vector = vector ?: PathBuilder.instance.fitBarVector
    }


    @JvmStatic
    @BindingAdapter(value = ["beatVectors", "beatNote"])
    fun bindSubNoteVector(view: SubView, vector: NoteVector?, note: NoteValue?) {
        vector?.run {
            // With no note bound, the quarter note's path is used, so notes must have an entry at
            // that ordinal.
            view.vector = PathVector(VectorView.ScaleType.FIT_NOTE, notes[note?.ordinal ?: NoteValue.QUARTER.ordinal])
            // Refitting runs after the assignment so the view fits the newly set path.
            view.fitVector()
        }
    }

}
