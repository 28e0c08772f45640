package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served on Maven Central): no ad network, see README. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
