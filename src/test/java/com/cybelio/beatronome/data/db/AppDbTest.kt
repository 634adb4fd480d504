/*
 * Checks the rows a fresh install opens with, and the migration from version 3 to 4. The first
 * test reads through the repositories' LiveData and through the DAO. The second builds a bare
 * version-3 schema by hand and runs the migration on it directly. The tests run on the plain
 * Application rather than TestApp, so tearDown's resetDb is what gives each test a new copy.
 */
package com.cybelio.beatronome.data.db

import app.bar.BarGroupRepository
import app.bar.SeshRepository
import app.bar.SetRepository
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDbTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = resetDb()

    @Test
    fun freshInstallHoldsTheSeedRows() {
        val groups = BarGroupRepository(app).groups.await()
        assertEquals(listOf(-2 to "Intro", 1 to "Presets", 2 to "My Bars"), groups.map { it.groupId to it.title })
        assertEquals(listOf("Hill Climb"), SeshRepository(app).allSeshes.await().map { it.title })
        // These reads run on the IO dispatcher, off the main thread where Room refuses queries by
        // default. runBlocking holds the assertions until the reads return.
        runBlocking(Dispatchers.IO) {
            val intro = AppDb.getDatabase(app).barDao.getByGroup(-2)
            assertEquals(listOf("Hello", "Turn", "Tempo", "Time", "Accents"), intro.map { it.title })
            assertEquals(listOf(16, 4, 4, 4, 3), intro.map { it.beats.size })
            val sets = SetRepository(app).getSetsForSesh(1)
            assertEquals(listOf(6 to 60.0, 4 to 156.0), sets.map { it.tempoPlan.steps to it.tempoPlan.tempoStart })
            assertEquals(listOf("My Beat", "My Beat"), sets.map { it.bar?.title })
        }
    }

    @Test
    fun upgradeFrom3StoresWellFormedIntroSoundMaps() {
        // A version-3 helper with empty callbacks only opens the file. The tables exist only as
        // the CREATE statements below make them.
        val config = SupportSQLiteOpenHelper.Configuration.builder(app).callback(object : SupportSQLiteOpenHelper.Callback(3) {
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }).build()
        val db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
        db.execSQL("CREATE TABLE bar (uid INTEGER, lId INTEGER, groupId INTEGER, title TEXT, tempo REAL, numBeats INTEGER, baseNote TEXT, soundMap TEXT, beats TEXT)")
        db.execSQL("CREATE TABLE practice_set (pId INTEGER)")
        AppDb.migration3To4.migrate(db)
        // The bar table starts empty, so row 1339 exists only if the migration inserted it.
        db.query("SELECT soundMap FROM bar WHERE uid = 1339").use { it.moveToFirst(); assertEquals("{h=0, n=0, l=0}", it.getString(0)) }
    }
}
