package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.bar.Bar;
import app.bar.MetronomeState;
import app.bar.TempoPlan;

import j3.x_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import n.d_2;

import v0.h_2;
import v0.q_2;
import v0.t_2;
import v0.y_2;

import x0.a_2;
import x0.b_2;

import z0.m_2;

/**
 * DAO over `practice_set`. The `pId` column is written from and read into completedReps, and
 * `lsId` into totalReps. A row with pId = -1 is the unassigned plan.
 */
public final class SetDaoImpl implements SetDao {
  private final q_2 database;

  private final v0.i_2<TempoPlan> insertAdapter;

  private final h_2<TempoPlan> deleteAdapter;

  private final h_2<TempoPlan> updateAdapter;

  private final y_2 deleteUnassignedStatement;

  private final y_2 deleteBySeshStatement;

  private final y_2 deleteAllStatement;

  public SetDaoImpl(q_2 __db) {
    this.database = __db;
    this.insertAdapter = new v0.i_2<TempoPlan>(__db) {
      @Override
      protected String e() {
        // An id of 0 in the completedReps slot becomes NULL through nullif. Any other value,
        // including -1, is stored as given, and a conflicting row is replaced.
        return "INSERT OR REPLACE INTO `practice_set` (`seshId`,`barId`,`steps`,`tempoStart`,`tempoStep`,`repsPerStep`,`pId`,`lsId`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      protected void i(m_2 statement, TempoPlan entity) {
        statement.I(1, entity.getSeshId());
        statement.I(2, entity.getBarId());
        statement.I(3, entity.getSteps());
        statement.u(4, entity.getTempoStart());
        statement.u(5, entity.getTempoStep());
        statement.I(6, entity.getRepsPerStep());
        statement.I(7, entity.getCompletedReps());
        statement.I(8, entity.getTotalReps());
      }
    };
    this.deleteAdapter = new h_2<TempoPlan>(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `practice_set` WHERE `pId` = ?";
      }

      @Override
      protected void i(m_2 statement, TempoPlan entity) {
        // The row key `pId` comes from getCompletedReps, matching how insert writes it.
        statement.I(1, entity.getCompletedReps());
      }
    };
    this.updateAdapter = new h_2<TempoPlan>(__db) {
      @Override
      protected String e() {
        return "UPDATE OR ABORT `practice_set` SET `seshId` = ?,`barId` = ?,`steps` = ?,`tempoStart` = ?,`tempoStep` = ?,`repsPerStep` = ?,`pId` = ?,`lsId` = ? WHERE `pId` = ?";
      }

      @Override
      protected void i(m_2 statement, TempoPlan entity) {
        statement.I(1, entity.getSeshId());
        statement.I(2, entity.getBarId());
        statement.I(3, entity.getSteps());
        statement.u(4, entity.getTempoStart());
        statement.u(5, entity.getTempoStep());
        statement.I(6, entity.getRepsPerStep());
        statement.I(7, entity.getCompletedReps());
        statement.I(8, entity.getTotalReps());
        statement.I(9, entity.getCompletedReps());
      }
    };
    this.deleteUnassignedStatement = new y_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM practice_set WHERE seshId = ? AND pId = -1";
        return _query;
      }
    };
    this.deleteBySeshStatement = new y_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM practice_set WHERE seshId = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new y_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM practice_set";
        return _query;
      }
    };
  }

  @Override
  public void deleteBySeshId(int seshId) {
    database.d();
    final m_2 _stmt = deleteBySeshStatement.b();
    // The seshId is bound before the try block. This removes every set of the session, including
    // any with pId = -1.
    _stmt.I(1, seshId);
    try {
      database.e();
      try {
        _stmt.o();
        database.A();
      } finally {
        database.i();
      }
    } finally {
      deleteBySeshStatement.h(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    database.d();
    final m_2 _stmt = deleteAllStatement.b();
    try {
      database.e();
      try {
        _stmt.o();
        database.A();
      } finally {
        database.i();
      }
    } finally {
      deleteAllStatement.h(_stmt);
    }
  }

  @Override
  public long insert(TempoPlan pracSet) {
    database.d();
    database.e();
    try {
      long _result = insertAdapter.j(pracSet);
      database.A();
      return _result;
    } finally {
      database.i();
    }
  }

  @Override
  public void delete(TempoPlan pracSet) {
    database.d();
    database.e();
    try {
      deleteAdapter.j(pracSet);
      database.A();
    } finally {
      database.i();
    }
  }

  @Override
  public LiveData<TempoPlan> observeUnassigned() {
    // Only the first matching row is read. With no pId = -1 row the result is null. The reads at
    // positions 0 to 7 depend on this column order.
    final String _sql = "SELECT `practice_set`.`seshId` AS `seshId`, `practice_set`.`barId` AS `barId`, `practice_set`.`steps` AS `steps`, `practice_set`.`tempoStart` AS `tempoStart`, `practice_set`.`tempoStep` AS `tempoStep`, `practice_set`.`repsPerStep` AS `repsPerStep`, `practice_set`.`pId` AS `pId`, `practice_set`.`lsId` AS `lsId` FROM practice_set WHERE pId = -1";
    final t_2 _statement = t_2.d(_sql, 0);
    return database.l().e(new String[]{"practice_set"}, false, new Callable<TempoPlan>() {
      @Override
      public TempoPlan call() {
        final Cursor _cursor = b_2.b(database, _statement, false, null);
        try {
          final TempoPlan _result;
          if (_cursor.moveToFirst()) {
            final int _tmpSeshId;
            _tmpSeshId = _cursor.getInt(0);
            final int _tmpBarId;
            _tmpBarId = _cursor.getInt(1);
            final int _tmpSteps;
            _tmpSteps = _cursor.getInt(2);
            final double _tmpTempoStart;
            _tmpTempoStart = _cursor.getDouble(3);
            final double _tmpTempoStep;
            _tmpTempoStep = _cursor.getDouble(4);
            final int _tmpRepsPerStep;
            _tmpRepsPerStep = _cursor.getInt(5);
            _result = new TempoPlan(_tmpSeshId,_tmpBarId,_tmpSteps,_tmpTempoStart,_tmpTempoStep,_tmpRepsPerStep);
            _result.setCompletedReps(_cursor.getInt(6));
            _result.setTotalReps(_cursor.getInt(7));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.j();
      }
    });
  }

  @Override
  public List<TempoPlan> getSetsForBar(int barId) {
    // SELECT * gives no fixed column order, so each index is looked up by column name below.
    final String _sql = "SELECT * FROM practice_set WHERE barId = ?";
    final t_2 _statement = t_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.I(_argIndex, barId);
    database.d();
    final Cursor _cursor = b_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfSeshId = a_2.e(_cursor, "seshId");
      final int _cursorIndexOfBarId = a_2.e(_cursor, "barId");
      final int _cursorIndexOfSteps = a_2.e(_cursor, "steps");
      final int _cursorIndexOfTempoStart = a_2.e(_cursor, "tempoStart");
      final int _cursorIndexOfTempoStep = a_2.e(_cursor, "tempoStep");
      final int _cursorIndexOfRepsPerStep = a_2.e(_cursor, "repsPerStep");
      final int _cursorIndexOfCompletedReps = a_2.e(_cursor, "pId");
      final int _cursorIndexOfTotalReps = a_2.e(_cursor, "lsId");
      final List<TempoPlan> _result = new ArrayList<TempoPlan>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TempoPlan _item;
        final int _tmpSeshId;
        _tmpSeshId = _cursor.getInt(_cursorIndexOfSeshId);
        final int _tmpBarId;
        _tmpBarId = _cursor.getInt(_cursorIndexOfBarId);
        final int _tmpSteps;
        _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        final double _tmpTempoStart;
        _tmpTempoStart = _cursor.getDouble(_cursorIndexOfTempoStart);
        final double _tmpTempoStep;
        _tmpTempoStep = _cursor.getDouble(_cursorIndexOfTempoStep);
        final int _tmpRepsPerStep;
        _tmpRepsPerStep = _cursor.getInt(_cursorIndexOfRepsPerStep);
        _item = new TempoPlan(_tmpSeshId,_tmpBarId,_tmpSteps,_tmpTempoStart,_tmpTempoStep,_tmpRepsPerStep);
        _item.setCompletedReps(_cursor.getInt(_cursorIndexOfCompletedReps));
        _item.setTotalReps(_cursor.getInt(_cursorIndexOfTotalReps));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the observed queries, this statement is used once and released right away.
      _statement.j();
    }
  }

  @Override
  public void deleteList(List<TempoPlan> pracSet) {
    database.d();
    database.e();
    try {
      deleteAdapter.k(pracSet);
      database.A();
    } finally {
      database.i();
    }
  }

  @Override
  public List<MetronomeState> getSetsWithBars(int seshId) {
    // Rows with pId = -1 are left out, so the unassigned plan never appears in the result.
    final String _sql = "SELECT * FROM practice_set WHERE seshId = ? AND pId != -1";
    final t_2 _statement = t_2.d(_sql, 1);
    int _argIndex = 1;
    _statement.I(_argIndex, seshId);
    database.d();
    database.e();
    try {
      // The set query and the bar lookup both run between e() and i(). A() is reached only after
      // every row is built.
      final Cursor _cursor = b_2.b(database, _statement, true, null);
      try {
        final int _cursorIndexOfSeshId = a_2.e(_cursor, "seshId");
        final int _cursorIndexOfBarId = a_2.e(_cursor, "barId");
        final int _cursorIndexOfSteps = a_2.e(_cursor, "steps");
        final int _cursorIndexOfTempoStart = a_2.e(_cursor, "tempoStart");
        final int _cursorIndexOfTempoStep = a_2.e(_cursor, "tempoStep");
        final int _cursorIndexOfRepsPerStep = a_2.e(_cursor, "repsPerStep");
        final int _cursorIndexOfCompletedReps = a_2.e(_cursor, "pId");
        final int _cursorIndexOfTotalReps = a_2.e(_cursor, "lsId");
        final d_2<Bar> _collectionBars = new d_2<Bar>();
        // The first pass only collects distinct barIds, each with a null value. For example, three
        // sets on bars 4, 4 and 9 yield the two keys 4 and 9 and a single lookup.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBarId);
          _collectionBars.m(_tmpKey, null);
        }
        // Rewinds to before the first row so the second pass starts again at row 0.
        _cursor.moveToPosition(-1);
        loadBarsByUid(_collectionBars);
        final List<MetronomeState> _result = new ArrayList<MetronomeState>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final TempoPlan _tmpPlan;
          final int _tmpSeshId;
          _tmpSeshId = _cursor.getInt(_cursorIndexOfSeshId);
          final int _tmpBarId;
          _tmpBarId = _cursor.getInt(_cursorIndexOfBarId);
          final int _tmpSteps;
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
          final double _tmpTempoStart;
          _tmpTempoStart = _cursor.getDouble(_cursorIndexOfTempoStart);
          final double _tmpTempoStep;
          _tmpTempoStep = _cursor.getDouble(_cursorIndexOfTempoStep);
          final int _tmpRepsPerStep;
          _tmpRepsPerStep = _cursor.getInt(_cursorIndexOfRepsPerStep);
          _tmpPlan = new TempoPlan(_tmpSeshId,_tmpBarId,_tmpSteps,_tmpTempoStart,_tmpTempoStep,_tmpRepsPerStep);
          _tmpPlan.setCompletedReps(_cursor.getInt(_cursorIndexOfCompletedReps));
          _tmpPlan.setTotalReps(_cursor.getInt(_cursorIndexOfTotalReps));
          final Bar _tmpBar;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfBarId);
          // A barId with no matching `bar` row keeps the null from the first pass, so the
          // MetronomeState gets a null Bar.
          _tmpBar = _collectionBars.g(_tmpKey_1);
          final MetronomeState _item;
          _item = new MetronomeState(_tmpPlan,_tmpBar);
          _result.add(_item);
        }
        database.A();
        return _result;
      } finally {
        _cursor.close();
        _statement.j();
      }
    } finally {
      database.i();
    }
  }

  private void loadBarsByUid(final d_2<Bar> _map) {
    if (_map.j()) {
      return;
    }
    // Too many keys for a single query: fetch them in chunks.
    if (_map.q() > 999) {
      final SetDaoImpl self = this;
      // Each chunk comes back through loadBarsByUid via loadBarsUnit, so every single query stays
      // at or under 999 keys.
      x0.d_2.a(_map, false, (_tmpKeySet) -> {
        return self.loadBarsUnit(_tmpKeySet);
      });
      return;
    }
    final StringBuilder _stringBuilder = x0.e_2.b();
    _stringBuilder.append("SELECT `title`,`numBeats`,`tempo`,`uid`,`lId`,`groupId`,`soundMap`,`baseNote`,`beats` FROM `bar` WHERE `uid` IN (");
    final int _inputSize = _map.q();
    // The statement is sized to _inputSize arguments, so exactly that many placeholders must be
    // appended. Three keys need "(?,?,?)".
    x0.e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final t_2 _stmt = t_2.d(_sql, _argCount);
    // Parameters are 1-based. Key k(i) goes to parameter i + 1.
    int _argIndex = 1;
    for (int i = 0; i < _map.q(); i++) {
      final long _item = _map.k(i);
      _stmt.I(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = b_2.b(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = a_2.d(_cursor, "uid");
      // Without a `uid` column nothing is filled, and every key keeps its null value.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions mirror the SELECT list above. Position 3 is `uid`, the same column
      // as _itemKeyIndex.
      final int _cursorIndexOfTitle = 0;
      final int _cursorIndexOfNumBeats = 1;
      final int _cursorIndexOfTempo = 2;
      final int _cursorIndexOfUid = 3;
      final int _cursorIndexOfLId = 4;
      final int _cursorIndexOfGroupId = 5;
      final int _cursorIndexOfSoundMap = 6;
      final int _cursorIndexOfBaseNote = 7;
      final int _cursorIndexOfBeats = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys that were asked for are stored. Any other uid in the result is skipped.
        if (_map.e(_tmpKey)) {
          final Bar _item_1;
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final int _tmpNumBeats;
          _tmpNumBeats = _cursor.getInt(_cursorIndexOfNumBeats);
          final double _tmpTempo;
          _tmpTempo = _cursor.getDouble(_cursorIndexOfTempo);
          _item_1 = new Bar(_tmpTitle,_tmpNumBeats,_tmpTempo);
          final int _tmpUid;
          _tmpUid = _cursor.getInt(_cursorIndexOfUid);
          // uid, lId and groupId are stored through setPosition, setOffset and setIndex
          // respectively.
          _item_1.setPosition(_tmpUid);
          final int _tmpLId;
          _tmpLId = _cursor.getInt(_cursorIndexOfLId);
          _item_1.setOffset(_tmpLId);
          final int _tmpGroupId;
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          _item_1.setIndex(_tmpGroupId);
          final String _tmpSoundMap;
          // A NULL soundMap, baseNote or beats value reaches its converter as null.
          if (_cursor.isNull(_cursorIndexOfSoundMap)) {
            _tmpSoundMap = null;
          } else {
            _tmpSoundMap = _cursor.getString(_cursorIndexOfSoundMap);
          }
          _item_1.setAccents(Converters.toAccents(_tmpSoundMap));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfBaseNote)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfBaseNote);
          }
          _item_1.setNoteValue(Converters.toNoteValue(_tmp));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfBeats)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfBeats);
          }
          _item_1.setBeats(Converters.toBeats(_tmp_1));
          _map.m(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * This is the per-chunk callback. It fills the chunk's keys in place and always returns x_2.a.
   */
  private x_2 loadBarsUnit(final d_2<Bar> _tmpKeySet) {
    loadBarsByUid(_tmpKeySet);
    return x_2.a;
  }
}
