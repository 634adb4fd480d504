/*
 * Holds one subdivision of a beat: its note value, accent, rest flag, tuplet ratio and dotting,
 * plus the timing derived from them. The secondary constructor parses a click string, and toString
 * writes it back in the same letter-prefix form. sampleCount and durationMillis stay zero until
 * updateForTempo is called with the bar tempo. Neighbouring clicks are looked up in the owning
 * beat's click list by position.
 */
package app.metronome

import app.metronome.ClickIcons.ClickCompanion.Accent
import app.paths.AppUtils

class Click(
    val position: Int,
    val beat: Beat,
    var note: NoteValue = NoteValue.QUARTER,
    var accent: Accent = Accent.NORMAL,
    var rest: Boolean = false
) : Cloneable {
    var sampleCount = 0
        /**
         * The field is assigned before durationMillis is derived, because the getter read on the
         * next line returns this new value.
         */
        private set(value) {
            field = value
            durationMillis = sampleCount.samplesToMillis()
        }

    // samples at 44.1 kHz to milliseconds, minus a 20 ms margin
    private fun Int.samplesToMillis() = (this * 1000 / 44100 - 20).toLong()

    /**
     * At tempo 120 with ratio 2, this gives 60/120*44100/2 = 11025 samples, which is 230 ms.
     * Dotting multiplies the count by 1.5. Without a bar the count is fixed at 882 samples, which
     * comes out to 0 ms.
     */
    private fun computeSampleCount(tempo: Double) =
        if (beat.bar == null) 882
        else (((60.0 / tempo * 44100) / ratio) * if (dotted) 1.5f else 1f).toInt()

    fun updateForTempo(tempo: Double) {
        sampleCount = computeSampleCount(tempo)
    }

    var durationMillis = 0L
        private set

    var width = 0f
    var x = 0f
    var ratio = 1
    var dotted = false
        private set

    constructor(position: Int, beat: Beat, clickString: String, baseNote: NoteValue?) : this(
        position,
        beat
    ) {
        val string = clickString.trim()
        ratio = AppUtils.parseRatio(string)
        baseNote?.let { note = it.scaleByRatio(ratio) }
        // A ratio of 3 marks the owning beat as grouped, so that Beat.parseClicks later reassigns
        // the ratios of all its clicks.
        if (ratio == 3) beat.grouped = true
        if (string.contains('R')) rest = true
        // Letter flags can appear anywhere in the string. H takes precedence over L.
        if (string.contains('H')) accent = Accent.HIGH
        else if (string.contains('L')) accent = Accent.LOW
        if (string.contains('D')) dotted = true
    }

    public override fun clone() = Click(position, beat, note, accent, rest)

    override fun equals(other: Any?): Boolean {
        return other is Click && other.beat == beat && other.hashCode() == this.hashCode()
    }

    override fun hashCode(): Int {
        return ((((note.hashCode() * 31) + position) * 31) + accent.hashCode())
    }

    /**
     * This relies on position equalling the click's index in beat.clicks, which holds for clicks
     * built by Beat.parseClicks.
     */
    fun getPrevious() =
        if (position > 0) beat.clicks[position - 1]
        else
            null

    fun getNext() =
        if (position < beat.clickCount - 1) beat.clicks[position + 1]
        else null


    /**
     * Prefixes are added innermost first, so a dotted, high-accented rest of ratio 3 prints as
     * "RHD3".
     */
    override fun toString(): String {
        return buildString {
            var click = "$ratio"
            if (dotted) click = "D$click"
            click = when (accent) {
                Accent.HIGH -> "H$click"
                Accent.LOW -> "L$click"
                else -> click
            }
            append(if (rest) "R$click" else click)
        }
    }
}
