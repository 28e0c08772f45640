/*
 * Runs the app's banner and interstitial ads as one process-wide instance reached through the
 * companion. initialize starts the ads SDK and subscribes to stored app settings. Those settings
 * overwrite the ad ids, the on/off switches and the minimum gap between interstitials.
 * showInterstitial shows a loaded ad once the gap has passed; otherwise it starts a load and
 * reports false to the listener at once. After the ad is dismissed it records the time, reports
 * true and loads the next ad.
 */
package app.network;

import android.app.Activity;
import android.content.Context;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZ;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class AdManager {
    public static final Companion companion = new Companion();
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile AdManager instance;
    private String bannerId = "";
    private Function1<? super Boolean, Unit> adCloseListener;
    private InterstitialAd interstitialAd;
    /**
     * True while a load request is outstanding; both load callbacks reset it.
     */
    private boolean adLoading;
    /**
     * Acts as a one-shot retry flag: false allows one reload after a failed load, the retry sets
     * it true, and showInterstitial sets it back to false before each show.
     */
    private boolean adShowing;
    private String interstitialId = "";
    private boolean interstitialEnabled = true;
    /**
     * Minimum number of seconds between interstitials; keeps 15 until settings arrive.
     */
    private int intervalLimit = 15;
    private boolean bannerEnabled = true;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Epoch seconds of the last dismissal; starting at 0 makes the first interval check pass.
     */
    private long lastShownTime;

    /**
     * Needs a loaded ad, the interstitial switch on, and enough elapsed time.
     */
    private final boolean canShowInterstitialAd() {
        if (interstitialAd == null) {
            return false;
        }
        Timber.d("canShowInterstitialAd intersEnable " + interstitialEnabled + ", limitTimeShowAd: " + intervalLimit);
        // Example: with a limit of 15 and a dismissal at second 1000, a call at 1010 sees 10 < 15
        // and returns false, while a call at 1015 returns true.
        return nowInSeconds() - lastShownTime >= intervalLimit && interstitialEnabled && interstitialAd != null;
    }

    private final long nowInSeconds() {
        return (System.currentTimeMillis() / 1000);
    }

    /**
     * Runs on the main thread (see observeOn in initialize). Each emission overwrites all five
     * fields, but an ad that is already loaded keeps the id it was requested with.
     */
    private static final void onAppSettingsLoaded(AdManager adManager,
                                                  AppSettingYodababywallpapers4kUSXXXZ appSetting) {
        Intrinsics.checkNotNullParameter(adManager, "adManager");
        Timber.d("getAppSettingYodababywallpapers4kUSXXXZ onNext appSetting: " + appSetting);
        adManager.bannerId = appSetting.getBanner_id();
        adManager.bannerEnabled = appSetting.getBanner_enable();
        adManager.interstitialEnabled = appSetting.getInters_enable();
        adManager.intervalLimit = appSetting.getInters_limit();
        adManager.interstitialId = appSetting.getInters_id();
    }

    /**
     * Stores the result in interstitialAd, where canShowInterstitialAd and showInterstitial pick
     * it up.
     */
    private final void loadInterstitial(Context context) {
        // One load at a time; both callbacks clear the flag.
        if (adLoading) {
            return;
        }
        adLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
        InterstitialAd.load(context, interstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");
                Timber.d(adError.getMessage());
                AdManager.this.interstitialAd = null;
                AdManager.this.adLoading = false;
                // Retry loading once after a failure
                if (!AdManager.this.adShowing) {
                    AdManager.this.adShowing = true;
                    AdManager.this.loadInterstitial(context);
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
                Timber.d("Ad was loaded.");
                AdManager.this.interstitialAd = interstitialAd;
                AdManager.this.adLoading = false;
            }
        });
    }

    /**
     * Returns null when banners are off or no id has arrived yet, so callers must check for null
     * and load a request into the view themselves.
     */
    public final AdView createBannerView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AdView bannerView = null;
        if (bannerEnabled && !Intrinsics.areEqual(bannerId, "")) {
            bannerView = new AdView(context);
            bannerView.setAdUnitId(bannerId);
            bannerView.setAdSize(AdSize.BANNER);
        }
        return bannerView;
    }

    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MobileAds.initialize(context);
        // Settings are read on the io scheduler and applied on the main thread; the subscription
        // is held in disposables.
        disposables.add(
                RepositoryProvider.instance.createRepository().getAppSettingYodababywallpapers4kUSXXXZ()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(appSetting -> onAppSettingsLoaded(this, appSetting))
        );
    }

    public final void showInterstitial(Activity activity, Context context, Function1<? super Boolean, Unit> adCloseListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adCloseListener, "adCloseListener");
        if (canShowInterstitialAd()) {
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Timber.d("Ad was dismissed.");
                        AdManager.this.interstitialAd = null;
                        AdManager.this.lastShownTime = AdManager.this.nowInSeconds();
                        adCloseListener.invoke(true);
                        AdManager.this.loadInterstitial(context);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Timber.d("Ad showed fullscreen content.");
                    }
                });
            }
            // Clearing the flag lets a load that fails after this show retry once.
            adShowing = false;
            this.adCloseListener = adCloseListener;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            }
        } else {
            // Either no ad is ready or the interval has not passed: start a load (a no-op if one
            // is running) and tell the caller false right away so it can carry on.
            loadInterstitial(context);
            adCloseListener.invoke(false);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking: the unlocked read is the fast path, and the second read inside
         * the lock stops two threads from each creating an instance.
         */
        public final AdManager getInstance() {
            AdManager adManager = AdManager.instance;
            if (adManager == null) {
                synchronized (this) {
                    adManager = AdManager.instance;
                    if (adManager == null) {
                        adManager = new AdManager();
                        AdManager.instance = adManager;
                    }
                }
            }
            return adManager;
        }
    }
}
