package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served on Maven Central): no ad network, see README. */
public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
