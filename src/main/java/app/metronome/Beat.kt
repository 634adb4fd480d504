package app.metronome

import app.bar.Bar
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Represents a single beat.
 */

class Beat(val position: Int, var bar: Bar? = null, numClicks: Int = 1, ) : Cloneable {
    var grouped = false     // set when a click with a ratio of 3 is parsed
    var clickCount = numClicks
        private set

    var clicks = CopyOnWriteArrayList(ArrayList<Click>(numClicks).apply {
        repeat(numClicks) { i ->
            add(Click(i, this@Beat, bar?.noteValue?.scaleByRatio(clickCount) ?: NoteValue.EIGHTH))
        }
    })
        private set

    constructor(position: Int, bar: Bar?, beatString: String, baseNote: NoteValue?) : this(position, bar) {
        parseClicks(beatString, baseNote)
    }

    override public fun clone() = Beat(position).also { b ->
        b.bar = this.bar
        b.clickCount = clickCount
        b.grouped = grouped
        // The constructor already added one default click, so clear it before copying.
        b.clicks.clear()
        b.clicks.addAll(clicks.map { Click(it.position, b, it.note, it.accent, it.rest) })
    }

    /**
     * Initialize the clicks in the beat from a string
     * @param clicks   string containing a repesentation of a list of clicks
     * @param noteValue note value to base note values of clicks on
     */
    fun parseClicks(clicks: String, noteValue: NoteValue?) {
        // Clear the grouped flag before parsing, because each Click constructor may set it again
        // on this beat.
        this.clicks.clear()
        var ix = 0
        grouped = false
        var remaining = clicks
        var position = 0
        while (remaining.isNotEmpty()) {
            // a click is the prefix up to and including the first digit
            var click = remaining
            val len = remaining.length
            for (i in 0..<len) {
                if (remaining[i].isDigit()) {
                    click = remaining.substring(0, i)
                    break
                }
            }
            remaining = remaining.removePrefix(click)
            click += remaining[0]
            this.clicks.add(Click(position, this, click, noteValue))
            remaining = remaining.drop(1)
            position++
        }
        // Once the beat is grouped, every click's ratio is reset: with four clicks the first two
        // get 6, otherwise all get 3.
        this.clickCount = this.clicks.size
        this.clicks.forEach {
            if (grouped)
                it.ratio = if (clickCount == 4 && (ix == 0 || ix == 1)) 6 else 3
            ix++
        }
        // Sample counts depend on the final ratios, so update for tempo only after the regrouping
        // above.
        bar?.let { b -> this.clicks.forEach { it.updateForTempo(b.tempo) } }
    }

    /**
     * A larger denominator is a shorter note; reduce throws if there are no clicks.
     */
    fun getShortestNote() =
        clicks.reduce { shortest, next -> if (next.note.denominator > shortest.note.denominator) next else shortest }.note

    override fun equals(other: Any?): Boolean {
        return other is Beat && (other.hashCode() == this.hashCode()) && other.toString() == toString()
    }

    override fun hashCode(): Int {
        // Summing click hashes ignores click order.
        return (((clickCount * 31) + position) * 31) + clicks.sumOf { it.hashCode() }
    }

    override fun toString(): String {
        return buildString {
            clicks.forEach { click -> append(click) }
        }
    }
}
