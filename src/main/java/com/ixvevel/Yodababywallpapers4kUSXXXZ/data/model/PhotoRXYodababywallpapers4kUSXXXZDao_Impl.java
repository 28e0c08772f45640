/*
 * Persists photos in a table with three columns, title, url and loved, and uses url as the key
 * when deleting or updating one photo. The constructor builds three adapters and a shared
 * statement once, and each write runs them inside its own transaction. Reads come in three forms.
 * Blocking lists release their query right away. LiveData lists are re-run by Room whenever the
 * photo table changes. An Rx stream tracks the photo with a given url. The loved flag is stored as
 * 1 or 0, and the loved queries select rows whose flag equals 1.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoRXYodababywallpapers4kUSXXXZDao_Impl implements PhotoRXYodababywallpapers4kUSXXXZDao {
  // Database that runs every statement, transaction and change notification in this class.
  private final RoomDatabase __db;

  // Built once; it binds title, url and loved for both single and bulk inserts.
  private final EntityInsertionAdapter<PhotoRXYodababywallpapers4kUSXXXZ> __insertionAdapterOfPhotoRXYodababywallpapers4kUSXXXZ;

  // Deletes by url only, so a photo's title and loved values play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<PhotoRXYodababywallpapers4kUSXXXZ> __deletionAdapterOfPhotoRXYodababywallpapers4kUSXXXZ;

  // Rewrites a row located by its url.
  private final EntityDeletionOrUpdateAdapter<PhotoRXYodababywallpapers4kUSXXXZ> __updateAdapterOfPhotoRXYodababywallpapers4kUSXXXZ;

  // Shared delete-everything statement, acquired and released around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PhotoRXYodababywallpapers4kUSXXXZDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoRXYodababywallpapers4kUSXXXZ = new EntityInsertionAdapter<PhotoRXYodababywallpapers4kUSXXXZ>(__db) {
      @Override
      public String createQuery() {
        // On a conflicting row the new values replace the old ones, loved included. Re-inserting a
        // copy with loved false over a stored 1 would leave 0.
        return "INSERT OR REPLACE INTO `Photo` (`title`,`url`,`loved`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoRXYodababywallpapers4kUSXXXZ value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        final int _tmp;
        // Stored as 1 or 0, the same values the loved = 1 queries compare against. For example
        // true binds 1.
        _tmp = value.getLoved() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfPhotoRXYodababywallpapers4kUSXXXZ = new EntityDeletionOrUpdateAdapter<PhotoRXYodababywallpapers4kUSXXXZ>(__db) {
      @Override
      public String createQuery() {
        // A null url binds NULL, and in SQL url = NULL matches no row, so nothing is deleted.
        return "DELETE FROM `Photo` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoRXYodababywallpapers4kUSXXXZ value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
    this.__updateAdapterOfPhotoRXYodababywallpapers4kUSXXXZ = new EntityDeletionOrUpdateAdapter<PhotoRXYodababywallpapers4kUSXXXZ>(__db) {
      @Override
      public String createQuery() {
        // Positions 2 and 4 bind the same url, so the row is found by its current url and its url
        // stays the same. Only title and loved actually change.
        return "UPDATE OR REPLACE `Photo` SET `title` = ?,`url` = ?,`loved` = ? WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoRXYodababywallpapers4kUSXXXZ value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        final int _tmp;
        _tmp = value.getLoved() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // The WHERE key. It must match the url already stored or the update touches no row.
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so lowercase photo names the same table as
        // Photo above.
        final String _query = "DELETE FROM photo";
        return _query;
      }
    };
  }

  // No type converters are needed; every column is a string or an integer-backed boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(PhotoRXYodababywallpapers4kUSXXXZ photo) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhotoRXYodababywallpapers4kUSXXXZ.insert(photo);
      // Skipped if insert throws, so endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<PhotoRXYodababywallpapers4kUSXXXZ> photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if one row throws, none are kept. An empty list
      // commits with no change.
      __insertionAdapterOfPhotoRXYodababywallpapers4kUSXXXZ.insert(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PhotoRXYodababywallpapers4kUSXXXZ photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the url-keyed delete; a photo whose url has no stored row leaves the table unchanged.
      __deletionAdapterOfPhotoRXYodababywallpapers4kUSXXXZ.handle(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it ends in finally, so the shared
    // statement goes back to the pool even on failure.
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
  public void updatePhoto(PhotoRXYodababywallpapers4kUSXXXZ photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the url-keyed update; with no matching url the table is unchanged.
      __updateAdapterOfPhotoRXYodababywallpapers4kUSXXXZ.handle(photo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PhotoRXYodababywallpapers4kUSXXXZ> getAllPhoto() {
    // Blocking read of every row with no ORDER BY, so the list follows whatever order SQLite
    // returns.
    final String _sql = "SELECT * FROM photo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLoved = CursorUtil.getColumnIndexOrThrow(_cursor, "loved");
      // Presized from the row count so the list does not grow while rows are added.
      final List<PhotoRXYodababywallpapers4kUSXXXZ> _result = new ArrayList<PhotoRXYodababywallpapers4kUSXXXZ>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits every row. An empty table
      // gives an empty list, not null.
      while(_cursor.moveToNext()) {
        final PhotoRXYodababywallpapers4kUSXXXZ _item;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final boolean _tmpLoved;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLoved);
        // Any nonzero stored value reads as loved.
        _tmpLoved = _tmp != 0;
        _item = new PhotoRXYodababywallpapers4kUSXXXZ(_tmpTitle,_tmpUrl,_tmpLoved);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once because this blocking query never runs again, unlike the observable
      // reads.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> getAllPhotoAsync() {
    final String _sql = "SELECT * FROM photo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable and posts a new list whenever the photo table is invalidated, for
    // example after insert, update or delete.
    return __db.getInvalidationTracker().createLiveData(new String[]{"photo"}, false, new Callable<List<PhotoRXYodababywallpapers4kUSXXXZ>>() {
      @Override
      public List<PhotoRXYodababywallpapers4kUSXXXZ> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLoved = CursorUtil.getColumnIndexOrThrow(_cursor, "loved");
          final List<PhotoRXYodababywallpapers4kUSXXXZ> _result = new ArrayList<PhotoRXYodababywallpapers4kUSXXXZ>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PhotoRXYodababywallpapers4kUSXXXZ _item;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final boolean _tmpLoved;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLoved);
            _tmpLoved = _tmp != 0;
            _item = new PhotoRXYodababywallpapers4kUSXXXZ(_tmpTitle,_tmpUrl,_tmpLoved);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound for the next re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the callable is finalized, since every re-query uses this same statement.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<PhotoRXYodababywallpapers4kUSXXXZ> getPhotoByUrl(final String url) {
    final String _sql = "SELECT * FROM photo WHERE url = ?";
    // One placeholder, bound to the url below before the stream is created, so every re-run looks
    // up the same url.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, which matches no row, so the query result is always null.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    // Re-runs on any change to the photo table. For example, toggling loved through updatePhoto
    // yields the updated photo again.
    return RxRoom.createFlowable(__db, false, new String[]{"photo"}, new Callable<PhotoRXYodababywallpapers4kUSXXXZ>() {
      @Override
      public PhotoRXYodababywallpapers4kUSXXXZ call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLoved = CursorUtil.getColumnIndexOrThrow(_cursor, "loved");
          final PhotoRXYodababywallpapers4kUSXXXZ _result;
          // Only the first matching row is mapped, so duplicate urls, if present, give the first
          // one SQLite returns.
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final boolean _tmpLoved;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLoved);
            _tmpLoved = _tmp != 0;
            _result = new PhotoRXYodababywallpapers4kUSXXXZ(_tmpTitle,_tmpUrl,_tmpLoved);
          } else {
            // No match gives null instead of a photo.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is finalized, because each re-query needs the bound url.
        _statement.release();
      }
    });
  }

  @Override
  public List<PhotoRXYodababywallpapers4kUSXXXZ> getLovedPhotos() {
    // Matches only rows holding exactly 1, which is the value both write adapters store for loved
    // true.
    final String _sql = "SELECT * FROM photo WHERE loved = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLoved = CursorUtil.getColumnIndexOrThrow(_cursor, "loved");
      // Presized from the number of loved rows. With none, the list is empty rather than null.
      final List<PhotoRXYodababywallpapers4kUSXXXZ> _result = new ArrayList<PhotoRXYodababywallpapers4kUSXXXZ>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhotoRXYodababywallpapers4kUSXXXZ _item;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final boolean _tmpLoved;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLoved);
        _tmpLoved = _tmp != 0;
        _item = new PhotoRXYodababywallpapers4kUSXXXZ(_tmpTitle,_tmpUrl,_tmpLoved);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once; this blocking query is not re-run.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> getLovedPhotosAsync() {
    final String _sql = "SELECT * FROM photo WHERE loved = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs whenever anything in the photo table changes, not only loved rows, so an unrelated
    // insert also posts a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"photo"}, false, new Callable<List<PhotoRXYodababywallpapers4kUSXXXZ>>() {
      @Override
      public List<PhotoRXYodababywallpapers4kUSXXXZ> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLoved = CursorUtil.getColumnIndexOrThrow(_cursor, "loved");
          final List<PhotoRXYodababywallpapers4kUSXXXZ> _result = new ArrayList<PhotoRXYodababywallpapers4kUSXXXZ>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PhotoRXYodababywallpapers4kUSXXXZ _item;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final boolean _tmpLoved;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLoved);
            _tmpLoved = _tmp != 0;
            _item = new PhotoRXYodababywallpapers4kUSXXXZ(_tmpTitle,_tmpUrl,_tmpLoved);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the callable is finalized, because the LiveData reuses this statement on
        // every refresh.
        _statement.release();
      }
    });
  }
}
