package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.q_2;
import androidx.room.r0_2;
import androidx.room.u0_2;
import androidx.room.w0_2;
import androidx.room.z0_2;

import d1.b_2;
import d1.c_2;

import e1.k_2;

import f7.f_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppSettingYodababywallpapers4kUSXXXZDao_Impl implements AppSettingYodababywallpapers4kUSXXXZDao {
  private final r0_2 __db;

  private final q_2<AppSettingYodababywallpapers4kUSXXXZ> __insertionAdapterOfAppSettingYodababywallpapers4kUSXXXZ;

  private final z0_2 __preparedStmtOfDelete;

  public AppSettingYodababywallpapers4kUSXXXZDao_Impl(r0_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppSettingYodababywallpapers4kUSXXXZ = new q_2<AppSettingYodababywallpapers4kUSXXXZ>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes on a uniqueness constraint instead of
        // failing. Saving settings again therefore replaces the old row rather than throwing.
        return "INSERT OR REPLACE INTO `AppSettingYodababywallpapers4kUSXXXZ` (`banner_enable`,`inters_enable`,`banner_id`,`inters_id`,`inters_limit`,`related_apps_url`,`force_rate_enable`,`id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(k_2 stmt, AppSettingYodababywallpapers4kUSXXXZ value) {
        // Booleans are stored as 1 or 0. The read side treats any nonzero value as true.
        stmt.U(1, value.getBanner_enable() ? 1 : 0);
        stmt.U(2, value.getInters_enable() ? 1 : 0);
        // Placeholder positions must match the column order in the INSERT above. Null strings are
        // bound explicitly as SQL NULL.
        if (value.getBanner_id() == null) {
          stmt.v(3);
        } else {
          stmt.o(3, value.getBanner_id());
        }
        if (value.getInters_id() == null) {
          stmt.v(4);
        } else {
          stmt.o(4, value.getInters_id());
        }
        // inters_limit and id are primitive ints, so these two columns are always bound with a
        // number and never with NULL.
        stmt.U(5, value.getInters_limit());
        if (value.getRelated_apps_url() == null) {
          stmt.v(6);
        } else {
          stmt.o(6, value.getRelated_apps_url());
        }
        stmt.U(7, value.getForce_rate_enable() ? 1 : 0);
        stmt.U(8, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new z0_2(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every settings row, whatever its id.
        final String _query = "DELETE FROM AppSettingYodababywallpapers4kUSXXXZ";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(AppSettingYodababywallpapers4kUSXXXZ appSettingYodababywallpapers4kUSXXXZ) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfAppSettingYodababywallpapers4kUSXXXZ.insert(appSettingYodababywallpapers4kUSXXXZ);
      __db.C();
    } finally {
      __db.i();
    }
  }

  @Override
  public void delete() {
    __db.d();
    final k_2 _stmt = __preparedStmtOfDelete.acquire();
    __db.e();
    try {
      _stmt.r();
      __db.C();
    } finally {
      __db.i();
      // The release sits in finally so the statement is handed back even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public f_2<AppSettingYodababywallpapers4kUSXXXZ> getAppSettingYodababywallpapers4kUSXXXZAsync() {
    final String _sql = "SELECT * FROM AppSettingYodababywallpapers4kUSXXXZ";
    final u0_2 _statement = u0_2.x(_sql, 0);
    return w0_2.a(__db, false, new String[]{"AppSettingYodababywallpapers4kUSXXXZ"}, new Callable<AppSettingYodababywallpapers4kUSXXXZ>() {
      @Override
      public AppSettingYodababywallpapers4kUSXXXZ call() throws Exception {
        // _statement is created once outside call() and reused on every re-run. That is why it is
        // released in finalize() and not after each query.
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBannerEnable = b_2.e(_cursor, "banner_enable");
          final int _cursorIndexOfIntersEnable = b_2.e(_cursor, "inters_enable");
          final int _cursorIndexOfBannerId = b_2.e(_cursor, "banner_id");
          final int _cursorIndexOfIntersId = b_2.e(_cursor, "inters_id");
          final int _cursorIndexOfIntersLimit = b_2.e(_cursor, "inters_limit");
          final int _cursorIndexOfRelatedAppsUrl = b_2.e(_cursor, "related_apps_url");
          final int _cursorIndexOfForceRateEnable = b_2.e(_cursor, "force_rate_enable");
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          final AppSettingYodababywallpapers4kUSXXXZ _result;
          // Only the first row is mapped and any further rows are ignored. An empty table yields
          // null.
          if(_cursor.moveToFirst()) {
            final boolean _tmpBanner_enable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBannerEnable);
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
            _result = new AppSettingYodababywallpapers4kUSXXXZ(_tmpBanner_enable,_tmpInters_enable,_tmpBanner_id,_tmpInters_id,_tmpInters_limit,_tmpRelated_apps_url,_tmpForce_rate_enable,_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally so a failure while mapping a column does not leave it
          // open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.P();
      }
    });
  }

  @Override
  public LiveData<Boolean> getRatingEnable() {
    // There is no ORDER BY, so if several rows exist, SQLite decides which one moveToFirst()
    // returns.
    final String _sql = "SELECT force_rate_enable FROM AppSettingYodababywallpapers4kUSXXXZ";
    final u0_2 _statement = u0_2.x(_sql, 0);
    return __db.l().e(new String[]{"AppSettingYodababywallpapers4kUSXXXZ"}, false, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // A NULL column stays null instead of becoming false. This keeps "unset" distinct from
            // "disabled".
            _result = _tmp == null ? null : _tmp != 0;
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
        _statement.P();
      }
    });
  }
}
