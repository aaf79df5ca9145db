/*
 * Runs FileTarget SQL on the shared Room database: inserts go through a prepared adapter, reads
 * turn the rows of one record_id into new objects, and deletes take a list of ids in one IN
 * statement. Writes run inside a transaction, so a failing statement is rolled back. Each method
 * asserts it is not inside a suspending transaction before touching the database.
 */
package com.ixvoro.android.bithive.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixvoro.android.bithive.db.FileTarget;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileTargetDaoImpl implements FileTargetDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<FileTarget> insertionAdapterOfFileTarget;

  public FileTargetDaoImpl(RoomDatabase database) {
    this.database = database;
    // nullif maps id 0 to NULL so SQLite assigns the next autoincrement id; a new FileTarget with
    // id 0 might receive 7, while a nonzero id already present aborts with a constraint error.
    this.insertionAdapterOfFileTarget = new EntityInsertionAdapter<FileTarget>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `FileTarget` (`id`,`path`,`record_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FileTarget entity) {
        statement.bindLong(1, entity.id);
        if (entity.path == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.path);
        }
        statement.bindLong(3, entity.recordId);
      }
    };
    new EntityDeletionOrUpdateAdapter<FileTarget>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FileTarget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FileTarget entity) {
        statement.bindLong(1, entity.id);
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FileTarget";
        return _query;
      }
    };
  }

  @Override
  public int deleteByIds(List<Long> fileTargetIds) {
    database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM FileTarget WHERE id in (");
    final int _inputSize = fileTargetIds.size();
    // One placeholder per list entry: three ids give id in (?,?,?); an empty list gives id in (),
    // which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : fileTargetIds) {
      // A null entry binds NULL, which equals no id, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      // Returns the number of rows removed; ids not in the table add nothing to the count.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<FileTarget> getByRecordId(long recordId) {
    final String _sql = "SELECT * FROM FileTarget WHERE FileTarget.record_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordId);
    // The query uses its own cursor with no cancellation signal, and the pooled statement is
    // released in finally so it can be reused.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
      // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY; no
      // match yields an empty list.
      final List<FileTarget> _result = new ArrayList<FileTarget>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileTarget _item;
        _item = new FileTarget();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.path = _tmpPath;
        final long _tmpRecordId;
        _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
        _item.recordId = _tmpRecordId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(FileTarget fileTarget) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the new row id; on an exception the transaction is not marked successful, so
      // endTransaction rolls the insert back.
      long l = insertionAdapterOfFileTarget.insertAndReturnId(fileTarget);
      database.setTransactionSuccessful();
      return l;
    } finally {
      database.endTransaction();
    }
  }
}
