package app.bar

import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import app.metronome.Beat
import app.metronome.NoteValue
import app.findings.Finding
import app.findings.Severity
import app.findings.TransientFinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BarTest {
    @Test
    fun textFormRoundTripsAndExpandsRepeats() {
        val bar = Bar("3:Hello:133.7:5:Q:{h=1, n=0, l=2}:H3R33,2*1,L2H2,RD2 4")
        assertEquals(3, bar.groupId)
        assertEquals("Hello", bar.title)
        assertEquals(133.7, bar.tempo, 0.0)
        assertEquals(NoteValue.QUARTER, bar.noteValue)
        assertEquals(Sound.Shaker, bar.accents[Accent.HIGH])
        assertEquals(Sound.Beep, bar.accents[Accent.LOW])
        assertEquals(listOf("H3R33", "1", "1", "L2H2", "RD24"), bar.beats.map { it.toString() })
        assertEquals(bar.toString(), Bar(bar.toString()).toString())
    }

    @Test
    fun clickFlagsRatiosAndTriplets() {
        val bar = Bar("0:T:60.0:3:Q:{h=0, n=0, l=0}:LHD2R2,333,3333")
        val (first, rest) = bar.beats[0].clicks
        assertEquals(Accent.HIGH, first.accent)
        assertTrue(first.dotted && rest.rest && !first.rest)
        assertEquals(NoteValue.EIGHTH, first.note)
        assertTrue(bar.beats[1].grouped)
        assertEquals(listOf(3, 3, 3), bar.beats[1].clicks.map { it.ratio })
        assertEquals(listOf(6, 6, 3, 3), bar.beats[2].clicks.map { it.ratio })
    }

    @Test
    fun beatsDifferingInFlagsAreNotEqual() {
        val bar = Bar("0:T:60.0:4:Q:{h=0, n=0, l=0}:2,R2,D2,3")
        val plain = Beat(0, bar, "2", NoteValue.QUARTER)
        bar.beats.drop(1).forEach { assertNotEquals(plain, Beat(0, bar, it.toString(), NoteValue.QUARTER)) }
        assertEquals(plain, Beat(0, bar, "2", NoteValue.QUARTER))
    }

    @Test
    fun findingsOfEqualSeverityCompareBothWays() {
        val kept = object : Finding() { override fun getSeverity() = Severity.ERROR; override fun isTransient() = false }
        val passing = object : TransientFinding() { override fun getSeverity() = Severity.ERROR }
        assertEquals(listOf(1, -1), listOf(kept.compareTo(passing), passing.compareTo(kept)))
    }
}
