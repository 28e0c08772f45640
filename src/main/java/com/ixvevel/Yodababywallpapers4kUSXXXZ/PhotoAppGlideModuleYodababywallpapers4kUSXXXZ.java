/*
 * Registers the app's Glide module, from which Glide's annotation processor generates the GlideApp
 * entry point, and stops Glide from scanning the manifest for further modules.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Keeps isManifestParsingEnabled() returning false in every case.
 */
@GlideModule
public final class PhotoAppGlideModuleYodababywallpapers4kUSXXXZ extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
