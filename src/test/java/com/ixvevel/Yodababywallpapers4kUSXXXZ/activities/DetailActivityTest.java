/*
 * Drives the photo detail screen under Robolectric against the local data server, whose app data
 * yields four photos, while the wallpaper shadow records what gets set. Each test opens the screen
 * on one page through open, which first fetches the app data the screen reads and then waits for
 * the pager. Actions are button clicks and popup or dialog choices. Results are checked through
 * snackbar text, started intents, saved files, permission requests and the shadow's fields.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.network.AdManager;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.WallpaperShadow;

import java.io.File;
import java.nio.file.Files;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class DetailActivityTest extends AppTestSupport {
    private ActivityController<DetailActivityYodababywallpapers4kUSXXXZ> controller;
    private DetailActivityYodababywallpapers4kUSXXXZ activity;

    /**
     * The app data must be in place before the activity is built; the intent names the page to
     * start on.
     */
    private void open(int position) {
        fetchAppData();
        controller = Robolectric.buildActivity(DetailActivityYodababywallpapers4kUSXXXZ.class,
                DetailActivityYodababywallpapers4kUSXXXZ.companion.createIntent(RuntimeEnvironment.getApplication(), position, false)).setup();
        activity = controller.get();
        waitForPage(position);
    }

    private void waitForPage(int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager_photo_page);
        // The pager counts as ready only once all four photos are in its adapter and the requested
        // page is current; both can settle after setup returns, hence the polling.
        waitFor("pager", () -> pager.getAdapter().getCount() == 4 && pager.getCurrentItem() == position);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void confirmDownload() {
        click(R.id.item_download);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the main looper
    }

    @Test
    public void setWallpaperFromThePopup() {
        open(1);
        click(R.id.item_set_wallpaper);
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.set_wallpaper_lock_screen));
        waitFor("wallpaper", () -> "Lock screen wallpaper set".equals(snackbar(activity)));
        // The lock-screen choice must set only the lock wallpaper, so the shadow's home field
        // stays null.
        assertNotNull(WallpaperShadow.lock);
        assertNull(WallpaperShadow.home);
    }

    @Test
    public void downloadWithPermissionSavesToTheGallery() {
        // The permission is granted before the screen opens, so confirming the download saves at
        // once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(0);
        confirmDownload();
        waitFor("saved", () -> "Photo saved".equals(snackbar(activity)));
        // The first content-resolver insert is the saved photo's row, which must be stored as
        // JPEG.
        assertEquals("image/jpeg", shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("mime_type"));
    }

    @Test
    public void downloadWithoutPermissionAsksAndReportsADenial() {
        open(0);
        confirmDownload();
        // Without the grant, confirming the download requests storage permission with request code
        // 1; the test then answers that request itself with a denial.
        waitFor("permission request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor("denial", () -> "Storage permission was not granted.".equals(snackbar(activity)));
    }

    @Test
    public void fromTheFifthDownloadOnAnInterstitialIsShownFirst() throws Exception {
        open(0);
        // Waits until the ad manager can build a banner, taken here as the sign that its ad
        // settings are loaded before the downloads are counted.
        waitFor("ad settings", () -> AdManager.companion.getInstance().createBannerView(activity) != null);
        for (int i = 0; i < 5; i++) {
            confirmDownload();
        }
        java.lang.reflect.Field lastShown = AdManager.class.getDeclaredField("lastShownTime");
        lastShown.setAccessible(true);
        // Five confirmed downloads leave lastShownTime at zero, so no interstitial has been shown
        // yet.
        assertEquals(0L, lastShown.getLong(AdManager.companion.getInstance()));
        click(R.id.item_download); // no ad is loaded yet: this try loads one, and the dialog opens
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The next try finds the ad that the previous try loaded and shows it, which sets
        // lastShownTime; the download dialog still opens.
        click(R.id.item_download);
        assertTrue(lastShown.getLong(AdManager.companion.getInstance()) > 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareStartsAChooserWithTheFileProviderUri() {
        open(2);
        click(R.id.item_share);
        waitFor("chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser itself must carry the read grant, so the app receiving the stream can open
        // the file behind the FileProvider uri.
        assertTrue((chooser.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixvevel.Yodababywallpapers4kUSXXXZ.fileprovider", stream.getAuthority());
        // Sharing writes exactly one file into the shared folder.
        assertEquals(1, new File(activity.getFilesDir(), "shared").list().length);
    }

    @Test
    public void editOpensTheEditorWithThePhotoAndASecondActionMeanwhileIsDropped() {
        open(3);
        click(R.id.item_photo_filter);
        // Share is clicked while the edit is still in progress. It must be dropped, so the only
        // started activity is the editor and nothing is queued after it.
        click(R.id.item_share);
        waitFor("editor", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivityYodababywallpapers4kUSXXXZ.class.getName(), editor.getComponent().getClassName());
        // The editor receives the photo as a uri string whose path points into the editor folder.
        File photo = new File(Uri.parse(editor.getStringExtra("key_photo_path")).getPath());
        assertEquals(new File(activity.getFilesDir(), "editor"), photo.getParentFile());
        assertTrue(photo.isFile());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedImageLoadLetsTheNextActionRun() throws Exception {
        // Removing green.png before opening makes the share on page 1 fail to load its image; the
        // bytes are kept so the file can be restored.
        byte[] green = Files.readAllBytes(served.resolve("photos/green.png"));
        Files.delete(served.resolve("photos/green.png"));
        open(1);
        click(R.id.item_share);
        // The loading view going away shows the failure was handled. After the file is restored, a
        // second share must reach the chooser, proving the failure left nothing blocked.
        waitFor("load failure", () -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        Files.write(served.resolve("photos/green.png"), green);
        click(R.id.item_share);
        waitFor("chooser", () -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    @Test
    public void loveTogglesTheCurrentPhotoAndBackReturnsThePosition() {
        open(2);
        click(R.id.item_love);
        waitFor("loved", () -> activity.findViewById(R.id.item_love).isActivated());
        // The first loved photo must be the one on page 2, blue.png.
        assertTrue(onIo(() -> photoDao().getLovedPhotos()).get(0).getUrl().endsWith("blue.png"));

        ((ViewPager) activity.findViewById(R.id.viewPager_photo_page)).setCurrentItem(3);
        // Back after swiping to page 3 must return RESULT_OK with 3 under key_position and finish
        // the activity.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("key_position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedPagerStaysOnTheSwipedPhoto() {
        open(1);
        ((ViewPager) activity.findViewById(R.id.viewPager_photo_page)).setCurrentItem(3);
        // recreate builds a new activity, so the field is replaced; its pager must come back on
        // page 3, not on page 1 where the screen was opened.
        activity = controller.recreate().get();
        waitForPage(3);
    }
}
