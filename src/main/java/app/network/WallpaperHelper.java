/*
 * Stores, shares and applies bitmaps. saveToEditorFolder and saveToSharedFolder empty a private
 * folder and write one PNG temp file into it. saveToGallery writes a JPEG through MediaStore on
 * Android Q and later, or into the app's external Pictures folder on older versions.
 * createWallpaperSingle wraps setting the home, lock or both wallpapers in a Single. shareBitmap
 * saves to the shared folder and opens a chooser through FileProvider.
 */
package app.network;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.PhotoApplicationYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import kotlin.jvm.internal.Intrinsics;
import app.photo.PhotoAction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class WallpaperHelper {
    public static final WallpaperHelper instance = new WallpaperHelper();

    private WallpaperHelper() {
    }

    /**
     * Deletes the folder's direct entries; a non-empty subfolder fails to delete and stays.
     * Creates the folder when it is missing, and does nothing to a path that exists but is not a
     * directory.
     */
    private final void clearDirectory(File file) {
        String[] list;
        if (file.exists()) {
            if (file.isDirectory() && (list = file.list()) != null) {
                int length = list.length;
                int index = 0;
                while (index < length) {
                    String name = list[index];
                    index++;
                    new File(file, name).delete();
                }
            }
        } else {
            file.mkdirs();
        }
    }

    /**
     * Returns null when the temp file cannot be created or written. shareBitmap treats null as
     * failure.
     */
    private final File saveBitmapAsPng(Bitmap bitmap, File file) {
        File tempFile = null;
        try {
            // The temp file name is "picture", a generated part and ".png", so names never collide
            // inside the folder.
            tempFile = File.createTempFile("picture", ".png", file);
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            return tempFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private final boolean writeJpeg(Bitmap bitmap, OutputStream outputStream) {
        // ContentResolver.openOutputStream may return null; that counts as a failed write.
        if (outputStream == null) {
            return false;
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Exceptions from the wallpaper manager go to the emitter's onError; any other path ends in
     * onSuccess(true).
     */
    private static final void applyWallpaper(PhotoAction photoAction, Bitmap bitmap, SingleEmitter<Boolean> emitter) {
        Intrinsics.checkNotNullParameter(photoAction, "photoAction");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(emitter, "emit");
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(PhotoApplicationYodababywallpapers4kUSXXXZ.companion.getAppContext());
        try {
            switch(photoAction) {
                case SET_WALLPAPER_LOCK:
                    // Lock- and home-only wallpapers need API 24; on older versions nothing is
                    // set, yet success is still emitted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    }
                    break;
                case SET_WALLPAPER_HOME:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    }
                    break;
                case SET_WALLPAPER:
                    wallpaperManager.setBitmap(bitmap);
                    break;
                default:
                    // Actions other than the three wallpaper actions set nothing and still report
                    // success.
                    break;
            }
            emitter.onSuccess(true);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Clearing the folder first leaves only the newest editor image on disk.
     */
    public final File saveToEditorFolder(Context context, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        File file = new File(context.getFilesDir(), "editor");
        instance.clearDirectory(file);
        return saveBitmapAsPng(bitmap, file);
    }

    public final File saveToSharedFolder(Context context, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        File file = new File(context.getFilesDir(), "shared");
        instance.clearDirectory(file);
        return saveBitmapAsPng(bitmap, file);
    }

    /**
     * Returns false when the row or the write fails. FileNotFoundException from opening a stream
     * is rethrown unchecked.
     */
    public final boolean saveToGallery(Context context, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("mime_type", "image/jpeg");
                contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
                contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                contentValues.put("relative_path", "Pictures/" + StringResourcesKt.getDecodedString(context, R.string.app_folder));
                // While is_pending is set, other apps do not see the entry; it is cleared only
                // after the bytes are written.
                contentValues.put("is_pending", Boolean.TRUE);
                // Named from uptime milliseconds, for example "img_123456", so two saves in the
                // same millisecond would share a name.
                contentValues.put("_display_name", "img_" + SystemClock.uptimeMillis());
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri == null || !writeJpeg(bitmap, context.getContentResolver().openOutputStream(uri))) {
                    if (uri != null) {
                        // The pending entry is removed, so no empty image stays in the store.
                        context.getContentResolver().delete(uri, null, null);
                    }
                    return false;
                }
                // Clearing is_pending publishes the finished image to the gallery.
                contentValues.put("is_pending", Boolean.FALSE);
                context.getContentResolver().update(uri, contentValues, null, null);
                return true;
            }
            // Before Q the file goes under the app's external Pictures folder in a subfolder named
            // by the decoded app_folder resource.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), StringResourcesKt.getDecodedString(context, R.string.app_folder));
            if (!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(file, "img_" + SystemClock.uptimeMillis() + ".jpeg");
            if (!writeJpeg(bitmap, new FileOutputStream(imageFile))) {
                return false;
            }
            ContentValues contentValues2 = new ContentValues();
            // Registers the written file by absolute path so the media store lists it.
            contentValues2.put("_data", imageFile.getAbsolutePath());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues2);
            return true;
        } catch (FileNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Nothing runs until subscription, and each subscription sets the wallpaper again on the
     * subscriber's thread.
     */
    public final Single<Boolean> createWallpaperSingle(Bitmap bitmap, PhotoAction photoAction) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(photoAction, "request");
        Single<Boolean> single = Single.create(emit -> applyWallpaper(photoAction, bitmap, emit));
        Intrinsics.checkNotNullExpressionValue(single, "create<Boolean> { emit -…)\n            }\n        }");
        return single;
    }

    public final boolean shareBitmap(Activity activity, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Saving here clears earlier shared files, so only the latest shared image stays in the
        // folder.
        File file = saveToSharedFolder(activity, bitmap);
        if (file == null) {
            return false;
        }
        // The authority must match the app's declared FileProvider, and the shared folder must be
        // one of its configured paths, or getUriForFile throws.
        Uri sharedUri = FileProvider.getUriForFile(activity, "com.ixvevel.Yodababywallpapers4kUSXXXZ.fileprovider", file);
        ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(activity).setType("image/*").addStream(sharedUri);
        Intrinsics.checkNotNullExpressionValue(intentBuilder, "from(activity)\n         …    .addStream(sharedUri)");
        Intent intent = intentBuilder.createChooserIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intentBuilder.createChooserIntent()");
        // Lets the chosen app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
