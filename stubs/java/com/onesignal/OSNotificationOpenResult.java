package com.onesignal;

/** Stand-in for the OneSignal SDK (not served on Maven Central): an opened notification. */
public class OSNotificationOpenResult {
}
