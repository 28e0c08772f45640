package com.ixvevel.Yodababywallpapers4kUSXXXZ;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Records the wallpapers set. Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36
 * class and cannot load at SDK 35.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    public static Bitmap home;
    public static Bitmap lock;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            home = fullImage;
        }
        if ((which & WallpaperManager.FLAG_LOCK) != 0) {
            lock = fullImage;
        }
        return 1;
    }

    @Resetter
    public static void reset() {
        home = null;
        lock = null;
    }
}
