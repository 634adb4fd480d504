/*
 * Checks that the bar and practice-session repositories write rows to the database and read them
 * back whole. Each test builds its repositories on the test application and runs their suspend
 * calls under runBlocking. tearDown resets the database after every test, so no inserted rows
 * reach the next one.
 */
package app.bar

import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import app.metronome.NoteValue
import com.cybelio.beatronome.data.db.resetDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = resetDb()

    @Test
    fun savedBarComesBackWithItsBeatsAccentsAndNote() = runBlocking {
        val repo = BarRepository(app)
        // The stored "3*1" comes back spelled out as three "1" beats, and the accent indexes read
        // back as h=2 Beep and n=1 Shaker.
        val id = repo.insertBar(Bar("2:Mine:90.0:4:E:{l=0, n=1, h=2}:H2R2,3*1"))
        val back = (repo.getBar(id) as Result.Success).data
        assertEquals("H2R2,1,1,1", back.beats.joinToString(","))
        assertEquals(Sound.Beep, back.accents[Accent.HIGH])
        assertEquals(Sound.Shaker, back.accents[Accent.NORMAL])
        assertEquals(NoteValue.EIGHTH, back.noteValue)
        assertEquals(2, back.groupId)
        // No bar has a negative id, so the lookup must yield Result.Error.
        assertTrue(repo.getBar(-5) is Result.Error)
    }

    @Test
    fun sessionSavedWithItsSetsComesBackWithThem() = runBlocking {
        val seshId = SeshRepository(app).insert(PracticeSesh(0, "Mine"))
        val sets = SetRepository(app)
        sets.insertSet(TempoPlan(seshId, 1337, 3, 80.0, 5.0, 2))
        sets.insertSet(TempoPlan(seshId, 1339, 1, 100.0, 0.0, 4))
        val back = sets.getSetsForSesh(seshId)
        // Sets return in insertion order, with steps and tempoStart taken from the third and
        // fourth TempoPlan arguments.
        assertEquals(listOf(3 to 80.0, 1 to 100.0), back.map { it.tempoPlan.steps to it.tempoPlan.tempoStart })
        // Neither title is inserted here, so each set's bar is read from rows the reset database
        // already holds.
        assertEquals(listOf("My Beat", "Turn"), back.map { it.bar?.title })
        sets.deleteSetsForSesh(seshId)
        assertEquals(0, sets.getSetsForSesh(seshId).size)
    }
}
