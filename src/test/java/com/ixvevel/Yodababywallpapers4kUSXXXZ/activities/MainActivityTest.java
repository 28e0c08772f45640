/*
 * Drives the launcher screen under Robolectric against the local data server. Each test starts the
 * activity, lets the app data fetch settle and checks what the screen shows: for good data, a
 * forced-rating flag, unreadable data and no network. It also checks the menu's share, rate and
 * more-apps actions. Tests that need other server data rewrite the served app_data.json before
 * starting, which the base class copies fresh for each test.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.AppLinks;
import app.network.AppNavigator;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /**
     * setup takes the activity through create, start and resume until it is visible.
     */
    private static MainActivityYodababywallpapers4kUSXXXZ start() {
        return Robolectric.buildActivity(MainActivityYodababywallpapers4kUSXXXZ.class).setup().get();
    }

    private static String statusText(MainActivityYodababywallpapers4kUSXXXZ activity) {
        return ((TextView) activity.findViewById(R.id.status_text)).getText().toString();
    }

    /**
     * A depth-first search that returns the first view of the given type, the root included, or
     * null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gathers the non-empty texts of visible text views in tree order; a view that is not VISIBLE
     * hides its whole subtree, so none of its texts are taken.
     */
    private static void collectText(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The launcher start: also what the README's start command runs, saving target/screenshots/main.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsHomeListWithRelatedApps() throws Exception {
        MainActivityYodababywallpapers4kUSXXXZ activity = start();
        RecyclerView list = activity.findViewById(R.id.info_recycler_view);
        // Ready means the content shows, four home items are bound as four children, the fourth
        // item's background image has loaded, and the ad container holds one view.
        waitFor("home list", () -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                && list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4
                && ((ImageView) list.getChildAt(3).findViewById(R.id.item_app_background)).getDrawable() != null
                && ((ViewGroup) activity.findViewById(R.id.home_ads_container)).getChildCount() == 1);
        List<String> text = new ArrayList<>();
        collectText(activity.getWindow().getDecorView(), text);
        System.out.println("Screen shows: " + text);
        // Once content shows, the status area must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.status_layout).getVisibility());

        View decor = activity.getWindow().getDecorView();
        // The decor has been laid out by now, so its width and height give the screen's size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap)); // starts Glide's cross-fades, which end a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void forcedRatingShowsAReviewDialogThatFinishesTheActivity() throws Exception {
        // Turns the forced-rating flag on in the served data. If the file spells the flag
        // differently, replace changes nothing and the test fails at the dialog wait.
        Files.writeString(served.resolve("app_data.json"),
                Files.readString(served.resolve("app_data.json")).replace("\"force_rate_enable\": false", "\"force_rate_enable\": true"));
        MainActivityYodababywallpapers4kUSXXXZ activity = start();
        waitFor("review dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The review dialog must not be cancellable.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Please rate us to continue.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        RatingBar stars = find(dialog.getWindow().getDecorView(), RatingBar.class);
        int width = stars.getWidth();
        stars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measured with no limit, the bar reports its natural width; the laid-out width must
        // match, so all five stars fit.
        assertEquals("the width of five stars", stars.getMeasuredWidth(), width);
        // Choosing a rating closes the dialog and finishes the activity once the main looper has
        // run.
        stars.setRating(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutForcedRatingNoDialogShows() {
        MainActivityYodababywallpapers4kUSXXXZ activity = start();
        waitFor("content", () -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        // With the flag off, the content loads and no dialog has been shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverErrorShowsStatusErrorAndRetryFetchesAgain() throws Exception {
        Path data = served.resolve("app_data.json");
        String appData = Files.readString(data);
        // HTML in place of the JSON makes the fetch fail.
        Files.writeString(data, "<html>not app data</html>");
        MainActivityYodababywallpapers4kUSXXXZ activity = start();
        waitFor("error", () -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong", statusText(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());

        Files.writeString(data, appData);
        // The data is restored before the retry; the retry shows the progress bar at once and
        // later the content, with the status area gone.
        activity.findViewById(R.id.retry_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        waitFor("content", () -> activity.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.status_layout).getVisibility());
    }

    @Test
    public void noNetworkShowsStatusNoNetworking() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network removed, the screen reports no connection after a single idle of the
        // main looper, with no fetch to wait for.
        shadowOf(connectivity).clearAllNetworks();
        MainActivityYodababywallpapers4kUSXXXZ activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No network connection", statusText(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void menuSharesRatesAndOpensMoreApps() {
        MainActivityYodababywallpapers4kUSXXXZ activity = start();
        shadowOf(activity).clickMenuItem(R.id.main_menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text joins a fixed line with the store page path.
        assertEquals("Try this wallpaper app:\n" + AppLinks.PLAY_STORE_PATH, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.main_menu_rate_app);
        // Rate opens the market path first.
        assertEquals(AppLinks.MARKET_PATH, shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.main_menu_more_app);
        assertEquals("https://play.google.com/store/apps/developer?id=ixvevel", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        MainActivityYodababywallpapers4kUSXXXZ activity = start();
        // With checkActivities on, startActivity fails for an intent that no activity resolves.
        // Only the web intent gets a resolver, so the market intent fails and the screen falls
        // back to the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(AppNavigator.instance.createWebIntent(), browser);
        shadowOf(activity).clickMenuItem(R.id.main_menu_rate_app);
        assertEquals(AppLinks.PLAY_STORE_PATH, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
