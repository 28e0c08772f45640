package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for Google Mobile Ads (not served on Maven Central): no ad network, see README. */
public abstract class BaseAdView extends FrameLayout {
    private String adUnitId;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Shows a plain label in place of the banner. */
    public void loadAd(AdRequest request) {
        TextView label = new TextView(getContext());
        label.setText("Ad " + adUnitId);
        removeAllViews();
        addView(label);
    }

    public void destroy() {
        removeAllViews();
    }
}
