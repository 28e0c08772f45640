/*
 * Drives the photo editor under Robolectric with native graphics, so bitmaps hold real pixels that
 * can be compared. Each test writes a solid orange 40 by 60 PNG, opens the editor on its file uri
 * and waits for the filter thumbnails. Tapping a thumbnail filters the full photo while a progress
 * bar shows and the controls are disabled. The shown image's centre pixel tells which filter took
 * effect, and wallpaper, download and share then act on the shown image.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.WallpaperShadow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest extends AppTestSupport {
    /**
     * A solid colour means every pixel of the unfiltered image equals it, and a grayscale result
     * can be told apart by its equal channels.
     */
    private static final int ORANGE = Color.rgb(0xFB, 0x8C, 0x00);
    private EditorActivityYodababywallpapers4kUSXXXZ activity;
    private RecyclerView thumbnails;

    private void open() throws Exception {
        // The photo goes under the editor folder in the app's files directory, where the detail
        // screen also places photos it hands to the editor.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "editor/picture.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ORANGE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity = Robolectric.buildActivity(EditorActivityYodababywallpapers4kUSXXXZ.class,
                EditorActivityYodababywallpapers4kUSXXXZ.launcher.createIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(photo).toString())).setup().get();
        thumbnails = activity.findViewById(R.id.editor_recycler_view);
        // Setup returns before the thumbnail list is bound; a view holder at position 0 means the
        // list is ready to tap.
        waitFor("thumbnails", () -> thumbnails.findViewHolderForAdapterPosition(0) != null);
    }

    private int shownColor() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.editor_image_view)).getDrawable()).getBitmap();
        // The centre pixel: with a solid source, any filter that changes the colour shows here.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private void tapThumbnail(int position) {
        // A thumbnail off screen has no view holder until it is scrolled to, so the list scrolls
        // first and waits for the bind before the click.
        thumbnails.scrollToPosition(position);
        waitFor("thumbnail " + position, () -> thumbnails.findViewHolderForAdapterPosition(position) != null);
        thumbnails.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aThumbnailAppliesItsFilterToTheFullPhotoAndNoneRestoresIt() throws Exception {
        open();
        // Fifteen thumbnails, one per filter type, with None first and selected at start.
        assertEquals(15, thumbnails.getAdapter().getItemCount());
        assertEquals("None", ((TextView) thumbnails.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_text_name)).getText().toString());
        assertTrue(thumbnails.findViewHolderForAdapterPosition(0).itemView.isActivated());
        assertEquals(ORANGE, shownColor());

        tapThumbnail(11); // Gray
        // Right after the tap the filter is still running: share stays disabled and the progress
        // bar shows until it ends.
        assertFalse(activity.findViewById(R.id.editor_item_share).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editor_progressBar).getVisibility());
        waitFor("gray", () -> activity.findViewById(R.id.editor_item_share).isEnabled());
        int gray = shownColor();
        // Grayscale leaves red, green and blue equal; orange (251, 140, 0) does not.
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
        assertEquals(View.GONE, activity.findViewById(R.id.editor_progressBar).getVisibility());

        tapThumbnail(0); // None
        // None brings the unfiltered photo back at once, without any wait.
        assertEquals(ORANGE, shownColor());
    }

    @Test
    public void aFilterThatFailsHereReenablesTheControls() throws Exception {
        open();
        tapThumbnail(1); // Toon: a GPU filter, which needs a device
        assertFalse(activity.findViewById(R.id.editor_close).isEnabled());
        waitFor("controls", () -> activity.findViewById(R.id.editor_close).isEnabled());
        // After the failure the original orange photo is still shown.
        assertEquals(ORANGE, shownColor());
    }

    @Test
    public void setWallpaperDownloadAndShareActOnTheEditedImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        activity.findViewById(R.id.editor_item_set_wallpaper).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.set_wallpaper_both));
        waitFor("wallpaper", () -> "Wallpaper set".equals(snackbar(activity)));
        // The "both" choice sets one bitmap as home and as lock; its orange corner pixel shows it
        // is the unfiltered edited image.
        assertSame(WallpaperShadow.home, WallpaperShadow.lock);
        assertEquals(ORANGE, WallpaperShadow.home.getPixel(0, 0));

        activity.findViewById(R.id.editor_item_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The permission was granted first, so confirming saves right away.
        waitFor("saved", () -> "Photo saved".equals(snackbar(activity)));

        activity.findViewById(R.id.editor_item_share).performClick();
        // The chooser must already be started when the click returns, so no wait is used here.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void closeFinishesTheEditorAlsoAfterItsViewIsRecreated() throws Exception {
        open();
        Fragment editor = activity.getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container);
        // Detaching and reattaching the fragment rebuilds its view, and close must still finish
        // the activity afterwards.
        activity.getSupportFragmentManager().beginTransaction().detach(editor).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(editor).commitNow();
        activity.findViewById(R.id.editor_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeDecodedHasNothingToShare() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "not-a-picture.png");
        // Text saved under a .png name cannot be decoded, so the editor holds no image and share
        // must start nothing.
        Files.writeString(photo.toPath(), "not a picture");
        activity = Robolectric.buildActivity(EditorActivityYodababywallpapers4kUSXXXZ.class,
                EditorActivityYodababywallpapers4kUSXXXZ.launcher.createIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(photo).toString())).setup().get();
        activity.findViewById(R.id.editor_item_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
