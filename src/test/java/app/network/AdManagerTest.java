/*
 * Checks how AdManager follows the stored setting: banners exist only after settings are fetched
 * with banners enabled and a non-empty id, and interstitials show only when enabled, once an ad is
 * loaded and after inters_limit seconds since the last dismissal. Each setting change is made by
 * editing the served app data text and fetching it again.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends AppTestSupport {
    private final List<Boolean> results = new ArrayList<>();

    /**
     * A from string that does not occur leaves the file unchanged, so the change silently does not
     * happen.
     */
    private void storeSetting(String from, String to) throws Exception {
        Path data = served.resolve("app_data.json");
        Files.writeString(data, Files.readString(data).replace(from, to));
        fetchAppData();
    }

    /**
     * The callback is a Kotlin function, so it returns Unit; each call records whether an ad was
     * shown.
     */
    private void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AdManager.companion.getInstance().showInterstitial(activity, activity, shown -> {
            results.add(shown);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void bannersOnlyWhenEnabledAndGivenAnId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdManager adManager = AdManager.companion.getInstance();
        // No setting has been fetched yet, so no banner.
        assertNull(adManager.createBannerView(context));
        fetchAppData();
        waitFor("banner", () -> adManager.createBannerView(context) != null);
        storeSetting("\"banner_enable\": true", "\"banner_enable\": false");
        waitFor("no banner", () -> adManager.createBannerView(context) == null);
        storeSetting("\"banner_enable\": false", "\"banner_enable\": true");
        waitFor("banner again", () -> adManager.createBannerView(context) != null);
        // Enabled but with an empty id still gives no banner.
        storeSetting("\"banner_id\": \"banner-unit\"", "\"banner_id\": \"\"");
        waitFor("no banner without an id", () -> adManager.createBannerView(context) == null);
    }

    @Test
    public void interstitialsWaitForALoadedAdAndTheIntervalAfterDismissal() throws Exception {
        storeSetting("\"inters_limit\": 15", "\"inters_limit\": 2");
        waitFor("ad settings", () -> AdManager.companion.getInstance().createBannerView(RuntimeEnvironment.getApplication()) != null);
        show(); // nothing loaded yet: false, and a load starts
        show(); // loaded: shown, then dismissed
        show(); // within inters_limit (2 s) of the dismissal: whole seconds, so 1 s could cross a second's edge
        Thread.sleep(2100);
        show();
        // False with nothing loaded, true once loaded, false inside the two-second interval, true
        // after 2.1 s.
        assertEquals(List.of(false, true, false, true), results);
        storeSetting("\"banner_enable\": true", "\"banner_enable\": false");
        // The manager still follows setting changes after the interstitial loads.
        waitFor("settings followed after the loads", () -> AdManager.companion.getInstance().createBannerView(RuntimeEnvironment.getApplication()) == null);
    }

    @Test
    public void disabledInterstitialsAreNeverShown() throws Exception {
        storeSetting("\"inters_enable\": true", "\"inters_enable\": false");
        waitFor("ad settings", () -> AdManager.companion.getInstance().createBannerView(RuntimeEnvironment.getApplication()) != null);
        show();
        show();
        // Disabled interstitials give false on every call.
        assertEquals(List.of(false, false), results);
    }
}
