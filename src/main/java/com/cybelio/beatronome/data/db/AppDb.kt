/*
 * Builds one shared Room database for the app and holds the schema changes that bring older
 * on-device copies up to date. getDatabase creates the instance lazily from a bundled asset and
 * registers two migrations, 1 to 3 and 3 to 4, which Room chains when an older file is opened. The
 * migrations create the practice session, practice set and bar group tables, add extra id columns,
 * and seed rows that depend on each other. The seeded sets point at bar 1337, and the bar group
 * ids match the groupId values written into the bar rows.
 */
package com.cybelio.beatronome.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.dao.BarDao
import app.db.dao.BarGroupDao
import app.db.dao.SeshDao
import app.db.dao.SetDao

/**
 * Room's generated subclass implements the four abstract DAO properties, and callers reach them
 * through the instance returned by getDatabase.
 */
abstract class AppDb : RoomDatabase() {
    abstract val barDao: BarDao
    abstract val barGroupDao: BarGroupDao
    abstract val practiceDao: SeshDao
    abstract val practiceSetDao: SetDao

    companion object {
        /**
         * Holds the single database object and is written only inside the synchronized
         * getDatabase.
         */
        private var instance: AppDb? = null

        /**
         * Goes straight from version 1 to 3, so a file at version 1 takes this single step; both
         * seeded sets use the seeded session with sId 1 through seshId 1.
         */
        val migration1To3 = object : Migration(1, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE `practice_sesh` (`sId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL)")
                database.execSQL(
                    "CREATE TABLE `practice_set` (`pId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seshId` INTEGER NOT NULL, `barId` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `tempoStart` REAL NOT NULL, `tempoStep` REAL NOT NULL, `repsPerStep` INTEGER NOT NULL)")
                database.execSQL(
                    "INSERT INTO practice_sesh (sId, title) VALUES (1, 'Hill Climb')")
                database.execSQL(
                        "INSERT INTO practice_set (seshId, barId, steps, tempoStart, tempoStep, repsPerStep) VALUES (1, 1337, 6, 60.0, 16.0, 2)")
                database.execSQL(
                        "INSERT INTO practice_set (seshId, barId, steps, tempoStart, tempoStep, repsPerStep) VALUES (1, 1337, 4, 156.0, -21.0, 1)")
                // SQLite needs a DEFAULT when adding a NOT NULL column, which fills lId with 0 in
                // existing rows; this must run before the inserts below, since they name lId.
                database.execSQL(
                    "ALTER TABLE `bar` ADD COLUMN `lId` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1337, 0, 2, 'My Beat', 60.0, 8, 'E', '{h=0, l=0, n=0}', 'H1,244,22,R22,2R2,R22,R1,1')")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1338, 0, -2, 'S1', 133.7, 16, 'Q', '{l=0, n=0, h=0}', 'H3R33,2*1,R3R33,2*1,3R33,3R3L3,R1,2*3R3R3,3R3L3,R3R3L3,R3R33,1,1')")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1339, 0, -2, 'S2', 60.0, 4, 'Q', '{l=0, n=0, h=0}', '4*1')")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1340, 0, -2, 'S3', 60.0, 4, 'Q', '{l=0, n=0, h=1}', 'L2H2,4R4H44,R2H2,2H2')")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1341, 0, -2, 'S4', 60.0, 4, 'Q', '{l=0, n=0, h=0}', '4*1')")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1342, 0, -2, 'S5', 60.0, 3, 'Q', '{l=0, n=0, h=0}', '1,1,22')")
            }
        }

        val migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM bar WHERE groupId = -2") // Replace the bars of the intro group
                // The reinserted rows reuse uids 1338 to 1342, so the delete above removes the old
                // copies first instead of leaving two rows per uid; bar 1337 sits in group 2 and
                // survives, so the seeded practice sets still point at it.
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1338, 0, -2, 'Hello', 133.7, 16, 'Q', '{h=0, n=0, l=0}', 'H3R33,2*1,R3R33,2*1,3R33,3R3L3,R1,2*3R3R3,3R3L3,R3R3L3,R3R33,1,1')")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1339, 0, -2, 'Turn', 60.0, 4, 'Q', '{h=0, n=0, l=0}', '4*1')")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1340, 0, -2, 'Tempo', 60.0, 4, 'Q', '{h=1, n=0, l=0}', 'L2H2,4R4H44,R2H2,2H2')")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1341, 0, -2, 'Time', 60.0, 4, 'Q', '{h=0, n=0, l=0}', '4*1')")
                database.execSQL("INSERT INTO bar (uid, lId, groupId, title, tempo, numBeats, baseNote, soundMap, beats) VALUES (1342, 0, -2, 'Accents', 60.0, 3, 'Q', '{h=0, n=0, l=0}', '1,1,22')")

                // Group ids are given explicitly so that -2 and 2 match the groupId values already
                // written into the bar rows.
                database.execSQL("CREATE TABLE `bar_group` (`gId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL)")
                database.execSQL("INSERT INTO bar_group (gId, title) VALUES (-2, 'Intro')")
                database.execSQL("INSERT INTO bar_group (gId, title) VALUES (1, 'Presets')")
                database.execSQL("INSERT INTO bar_group (gId, title) VALUES (2, 'My Bars')")

                // Existing practice sets get lsId 0 through the default.
                database.execSQL("ALTER TABLE `practice_set` ADD COLUMN `lsId` INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Synchronized so that two threads calling at once cannot both see null and build two
         * databases; the application context keeps the database from holding on to an Activity.
         */
        @Synchronized
        fun getDatabase(context: Context): AppDb {
            if (instance == null) {
                // createFromAsset copies the bundled file only when no database file exists yet;
                // for a version with no path through the two migrations, such as 2,
                // fallbackToDestructiveMigration lets Room drop and recreate the tables instead of
                // throwing.
                instance = Room.databaseBuilder(context.applicationContext, AppDb::class.java, "presets.db")
                        .createFromAsset("databases/prs.db")
                        .addMigrations(migration1To3, migration3To4)
                        .fallbackToDestructiveMigration()
                        .build()
            }
            return instance as AppDb
        }
    }
}
