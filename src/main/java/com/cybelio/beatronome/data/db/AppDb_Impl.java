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
import dao.PracticeSeshDao;
import dao.PracticeSeshDaoImpl;
import dao.PracticeSetDao;
import dao.PracticeSetDaoImpl;

import v0.q_2;
import v0.s_2;

import z0.j_2;

/**
 * Room database with one lazily created instance of each DAO, shared for the life of this object.
 */
@SuppressWarnings("unchecked")
public final class AppDb_Impl extends AppDb {
  private volatile BarDao _barDao;

  private volatile BarGroupDao _barGroupDao;

  private volatile PracticeSeshDao _practiceSeshDao;

  private volatile PracticeSetDao _practiceSetDao;

  @Override
  public BarDao getBarDao() {
    // The field is volatile and re-checked under the lock, so threads racing on the first call all
    // get one shared instance. Later calls skip the lock.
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
  public PracticeSeshDao getPracticeDao() {
    if (_practiceSeshDao != null) {
      return _practiceSeshDao;
    } else {
      synchronized(this) {
        if(_practiceSeshDao == null) {
          _practiceSeshDao = new PracticeSeshDaoImpl(this);
        }
        return _practiceSeshDao;
      }
    }
  }

  @Override
  public PracticeSetDao getPracticeSetDao() {
    if (_practiceSetDao != null) {
      return _practiceSetDao;
    } else {
      synchronized(this) {
        if(_practiceSetDao == null) {
          _practiceSetDao = new PracticeSetDaoImpl(this);
        }
        return _practiceSetDao;
      }
    }
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here can be observed for changes, so a new entity table must be added
    // here as well as to the schema. The empty maps mean there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bar","bar_group","practice_sesh","practice_set");
  }

  @Override
  protected j_2 h(final v0.f_2 configuration) {
    final s_2 _openCallback = new s_2(configuration, new s_2.b_2(4) {
      // Creates all tables of a fresh database.
      @Override
      public void a(final z0.i_2 db) {
        // IF NOT EXISTS makes a repeat run leave existing tables untouched. lId and groupId
        // default to 0, so an insert may omit them.
        db.k("CREATE TABLE IF NOT EXISTS `bar` (`title` TEXT NOT NULL, `numBeats` INTEGER NOT NULL, `tempo` REAL NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lId` INTEGER NOT NULL DEFAULT 0, `groupId` INTEGER NOT NULL DEFAULT 0, `soundMap` TEXT NOT NULL, `baseNote` TEXT NOT NULL, `beats` TEXT NOT NULL)");
        db.k("CREATE TABLE IF NOT EXISTS `bar_group` (`title` TEXT NOT NULL, `gId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.k("CREATE TABLE IF NOT EXISTS `practice_sesh` (`title` TEXT NOT NULL, `sId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.k("CREATE TABLE IF NOT EXISTS `practice_set` (`seshId` INTEGER NOT NULL, `barId` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `tempoStart` REAL NOT NULL, `tempoStep` REAL NOT NULL, `repsPerStep` INTEGER NOT NULL, `pId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lsId` INTEGER NOT NULL DEFAULT 0)");
        db.k("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This string must equal the first hash passed to the open callback below. Change both
        // together whenever the schema changes, or an existing database will not match the
        // expected identity.
        db.k("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2060eff0abbaeb1285f5d6995a0cbaae')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void b(final z0.i_2 db) {
        // Only the four entity tables are dropped. room_master_table stays, so the stored identity
        // survives until a() rewrites it.
        db.k("DROP TABLE IF EXISTS `bar`");
        db.k("DROP TABLE IF EXISTS `bar_group`");
        db.k("DROP TABLE IF EXISTS `practice_sesh`");
        db.k("DROP TABLE IF EXISTS `practice_set`");
        final List<? extends q_2.b_2> _callbacks = AppDb_Impl.this.h;
        // With no callback list registered, nothing is notified and the drop still completes.
        if (_callbacks != null) {
          for (q_2.b_2 _callback : _callbacks) {
            _callback.b(db);
          }
        }
      }

      @Override
      public void c(final z0.i_2 db) {
        final List<? extends q_2.b_2> _callbacks = AppDb_Impl.this.h;
        if (_callbacks != null) {
          for (q_2.b_2 _callback : _callbacks) {
            _callback.a(db);
          }
        }
      }

      @Override
      public void d(final z0.i_2 db) {
        // The database reference is stored before any callback runs, so a callback that reaches
        // back into this object sees the open database.
        AppDb_Impl.this.a = db;
        AppDb_Impl.this.v(db);
        final List<? extends q_2.b_2> _callbacks = AppDb_Impl.this.h;
        if (_callbacks != null) {
          for (q_2.b_2 _callback : _callbacks) {
            _callback.c(db);
          }
        }
      }

      @Override
      public void e(final z0.i_2 db) {
      }

      @Override
      public void f(final z0.i_2 db) {
        x0.b_2.a(db);
      }

      // Checks the existing tables against the expected schema.
      @Override
      public s_2.c_2 g(final z0.i_2 db) {
        // These column definitions mirror the CREATE statement in a(). The stored table is
        // compared with equals, so a column changed in one place but not the other fails this
        // check. The "0" defaults must match DEFAULT 0 in the DDL.
        final HashMap<String, x0.f_2.a_2> _columnsBar = new HashMap<String, x0.f_2.a_2>(9);
        _columnsBar.put("title", new x0.f_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsBar.put("numBeats", new x0.f_2.a_2("numBeats", "INTEGER", true, 0, null, 1));
        _columnsBar.put("tempo", new x0.f_2.a_2("tempo", "REAL", true, 0, null, 1));
        _columnsBar.put("uid", new x0.f_2.a_2("uid", "INTEGER", true, 1, null, 1));
        _columnsBar.put("lId", new x0.f_2.a_2("lId", "INTEGER", true, 0, "0", 1));
        _columnsBar.put("groupId", new x0.f_2.a_2("groupId", "INTEGER", true, 0, "0", 1));
        _columnsBar.put("soundMap", new x0.f_2.a_2("soundMap", "TEXT", true, 0, null, 1));
        _columnsBar.put("baseNote", new x0.f_2.a_2("baseNote", "TEXT", true, 0, null, 1));
        _columnsBar.put("beats", new x0.f_2.a_2("beats", "TEXT", true, 0, null, 1));
        final HashSet<x0.f_2.c_2> _foreignKeysBar = new HashSet<x0.f_2.c_2>(0);
        final HashSet<x0.f_2.e_2> _indicesBar = new HashSet<x0.f_2.e_2>(0);
        final x0.f_2 _infoBar = new x0.f_2("bar", _columnsBar, _foreignKeysBar, _indicesBar);
        final x0.f_2 _existingBar = x0.f_2.a(db, "bar");
        // Checking stops at the first table that differs, so the message names only that table and
        // the later tables are not examined.
        if (!_infoBar.equals(_existingBar)) {
          return new s_2.c_2(false, "bar(com.cybelio.beatronome.data.Bar).\n"
              + " Expected:\n" + _infoBar + "\n"
              + " Found:\n" + _existingBar);
        }
        final HashMap<String, x0.f_2.a_2> _columnsBarGroup = new HashMap<String, x0.f_2.a_2>(2);
        _columnsBarGroup.put("title", new x0.f_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsBarGroup.put("gId", new x0.f_2.a_2("gId", "INTEGER", true, 1, null, 1));
        final HashSet<x0.f_2.c_2> _foreignKeysBarGroup = new HashSet<x0.f_2.c_2>(0);
        final HashSet<x0.f_2.e_2> _indicesBarGroup = new HashSet<x0.f_2.e_2>(0);
        final x0.f_2 _infoBarGroup = new x0.f_2("bar_group", _columnsBarGroup, _foreignKeysBarGroup, _indicesBarGroup);
        final x0.f_2 _existingBarGroup = x0.f_2.a(db, "bar_group");
        if (!_infoBarGroup.equals(_existingBarGroup)) {
          return new s_2.c_2(false, "bar_group(com.cybelio.beatronome.data.BarGroup).\n"
              + " Expected:\n" + _infoBarGroup + "\n"
              + " Found:\n" + _existingBarGroup);
        }
        final HashMap<String, x0.f_2.a_2> _columnsPracticeSesh = new HashMap<String, x0.f_2.a_2>(2);
        _columnsPracticeSesh.put("title", new x0.f_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsPracticeSesh.put("sId", new x0.f_2.a_2("sId", "INTEGER", true, 1, null, 1));
        final HashSet<x0.f_2.c_2> _foreignKeysPracticeSesh = new HashSet<x0.f_2.c_2>(0);
        final HashSet<x0.f_2.e_2> _indicesPracticeSesh = new HashSet<x0.f_2.e_2>(0);
        final x0.f_2 _infoPracticeSesh = new x0.f_2("practice_sesh", _columnsPracticeSesh, _foreignKeysPracticeSesh, _indicesPracticeSesh);
        final x0.f_2 _existingPracticeSesh = x0.f_2.a(db, "practice_sesh");
        if (!_infoPracticeSesh.equals(_existingPracticeSesh)) {
          return new s_2.c_2(false, "practice_sesh(com.cybelio.beatronome.data.PracticeSesh).\n"
              + " Expected:\n" + _infoPracticeSesh + "\n"
              + " Found:\n" + _existingPracticeSesh);
        }
        final HashMap<String, x0.f_2.a_2> _columnsPracticeSet = new HashMap<String, x0.f_2.a_2>(8);
        _columnsPracticeSet.put("seshId", new x0.f_2.a_2("seshId", "INTEGER", true, 0, null, 1));
        _columnsPracticeSet.put("barId", new x0.f_2.a_2("barId", "INTEGER", true, 0, null, 1));
        _columnsPracticeSet.put("steps", new x0.f_2.a_2("steps", "INTEGER", true, 0, null, 1));
        _columnsPracticeSet.put("tempoStart", new x0.f_2.a_2("tempoStart", "REAL", true, 0, null, 1));
        _columnsPracticeSet.put("tempoStep", new x0.f_2.a_2("tempoStep", "REAL", true, 0, null, 1));
        _columnsPracticeSet.put("repsPerStep", new x0.f_2.a_2("repsPerStep", "INTEGER", true, 0, null, 1));
        _columnsPracticeSet.put("pId", new x0.f_2.a_2("pId", "INTEGER", true, 1, null, 1));
        _columnsPracticeSet.put("lsId", new x0.f_2.a_2("lsId", "INTEGER", true, 0, "0", 1));
        final HashSet<x0.f_2.c_2> _foreignKeysPracticeSet = new HashSet<x0.f_2.c_2>(0);
        final HashSet<x0.f_2.e_2> _indicesPracticeSet = new HashSet<x0.f_2.e_2>(0);
        final x0.f_2 _infoPracticeSet = new x0.f_2("practice_set", _columnsPracticeSet, _foreignKeysPracticeSet, _indicesPracticeSet);
        final x0.f_2 _existingPracticeSet = x0.f_2.a(db, "practice_set");
        if (!_infoPracticeSet.equals(_existingPracticeSet)) {
          return new s_2.c_2(false, "practice_set(com.cybelio.beatronome.data.PracticeSet).\n"
              + " Expected:\n" + _infoPracticeSet + "\n"
              + " Found:\n" + _existingPracticeSet);
        }
        return new s_2.c_2(true, null);
      }
    }, "2060eff0abbaeb1285f5d6995a0cbaae", "48231189ba26cbc959763057ef3e0f1a");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(configuration.a).c(configuration.b).b(_openCallback).a();
    final j_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<w0.a_2> j(final Map<Class<Object>, Object> autoMigrationSpecsMap) {
    // No automatic migrations are supplied, whatever the specs map holds.
    return new ArrayList<>();
  }

  @Override
  public Set<Class<Object>> o() {
    // An empty set means no auto-migration spec classes are required.
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> p() {
    // Each DAO interface maps to the converter classes its implementation requires, so a new DAO
    // needs its own entry here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BarDao.class, BarDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BarGroupDao.class, BarGroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PracticeSeshDao.class, PracticeSeshDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PracticeSetDao.class, PracticeSetDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
