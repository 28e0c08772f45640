/*
 * Checks that each save to the editor folder, and likewise to the shared folder, removes what that
 * folder held before, so two saves in a row leave only the second file.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperHelperTest {

    @Test
    public void editorAndSharedFoldersKeepOnlyTheNewestFile() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        File first = WallpaperHelper.instance.saveToEditorFolder(context, bitmap);
        File second = WallpaperHelper.instance.saveToEditorFolder(context, bitmap);
        assertArrayEquals(new String[]{second.getName()}, second.getParentFile().list());
        // Also pins the editor folder to "editor" under the app's files directory, which the
        // activity tests look up by that path.
        assertTrue(!first.exists() && second.getParentFile().equals(new File(context.getFilesDir(), "editor")));

        WallpaperHelper.instance.saveToSharedFolder(context, bitmap);
        File shared = WallpaperHelper.instance.saveToSharedFolder(context, bitmap);
        assertArrayEquals(new String[]{shared.getName()}, new File(context.getFilesDir(), "shared").list());
    }
}
