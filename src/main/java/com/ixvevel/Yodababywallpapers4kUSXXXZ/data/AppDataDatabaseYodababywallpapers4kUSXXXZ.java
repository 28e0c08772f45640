/*
 * Declares a Room database that exposes three DAOs and keeps one process-wide instance in a static
 * volatile field. Callers obtain it through Companion.getDatabase, which builds it once from the
 * application context under a lock and publishes it through setInstance. getInstance and
 * setInstance read and write that same field directly, so whatever they store is what getDatabase
 * returns later.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZDao;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZDao;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RevisionYodababywallpapers4kUSXXXZDao;

public abstract class AppDataDatabaseYodababywallpapers4kUSXXXZ extends RoomDatabase{
    /**
     * Volatile so a thread taking the unlocked first read in getDatabase sees a fully built
     * instance once another thread has stored it.
     */
    private static volatile AppDataDatabaseYodababywallpapers4kUSXXXZ instance = null;

    public abstract PhotoRXYodababywallpapers4kUSXXXZDao getPhotoDao();
    public abstract RevisionYodababywallpapers4kUSXXXZDao getRevisionDao();
    public abstract AppSettingYodababywallpapers4kUSXXXZDao getAppSettingDao();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        private AppDataDatabaseYodababywallpapers4kUSXXXZ createDatabase(Context context) {
            // The application context is used so the database does not hold on to a short-lived
            // context passed by the caller.
            return Room.databaseBuilder(context.getApplicationContext(), AppDataDatabaseYodababywallpapers4kUSXXXZ.class, "appDataDatabase.db").build();
        }

        // Lazily creates the shared database instance (double-checked locking).
        public final AppDataDatabaseYodababywallpapers4kUSXXXZ getDatabase(Context context) {
            AppDataDatabaseYodababywallpapers4kUSXXXZ database = getInstance();
            if (database == null) {
                synchronized (this) {
                    // Re-reads under the lock because another thread may have created the database
                    // between the first check and acquiring the lock.
                    database = AppDataDatabaseYodababywallpapers4kUSXXXZ.getInstance();
                    if (database == null) {
                        database = createDatabase(context);
                        AppDataDatabaseYodababywallpapers4kUSXXXZ.setInstance(database);
                    }
                }
            }
            return database;
        }
    }

    public static final AppDataDatabaseYodababywallpapers4kUSXXXZ getInstance() {
        return AppDataDatabaseYodababywallpapers4kUSXXXZ.instance;
    }

    public static final void setInstance(AppDataDatabaseYodababywallpapers4kUSXXXZ appDataDatabase) {
        AppDataDatabaseYodababywallpapers4kUSXXXZ.instance = appDataDatabase;
    }
}
