/*
 * Stores and reads app settings in one table through a Room database. Insert writes all eight
 * columns with INSERT OR REPLACE, and delete empties the whole table. The two reads are
 * observable, so each re-runs its query whenever Room reports the table changed. The constructor
 * builds the insertion adapter and the shared delete statement once, and every write runs its
 * statement inside its own transaction on the same database. Both reads map only the first row
 * returned and give null for an empty table.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppSettingYodababywallpapers4kUSXXXZDao_Impl implements AppSettingYodababywallpapers4kUSXXXZDao {
  // Database that every statement, transaction and table-change notification in this class goes
  // through.
  private final RoomDatabase __db;

  // Built once; it supplies the insert SQL and binds an entity's fields to its eight placeholders.
  private final EntityInsertionAdapter<AppSettingYodababywallpapers4kUSXXXZ> __insertionAdapterOfAppSettingYodababywallpapers4kUSXXXZ;

  // Reused across calls, so each use pairs acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AppSettingYodababywallpapers4kUSXXXZDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppSettingYodababywallpapers4kUSXXXZ = new EntityInsertionAdapter<AppSettingYodababywallpapers4kUSXXXZ>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a key or unique-constraint conflict into an overwrite of the old row
        // instead of an error.
        return "INSERT OR REPLACE INTO `AppSettingYodababywallpapers4kUSXXXZ` (`banner_enable`,`inters_enable`,`banner_id`,`inters_id`,`inters_limit`,`related_apps_url`,`force_rate_enable`,`id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppSettingYodababywallpapers4kUSXXXZ value) {
        // Bind positions 1 to 8 must follow the column list above. Booleans are stored as
        // integers, for example banner enabled true binds 1.
        stmt.bindLong(1, value.getBanner_enable() ? 1 : 0);
        stmt.bindLong(2, value.getInters_enable() ? 1 : 0);
        // A null id is written as SQL NULL through bindNull rather than passed to bindString.
        if (value.getBanner_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBanner_id());
        }
        if (value.getInters_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInters_id());
        }
        // The int limit is widened to a long for binding, so no value is lost.
        stmt.bindLong(5, value.getInters_limit());
        if (value.getRelated_apps_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRelated_apps_url());
        }
        stmt.bindLong(7, value.getForce_rate_enable() ? 1 : 0);
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every settings row is removed, not just one.
        final String _query = "DELETE FROM AppSettingYodababywallpapers4kUSXXXZ";
        return _query;
      }
    };
  }

  // Needs no type converters: every column is a boolean, int or string handled directly by the
  // bind and get calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(AppSettingYodababywallpapers4kUSXXXZ appSettingYodababywallpapers4kUSXXXZ) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppSettingYodababywallpapers4kUSXXXZ.insert(appSettingYodababywallpapers4kUSXXXZ);
      // Marks the commit. If insert throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flowable<AppSettingYodababywallpapers4kUSXXXZ> getAppSettingYodababywallpapers4kUSXXXZAsync() {
    final String _sql = "SELECT * FROM AppSettingYodababywallpapers4kUSXXXZ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom re-runs the callable whenever the named table is invalidated, so the stream emits
    // fresh settings after insert or delete.
    return RxRoom.createFlowable(__db, false, new String[]{"AppSettingYodababywallpapers4kUSXXXZ"}, new Callable<AppSettingYodababywallpapers4kUSXXXZ>() {
      @Override
      public AppSettingYodababywallpapers4kUSXXXZ call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name and throw if one is missing, so a renamed column fails here
          // rather than reading the wrong data.
          final int _cursorIndexOfBannerEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_enable");
          final int _cursorIndexOfIntersEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "inters_enable");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_id");
          final int _cursorIndexOfIntersId = CursorUtil.getColumnIndexOrThrow(_cursor, "inters_id");
          final int _cursorIndexOfIntersLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "inters_limit");
          final int _cursorIndexOfRelatedAppsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "related_apps_url");
          final int _cursorIndexOfForceRateEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "force_rate_enable");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AppSettingYodababywallpapers4kUSXXXZ _result;
          // Only the first row is mapped. Extra rows are ignored, and an empty table yields null.
          if(_cursor.moveToFirst()) {
            final boolean _tmpBanner_enable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBannerEnable);
            // Any nonzero value reads as true, for example 2 gives true and 0 gives false.
            _tmpBanner_enable = _tmp != 0;
            final boolean _tmpInters_enable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIntersEnable);
            _tmpInters_enable = _tmp_1 != 0;
            final String _tmpBanner_id;
            if (_cursor.isNull(_cursorIndexOfBannerId)) {
              _tmpBanner_id = null;
            } else {
              _tmpBanner_id = _cursor.getString(_cursorIndexOfBannerId);
            }
            final String _tmpInters_id;
            if (_cursor.isNull(_cursorIndexOfIntersId)) {
              _tmpInters_id = null;
            } else {
              _tmpInters_id = _cursor.getString(_cursorIndexOfIntersId);
            }
            final int _tmpInters_limit;
            _tmpInters_limit = _cursor.getInt(_cursorIndexOfIntersLimit);
            final String _tmpRelated_apps_url;
            if (_cursor.isNull(_cursorIndexOfRelatedAppsUrl)) {
              _tmpRelated_apps_url = null;
            } else {
              _tmpRelated_apps_url = _cursor.getString(_cursorIndexOfRelatedAppsUrl);
            }
            final boolean _tmpForce_rate_enable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfForceRateEnable);
            _tmpForce_rate_enable = _tmp_2 != 0;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // Arguments must follow the entity constructor's parameter order, which matches the
            // insert column order.
            _result = new AppSettingYodababywallpapers4kUSXXXZ(_tmpBanner_enable,_tmpInters_enable,_tmpBanner_id,_tmpInters_id,_tmpInters_limit,_tmpRelated_apps_url,_tmpForce_rate_enable,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement stays bound because later
          // re-runs reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is finalized, because every re-query
        // depends on it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Boolean> getRatingEnable() {
    // Selects only the rating column, so the callable reads it at index 0.
    final String _sql = "SELECT force_rate_enable FROM AppSettingYodababywallpapers4kUSXXXZ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable and posts a new value whenever the settings table is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AppSettingYodababywallpapers4kUSXXXZ"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // A NULL column yields a null Boolean rather than false, keeping an unset flag apart
            // from a disabled one: NULL gives null, 0 gives false, 5 gives true.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            // No rows also gives null, so observers cannot tell an empty table from a NULL flag.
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
}
