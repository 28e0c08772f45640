package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served on Maven Central): no ad network, see README. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
