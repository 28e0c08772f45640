/*
 * Sits in the com.onesignal package to read the package-private notificationOpenedHandler. It
 * checks that app start registers a NotificationHandler and that opening a notification starts the
 * main activity as a new task, which a start from the application context needs.
 */
package com.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.MainActivityYodababywallpapers4kUSXXXZ;

import notification.NotificationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationOpenedTest {

    @Test
    public void theHandlerRegisteredAtStartOpensTheMainScreen() {
        assertTrue(OneSignal.notificationOpenedHandler instanceof NotificationHandler);
        OneSignal.notificationOpenedHandler.notificationOpened(new OSNotificationOpenResult());
        // The intent is read from the application's shadow, not an activity's, because the handler
        // starts the activity from a non-activity context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivityYodababywallpapers4kUSXXXZ.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
