package metronome

import app.metronome.MetronomeState
import app.metronome.PlayMode
import com.github.mikephil.charting.highlight.Highlight

/**
 * One tick of playback as the practice screen reads it, taken from the state the playback service
 * posts for each beat.
 */
class MetronomeTick(state: MetronomeState) {
    val mode: PlayMode = state.mode
    /** The beat within the bar (or the count-in beat). */
    val currentIndex: Int = state.currentIndex
    /** The bar within the playing set. */
    val currentBar: Int = state.currentBar
    val tickTime: Long = state.tickTime
    /** The chart point of the playing bar: x its rep, y its tempo, the data set its set. */
    val highlight: Highlight = state.highlight.let { Highlight(it.x, it.y, it.dataSetIndex) }
}
