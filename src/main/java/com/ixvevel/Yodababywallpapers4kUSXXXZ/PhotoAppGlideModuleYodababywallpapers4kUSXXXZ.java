package com.ixvevel.Yodababywallpapers4kUSXXXZ;

import z2.a_2;

/**
 * Keeps c() returning false in every case.
 */
public final class PhotoAppGlideModuleYodababywallpapers4kUSXXXZ extends a_2 {
    @Override
    public boolean c() {
        return false;
    }
}
