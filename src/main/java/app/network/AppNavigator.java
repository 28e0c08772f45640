package app.network;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents that leave the app: a web page, the store's rating page, its web fallback.
 */
public final class AppNavigator {
    public static final AppNavigator instance = new AppNavigator();

    private AppNavigator() {
    }

    public final Intent createViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public final Intent createMarketIntent() {
        return createViewIntent(AppLinks.instance.getMarketLink());
    }

    public final Intent createWebIntent() {
        return createViewIntent(AppLinks.instance.getPlayStoreLink());
    }
}
