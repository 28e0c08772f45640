/*
 * Fetches the app data JSON over HTTP, stores its setting, and rebuilds the photo table when the
 * revision number changes, then exposes settings and photos as Room streams. Related apps are
 * downloaded again each time the stored setting emits, from the url that setting carries.
 * Favorites are the loved flag on each photo row, changed through updatePhoto. Network reads are
 * blocking and happen inside the Rx sources, so callers choose the thread by subscribing.
 */
package repository;

import androidx.lifecycle.LiveData;

import app.core.AppError;
import app.network.AppLinks;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZDao;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZDao;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RelatedAppYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RevisionYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RevisionYodababywallpapers4kUSXXXZDao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.io.ByteStreamsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads the app data and the related apps, and keeps settings, revisions and photos in the
 * database.
 */
public final class AppRepository {
    /**
     * Holds the only factory, since the constructor is private.
     */
    public static final Companion companion = new Companion();
    private final PhotoRXYodababywallpapers4kUSXXXZDao photoDao;
    private final RevisionYodababywallpapers4kUSXXXZDao revisionDao;
    private final AppSettingYodababywallpapers4kUSXXXZDao appSettingDao;

    private AppRepository(PhotoRXYodababywallpapers4kUSXXXZDao photoDao, RevisionYodababywallpapers4kUSXXXZDao revisionDao,
                          AppSettingYodababywallpapers4kUSXXXZDao appSettingDao) {
        this.photoDao = photoDao;
        this.revisionDao = revisionDao;
        this.appSettingDao = appSettingDao;
    }

    /**
     * Blocking GET returning the whole body as a UTF-8 string; any status other than 200 becomes
     * an AppError carrying the code and link.
     */
    private static String download(String link) throws IOException, AppError {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new AppError("HTTP " + connection.getResponseCode() + " for " + link);
            }
            try (InputStream input = connection.getInputStream()) {
                // Reads the full body into memory before decoding, so a multi-byte character split
                // across reads is still decoded correctly.
                return new String(ByteStreamsKt.readBytes(input), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success, on the status error and on a read failure alike, releasing the
            // connection.
            connection.disconnect();
        }
    }

    /**
     * Stores the downloaded setting; a revision number other than the stored one replaces the
     * photo list, keeping the loved flag of every url that stays.
     */
    public Single<AppSettingYodababywallpapers4kUSXXXZ> fetchAppSetting() {
        // fromCallable defers the work to subscription, so each subscriber downloads and writes
        // again, on whatever scheduler it subscribes on; a missing JSON key or a network error
        // reaches the subscriber as an error.
        return Single.fromCallable(() -> {
            JSONObject data = new JSONObject(download(AppLinks.instance.getAppDataLink()));
            JSONObject json = data.getJSONObject("setting");
            AppSettingYodababywallpapers4kUSXXXZ setting = new AppSettingYodababywallpapers4kUSXXXZ(
                    json.getBoolean("banner_enable"), json.getBoolean("inters_enable"), json.getString("banner_id"),
                    json.getString("inters_id"), json.getInt("inters_limit"), json.getString("related_apps_url"),
                    json.getBoolean("force_rate_enable"), 0);
            // The setting is stored before the revision is read, so it is saved even when the
            // photo part later fails.
            appSettingDao.insert(setting);

            JSONObject revisionJson = data.getJSONObject("revision");
            RevisionYodababywallpapers4kUSXXXZ revision = new RevisionYodababywallpapers4kUSXXXZ(
                    revisionJson.getString("name"), revisionJson.getString("number"));
            RevisionYodababywallpapers4kUSXXXZ stored = revisionDao.getRevisionYodababywallpapers4kUSXXXZByName(revision.getName());
            // A first run has no stored revision (null); otherwise numbers are compared as
            // strings, so "4" and "04" count as different.
            if (stored == null || !stored.getNumber().equals(revision.getNumber())) {
                // Loved urls are gathered before deleteAll wipes the rows, or every flag would be
                // lost.
                Set<String> loved = new HashSet<>();
                for (PhotoRXYodababywallpapers4kUSXXXZ photo : photoDao.getLovedPhotos()) {
                    loved.add(photo.getUrl());
                }
                JSONArray photosJson = data.getJSONArray("photos");
                List<PhotoRXYodababywallpapers4kUSXXXZ> photos = new ArrayList<>();
                for (int i = 0; i < photosJson.length(); i++) {
                    JSONObject photo = photosJson.getJSONObject(i);
                    String url = photo.getString("url");
                    // Example: loved urls {a}, new list [a, b] gives a loved and b not; a loved
                    // url missing from the new list is dropped.
                    photos.add(new PhotoRXYodababywallpapers4kUSXXXZ(photo.getString("title"), url, loved.contains(url)));
                }
                photoDao.deleteAll();
                // Replaces the list wholesale after the delete; photos absent from the download
                // disappear.
                photoDao.insert(photos);
                // Written after the photos, so a failure before this point keeps the old number
                // and the next fetch rebuilds the list again.
                revisionDao.insert(revision);
            }
            return setting;
        });
    }

    public Flowable<AppSettingYodababywallpapers4kUSXXXZ> getAppSettingYodababywallpapers4kUSXXXZ() {
        return appSettingDao.getAppSettingYodababywallpapers4kUSXXXZAsync();
    }

    /**
     * Every stored photo as a LiveData that updates whenever the table changes.
     */
    public LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> getPopularPhotos() {
        return photoDao.getAllPhotoAsync();
    }

    /**
     * Only the loved photos, as LiveData that follows loved-flag changes.
     */
    public LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> getLatestPhotos() {
        return photoDao.getLovedPhotosAsync();
    }

    /**
     * Writes the photo row as passed, so the caller sets its loved flag first; the write runs when
     * the Completable is subscribed.
     */
    public Completable saveToFavorites(PhotoRXYodababywallpapers4kUSXXXZ photo) {
        return Completable.fromAction(() -> photoDao.updatePhoto(photo));
    }

    /**
     * Removes every photo from the favorites.
     */
    public Completable clearFavorites() {
        // Clears the flag row by row through updatePhoto, so observers of the photo LiveData see
        // the change.
        return Completable.fromAction(() -> {
            for (PhotoRXYodababywallpapers4kUSXXXZ photo : photoDao.getLovedPhotos()) {
                photo.setLoved(false);
                photoDao.updatePhoto(photo);
            }
        });
    }

    /**
     * Downloads the related apps list of the stored setting, and again each time it changes.
     */
    public Flowable<List<RelatedAppYodababywallpapers4kUSXXXZ>> fetchRelatedApps() {
        // The setting stream emits again whenever the setting row changes, and each emission
        // triggers a new download; the download blocks, so it is moved to the io scheduler. A
        // thrown error ends the Flowable.
        return getAppSettingYodababywallpapers4kUSXXXZ().observeOn(Schedulers.io()).map(setting -> {
            // The related apps source is a top-level JSON array of objects with title, url and
            // icon.
            JSONArray json = new JSONArray(download(setting.getRelated_apps_url()));
            List<RelatedAppYodababywallpapers4kUSXXXZ> apps = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject app = json.getJSONObject(i);
                apps.add(new RelatedAppYodababywallpapers4kUSXXXZ(app.getString("title"), app.getString("url"), app.getString("icon")));
            }
            return apps;
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppRepository create(PhotoRXYodababywallpapers4kUSXXXZDao photoDao, RevisionYodababywallpapers4kUSXXXZDao revisionDao,
                                          AppSettingYodababywallpapers4kUSXXXZDao appSettingDao, SettingsStore settingsStore) {
            return new AppRepository(photoDao, revisionDao, appSettingDao);
        }
    }
}
