/*
 * Exercises the Room DAOs for photos, app settings and revisions against the database that the
 * Robolectric application opens. Each DAO write or blocking read goes through onIo, and the value
 * it returns is what the asserts check. Reactive queries are subscribed before the writes they
 * should observe. waitFor then polls until an expected emission arrives, so later asserts read a
 * settled list of values.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZDao;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZDao;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RevisionYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RevisionYodababywallpapers4kUSXXXZDao;

import io.reactivex.subscribers.TestSubscriber;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataDatabaseTest extends AppTestSupport {

    /**
     * Every test takes its DAOs from the database that getDatabase returns for the Robolectric
     * application context.
     */
    private static AppDataDatabaseYodababywallpapers4kUSXXXZ database() {
        return AppDataDatabaseYodababywallpapers4kUSXXXZ.Companion.getDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * The only argument is the seventh constructor value, so setting(false) and setting(true) are
     * unequal. Each call with the same flag builds an equal value, which the equality checks on
     * the settings stream rely on.
     */
    private static AppSettingYodababywallpapers4kUSXXXZ setting(boolean forceRate) {
        return new AppSettingYodababywallpapers4kUSXXXZ(true, true, "b", "i", 15, "http://127.0.0.1:18765/related_apps.json", forceRate, 0);
    }

    @Test
    public void photosAreStoredQueriedUpdatedAndDeleted() throws Exception {
        PhotoRXYodababywallpapers4kUSXXXZDao photos = database().getPhotoDao();
        // Subscribed before any row exists. A lookup that finds no row gives null and is not
        // emitted, so the first value arrives only after the insert below.
        TestSubscriber<PhotoRXYodababywallpapers4kUSXXXZ> byUrl = photos.getPhotoByUrl("u2").test();
        onIo(() -> {
            // Inserts two rows from a list and then one more, for 3 in all. Only u2 is built with
            // true as its third value, so getLovedPhotos returns just that row.
            photos.insert(List.of(new PhotoRXYodababywallpapers4kUSXXXZ("a", "u1", false), new PhotoRXYodababywallpapers4kUSXXXZ("b", "u2", true)));
            photos.insert(new PhotoRXYodababywallpapers4kUSXXXZ("c", "u3", false));
            return true;
        });
        assertEquals(3, onIo(photos::getAllPhoto).size());
        assertEquals("u2", onIo(photos::getLovedPhotos).get(0).getUrl());
        waitFor("1 values", () -> byUrl.valueCount() >= 1);
        assertEquals(new PhotoRXYodababywallpapers4kUSXXXZ("b", "u2", true), byUrl.values().get(0));

        onIo(() -> {
            // Same URL u2 with a new first field and false. The stream below sees the change,
            // which shows the update matches the row by URL.
            photos.updatePhoto(new PhotoRXYodababywallpapers4kUSXXXZ("B", "u2", false));
            return true;
        });
        // Checks the last emitted value rather than the count, because the stream may emit more
        // than once after the update.
        waitFor("the updated photo", () -> byUrl.values().get(byUrl.valueCount() - 1).equals(new PhotoRXYodababywallpapers4kUSXXXZ("B", "u2", false)));
        assertTrue(onIo(photos::getLovedPhotos).isEmpty());

        onIo(() -> {
            // The first field is empty yet u1 is removed (3 rows become 2), so delete matches by
            // URL alone.
            photos.delete(new PhotoRXYodababywallpapers4kUSXXXZ("", "u1", false));
            return true;
        });
        assertEquals(2, onIo(photos::getAllPhoto).size());
        onIo(() -> {
            photos.deleteAll();
            return true;
        });
        assertTrue(onIo(photos::getAllPhoto).isEmpty());
    }

    @Test
    public void settingsStreamEmitsEachStoredSettingAndAnInsertReplaces() {
        AppSettingYodababywallpapers4kUSXXXZDao settings = database().getAppSettingDao();
        // Subscribed before the first insert, so the stream records both stored settings in order.
        TestSubscriber<AppSettingYodababywallpapers4kUSXXXZ> stream = settings.getAppSettingYodababywallpapers4kUSXXXZAsync().test();
        onIo(() -> {
            settings.insert(setting(false));
            return true;
        });
        waitFor("1 values", () -> stream.valueCount() >= 1);
        onIo(() -> {
            settings.insert(setting(true));
            return true;
        });
        // The second insert replaces the first row rather than adding one. Index 0 still holds the
        // earlier setting(false) that the stream recorded.
        waitFor("the replacing setting", () -> stream.values().get(stream.valueCount() - 1).equals(setting(true)));
        assertEquals(setting(false), stream.values().get(0));

        List<Boolean> rating = new java.util.ArrayList<>();
        // getRatingEnable is observed with observeForever, so each value it takes is appended to
        // rating.
        settings.getRatingEnable().observeForever(rating::add);
        waitFor("rating flag", () -> rating.contains(true));
        onIo(() -> {
            settings.delete();
            return true;
        });
        // Once the setting row is deleted, the observed flag becomes null rather than false.
        waitFor("no rating flag", () -> rating.get(rating.size() - 1) == null);
    }

    @Test
    public void revisionsAreKeptOnePerName() {
        RevisionYodababywallpapers4kUSXXXZDao revisions = database().getRevisionDao();
        onIo(() -> {
            // Both inserts use the name app_data. The lookup returns "2", so the second insert
            // replaces the first.
            revisions.insert(new RevisionYodababywallpapers4kUSXXXZ("app_data", "1"));
            revisions.insert(new RevisionYodababywallpapers4kUSXXXZ("app_data", "2"));
            return true;
        });
        assertEquals("2", onIo(() -> revisions.getRevisionYodababywallpapers4kUSXXXZByName("app_data")).getNumber());
    }
}
