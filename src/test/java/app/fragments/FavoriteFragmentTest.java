/*
 * Exercises the favorites grid: only loved photos appear, unliking asks for confirmation and a
 * negative answer keeps the photo, a tap opens the detail with the favorites flag and the position
 * within this list, and remove-all asks, then clears every loved flag, shows the empty text and
 * disables its own menu item.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.CommonActivityYodababywallpapers4kUSXXXZ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest extends PhotoGridTestSupport {

    /**
     * The enabled state is set in onPrepareOptionsMenu, so the menu is built on a fresh RoboMenu
     * and prepared before reading the item.
     */
    private boolean removeAllEnabled() {
        FavoriteFragment fragment = (FavoriteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.common_fragment_container);
        RoboMenu menu = new RoboMenu(activity);
        fragment.onCreateOptionsMenu(menu, activity.getMenuInflater());
        fragment.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.favorite_menu_remove_all).isEnabled();
    }

    /**
     * Clicks a button of the most recent dialog; assumes that dialog is an AlertDialog.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void showsOnlyLovedPhotosAndUnlikeAsksFirst() {
        fetchAppData();
        // Loves the first two stored photos, so the grid opens with two.
        love(2);
        open(CommonActivityYodababywallpapers4kUSXXXZ.Type.Favorite, 2);
        assertEquals("Favorites", activity.getTitle().toString());

        item(0, R.id.grid_item_love_button).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, lovedCount());
        item(0, R.id.grid_item_love_button).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The unlove goes through the database and LiveData off the click, so the test polls until
        // the grid shrinks.
        waitFor("one left", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals(1, lovedCount());

        item(0, R.id.grid_item_image_view).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Position 0 counts within the favorites list, not the full photo list.
        assertEquals(0, detail.getIntExtra("key_position", -1));
        assertTrue(detail.getBooleanExtra("key_is_favorite", false));
    }

    @Test
    public void removeAllAsksThenUnlovesEveryPhotoAndIsDisabledWhenEmpty() {
        fetchAppData();
        love(3);
        open(CommonActivityYodababywallpapers4kUSXXXZ.Type.Favorite, 3);
        assertTrue(removeAllEnabled());
        // The click goes through the activity's options handling to the fragment.
        shadowOf(activity).clickMenuItem(R.id.favorite_menu_remove_all);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("empty", () -> grid.getAdapter().getItemCount() == 0);
        assertEquals(0, lovedCount());
        TextView empty = activity.findViewById(R.id.grid_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No photos yet", empty.getText().toString());
        // With no favorites left the remove-all item is disabled.
        assertFalse(removeAllEnabled());
    }
}
