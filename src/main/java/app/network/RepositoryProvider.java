/*
 * Builds an AppRepository from the app database's photo, revision and app-setting DAOs plus the
 * shared SettingsStore instance. Each call to createRepository returns a new repository object
 * over those sources.
 */
package app.network;

import android.content.Context;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.PhotoApplicationYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.AppDataDatabaseYodababywallpapers4kUSXXXZ;

import repository.AppRepository;
import repository.SettingsStore;

public final class RepositoryProvider {
    public static final RepositoryProvider instance = new RepositoryProvider();

    private RepositoryProvider() {
    }

    public final AppRepository createRepository() {
        // Uses the application context rather than a caller's context, so the database is not tied
        // to an activity.
        Context application = PhotoApplicationYodababywallpapers4kUSXXXZ.companion.getAppContext();
        AppDataDatabaseYodababywallpapers4kUSXXXZ appDatabase = AppDataDatabaseYodababywallpapers4kUSXXXZ.Companion.getDatabase(application);
        SettingsStore settings = SettingsStore.companion.getInstance();

        return AppRepository.companion.create(appDatabase.getPhotoDao(), appDatabase.getRevisionDao(),
                appDatabase.getAppSettingDao(), settings);
    }
}
