/*
 * Application subclass that sets up process-wide services at startup and keeps a static reference
 * to itself for code with no context at hand. attachBaseContext installs MultiDex first, then
 * onCreate logs, stores the instance and initialises w1.a_2, the ad manager and OneSignal, in that
 * order. Companion.getAppContext reads the stored instance, so it works only after onCreate has
 * run.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.network.AdManager;

import com.onesignal.OneSignal;

import logging.Logger;

import notification.NotificationHandler;

public final class PhotoApplicationYodababywallpapers4kUSXXXZ extends Application {

    public static final Companion companion = new Companion();

    private static PhotoApplicationYodababywallpapers4kUSXXXZ instance;

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static PhotoApplicationYodababywallpapers4kUSXXXZ getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context ctx) {
        super.attachBaseContext(ctx);
        // Must run here, before onCreate, so that classes in secondary dex files can load on
        // platform versions without native multidex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("PhotoApplicationYodababywallpapers4kUSXXXZ onCreate");
        // Stored before the init calls below, so any of them that call getInstance get this
        // object.
        instance = this;

        w1.a_2.a(getApplicationContext());
        AdManager.companion.getInstance().initialize(getApplicationContext());
        // Notifications that arrive in the foreground show as system notifications, the push
        // subscription stays when notifications are disabled, and taps go to NotificationHandler.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(false)
                .setNotificationOpenedHandler(new NotificationHandler()).init();
    }

    public static final class Companion {
        private Companion() {
        }

        // Allows access to the application context where no context is at hand
        public final Context getAppContext() {
            return getInstance().getApplicationContext();
        }
    }
}
