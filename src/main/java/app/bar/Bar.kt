/*
 * Bar models one bar of a metronome pattern: a list of beats plus the tempo, note value and accent
 * sounds that shape their clicks. Setters for beat count, tempo and note value push changes down
 * to existing beats and clicks, and initialize recomputes every click on a coroutine. toString
 * writes a colon-separated text form that the String constructor parses back, and the copy
 * constructor round-trips through it.
 */
package app.bar

import app.layout.Layout
import app.metronome.Beat
import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import app.metronome.NoteValue
import app.paths.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

class Bar constructor(
    var title: String = "New Bar",
    numBeats: Int = 4,
    tempo: Double = 60.0
) : Cloneable {

    var linkedId: Int = 0
    var groupId: Int = 0
    /**
     * Copies tempo, beat count, note value, title and accents, and clones each beat; groupId,
     * linkedId, position and layout keep the new Bar's defaults.
     */
    public override fun clone(): Bar {
        return Bar().also {
            it.tempo = tempo
            it.beatCount = beatCount
            it.noteValue = noteValue
            it.title = title
            it.accents.clear()
            it.accents.putAll(accents.toMap())
            it.beats.clear()
            it.beats.addAll(beats.map { beat -> beat.clone() })
        }
    }

    // Stored beat count; assigned directly where the beat list is rebuilt without the setter's side effects.
    private var beatCount: Int = numBeats
    var numBeats: Int
        get() = beatCount
        set(value) {
            // Growing appends beats at the next positions, so going from 4 to 6 adds positions 4
            // and 5; shrinking drops beats from the end.
            if (value > beats.size) beats.addAll((0 until value - beats.size).map { Beat(position = beats.size + it, bar = this) })
            else if (beats.size > value) repeat(beats.size - value) { beats.removeAt(beats.size - 1) }
            beatCount = value
            initialize(GlobalScope)
        }
    var tempo: Double = tempo
        set(value) {
            // Clicks are re-timed only when the tempo actually changes.
            if (value != field) beats.forEach { beat -> beat.clicks.forEach { it.updateForTempo(value) } }
            field = value
        }
    var position: Int = 0

    override fun equals(other: Any?): Boolean {
        // Two bars are equal only if they share a position and a hash.
        return if (other is Bar) (other.position == position && other.hashCode() == hashCode()) else false
    }

    override fun hashCode(): Int {
        // The tempo is truncated, so 60.0 and 60.9 hash alike, and summing beat hashes makes beat
        // order irrelevant.
        var hash = (tempo.toInt() * 31 + noteValue.hashCode()) * 31
        hash += beats.map { it.hashCode() }.sum()
        return hash
    }

    fun replaceBeats(count: Int, default: String) {
        // Each new beat is built from the default string and the current note value, and the list
        // is assigned directly to the backing field.
        beats = ArrayList<Beat>().run {
            addAll((0 until count).map {
                Beat(it, this@Bar, default, noteValue)
            })
            CopyOnWriteArrayList(this)
        }
        beatCount = count
    }


    fun initialize(scope: CoroutineScope) = scope.launch {
        // Bars titled "Subs" are left untouched.
        if(title == "Subs") return@launch
        beats.forEach { beat ->
            beat.bar = this@Bar
            beat.clicks.forEachIndexed { i, it ->
                it.note = noteValue.scaleByRatio(it.ratio)
                if (beat.grouped && beat.clickCount == 4 && (i == 0 || i == 1))
                    it.ratio = 6
                it.updateForTempo(tempo)
            }
        }
    }

    var accents = hashMapOf<Accent, Sound>()
        .apply {
            this[Accent.LOW] = Sound.Metronome
            this[Accent.NORMAL] = Sound.Metronome
            this[Accent.HIGH] = Sound.Metronome
        }
    var noteValue: NoteValue = NoteValue.QUARTER
        set(value) {
            // The ratio is the new denominator over the old, so going from 4 to 8 gives 2 and a
            // click at 16 becomes 32; fractional results are truncated.
            value.denominator.toFloat().div(field.denominator.toFloat()).also { ratio ->
                beats.forEach { beat ->
                    beat.clicks.forEach {
                        it.note = NoteValue.fromDenominator((it.note.denominator * ratio).toInt())
                    }
                }
            }
            field = value
        }
    /**
     * The initial list holds one beat per constructor numBeats.
     */
    var beats: CopyOnWriteArrayList<Beat> = CopyOnWriteArrayList<Beat>(List(numBeats) { Beat(position = it, bar = this) })
        set(value) {
            beatCount = value.size
            field = value
        }
    var layout: Layout = Layout(0f, 0f, 0)

    fun hasFirstBeatSound() : Boolean {
        // Throws if the bar has no beats or the first beat has no clicks.
        return beats[0].clicks[0].durationMillis != 0L
    }

    constructor(string: String) : this() {
        // Fields: groupId, title, tempo, beat count, note sign, accent map, beats. Beats are
        // cleared first, so the tempo and note setters below touch no clicks.
        beats.clear()
        val data = string.split(':')
        groupId = data[0].toInt()
        title = data[1]
        tempo = data[2].toDouble()
        beatCount = data[3].toInt()
        noteValue = NoteValue.fromSign(data[4][0])
        // Braces and whitespace are stripped and "key=value" pairs are read; unknown keys fall
        // back to NORMAL and unknown codes to Metronome.
        data[5].removeSurrounding("{", "}").replace(Regex("\\s"), "")
            .split(',')
            .map { pair -> pair.split('=') }
            .forEach { entry ->
                accents[Accent.fromChar(entry[0][0]) ?: Accent.NORMAL] =
                    Sound.fromCode(AppUtils.charToInt(entry[1][0])) ?: Sound.Metronome
            }
        // An entry "n*text" adds n identical beats; any other entry adds one beat.
        data[6].split(',').forEach { clickStr ->
            clickStr.split('*').let { array ->
                if (array.size == 2) repeat(array[0].toInt()) { beats.add(Beat(position = beats.size, bar = this, beatString = array[1], baseNote = noteValue)) }
                else beats.add(Beat(position = beats.size, this, beatString = clickStr, baseNote = noteValue))
            }
        }
    }

    /**
     * Copies by serializing and reparsing, then carries over the position, which the text form
     * omits.
     */
    constructor(bar: Bar) : this(bar.toString()) {
        position = bar.position
    }

    /**
     * The accents appear in the map's own text form, and the trailing comma after the last beat is
     * removed.
     */
    override fun toString() = ("$groupId:$title" +
            ":$tempo:$numBeats:" +
            "$noteValue:$accents:" +
            beats.joinToString("") { "$it," }).substringBeforeLast(',')

}
