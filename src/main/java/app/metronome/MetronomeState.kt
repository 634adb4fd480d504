/*
 * Holds mutable playback settings and progress: tempo, start, end and tick times, the highlight
 * layout, current beat and bar, accent, mode, note value and volume.
 */
package app.metronome

import app.layout.Layout
import app.metronome.ClickIcons.ClickCompanion.Accent

class MetronomeState() {
    var bpm = 60.0
    var startTime:Long = 0
    var endTime:Long = 0
    var highlight = Layout(0f, 0f, 0)
    var currentIndex = -1
    var beatsPerBar = 0
    var accent= Accent.NORMAL
    var currentBar= 0
    var tickTime: Long =0
    var mode: PlayMode = PlayMode.CLICK
    var noteValue = NoteValue.QUARTER
    var volume = 1.0
}
