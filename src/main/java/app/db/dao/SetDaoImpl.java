/*
 * Persists TempoPlan objects in the practice_set table and joins them with rows of the bar table
 * to build MetronomeState pairs. Each TempoPlan field maps to one column, with completedReps
 * stored in pId and totalReps stored in lsId. pId is therefore both the key that delete and update
 * match on and the column behind the -1 filter for the unassigned plan. Each write runs in its own
 * transaction after a check that no suspending transaction is active. getSetsWithBars reads a
 * session's sets, collects their barIds, fills a LongSparseArray of Bars through loadBarsByUid,
 * and pairs each plan with its bar, all inside one transaction.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.bar.Bar;
import app.bar.MetronomeState;
import app.bar.TempoPlan;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SetDaoImpl implements SetDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<TempoPlan> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<TempoPlan> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<TempoPlan> updateAdapter;

  private final SharedSQLiteStatement deleteUnassignedStatement;

  private final SharedSQLiteStatement deleteBySeshStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public SetDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // The eight parameters follow the column order. The seventh, pId, receives getCompletedReps
    // and passes through nullif, so a completedReps of 0 is written as NULL and a value of 3 is
    // written as 3. OR REPLACE lets the new row replace an existing row it clashes with on a
    // unique constraint.
    this.insertAdapter = new EntityInsertionAdapter<TempoPlan>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `practice_set` (`seshId`,`barId`,`steps`,`tempoStart`,`tempoStep`,`repsPerStep`,`pId`,`lsId`) VALUES (?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TempoPlan entity) {
        statement.bindLong(1, entity.getSeshId());
        statement.bindLong(2, entity.getBarId());
        statement.bindLong(3, entity.getSteps());
        statement.bindDouble(4, entity.getTempoStart());
        statement.bindDouble(5, entity.getTempoStep());
        statement.bindLong(6, entity.getRepsPerStep());
        statement.bindLong(7, entity.getCompletedReps());
        statement.bindLong(8, entity.getTotalReps());
      }
    };
    // The delete matches on pId, bound from getCompletedReps, so a plan whose completedReps is 5
    // removes the row whose pId is 5.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TempoPlan>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `practice_set` WHERE `pId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TempoPlan entity) {
        statement.bindLong(1, entity.getCompletedReps());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TempoPlan>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `practice_set` SET `seshId` = ?,`barId` = ?,`steps` = ?,`tempoStart` = ?,`tempoStep` = ?,`repsPerStep` = ?,`pId` = ?,`lsId` = ? WHERE `pId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, TempoPlan entity) {
        statement.bindLong(1, entity.getSeshId());
        statement.bindLong(2, entity.getBarId());
        statement.bindLong(3, entity.getSteps());
        statement.bindDouble(4, entity.getTempoStart());
        statement.bindDouble(5, entity.getTempoStep());
        statement.bindLong(6, entity.getRepsPerStep());
        statement.bindLong(7, entity.getCompletedReps());
        statement.bindLong(8, entity.getTotalReps());
        statement.bindLong(9, entity.getCompletedReps());
      }
    };
    this.deleteUnassignedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM practice_set WHERE seshId = ? AND pId = -1";
        return _query;
      }
    };
    // The single parameter is the session id, which deleteBySeshId binds before execution.
    this.deleteBySeshStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM practice_set WHERE seshId = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM practice_set";
        return _query;
      }
    };
  }

  @Override
  public void deleteBySeshId(int seshId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteBySeshStatement.acquire();
    // The seshId is bound before the transaction opens. A session with no sets still runs the
    // delete and removes nothing.
    _stmt.bindLong(1, seshId);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteBySeshStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Empties practice_set entirely, including the row with pId -1, in one transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public long insert(TempoPlan pracSet) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnId gives the new row id. If the insert throws, endTransaction rolls it back
      // because the transaction was never marked successful.
      long _result = insertAdapter.insertAndReturnId(pracSet);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(TempoPlan pracSet) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(pracSet);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<TempoPlan> observeUnassigned() {
    // Selects the plan whose pId is -1. Its columns are later read by position, 0 to 7, in this
    // SELECT order.
    final String _sql = "SELECT `practice_set`.`seshId` AS `seshId`, `practice_set`.`barId` AS `barId`, `practice_set`.`steps` AS `steps`, `practice_set`.`tempoStart` AS `tempoStart`, `practice_set`.`tempoStep` AS `tempoStep`, `practice_set`.`repsPerStep` AS `repsPerStep`, `practice_set`.`pId` AS `pId`, `practice_set`.`lsId` AS `lsId` FROM practice_set WHERE pId = -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the callable again whenever practice_set is invalidated, which includes
    // writes made through this class.
    return database.getInvalidationTracker().createLiveData(new String[]{"practice_set"}, false, new Callable<TempoPlan>() {
      @Override
      public TempoPlan call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final TempoPlan _result;
          // Only the first row is read, so any further rows with pId -1 are ignored. With no such
          // row, the LiveData emits null.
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
            // The constructor takes six values. completedReps and totalReps are set afterwards
            // from pId and lsId.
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

      // Every re-run reuses the query object, so it is released only when the callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<TempoPlan> getSetsForBar(int barId) {
    // SELECT * fixes no column order, so the indices below are looked up by name.
    // getColumnIndexOrThrow throws if a column is missing.
    final String _sql = "SELECT * FROM practice_set WHERE barId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, barId);
    database.assertNotSuspendingTransaction();
    // The read runs on the calling thread without a transaction. A barId with no sets gives an
    // empty list.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSeshId = CursorUtil.getColumnIndexOrThrow(_cursor, "seshId");
      final int _cursorIndexOfBarId = CursorUtil.getColumnIndexOrThrow(_cursor, "barId");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfTempoStart = CursorUtil.getColumnIndexOrThrow(_cursor, "tempoStart");
      final int _cursorIndexOfTempoStep = CursorUtil.getColumnIndexOrThrow(_cursor, "tempoStep");
      final int _cursorIndexOfRepsPerStep = CursorUtil.getColumnIndexOrThrow(_cursor, "repsPerStep");
      // completedReps comes from pId and totalReps from lsId, the same mapping the insert uses.
      final int _cursorIndexOfCompletedReps = CursorUtil.getColumnIndexOrThrow(_cursor, "pId");
      final int _cursorIndexOfTotalReps = CursorUtil.getColumnIndexOrThrow(_cursor, "lsId");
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
      // The cursor and the query are both released here because this query is used only once.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteList(List<TempoPlan> pracSet) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handleMultiple runs the pId delete once for each plan in the list, all inside this
      // transaction. If one delete throws, the deletions already made in the list are rolled back.
      deleteAdapter.handleMultiple(pracSet);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<MetronomeState> getSetsWithBars(int seshId) {
    // The pId != -1 condition leaves out the unassigned row, so only plans tied to the session are
    // returned.
    final String _sql = "SELECT * FROM practice_set WHERE seshId = ? AND pId != -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seshId);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The set query and the bar lookup both run between beginTransaction() and
      // endTransaction(). setTransactionSuccessful() is reached only after every row is built.
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _cursorIndexOfSeshId = CursorUtil.getColumnIndexOrThrow(_cursor, "seshId");
        final int _cursorIndexOfBarId = CursorUtil.getColumnIndexOrThrow(_cursor, "barId");
        final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
        final int _cursorIndexOfTempoStart = CursorUtil.getColumnIndexOrThrow(_cursor, "tempoStart");
        final int _cursorIndexOfTempoStep = CursorUtil.getColumnIndexOrThrow(_cursor, "tempoStep");
        final int _cursorIndexOfRepsPerStep = CursorUtil.getColumnIndexOrThrow(_cursor, "repsPerStep");
        final int _cursorIndexOfCompletedReps = CursorUtil.getColumnIndexOrThrow(_cursor, "pId");
        final int _cursorIndexOfTotalReps = CursorUtil.getColumnIndexOrThrow(_cursor, "lsId");
        // The first pass only collects barIds as keys with null values. Repeated barIds collapse
        // to one key, so a bar used by three sets is fetched once.
        final LongSparseArray<Bar> _collectionBars = new LongSparseArray<Bar>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfBarId);
          _collectionBars.put(_tmpKey, null);
        }
        // Rewinds to before the first row so that the second loop reads every row again.
        _cursor.moveToPosition(-1);
        // Replaces the null values with Bars for the uids that exist in the bar table. Keys with
        // no matching row keep null.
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
          // A barId with no bar row gives a null Bar here, and the MetronomeState is still built
          // with it.
          _tmpBar = _collectionBars.get(_tmpKey_1);
          final MetronomeState _item;
          _item = new MetronomeState(_tmpPlan,_tmpBar);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Fills _map in place. On entry its keys are bar uids, and on return each key whose uid exists
   * in bar holds the Bar built from that row.
   */
  private void loadBarsByUid(final LongSparseArray<Bar> _map) {
    // An empty map returns at once, so no query with an empty IN list is ever built.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for a single query: fetch them in chunks.
    if (_map.size() > 999) {
      // The fetch goes through RelationUtil, which calls loadBarsUnit for smaller maps. This keeps
      // the bound parameters of each query at 999 or fewer.
      final SetDaoImpl self = this;
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpKeySet) -> {
        return self.loadBarsUnit(_tmpKeySet);
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `title`,`numBeats`,`tempo`,`uid`,`lId`,`groupId`,`soundMap`,`baseNote`,`beats` FROM `bar` WHERE `uid` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key, so three keys give IN (?,?,?) and an _argCount of 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in map order at 1-based indices, which lines them up with the placeholders.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "uid");
      // If the result has no uid column, nothing is filled and every value stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indices work here because the SELECT names its nine columns explicitly, from title
      // at 0 to beats at 8.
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
        // Rows whose uid was not requested are skipped. Each matching row overwrites the null
        // value stored under its key.
        if (_map.containsKey(_tmpKey)) {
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
          // The constructor takes the title, the beat count and the tempo. The remaining columns
          // are applied through setters.
          _item_1 = new Bar(_tmpTitle,_tmpNumBeats,_tmpTempo);
          final int _tmpUid;
          _tmpUid = _cursor.getInt(_cursorIndexOfUid);
          // uid, lId and groupId are stored through setPosition, setLinkedId and setGroupId
          // respectively.
          _item_1.setPosition(_tmpUid);
          final int _tmpLId;
          _tmpLId = _cursor.getInt(_cursorIndexOfLId);
          _item_1.setLinkedId(_tmpLId);
          final int _tmpGroupId;
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          _item_1.setGroupId(_tmpGroupId);
          final String _tmpSoundMap;
          if (_cursor.isNull(_cursorIndexOfSoundMap)) {
            _tmpSoundMap = null;
          } else {
            _tmpSoundMap = _cursor.getString(_cursorIndexOfSoundMap);
          }
          // soundMap, baseNote and beats are text columns that BarConverters turns into objects. A
          // NULL column reaches the converter as null.
          _item_1.setAccents(BarConverters.INSTANCE.toAccents(_tmpSoundMap));
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfBaseNote)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfBaseNote);
          }
          _item_1.setNoteValue(BarConverters.INSTANCE.toNoteValue(_tmp));
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfBeats)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfBeats);
          }
          _item_1.setBeats(BarConverters.INSTANCE.toBeats(_tmp_1));
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports an empty list of converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * This is the per-chunk callback. It fills the chunk's keys in place and always returns Unit.INSTANCE.
   */
  private Unit loadBarsUnit(final LongSparseArray<Bar> _tmpKeySet) {
    // Passes the chunk back into loadBarsByUid. A chunk of 999 keys or fewer takes the direct
    // query path there.
    loadBarsByUid(_tmpKeySet);
    return Unit.INSTANCE;
  }
}
