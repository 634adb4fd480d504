/*
 * Checks BarConverters on loose stored forms: an accent string with an extra closing brace still
 * maps each index to its sound (0 Metronome, 1 Shaker, 2 Beep), and a null note value reads as a
 * quarter.
 */
package app.db.dao

import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import app.metronome.NoteValue
import org.junit.Assert.assertEquals
import org.junit.Test

class BarConvertersTest {
    @Test
    fun seedFormsReadAStrayBraceAndAMissingNoteAsQuarter() {
        val accents = BarConverters.toAccents("{h=1, n=0, l=2}}")
        assertEquals(mapOf(Accent.HIGH to Sound.Shaker, Accent.NORMAL to Sound.Metronome, Accent.LOW to Sound.Beep), accents)
        assertEquals(NoteValue.QUARTER, BarConverters.toNoteValue(null))
    }
}
