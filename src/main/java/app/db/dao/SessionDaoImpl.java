/*
 * Stores and reads rows of the practice_sesh table, each holding a title and an sId, for
 * PracticeSesh objects, through the RoomDatabase passed to the constructor. The constructor builds
 * the SQL adapters and the shared delete statements once, and the methods reuse them. Each write
 * method first checks that no suspending transaction is active, then runs one statement inside its
 * own transaction. getAll returns a LiveData whose query runs again whenever the invalidation
 * tracker reports a change to practice_sesh, so writes made here reach observers without a manual
 * refresh.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.bar.PracticeSesh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SessionDaoImpl implements SeshDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<PracticeSesh> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<PracticeSesh> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<PracticeSesh> updateAdapter;

  private final SharedSQLiteStatement deleteUnassignedStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public SessionDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // The title is bound at index 1, or NULL when absent, and the id is bound at index 2. nullif
    // turns an id of 0 into NULL, so a new session with id 0 never writes sId 0. An id of 7 writes
    // ('Scales', 7). Under OR REPLACE, that row replaces any row it clashes with on a unique
    // constraint.
    this.insertAdapter = new EntityInsertionAdapter<PracticeSesh>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `practice_sesh` (`title`,`sId`) VALUES (?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PracticeSesh entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getId());
      }
    };
    // Rows are deleted by sId alone, so the title of the passed object plays no part. An id that
    // matches no row deletes nothing.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PracticeSesh>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `practice_sesh` WHERE `sId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PracticeSesh entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PracticeSesh>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `practice_sesh` SET `title` = ?,`sId` = ? WHERE `sId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, PracticeSesh entity) {
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getId());
      }
    };
    // Removes the row whose sId is -1. The query has no parameters, so the acquired statement
    // needs no binding.
    this.deleteUnassignedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM practice_sesh WHERE sId = -1";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM practice_sesh";
        return _query;
      }
    };
  }

  @Override
  public void deleteUnassigned() {
    // The statement is handed back through release() in the outer finally, even if
    // beginTransaction() throws. setTransactionSuccessful() is reached only when the delete
    // completes without throwing, while endTransaction() runs in every case.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteUnassignedStatement.acquire();
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteUnassignedStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Follows the same acquire, transaction and release order as deleteUnassigned, with a query
    // that empties the whole table.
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
  public long insert(PracticeSesh pracSesh) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the written row. If the insert throws,
      // endTransaction runs without setTransactionSuccessful and the write is rolled back.
      long _result = insertAdapter.insertAndReturnId(pracSesh);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<PracticeSesh>> getAll() {
    // Columns are read back by position, so the order of this SELECT list decides that index 0 is
    // the title and index 1 is the sId.
    final String _sql = "SELECT `practice_sesh`.`title` AS `title`, `practice_sesh`.`sId` AS `sId` FROM practice_sesh ORDER BY sId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the query outside a transaction. ORDER BY sId DESC hands back the
    // highest sId first.
    return database.getInvalidationTracker().createLiveData(new String[]{"practice_sesh"}, false, new Callable<List<PracticeSesh>>() {
      @Override
      public List<PracticeSesh> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<PracticeSesh> _result = new ArrayList<PracticeSesh>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PracticeSesh _item;
            _item = new PracticeSesh();
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _item.setTitle(_tmp);
            _item.setId(_cursor.getInt(1));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every re-run reuses the acquired query object, so it is released only when the callable is
      // finalized, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void delete(PracticeSesh pracSesh) {
    // handle binds the entity's id into the sId delete and runs it inside this transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deleteAdapter.handle(pracSesh);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Reports that this class needs no type converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
