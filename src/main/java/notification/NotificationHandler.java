/*
 * Handles a tapped push notification by starting the main activity from the application context in
 * a new task, whatever the notification held.
 */
package notification;

import android.content.Context;
import android.content.Intent;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.PhotoApplicationYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.MainActivityYodababywallpapers4kUSXXXZ;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

/**
 * Opens the main screen when the user opens a push notification.
 */
public final class NotificationHandler implements OneSignal.NotificationOpenedHandler {
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // The callback brings no activity, so the process-wide application context is the one used
        // to start the screen.
        Context context = PhotoApplicationYodababywallpapers4kUSXXXZ.companion.getAppContext();
        Intent intent = new Intent(context, MainActivityYodababywallpapers4kUSXXXZ.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
