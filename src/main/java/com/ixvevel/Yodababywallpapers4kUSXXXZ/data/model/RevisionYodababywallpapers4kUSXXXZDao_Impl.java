/*
 * Room data access for revision rows, where each row holds a name and a number as text. The
 * constructor builds an insert adapter and a shared delete statement against the given database.
 * insert and deleteAll each run inside their own transaction. The lookup by name runs a pooled
 * query and turns the first matching row back into an entity. No type converters are needed
 * because both columns are plain strings.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class RevisionYodababywallpapers4kUSXXXZDao_Impl implements RevisionYodababywallpapers4kUSXXXZDao {
  private final RoomDatabase __db;

  /**
   * Writes one entity per call with INSERT OR REPLACE, so a row that clashes on a unique or
   * primary key is overwritten instead of raising a conflict.
   */
  private final EntityInsertionAdapter<RevisionYodababywallpapers4kUSXXXZ> __insertionAdapterOfRevisionYodababywallpapers4kUSXXXZ;

  /**
   * One statement is reused across deleteAll calls; every acquire must be matched by a release so
   * it can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RevisionYodababywallpapers4kUSXXXZDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRevisionYodababywallpapers4kUSXXXZ = new EntityInsertionAdapter<RevisionYodababywallpapers4kUSXXXZ>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RevisionYodababywallpapers4kUSXXXZ` (`name`,`number`) VALUES (?,?)";
      }

      // The name goes to placeholder 1 and the number to placeholder 2; a null field is bound as
      // SQL NULL rather than skipped, so both placeholders are always filled.
      @Override
      public void bind(SupportSQLiteStatement statement, RevisionYodababywallpapers4kUSXXXZ value) {
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        if (value.getNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getNumber());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RevisionYodababywallpapers4kUSXXXZ";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final RevisionYodababywallpapers4kUSXXXZ revisionYodababywallpapers4kUSXXXZ) {
    // The assertion rejects calls made inside a suspending transaction; the insert is committed
    // only if setTransactionSuccessful is reached, so an exception rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRevisionYodababywallpapers4kUSXXXZ.insert(revisionYodababywallpapers4kUSXXXZ);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public RevisionYodababywallpapers4kUSXXXZ getRevisionYodababywallpapers4kUSXXXZByName(String name) {
    final String _sql = "SELECT * FROM RevisionYodababywallpapers4kUSXXXZ WHERE name = ?";
    // Takes a pooled query sized for one argument; the release in the finally block returns it to
    // the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL, and SQL never treats NULL = NULL as true, so that lookup
    // matches no row and returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final RevisionYodababywallpapers4kUSXXXZ _result;
      // Only the first row is read, so extra rows with the same name are ignored; an empty cursor
      // yields null.
      if (_cursor.moveToFirst()) {
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        }
        _result = new RevisionYodababywallpapers4kUSXXXZ(_tmpName,_tmpNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
