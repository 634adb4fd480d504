/*
 * Stores BarGroup rows in `bar_group` and builds GroupWithBars lists that pair each group with the
 * bars whose groupId equals its gId. observeGroupsWithBars reads every group row inside one
 * transaction and collects the distinct gId values as keys of a LongSparseArray holding empty
 * lists. loadBars then fills those lists with one IN query per batch, and a second walk over the
 * group rows attaches each list to its group. Inserts and deletes go through Room adapters, each
 * call in its own transaction, and an id of 0 is written as NULL by the same nullif pattern used
 * for bars.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.bar.Bar;
import app.bar.BarGroup;
import app.bar.GroupWithBars;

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
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BarGroupDaoImpl implements BarGroupDao {
  // Shared by the adapters, the LiveData callables and loadBars, which runs inside the transaction
  // opened by observeGroupsWithBars.
  private final RoomDatabase __db;

  // INSERT OR REPLACE with nullif(?, 0): a group whose id is 0 is written with a NULL gId, while
  // any other id, such as 3, replaces a row it conflicts with.
  private final EntityInsertionAdapter<BarGroup> __insertionAdapterOfBarGroup;

  // Deletes by gId only; the title of the passed group plays no part.
  private final EntityDeletionOrUpdateAdapter<BarGroup> __deletionAdapterOfBarGroup;

  // Binds the group id both as the new gId and in the WHERE clause, so the id itself never changes
  // and only the title is rewritten.
  private final EntityDeletionOrUpdateAdapter<BarGroup> __updateAdapterOfBarGroup;

  // Removes every row whose gId is exactly 0.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEmpty;

  // Clears bar_group completely, since it has no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BarGroupDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBarGroup = new EntityInsertionAdapter<BarGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `bar_group` (`title`,`gId`) VALUES (?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final BarGroup value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        stmt.bindLong(2, value.getGroupId());
      }
    };
    this.__deletionAdapterOfBarGroup = new EntityDeletionOrUpdateAdapter<BarGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `bar_group` WHERE `gId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final BarGroup value) {
        stmt.bindLong(1, value.getGroupId());
      }
    };
    this.__updateAdapterOfBarGroup = new EntityDeletionOrUpdateAdapter<BarGroup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `bar_group` SET `title` = ?,`gId` = ? WHERE `gId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final BarGroup value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getGroupId());
      }
    };
    this.__preparedStmtOfDeleteEmpty = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bar_group WHERE gId = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bar_group";
        return _query;
      }
    };
  }

  // Empty because BarConverters is used through its INSTANCE singleton.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills, in place, the list stored under each key with the bars whose groupId equals that key;
  // the keys must already be present, since rows for other groupIds are skipped. An empty map
  // returns at once without a query.
  private void loadBars(@NonNull final LongSparseArray<ArrayList<Bar>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in batches
    if (_map.size() > 999) {
      // SQLite limits how many placeholders one statement may bind, so past 999 keys RelationUtil
      // splits the map and runs loadBars on each part through loadBarsChunked.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (autoBatchedMap) -> loadBarsChunked(autoBatchedMap));
      return;
    }
    // Builds one IN list with a placeholder per key; for keys 2, 4 and 7 it ends in IN (?,?,?) and
    // binds 2, 4 and 7 at indices 1 to 3 in the map's key order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `title`,`numBeats`,`tempo`,`uid`,`lId`,`groupId`,`soundMap`,`baseNote`,`beats` FROM `bar` WHERE `groupId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 rather than throwing when groupId is absent; the method then
      // returns with every list left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions match the column order written into the SELECT above.
      final int _cursorIndexOfTitle = 0;
      final int _cursorIndexOfNumBeats = 1;
      final int _cursorIndexOfTempo = 2;
      final int _cursorIndexOfUid = 3;
      final int _cursorIndexOfLId = 4;
      final int _cursorIndexOfGroupId = 5;
      final int _cursorIndexOfSoundMap = 6;
      final int _cursorIndexOfBaseNote = 7;
      final int _cursorIndexOfBeats = 8;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A groupId not among the keys gives null here and the row is skipped; several bars with
        // the same groupId are appended to one list in cursor order.
        final ArrayList<Bar> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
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
          _item_1.setPosition(_tmpUid);
          final int _tmpLId;
          _tmpLId = _cursor.getInt(_cursorIndexOfLId);
          _item_1.setLinkedId(_tmpLId);
          final int _tmpGroupId;
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          _item_1.setGroupId(_tmpGroupId);
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSoundMap)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSoundMap);
          }
          _item_1.setAccents(BarConverters.INSTANCE.toAccents(_tmp));
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfBaseNote)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfBaseNote);
          }
          _item_1.setNoteValue(BarConverters.INSTANCE.toNoteValue(_tmp_2));
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfBeats)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfBeats);
          }
          _item_1.setBeats(BarConverters.INSTANCE.toBeats(_tmp_4));
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public LiveData<List<BarGroup>> getAllGroups() {
    final String _sql = "SELECT `bar_group`.`title` AS `title`, `bar_group`.`gId` AS `gId` FROM bar_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns only when bar_group changes, so edits to bars alone do not refresh this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"bar_group"}, false, new Callable<List<BarGroup>>() {
      @Override
      public List<BarGroup> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = 0;
          final int _cursorIndexOfGId = 1;
          final List<BarGroup> _result = new ArrayList<BarGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BarGroup _item;
            _item = new BarGroup();
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGId);
            _item.setGroupId(_tmpGroupId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<GroupWithBars>> observeGroupsWithBars() {
    final String _sql = "SELECT `bar_group`.`title` AS `title`, `bar_group`.`gId` AS `gId` FROM bar_group";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches both tables so a change to either reruns call; true tells Room the callable works
    // inside a transaction, which it opens itself below.
    return __db.getInvalidationTracker().createLiveData(new String[]{"bar", "bar_group"}, true, new Callable<List<GroupWithBars>>() {
      @Override
      public List<GroupWithBars> call() {
        // The transaction keeps the group rows and the bar rows loaded by loadBars from the same
        // database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final LongSparseArray<ArrayList<Bar>> _collectionBars = new LongSparseArray<ArrayList<Bar>>();
            // The first pass only collects gIds; containsKey stops a repeated id from replacing a
            // list already created.
            while(_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(1);
              if (!_collectionBars.containsKey(_tmpKey)) {
                _collectionBars.put(_tmpKey, new ArrayList<Bar>());
              }
            }
            // Rewinds to before the first row so the second loop starts again at the first group.
            _cursor.moveToPosition(-1);
            // Every key already holds an empty list, so a group without bars ends up with an empty
            // list rather than null.
            loadBars(_collectionBars);
            final int _cursorIndexOfTitle = 0;
            final int _cursorIndexOfGId = 1;
            final List<GroupWithBars> _result = new ArrayList<GroupWithBars>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final GroupWithBars _item;
              final BarGroup _tmpGroup;
              _tmpGroup = new BarGroup();
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              _tmpGroup.setTitle(_tmpTitle);
              final int _tmpGroupId;
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGId);
              _tmpGroup.setGroupId(_tmpGroupId);
              final ArrayList<Bar> _tmpBarsCollection;
              final long _tmpKey_1;
              // Uses the same column-1 value as the first pass, so two group rows with the same
              // gId share one list object.
              _tmpKey_1 = _cursor.getLong(1);
              _tmpBarsCollection = _collectionBars.get(_tmpKey_1);
              _item = new GroupWithBars();
              _item.setGroup(_tmpGroup);
              _item.setBars(_tmpBarsCollection);
              _result.add(_item);
            }
            // Marked successful only after every row is built; if anything throws first,
            // endTransaction ends the transaction without success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void delete(final BarGroup barGroup) {
    __db.assertNotSuspendingTransaction();
    // A group whose gId matches no row leaves the table unchanged.
    __db.beginTransaction();
    try {
      __deletionAdapterOfBarGroup.handle(barGroup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns Unit because RelationUtil.recursiveFetchLongSparseArray takes a function with a Kotlin Unit result.
  private Unit loadBarsChunked(@NonNull final LongSparseArray<ArrayList<Bar>> _map) {
    loadBars(_map);
    return Unit.INSTANCE;
  }

  @Override
  public long insert(final BarGroup barGroup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the written row, or -1 if the insert fails.
      final long _result = __insertionAdapterOfBarGroup.insertAndReturnId(barGroup);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
