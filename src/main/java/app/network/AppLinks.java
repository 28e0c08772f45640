/*
 * Supplies the store and developer links for the app. The market and web store paths are fixed
 * constants. The app-data link and the developer id are read from string resources through
 * StringResourcesKt.getDecodedString, using the application context.
 */
package app.network;

import android.content.Context;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.PhotoApplicationYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

public final class AppLinks {
    public static final String MARKET_PATH = "market://details?id=com.ixvevel.Yodababywallpapers4kUSXXXZ";
    public static final AppLinks instance = new AppLinks();
    public static final String PLAY_STORE_PATH = "https://play.google.com/store/apps/details?id=com.ixvevel.Yodababywallpapers4kUSXXXZ";

    private AppLinks() {
    }

    public final String getAppDataLink() {
        Context application = PhotoApplicationYodababywallpapers4kUSXXXZ.companion.getAppContext();
        return StringResourcesKt.getDecodedString(application, R.string.link_app_data);
    }

    public final String getMarketLink() {
        return MARKET_PATH;
    }

    /**
     * The developer id comes from a resource and is unmasked with the bundle key before it is
     * appended to the store's developer-page URL.
     */
    public final String getDeveloperLink() {
        Context application = PhotoApplicationYodababywallpapers4kUSXXXZ.companion.getAppContext();
        String developerId = StringResourcesKt.getDecodedString(application, R.string.developer_id);
        return "https://play.google.com/store/apps/developer?id=" + developerId;
    }

    public final String getPlayStoreLink() {
        return PLAY_STORE_PATH;
    }
}
