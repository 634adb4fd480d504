package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.bar.PracticeSesh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import v0.h_2;
import v0.q_2;
import v0.t_2;
import v0.y_2;

import x0.b_2;

import z0.m_2;

/**
 * DAO over `practice_sesh`. A row whose sId is -1 is the unassigned session: deleteUnassigned
 * removes it, and getAll sorts it after every positive id.
 */
public final class SessionDaoImpl implements SeshDao {
  private final q_2 database;

  private final v0.i_2<PracticeSesh> insertAdapter;

  private final h_2<PracticeSesh> deleteAdapter;

  private final h_2<PracticeSesh> updateAdapter;

  private final y_2 deleteUnassignedStatement;

  private final y_2 deleteAllStatement;

  public SessionDaoImpl(q_2 __db) {
    this.database = __db;
    this.insertAdapter = new v0.i_2<PracticeSesh>(__db) {
      @Override
      protected String e() {
        // nullif turns an id of 0 into NULL, so 0 is never written as a key. Any other id,
        // including -1, is written as given, and OR REPLACE overwrites a conflicting row instead
        // of failing.
        return "INSERT OR REPLACE INTO `practice_sesh` (`title`,`sId`) VALUES (?,nullif(?, 0))";
      }

      @Override
      protected void i(m_2 statement, PracticeSesh entity) {
        // A null title gets its own bind call rather than being passed as a string.
        if (entity.getTitle() == null) {
          statement.s(1);
        } else {
          statement.l(1, entity.getTitle());
        }
        statement.I(2, entity.getId());
      }
    };
    this.deleteAdapter = new h_2<PracticeSesh>(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `practice_sesh` WHERE `sId` = ?";
      }

      @Override
      protected void i(m_2 statement, PracticeSesh entity) {
        statement.I(1, entity.getId());
      }
    };
    this.updateAdapter = new h_2<PracticeSesh>(__db) {
      @Override
      protected String e() {
        return "UPDATE OR ABORT `practice_sesh` SET `title` = ?,`sId` = ? WHERE `sId` = ?";
      }

      @Override
      protected void i(m_2 statement, PracticeSesh entity) {
        if (entity.getTitle() == null) {
          statement.s(1);
        } else {
          statement.l(1, entity.getTitle());
        }
        statement.I(2, entity.getId());
        statement.I(3, entity.getId());
      }
    };
    this.deleteUnassignedStatement = new y_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM practice_sesh WHERE sId = -1";
        return _query;
      }
    };
    this.deleteAllStatement = new y_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM practice_sesh";
        return _query;
      }
    };
  }

  @Override
  public void deleteUnassigned() {
    // The statement is handed back through h() in the outer finally, even if e() throws. A() is
    // reached only when the delete completes without throwing, while i() runs in every case.
    database.d();
    final m_2 _stmt = deleteUnassignedStatement.b();
    try {
      database.e();
      try {
        _stmt.o();
        database.A();
      } finally {
        database.i();
      }
    } finally {
      deleteUnassignedStatement.h(_stmt);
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
  public long insert(PracticeSesh pracSesh) {
    database.d();
    database.e();
    try {
      long _result = insertAdapter.j(pracSesh);
      database.A();
      return _result;
    } finally {
      database.i();
    }
  }

  @Override
  public LiveData<List<PracticeSesh>> getAll() {
    // The reads at positions 0 and 1 rely on this column order. Reordering the SELECT silently
    // swaps title and id.
    final String _sql = "SELECT `practice_sesh`.`title` AS `title`, `practice_sesh`.`sId` AS `sId` FROM practice_sesh ORDER BY sId DESC";
    final t_2 _statement = t_2.d(_sql, 0);
    return database.l().e(new String[]{"practice_sesh"}, false, new Callable<List<PracticeSesh>>() {
      @Override
      public List<PracticeSesh> call() {
        // call() leaves _statement open so that each run can reuse it.
        final Cursor _cursor = b_2.b(database, _statement, false, null);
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

      @Override
      protected void finalize() {
        // _statement is released only here, once the Callable itself is collected.
        _statement.j();
      }
    });
  }

  @Override
  public void delete(PracticeSesh pracSesh) {
    database.d();
    database.e();
    try {
      deleteAdapter.j(pracSesh);
      database.A();
    } finally {
      database.i();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
