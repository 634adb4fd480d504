package app.db.dao

import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import app.metronome.NoteValue
import org.junit.Assert.assertEquals
import org.junit.Test

class BarConvertersTest {
    @Test
    fun accentsReadTheSeedFormIncludingAStrayBrace() {
        val accents = BarConverters.toAccents("{h=1, n=0, l=2}}")
        assertEquals(mapOf(Accent.HIGH to Sound.Shaker, Accent.NORMAL to Sound.Metronome, Accent.LOW to Sound.Beep), accents)
        assertEquals(accents, BarConverters.toAccents(BarConverters.fromAccents(accents)))
    }

    @Test
    fun beatsExpandRepeatsAndWriteBack() {
        val beats = BarConverters.toBeats("2*H1,R22")
        assertEquals(listOf(0, 1, 2), beats.map { it.position })
        assertEquals("H1,H1,R22", BarConverters.fromBeats(beats))
    }

    @Test
    fun noteValueBySignWithQuarterAsDefault() {
        assertEquals(NoteValue.EIGHTH, BarConverters.toNoteValue("E"))
        assertEquals(NoteValue.QUARTER, BarConverters.toNoteValue(null))
        assertEquals("S", BarConverters.fromNoteValue(NoteValue.SIXTEENTH))
    }
}
