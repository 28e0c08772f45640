/*
 * Drives the home grid: after the app data and ad settings are fetched it shows every photo with a
 * banner, a like tap toggles the stored loved flag, and a photo tap starts the detail for a result
 * with its position. Another test serves 30 photos, returns position 20 from the detail and waits
 * for the grid to scroll there, and the last checks the menu items for favorites, more apps and
 * rating.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.network.AdManager;

import com.google.android.gms.ads.AdView;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.CommonActivityYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.DetailActivityYodababywallpapers4kUSXXXZ;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePhotoFragmentTest extends PhotoGridTestSupport {

    @Test
    public void gridShowsEveryPhotoLikeTogglesAtOnceAndATapOpensTheDetail() {
        fetchAppData();
        // Waiting until a banner can be built makes sure the ad settings arrived before the screen
        // opens, so the ads container gets an AdView.
        waitFor("ad settings", () -> AdManager.companion.getInstance().createBannerView(RuntimeEnvironment.getApplication()) != null);
        open(CommonActivityYodababywallpapers4kUSXXXZ.Type.Home, 4);
        assertTrue(((ViewGroup) activity.findViewById(R.id.photo_grid_ads_container)).getChildAt(0) instanceof AdView);

        item(1, R.id.grid_item_love_button).performClick();
        // The wait needs both enabled and activated, so it passes only once the button is usable
        // again and shows the loved state.
        waitFor("loved", () -> item(1, R.id.grid_item_love_button).isEnabled() && item(1, R.id.grid_item_love_button).isActivated());
        assertEquals(1, lovedCount());
        item(1, R.id.grid_item_love_button).performClick();
        waitFor("unloved", () -> item(1, R.id.grid_item_love_button).isEnabled() && !item(1, R.id.grid_item_love_button).isActivated());
        assertEquals(0, lovedCount());

        item(2, R.id.grid_item_image_view).performClick();
        // The detail is started for a result; peek reads the intent without consuming it.
        Intent detail = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(DetailActivityYodababywallpapers4kUSXXXZ.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("key_position", -1));
        assertFalse(detail.getBooleanExtra("key_is_favorite", true));
    }

    @Test
    public void thePositionTheDetailReturnsIsScrolledTo() throws Exception {
        // Builds 30 photo entries whose urls differ only by a query suffix, so each counts as a
        // distinct url; entry 0 gets no leading comma, entry 1 onward does.
        Path data = served.resolve("app_data.json");
        StringBuilder photos = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            photos.append(i == 0 ? "" : ",").append("{\"title\": \"P").append(i).append("\", \"url\": \"http://127.0.0.1:18765/photos/red.png?").append(i).append("\"}");
        }
        String appData = Files.readString(data);
        // Keeps the file up to the photos key and replaces the rest, so photos must be the last
        // key in the served file; the closing brace is written back here.
        Files.writeString(data, appData.substring(0, appData.indexOf("\"photos\"")) + "\"photos\": [" + photos + "]}");
        fetchAppData();
        open(CommonActivityYodababywallpapers4kUSXXXZ.Type.Home, 30);
        item(0, R.id.grid_item_image_view).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;

        // Delivers the result as if the detail had finished with position 20.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("key_position", 20));
        waitFor("scrolled", () -> ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() == 20);
    }

    @Test
    public void menuOpensFavoritesMoreAppsAndRating() {
        // No data was fetched, so the grid opens empty; only the menu is exercised.
        open(CommonActivityYodababywallpapers4kUSXXXZ.Type.Home, 0);
        shadowOf(activity).clickMenuItem(R.id.home_menu_favorite);
        // Favorites opens the same common activity with the Favorite type as an extra.
        assertEquals(CommonActivityYodababywallpapers4kUSXXXZ.Type.Favorite, shadowOf(activity).getNextStartedActivity().getSerializableExtra("key_grid_type"));
        shadowOf(activity).clickMenuItem(R.id.home_menu_more_app);
        assertEquals("https://play.google.com/store/apps/developer?id=ixvevel", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.home_menu_rate_app);
        assertEquals("market://details?id=com.ixvevel.Yodababywallpapers4kUSXXXZ", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
