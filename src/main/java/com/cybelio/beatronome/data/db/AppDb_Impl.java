/*
 * Connects the AppDb database to Room and SQLite. It hands out one lazily built instance of each
 * of four DAO implementations, each holding this database. It also builds the open helper whose
 * delegate, at schema version 4, creates the four tables (bar, bar_group, practice_sesh,
 * practice_set), drops them when the schema is replaced, and checks an existing file's tables
 * against the expected columns. When the database opens, onOpen stores the handle and starts the
 * invalidation tracker before any callbacks run. The tracker watches the same four table names.
 */
package com.cybelio.beatronome.data.db;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.dao.BarDao;
import app.db.dao.BarDaoImpl;
import app.db.dao.BarGroupDao;
import app.db.dao.BarGroupDaoImpl;
import app.db.dao.SeshDao;
import app.db.dao.SessionDaoImpl;
import app.db.dao.SetDao;
import app.db.dao.SetDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings("unchecked")
public final class AppDb_Impl extends AppDb {
  /**
   * Volatile so that the unlocked first read in a getter sees a fully built DAO that another
   * thread published inside the lock. The same applies to the three fields below.
   */
  private volatile BarDao _barDao;

  private volatile BarGroupDao _barGroupDao;

  private volatile SeshDao _practiceSeshDao;

  private volatile SetDao _practiceSetDao;

  @Override
  public BarDao getBarDao() {
    if (_barDao != null) {
      return _barDao;
    } else {
      synchronized(this) {
        if(_barDao == null) {
          _barDao = new BarDaoImpl(this);
        }
        return _barDao;
      }
    }
  }

  @Override
  public BarGroupDao getBarGroupDao() {
    if (_barGroupDao != null) {
      return _barGroupDao;
    } else {
      synchronized(this) {
        if(_barGroupDao == null) {
          _barGroupDao = new BarGroupDaoImpl(this);
        }
        return _barGroupDao;
      }
    }
  }

  @Override
  public SeshDao getPracticeDao() {
    if (_practiceSeshDao != null) {
      return _practiceSeshDao;
    } else {
      synchronized(this) {
        if(_practiceSeshDao == null) {
          _practiceSeshDao = new SessionDaoImpl(this);
        }
        return _practiceSeshDao;
      }
    }
  }

  @Override
  public SetDao getPracticeSetDao() {
    if (_practiceSetDao != null) {
      return _practiceSetDao;
    } else {
      synchronized(this) {
        if(_practiceSetDao == null) {
          _practiceSetDao = new SetDaoImpl(this);
        }
        return _practiceSetDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Checks that the caller is not on the main thread before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction, so a failure in any of them rolls back every one.
      // Rows are removed but the tables and their schema stay. No foreign keys are declared, so
      // the delete order carries no constraint.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bar`");
      _db.execSQL("DELETE FROM `bar_group`");
      _db.execSQL("DELETE FROM `practice_sesh`");
      _db.execSQL("DELETE FROM `practice_set`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even if a DELETE throws; the checkpoint and
      // VACUUM below also run in that case.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When this method was called within an outer
      // transaction that is still open, the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the tracker is given no shadow tables and no views. Observers
    // are notified only for the four table names listed below, so those names must match the DDL
    // exactly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bar","bar_group","practice_sesh","practice_set");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 4 is the schema version. The first string after the delegate must equal the
    // identity_hash that createAllTables() writes to room_master_table; RoomOpenHelper compares
    // the stored value with these strings when it opens the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Creates all tables of a fresh database.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // uid is the AUTOINCREMENT key. lId and groupId default to 0, so an insert that leaves
        // them out stores 0. The three TEXT columns are NOT NULL and have no default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bar` (`title` TEXT NOT NULL, `numBeats` INTEGER NOT NULL, `tempo` REAL NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lId` INTEGER NOT NULL DEFAULT 0, `groupId` INTEGER NOT NULL DEFAULT 0, `soundMap` TEXT NOT NULL, `baseNote` TEXT NOT NULL, `beats` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bar_group` (`title` TEXT NOT NULL, `gId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `practice_sesh` (`title` TEXT NOT NULL, `sId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // seshId and barId are plain integers with no REFERENCES clause, so deleting a bar or a
        // practice_sesh row leaves the practice_set rows that point at it in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `practice_set` (`seshId` INTEGER NOT NULL, `barId` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `tempoStart` REAL NOT NULL, `tempoStep` REAL NOT NULL, `repsPerStep` INTEGER NOT NULL, `pId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lsId` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 keeps a single identity row; INSERT OR REPLACE overwrites it rather than
        // adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2060eff0abbaeb1285f5d6995a0cbaae')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the four entity tables are dropped. room_master_table stays, so the stored identity
        // survives until createAllTables() rewrites it.
        db.execSQL("DROP TABLE IF EXISTS `bar`");
        db.execSQL("DROP TABLE IF EXISTS `bar_group`");
        db.execSQL("DROP TABLE IF EXISTS `practice_sesh`");
        db.execSQL("DROP TABLE IF EXISTS `practice_set`");
        // Callbacks hear of the destructive migration only after all four tables are gone. The
        // list may be null when no callbacks were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Runs after the tables of a new file exist, so callbacks can already insert seed rows.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored and the tracker set up before user callbacks run, so a callback's
        // onOpen can already issue queries through this database.
        AppDb_Impl.this.mDatabase = db;
        AppDb_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDb_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrations run; this schema declares no shadow
        // tables for the tracker.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the existing tables against the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // These column definitions mirror the CREATE statement in createAllTables(). The stored table is
        // compared with equals, so a column changed in one place but not the other fails this
        // check. The "0" defaults must match DEFAULT 0 in the DDL.
        final HashMap<String, TableInfo.Column> _columnsBar = new HashMap<String, TableInfo.Column>(9);
        // Arguments are name, affinity, NOT NULL, primary-key position, default text and origin.
        // Here position 0 means the column is not in the key; uid below has position 1 because it
        // is the sole PRIMARY KEY.
        _columnsBar.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBar.put("numBeats", new TableInfo.Column("numBeats", "INTEGER", true, 0, null, 1));
        _columnsBar.put("tempo", new TableInfo.Column("tempo", "REAL", true, 0, null, 1));
        _columnsBar.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsBar.put("lId", new TableInfo.Column("lId", "INTEGER", true, 0, "0", 1));
        _columnsBar.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, "0", 1));
        _columnsBar.put("soundMap", new TableInfo.Column("soundMap", "TEXT", true, 0, null, 1));
        _columnsBar.put("baseNote", new TableInfo.Column("baseNote", "TEXT", true, 0, null, 1));
        _columnsBar.put("beats", new TableInfo.Column("beats", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBar = new TableInfo("bar", _columnsBar, _foreignKeysBar, _indicesBar);
        // Reads the live table's columns, keys and indices from the file. A table that is absent
        // yields no columns and so fails the comparison.
        final TableInfo _existingBar = TableInfo.read(db, "bar");
        if (!_infoBar.equals(_existingBar)) {
          // Returning false makes RoomOpenHelper refuse to open the database with this text.
          // Checks stop at the first mismatch in the order bar, bar_group, practice_sesh,
          // practice_set, so only one table is reported per failure.
          return new RoomOpenHelper.ValidationResult(false, "bar(com.cybelio.beatronome.data.Bar).\n"
              + " Expected:\n" + _infoBar + "\n"
              + " Found:\n" + _existingBar);
        }
        final HashMap<String, TableInfo.Column> _columnsBarGroup = new HashMap<String, TableInfo.Column>(2);
        _columnsBarGroup.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBarGroup.put("gId", new TableInfo.Column("gId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBarGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBarGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBarGroup = new TableInfo("bar_group", _columnsBarGroup, _foreignKeysBarGroup, _indicesBarGroup);
        final TableInfo _existingBarGroup = TableInfo.read(db, "bar_group");
        if (!_infoBarGroup.equals(_existingBarGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "bar_group(com.cybelio.beatronome.data.BarGroup).\n"
              + " Expected:\n" + _infoBarGroup + "\n"
              + " Found:\n" + _existingBarGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsPracticeSesh = new HashMap<String, TableInfo.Column>(2);
        _columnsPracticeSesh.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPracticeSesh.put("sId", new TableInfo.Column("sId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPracticeSesh = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPracticeSesh = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPracticeSesh = new TableInfo("practice_sesh", _columnsPracticeSesh, _foreignKeysPracticeSesh, _indicesPracticeSesh);
        final TableInfo _existingPracticeSesh = TableInfo.read(db, "practice_sesh");
        if (!_infoPracticeSesh.equals(_existingPracticeSesh)) {
          return new RoomOpenHelper.ValidationResult(false, "practice_sesh(com.cybelio.beatronome.data.PracticeSesh).\n"
              + " Expected:\n" + _infoPracticeSesh + "\n"
              + " Found:\n" + _existingPracticeSesh);
        }
        final HashMap<String, TableInfo.Column> _columnsPracticeSet = new HashMap<String, TableInfo.Column>(8);
        _columnsPracticeSet.put("seshId", new TableInfo.Column("seshId", "INTEGER", true, 0, null, 1));
        _columnsPracticeSet.put("barId", new TableInfo.Column("barId", "INTEGER", true, 0, null, 1));
        _columnsPracticeSet.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, 1));
        _columnsPracticeSet.put("tempoStart", new TableInfo.Column("tempoStart", "REAL", true, 0, null, 1));
        _columnsPracticeSet.put("tempoStep", new TableInfo.Column("tempoStep", "REAL", true, 0, null, 1));
        _columnsPracticeSet.put("repsPerStep", new TableInfo.Column("repsPerStep", "INTEGER", true, 0, null, 1));
        _columnsPracticeSet.put("pId", new TableInfo.Column("pId", "INTEGER", true, 1, null, 1));
        // lsId's "0" default matches DEFAULT 0 in the practice_set DDL; it is the only column of
        // this table with a default.
        _columnsPracticeSet.put("lsId", new TableInfo.Column("lsId", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPracticeSet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPracticeSet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPracticeSet = new TableInfo("practice_set", _columnsPracticeSet, _foreignKeysPracticeSet, _indicesPracticeSet);
        final TableInfo _existingPracticeSet = TableInfo.read(db, "practice_set");
        if (!_infoPracticeSet.equals(_existingPracticeSet)) {
          return new RoomOpenHelper.ValidationResult(false, "practice_set(com.cybelio.beatronome.data.PracticeSet).\n"
              + " Expected:\n" + _infoPracticeSet + "\n"
              + " Found:\n" + _existingPracticeSet);
        }
        // Reached only when all four tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2060eff0abbaeb1285f5d6995a0cbaae", "48231189ba26cbc959763057ef3e0f1a");
    // The file name and context come from the Room configuration, and the RoomOpenHelper above
    // becomes the SQLite callback that drives creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration decides which SQLite helper implementation backs this
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so any version change must come from migrations
    // supplied through the builder configuration.
    return new ArrayList<>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no automatic migration needs a spec class.
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing. Room
    // uses this map to check that every required converter was provided.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BarDao.class, BarDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BarGroupDao.class, BarGroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SeshDao.class, SessionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SetDao.class, SetDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
