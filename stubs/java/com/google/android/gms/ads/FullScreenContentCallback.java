package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served on Maven Central): no ad network, see README. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
