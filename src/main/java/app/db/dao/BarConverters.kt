/*
 * Turns a bar's accent-to-sound map, note value and beat list into stored text and back. Parsing
 * always returns a value, filling gaps with defaults: Metronome for sounds, NORMAL for unknown
 * accents and QUARTER for a missing note.
 */
package app.db.dao

import app.metronome.Beat
import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import app.metronome.NoteValue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Text forms of a bar's columns, as the seed rows store them: soundMap `{h=0, n=0, l=0}` (accent
 * char = sound code), baseNote the note sign (`Q`), beats `H3R33,2*1,R1` (beats split by commas,
 * `N*` repeats a beat N times).
 */
object BarConverters {
    @JvmStatic
    fun fromAccents(accents: HashMap<Accent, Sound>): String? = accents.toString()

    @JvmStatic
    fun toAccents(value: String?): HashMap<Accent, Sound> = hashMapOf(
        Accent.LOW to Sound.Metronome, Accent.NORMAL to Sound.Metronome, Accent.HIGH to Sound.Metronome
    ).apply {
        // Example: "{h=0, n=0, l=0}" becomes "h=0,n=0,l=0" and splits into three pairs; only the
        // first character of each side is read, so "=12" yields code 1. Accents absent from the
        // text keep the Metronome default.
        value?.replace(Regex("[{}\\s]"), "")?.split(',')?.map { it.split('=') }?.forEach { entry ->
            this[Accent.fromChar(entry[0][0]) ?: Accent.NORMAL] =
                Sound.fromCode(entry[1][0].digitToInt()) ?: Sound.Metronome
        }
    }

    @JvmStatic
    fun fromNoteValue(noteValue: NoteValue): String? = noteValue.toString()

    @JvmStatic
    fun toNoteValue(value: String?): NoteValue =
        if (value.isNullOrEmpty()) NoteValue.QUARTER else NoteValue.fromSign(value[0])

    @JvmStatic
    fun fromBeats(beats: CopyOnWriteArrayList<Beat>): String? = beats.joinToString(",")

    /** The beats come unlinked from any bar; Bar.initialize links them and sets their notes. */
    @JvmStatic
    fun toBeats(value: String?): CopyOnWriteArrayList<Beat> = CopyOnWriteArrayList<Beat>().apply {
        if (value.isNullOrEmpty()) return@apply
        // size is the list's current length, so each beat gets its index: "H3R33,2*1,R1" gives 0,
        // then 1 and 2 for the repeats, then 3. An item with two '*' stays whole; a non-numeric
        // count throws NumberFormatException.
        value.split(',').forEach { item ->
            item.split('*').let { array ->
                if (array.size == 2) repeat(array[0].trim().toInt()) { add(Beat(size, null, array[1], null)) }
                else add(Beat(size, null, item, null))
            }
        }
    }
}
