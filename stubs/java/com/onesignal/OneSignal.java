package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal SDK (not served on Maven Central): no push service; init() keeps the
 * opened-notification handler, as the SDK does, for a notification that is opened.
 */
public final class OneSignal {
    static NotificationOpenedHandler notificationOpenedHandler;

    private OneSignal() {
    }

    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private NotificationOpenedHandler handler;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = handler;
        }
    }
}
