/*
 * Converts between Bar objects and rows of the `bar` table using Room adapters and cursor reads
 * written out field by field. Writes go through three adapters and one shared delete statement.
 * Each write call is wrapped in a transaction that commits only if the statement finishes without
 * throwing. Every read that returns a Bar builds it by passing title, numBeats and tempo to the
 * constructor and then setting the other six columns, with BarConverters turning the soundMap,
 * baseNote and beats strings back into objects. A uid of -1 marks a separate set of rows:
 * deleteInvalid removes them, observeInvalidBar watches one of them, and the two grouped LiveData
 * queries leave them out.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.bar.Bar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for the `bar` table. The blocking methods run on the caller's thread, each inside its
 * own transaction. The LiveData methods rerun their query whenever `bar` changes. Bar's position,
 * linkedId and groupId properties are stored in the uid, lId and groupId columns. Its accents and
 * noteValue properties are stored in soundMap and baseNote.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BarDaoImpl implements BarDao {
  // Shared by all adapters and queries; each blocking method first calls
  // assertNotSuspendingTransaction on it, so it cannot be run from inside a Room suspending
  // transaction.
  private final RoomDatabase __db;

  // Writes all nine columns with INSERT OR REPLACE, so a row that conflicts on a unique or key
  // column is replaced instead of making the insert fail.
  private final EntityInsertionAdapter<Bar> __insertionAdapterOfBar;

  // Deletes by uid alone; only the position of the passed Bar is read, so its other fields may
  // differ from the stored row without effect.
  private final EntityDeletionOrUpdateAdapter<Bar> __deletionAdapterOfBar;

  // Rewrites every column of the row whose uid equals the Bar's position; OR ABORT makes a
  // constraint conflict fail the statement and throw.
  private final EntityDeletionOrUpdateAdapter<Bar> __updateAdapterOfBar;

  // Reusable statement that deletes every row whose uid is -1; acquire and release hand out and
  // take back its compiled form, so repeated calls do not recompile the SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUnlinked;

  // Builds the adapters once per DAO instance; each supplies its SQL through createQuery and fills
  // the placeholders for each call in bind.
  public BarDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBar = new EntityInsertionAdapter<Bar>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a position of 0 into NULL for uid, so a Bar without a position yet is
        // written with a NULL uid rather than 0; any other position, such as 5, is written
        // unchanged.
        return "INSERT OR REPLACE INTO `bar` (`title`,`numBeats`,`tempo`,`uid`,`lId`,`groupId`,`soundMap`,`baseNote`,`beats`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Bar value) {
        // A null title goes through bindNull because Android's bindString rejects null.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        stmt.bindLong(2, value.getNumBeats());
        stmt.bindDouble(3, value.getTempo());
        stmt.bindLong(4, value.getPosition());
        stmt.bindLong(5, value.getLinkedId());
        stmt.bindLong(6, value.getGroupId());
        // A converter may return null, which is stored as SQL NULL; the read side passes that null
        // back to the matching to-converter.
        final String _tmp = BarConverters.INSTANCE.fromAccents(value.getAccents());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1 = BarConverters.INSTANCE.fromNoteValue(value.getNoteValue());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = BarConverters.INSTANCE.fromBeats(value.getBeats());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfBar = new EntityDeletionOrUpdateAdapter<Bar>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `bar` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Bar value) {
        stmt.bindLong(1, value.getPosition());
      }
    };
    this.__updateAdapterOfBar = new EntityDeletionOrUpdateAdapter<Bar>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `bar` SET `title` = ?,`numBeats` = ?,`tempo` = ?,`uid` = ?,`lId` = ?,`groupId` = ?,`soundMap` = ?,`baseNote` = ?,`beats` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Bar value) {
        // Same binding order as the insert, so placeholders 1 to 9 line up with the SET list.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        stmt.bindLong(2, value.getNumBeats());
        stmt.bindDouble(3, value.getTempo());
        stmt.bindLong(4, value.getPosition());
        stmt.bindLong(5, value.getLinkedId());
        stmt.bindLong(6, value.getGroupId());
        final String _tmp = BarConverters.INSTANCE.fromAccents(value.getAccents());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1 = BarConverters.INSTANCE.fromNoteValue(value.getNoteValue());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2 = BarConverters.INSTANCE.fromBeats(value.getBeats());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        // The position is bound as the new uid at 4 and again as the WHERE value here, so an
        // update never moves a row to another uid; a Bar whose position matches no row changes
        // nothing.
        stmt.bindLong(10, value.getPosition());
      }
    };
    this.__preparedStmtOfDeleteUnlinked = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bar WHERE uid = -1";
        return _query;
      }
    };
  }

  // Returns no converter classes because BarConverters is reached through its INSTANCE singleton
  // rather than supplied by the database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteInvalid() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the statement goes
    // back for reuse even when begin, execute or commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnlinked.acquire();
    try {
      __db.beginTransaction();
      try {
        // If this throws, setTransactionSuccessful is skipped and endTransaction rolls back; with
        // no uid -1 rows it simply deletes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteUnlinked.release(_stmt);
    }
  }

  @Override
  public void delete(final Bar bar) {
    __db.assertNotSuspendingTransaction();
    // Runs the uid-keyed delete in its own transaction; a Bar whose position matches no row leaves
    // the table unchanged.
    __db.beginTransaction();
    try {
      __deletionAdapterOfBar.handle(bar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Bar findByUid(final int uid) {
    // LIMIT 1 reads at most one row; when no row matches, the method returns null instead of
    // throwing.
    final String _sql = "SELECT * FROM bar WHERE uid = ? LIMIT 1";
    // Borrowed from Room's query pool and returned by release in the finally below; the argument
    // count 1 must match the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread with no explicit transaction; the cursor is closed and the
    // statement released in the finally even if mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name; a missing column
      // throws IllegalArgumentException here before any row is read.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "numBeats");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLId = CursorUtil.getColumnIndexOrThrow(_cursor, "lId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfSoundMap = CursorUtil.getColumnIndexOrThrow(_cursor, "soundMap");
      final int _cursorIndexOfBaseNote = CursorUtil.getColumnIndexOrThrow(_cursor, "baseNote");
      final int _cursorIndexOfBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "beats");
      final Bar _result;
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpNumBeats;
        // Android's SQLite cursor returns 0 from getInt and getDouble for a NULL column, so a NULL
        // numBeats, tempo, uid, lId or groupId reads as 0.
        _tmpNumBeats = _cursor.getInt(_cursorIndexOfNumBeats);
        final double _tmpTempo;
        _tmpTempo = _cursor.getDouble(_cursorIndexOfTempo);
        // Only title, numBeats and tempo go through the constructor; the remaining columns are
        // applied afterwards by setters, with uid becoming the position.
        _result = new Bar(_tmpTitle,_tmpNumBeats,_tmpTempo);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setPosition(_tmpUid);
        final int _tmpLId;
        _tmpLId = _cursor.getInt(_cursorIndexOfLId);
        _result.setLinkedId(_tmpLId);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSoundMap)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSoundMap);
        }
        _result.setAccents(BarConverters.INSTANCE.toAccents(_tmp));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBaseNote)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBaseNote);
        }
        _result.setNoteValue(BarConverters.INSTANCE.toNoteValue(_tmp_2));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBeats)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfBeats);
        }
        _result.setBeats(BarConverters.INSTANCE.toBeats(_tmp_4));
      }  else  {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final Bar bar) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the rowid SQLite reports for the written row, or -1 when the
      // insert fails.
      final long _result = __insertionAdapterOfBar.insertAndReturnId(bar);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<Bar> barList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each Bar by its position inside one transaction, so either every deletion commits
      // or, if one throws, none does; an empty list commits without changing anything.
      __deletionAdapterOfBar.handleMultiple(barList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Integer> getAllUids() {
    // Returns the uid of every row, including the -1 markers; a NULL uid becomes a null element
    // because the column is checked with isNull first.
    final String _sql = "SELECT uid FROM bar";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count to avoid regrowth; an empty table yields an empty list, never
      // null.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No query runs here; the result comes entirely from BarDao.DefaultImpls, called with this DAO.
  @Override
  public MutableLiveData<Bar> toFlowable() {
    // Default implementation of the Kotlin interface method
    return BarDao.DefaultImpls.toFlowable(this);
  }

  @Override
  public void update(final Bar bar) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A Bar whose position matches no row updates nothing and raises no error, since the count
      // from handle is not checked.
      __updateAdapterOfBar.handle(bar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Bar>> observeGroupedBars() {
    // groupId > 1 leaves out groups 0 and 1 and any negative id; rows with groupId 1, 2 and 5 give
    // only the rows for 2 and 5, and any of those with uid -1 are dropped as well.
    final String _sql = "SELECT `bar`.`title` AS `title`, `bar`.`numBeats` AS `numBeats`, `bar`.`tempo` AS `tempo`, `bar`.`uid` AS `uid`, `bar`.`lId` AS `lId`, `bar`.`groupId` AS `groupId`, `bar`.`soundMap` AS `soundMap`, `bar`.`baseNote` AS `baseNote`, `bar`.`beats` AS `beats` FROM bar WHERE groupId > 1 AND uid != -1";
    // Acquired once and reused by every rerun of the query; it is released only in finalize below,
    // not after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData reruns call whenever the bar table is invalidated while the LiveData is
    // observed; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"bar"}, false, new Callable<List<Bar>>() {
      @Override
      public List<Bar> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Fixed indices are valid because the SELECT names its nine columns in exactly this
          // order.
          final int _cursorIndexOfTitle = 0;
          final int _cursorIndexOfNumBeats = 1;
          final int _cursorIndexOfTempo = 2;
          final int _cursorIndexOfUid = 3;
          final int _cursorIndexOfLId = 4;
          final int _cursorIndexOfGroupId = 5;
          final int _cursorIndexOfSoundMap = 6;
          final int _cursorIndexOfBaseNote = 7;
          final int _cursorIndexOfBeats = 8;
          // A new list and new Bar objects are built on every rerun, so observers receive fresh
          // instances each time.
          final List<Bar> _result = new ArrayList<Bar>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bar _item;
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
            _item = new Bar(_tmpTitle,_tmpNumBeats,_tmpTempo);
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setPosition(_tmpUid);
            final int _tmpLId;
            _tmpLId = _cursor.getInt(_cursorIndexOfLId);
            _item.setLinkedId(_tmpLId);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSoundMap)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSoundMap);
            }
            _item.setAccents(BarConverters.INSTANCE.toAccents(_tmp));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBaseNote)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBaseNote);
            }
            _item.setNoteValue(BarConverters.INSTANCE.toNoteValue(_tmp_2));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBeats)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfBeats);
            }
            _item.setBeats(BarConverters.INSTANCE.toBeats(_tmp_4));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the shared statement to Room's pool once the callable is garbage collected,
      // because call only closes its cursor.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Bar>> observeByGroup(final int gId) {
    // gId is bound once here, so the LiveData keeps following that one group; to watch a different
    // group the method must be called again.
    final String _sql = "SELECT * FROM bar WHERE groupId = ? AND uid != -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"bar"}, false, new Callable<List<Bar>>() {
      @Override
      public List<Bar> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * again means each column is looked up by name rather than by position.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNumBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "numBeats");
          final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfLId = CursorUtil.getColumnIndexOrThrow(_cursor, "lId");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfSoundMap = CursorUtil.getColumnIndexOrThrow(_cursor, "soundMap");
          final int _cursorIndexOfBaseNote = CursorUtil.getColumnIndexOrThrow(_cursor, "baseNote");
          final int _cursorIndexOfBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "beats");
          final List<Bar> _result = new ArrayList<Bar>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bar _item;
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
            _item = new Bar(_tmpTitle,_tmpNumBeats,_tmpTempo);
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _item.setPosition(_tmpUid);
            final int _tmpLId;
            _tmpLId = _cursor.getInt(_cursorIndexOfLId);
            _item.setLinkedId(_tmpLId);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSoundMap)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSoundMap);
            }
            _item.setAccents(BarConverters.INSTANCE.toAccents(_tmp));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBaseNote)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBaseNote);
            }
            _item.setNoteValue(BarConverters.INSTANCE.toNoteValue(_tmp_2));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBeats)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfBeats);
            }
            _item.setBeats(BarConverters.INSTANCE.toBeats(_tmp_4));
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
  public LiveData<Bar> observeInvalidBar() {
    // Reads at most one uid -1 row; when none exists call returns null, and observers receive
    // null.
    final String _sql = "SELECT `bar`.`title` AS `title`, `bar`.`numBeats` AS `numBeats`, `bar`.`tempo` AS `tempo`, `bar`.`uid` AS `uid`, `bar`.`lId` AS `lId`, `bar`.`groupId` AS `groupId`, `bar`.`soundMap` AS `soundMap`, `bar`.`baseNote` AS `baseNote`, `bar`.`beats` AS `beats` FROM bar WHERE uid = -1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"bar"}, false, new Callable<Bar>() {
      @Override
      public Bar call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = 0;
          final int _cursorIndexOfNumBeats = 1;
          final int _cursorIndexOfTempo = 2;
          final int _cursorIndexOfUid = 3;
          final int _cursorIndexOfLId = 4;
          final int _cursorIndexOfGroupId = 5;
          final int _cursorIndexOfSoundMap = 6;
          final int _cursorIndexOfBaseNote = 7;
          final int _cursorIndexOfBeats = 8;
          final Bar _result;
          if(_cursor.moveToFirst()) {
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
            _result = new Bar(_tmpTitle,_tmpNumBeats,_tmpTempo);
            final int _tmpUid;
            _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            _result.setPosition(_tmpUid);
            final int _tmpLId;
            _tmpLId = _cursor.getInt(_cursorIndexOfLId);
            _result.setLinkedId(_tmpLId);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _result.setGroupId(_tmpGroupId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSoundMap)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSoundMap);
            }
            _result.setAccents(BarConverters.INSTANCE.toAccents(_tmp));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBaseNote)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBaseNote);
            }
            _result.setNoteValue(BarConverters.INSTANCE.toNoteValue(_tmp_2));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBeats)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfBeats);
            }
            _result.setBeats(BarConverters.INSTANCE.toBeats(_tmp_4));
          }  else  {
            _result = null;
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
  public List<Bar> getByGroup(final int gId) {
    // Unlike observeByGroup, this also returns rows with uid -1, and it runs once on the caller's
    // thread instead of being observed.
    final String _sql = "SELECT * FROM bar WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNumBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "numBeats");
      final int _cursorIndexOfTempo = CursorUtil.getColumnIndexOrThrow(_cursor, "tempo");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLId = CursorUtil.getColumnIndexOrThrow(_cursor, "lId");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfSoundMap = CursorUtil.getColumnIndexOrThrow(_cursor, "soundMap");
      final int _cursorIndexOfBaseNote = CursorUtil.getColumnIndexOrThrow(_cursor, "baseNote");
      final int _cursorIndexOfBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "beats");
      // An unknown group yields an empty list rather than null.
      final List<Bar> _result = new ArrayList<Bar>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bar _item;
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
        _item = new Bar(_tmpTitle,_tmpNumBeats,_tmpTempo);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setPosition(_tmpUid);
        final int _tmpLId;
        _tmpLId = _cursor.getInt(_cursorIndexOfLId);
        _item.setLinkedId(_tmpLId);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSoundMap)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSoundMap);
        }
        _item.setAccents(BarConverters.INSTANCE.toAccents(_tmp));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBaseNote)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfBaseNote);
        }
        _item.setNoteValue(BarConverters.INSTANCE.toNoteValue(_tmp_2));
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBeats)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfBeats);
        }
        _item.setBeats(BarConverters.INSTANCE.toBeats(_tmp_4));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
