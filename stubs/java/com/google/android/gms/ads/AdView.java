package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not served on Maven Central): no ad network, see README. */
public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
