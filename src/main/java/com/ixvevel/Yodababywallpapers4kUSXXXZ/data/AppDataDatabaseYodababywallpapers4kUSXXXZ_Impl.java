/*
 * Implements the database: it creates each DAO lazily and once per database, declares the three
 * tables at schema version 1, and checks on open that existing tables match the expected columns.
 * Room's open helper drives the delegate built in createOpenHelper, calling createAllTables on a
 * fresh file, the pre- and post-migration hooks around upgrades, onValidateSchema to compare the
 * schema, and onOpen once the database is ready. The invalidation tracker is given the same three
 * table names so it can notify observers when those tables change, and clearAllTables empties all
 * of them together.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZDao;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZDao_Impl;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZDao;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZDao_Impl;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RevisionYodababywallpapers4kUSXXXZDao;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RevisionYodababywallpapers4kUSXXXZDao_Impl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl extends AppDataDatabaseYodababywallpapers4kUSXXXZ {
    /**
     * Cached DAO instances; volatile so the unlocked null check in each getter sees a DAO another
     * thread has published.
     */
    private volatile AppSettingYodababywallpapers4kUSXXXZDao _appSettingYodababywallpapers4kUSXXXZDao;

    private volatile PhotoRXYodababywallpapers4kUSXXXZDao _photoRXYodababywallpapers4kUSXXXZDao;

    private volatile RevisionYodababywallpapers4kUSXXXZDao _revisionYodababywallpapers4kUSXXXZDao;

    @Override
    public AppSettingYodababywallpapers4kUSXXXZDao getAppSettingDao() {
        // Fast path without locking once the DAO exists; otherwise it re-checks inside
        // synchronized(this), so two racing threads still share one DAO instance.
        if (_appSettingYodababywallpapers4kUSXXXZDao != null) {
            return _appSettingYodababywallpapers4kUSXXXZDao;
        } else {
            synchronized(this) {
                if(_appSettingYodababywallpapers4kUSXXXZDao == null) {
                    _appSettingYodababywallpapers4kUSXXXZDao = new AppSettingYodababywallpapers4kUSXXXZDao_Impl(this);
                }
                return _appSettingYodababywallpapers4kUSXXXZDao;
            }
        }
    }

    @Override
    public PhotoRXYodababywallpapers4kUSXXXZDao getPhotoDao() {
        // Same lazy, lock-guarded creation as getAppSettingDao, keyed on this database instance.
        if (_photoRXYodababywallpapers4kUSXXXZDao != null) {
            return _photoRXYodababywallpapers4kUSXXXZDao;
        } else {
            synchronized(this) {
                if(_photoRXYodababywallpapers4kUSXXXZDao == null) {
                    _photoRXYodababywallpapers4kUSXXXZDao = new PhotoRXYodababywallpapers4kUSXXXZDao_Impl(this);
                }
                return _photoRXYodababywallpapers4kUSXXXZDao;
            }
        }
    }

    @Override
    public RevisionYodababywallpapers4kUSXXXZDao getRevisionDao() {
        // Same lazy, lock-guarded creation as the other DAO getters.
        if (_revisionYodababywallpapers4kUSXXXZDao != null) {
            return _revisionYodababywallpapers4kUSXXXZDao;
        } else {
            synchronized(this) {
                if(_revisionYodababywallpapers4kUSXXXZDao == null) {
                    _revisionYodababywallpapers4kUSXXXZDao = new RevisionYodababywallpapers4kUSXXXZDao_Impl(this);
                }
                return _revisionYodababywallpapers4kUSXXXZDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Fails when called on the main thread unless the builder allowed main-thread queries,
        // because three deletes could block the UI.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes run in one transaction: if any fails, setTransactionSuccessful is
            // skipped and endTransaction in the finally block rolls back, leaving every table as
            // it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Photo`");
            _db.execSQL("DELETE FROM `RevisionYodababywallpapers4kUSXXXZ`");
            _db.execSQL("DELETE FROM `AppSettingYodababywallpapers4kUSXXXZ`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or database views exist, so both maps are empty; the tracked names
        // must match the table names created in createAllTables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Photo","RevisionYodababywallpapers4kUSXXXZ","AppSettingYodababywallpapers4kUSXXXZ");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version compared against the version stored
        // in the file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Photo rows are keyed by url, so two photos with the same url cannot both be
                // stored.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Photo` (`title` TEXT NOT NULL, `url` TEXT NOT NULL, `loved` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RevisionYodababywallpapers4kUSXXXZ` (`name` TEXT NOT NULL, `number` TEXT NOT NULL, PRIMARY KEY(`name`))");
                // AppSetting rows are keyed by the integer id column; every other column is
                // declared NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AppSettingYodababywallpapers4kUSXXXZ` (`banner_enable` INTEGER NOT NULL, `inters_enable` INTEGER NOT NULL, `banner_id` TEXT NOT NULL, `inters_id` TEXT NOT NULL, `inters_limit` INTEGER NOT NULL, `related_apps_url` TEXT NOT NULL, `force_rate_enable` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Records the schema identity hash in Room's master table so a later open can
                // detect a schema change.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0372fe3212ffe5ae86fd4f8f9474737a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Photo`");
                _db.execSQL("DROP TABLE IF EXISTS `RevisionYodababywallpapers4kUSXXXZ`");
                _db.execSQL("DROP TABLE IF EXISTS `AppSettingYodababywallpapers4kUSXXXZ`");
                // After dropping the tables, each registered callback is told about the
                // destructive migration, in registration order.
                if (AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mCallbacks != null) {
                    int _size = AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Forwards creation of a new database file to every registered callback; a null
                // callback list means none were added.
                if (AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mCallbacks != null) {
                    int _size = AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open database and starts the invalidation tracker before any user
                // callback runs, so change tracking is active by the time callbacks receive the
                // database.
                AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mDatabase = _db;
                AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mCallbacks != null) {
                    int _size = AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDataDatabaseYodababywallpapers4kUSXXXZ_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migrations run; with no FTS tables declared
                // here this has nothing of its own to remove.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, type, not-null flag, primary-key position, default and
                // origin; url has position 1 (the first and only key column), while title and
                // loved use 0 (not part of the key).
                final HashMap<String, TableInfo.Column> _columnsPhoto = new HashMap<String, TableInfo.Column>(3);
                _columnsPhoto.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsPhoto.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                _columnsPhoto.put("loved", new TableInfo.Column("loved", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPhoto = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPhoto = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPhoto = new TableInfo("Photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto);
                // Reads the live table layout from the database file so it can be compared column
                // by column with the expected one.
                final TableInfo _existingPhoto = TableInfo.read(_db, "Photo");
                // Any difference in columns, keys or indices returns a failed result whose message
                // lists both layouts; the open helper then refuses to open the database.
                if (!_infoPhoto.equals(_existingPhoto)) {
                    return new RoomOpenHelper.ValidationResult(false, "Photo(com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ).\n"
                            + " Expected:\n" + _infoPhoto + "\n"
                            + " Found:\n" + _existingPhoto);
                }
                // Same check for the revision table, whose single key column is name.
                final HashMap<String, TableInfo.Column> _columnsRevisionYodababywallpapers4kUSXXXZ = new HashMap<String, TableInfo.Column>(2);
                _columnsRevisionYodababywallpapers4kUSXXXZ.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsRevisionYodababywallpapers4kUSXXXZ.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRevisionYodababywallpapers4kUSXXXZ = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRevisionYodababywallpapers4kUSXXXZ = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRevisionYodababywallpapers4kUSXXXZ = new TableInfo("RevisionYodababywallpapers4kUSXXXZ", _columnsRevisionYodababywallpapers4kUSXXXZ, _foreignKeysRevisionYodababywallpapers4kUSXXXZ, _indicesRevisionYodababywallpapers4kUSXXXZ);
                final TableInfo _existingRevisionYodababywallpapers4kUSXXXZ = TableInfo.read(_db, "RevisionYodababywallpapers4kUSXXXZ");
                if (!_infoRevisionYodababywallpapers4kUSXXXZ.equals(_existingRevisionYodababywallpapers4kUSXXXZ)) {
                    return new RoomOpenHelper.ValidationResult(false, "RevisionYodababywallpapers4kUSXXXZ(com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RevisionYodababywallpapers4kUSXXXZ).\n"
                            + " Expected:\n" + _infoRevisionYodababywallpapers4kUSXXXZ + "\n"
                            + " Found:\n" + _existingRevisionYodababywallpapers4kUSXXXZ);
                }
                // Same check for the settings table; eight columns are expected, with id as the
                // only key column.
                final HashMap<String, TableInfo.Column> _columnsAppSettingYodababywallpapers4kUSXXXZ = new HashMap<String, TableInfo.Column>(8);
                _columnsAppSettingYodababywallpapers4kUSXXXZ.put("banner_enable", new TableInfo.Column("banner_enable", "INTEGER", true, 0, null, 1));
                _columnsAppSettingYodababywallpapers4kUSXXXZ.put("inters_enable", new TableInfo.Column("inters_enable", "INTEGER", true, 0, null, 1));
                _columnsAppSettingYodababywallpapers4kUSXXXZ.put("banner_id", new TableInfo.Column("banner_id", "TEXT", true, 0, null, 1));
                _columnsAppSettingYodababywallpapers4kUSXXXZ.put("inters_id", new TableInfo.Column("inters_id", "TEXT", true, 0, null, 1));
                _columnsAppSettingYodababywallpapers4kUSXXXZ.put("inters_limit", new TableInfo.Column("inters_limit", "INTEGER", true, 0, null, 1));
                _columnsAppSettingYodababywallpapers4kUSXXXZ.put("related_apps_url", new TableInfo.Column("related_apps_url", "TEXT", true, 0, null, 1));
                _columnsAppSettingYodababywallpapers4kUSXXXZ.put("force_rate_enable", new TableInfo.Column("force_rate_enable", "INTEGER", true, 0, null, 1));
                _columnsAppSettingYodababywallpapers4kUSXXXZ.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppSettingYodababywallpapers4kUSXXXZ = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppSettingYodababywallpapers4kUSXXXZ = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppSettingYodababywallpapers4kUSXXXZ = new TableInfo("AppSettingYodababywallpapers4kUSXXXZ", _columnsAppSettingYodababywallpapers4kUSXXXZ, _foreignKeysAppSettingYodababywallpapers4kUSXXXZ, _indicesAppSettingYodababywallpapers4kUSXXXZ);
                final TableInfo _existingAppSettingYodababywallpapers4kUSXXXZ = TableInfo.read(_db, "AppSettingYodababywallpapers4kUSXXXZ");
                if (!_infoAppSettingYodababywallpapers4kUSXXXZ.equals(_existingAppSettingYodababywallpapers4kUSXXXZ)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppSettingYodababywallpapers4kUSXXXZ(com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZ).\n"
                            + " Expected:\n" + _infoAppSettingYodababywallpapers4kUSXXXZ + "\n"
                            + " Found:\n" + _existingAppSettingYodababywallpapers4kUSXXXZ);
                }
                // Only reached when all three tables match their expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0372fe3212ffe5ae86fd4f8f9474737a", "6831c08ad946f1b3a9df6b8144716c84");
        // The platform helper is built from the configured factory with the database name and the
        // callback above, so every create, upgrade and open passes through the delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so version changes rely on migrations added to the
        // builder, if any.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set means the builder need not supply any auto-migration spec objects.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation reports, letting Room
        // check that the converters it needs were supplied to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RevisionYodababywallpapers4kUSXXXZDao.class, RevisionYodababywallpapers4kUSXXXZDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AppSettingYodababywallpapers4kUSXXXZDao.class, AppSettingYodababywallpapers4kUSXXXZDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PhotoRXYodababywallpapers4kUSXXXZDao.class, PhotoRXYodababywallpapers4kUSXXXZDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
