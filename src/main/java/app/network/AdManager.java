package app.network;

import android.app.Activity;
import android.content.Context;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.AppSettingYodababywallpapers4kUSXXXZ;

import h3.m_2;
import h3.o_2;

import r8.l_2;

import s8.e_2;
import s8.g_2;

/**
 * Process-wide holder for ad settings and at most one cached interstitial. The defaults below
 * apply until the app settings arrive in onAppSettingsLoaded.
 */
public final class AdManager {
    public static final Companion companion = new Companion(null);
    private static volatile AdManager instance;
    private String bannerId = "";
    private l_2<? super Boolean, h8.j_2> adCloseListener;
    private r3.a_2 interstitialAd;
    private boolean adLoading;
    private boolean adShowing;
    private String interstitialId = "";
    private boolean interstitialEnabled = true;
    private int intervalLimit = 15;
    private boolean bannerEnabled = true;
    private final i7.b_2 disposables = new i7.b_2();
    private long lastShownTime;

    /**
     * True only when an ad is cached, interstitials are enabled and intervalLimit seconds have
     * passed since the last dismissal. lastShownTime starts at 0, so the first loaded ad can show
     * at once. Example: dismissed at 1000 with a limit of 15, the next ad can show from 1015.
     */
    private final boolean canShowInterstitialAd() {
        if (interstitialAd == null) {
            return false;
        }
        p9.a_2.a("canShowInterstitialAd intersEnable " + interstitialEnabled + ", limitTimeShowAd: " + intervalLimit);
        return nowInSeconds() - lastShownTime >= ((long) intervalLimit) && interstitialEnabled && interstitialAd != null;
    }

    /**
     * Whole seconds, the same unit as lastShownTime and intervalLimit.
     */
    private final long nowInSeconds() {
        return (System.currentTimeMillis() / 1000);
    }

    /**
     * Overwrites all five ad fields each time the settings stream emits. An ad that is already
     * cached keeps the unit id it was loaded with.
     */
    private static final void onAppSettingsLoaded(AdManager adManager,
                                                  AppSettingYodababywallpapers4kUSXXXZ appSetting) {
        g_2.d(adManager, "this$0");
        p9.a_2.a(g_2.i("getAppSettingYodababywallpapers4kUSXXXZ onNext appSetting: ", appSetting));
        adManager.bannerId = appSetting.getBanner_id();
        adManager.bannerEnabled = appSetting.getBanner_enable();
        adManager.interstitialEnabled = appSetting.getInters_enable();
        adManager.intervalLimit = appSetting.getInters_limit();
        adManager.interstitialId = appSetting.getInters_id();
    }

    private final void loadInterstitial(Context context) {
        h3.f_2 adRequest = new h3.f_2.a_2().c();
        g_2.c(adRequest, "Builder().build()");
        r3.a_2.a(context, interstitialId, adRequest, new r3.b_2() {
            @Override
            public void a(m_2 adError) {
                g_2.d(adError, "adError");
                p9.a_2.a(adError.c());
                // Clearing the cache makes canShowInterstitialAd return false until a later load
                // succeeds.
                AdManager.this.interstitialAd = null;
                AdManager.this.adLoading = false;
                // Retry loading once after a failure
                if (!AdManager.this.adShowing) {
                    // adShowing also guards the retry. Once it is set, later failures stop
                    // retrying until showInterstitial clears it.
                    AdManager.this.adShowing = true;
                    AdManager.this.loadInterstitial(context);
                }
            }

            @Override
            public void b(r3.a_2 interstitialAd) {
                g_2.d(interstitialAd, "intersAd");
                p9.a_2.a("Ad was loaded.");
                AdManager.this.interstitialAd = interstitialAd;
                AdManager.this.adLoading = false;
            }
        });
        disposables.f();
    }

    /**
     * Returns null when banners are disabled or no unit id has arrived yet. Callers must handle a
     * missing banner.
     */
    public final h3.i_2 createBannerView(Context context) {
        g_2.d(context, "context");
        h3.i_2 bannerView = null;
        if (bannerEnabled && !g_2.a(bannerId, "")) {
            h3.i_2 bannerAdView = new h3.i_2(context);
            bannerAdView.setAdUnitId(bannerId);
            bannerAdView.setAdSize(h3.g_2.i);
            bannerView = bannerAdView;
        }
        return bannerView;
    }

    /**
     * Settings load in the background, so banner and interstitial ids stay empty until the
     * subscription delivers.
     */
    public final void initialize(Context context) {
        g_2.d(context, "context");
        o_2.a(context);
        disposables.c(
                RepositoryProvider.instance.createRepository().getAppSettingYodababywallpapers4kUSXXXZ()
                        .q(a8.a_2.b())
                        .j(h7.a_2.a())
                        .l(appSetting -> onAppSettingsLoaded(this, appSetting))
        );
    }

    /**
     * The listener gets true only after an ad is dismissed. It gets false at once when nothing can
     * be shown, and in that case a load starts for the next call.
     */
    public final void showInterstitial(Activity activity, Context context, l_2<? super Boolean, h8.j_2> adCloseListener) {
        g_2.d(activity, "activity");
        g_2.d(context, "context");
        g_2.d(adCloseListener, "adCloseListener");
        if (canShowInterstitialAd()) {
            r3.a_2 ad = interstitialAd;
            if (ad != null) {
                ad.b(new h3.l_2() {
                    @Override
                    public void b() {
                        p9.a_2.a("Ad was dismissed.");
                        AdManager.this.interstitialAd = null;
                        // The interval counts from dismissal, not from when the ad appeared.
                        AdManager.this.lastShownTime = AdManager.this.nowInSeconds();
                        adCloseListener.c(true);
                        // Preloads the next ad so a later call can show one.
                        AdManager.this.loadInterstitial(context);
                    }

                    @Override
                    public void e() {
                        p9.a_2.a("Ad showed fullscreen content.");
                    }
                });
            }
            // Re-arms the single retry in loadInterstitial.
            adShowing = false;
            this.adCloseListener = adCloseListener;
            if (interstitialAd != null) {
                interstitialAd.d(activity);
            }
        } else {
            loadInterstitial(context);
            adCloseListener.c(false);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(e_2 marker) {
            this();
        }

        /**
         * Double-checked locking. instance is volatile, so other threads see a fully built object.
         */
        public final AdManager getInstance() {
            AdManager adManager = AdManager.instance;
            if (adManager == null) {
                synchronized (this) {
                    adManager = AdManager.instance;
                    if (adManager == null) {
                        AdManager created = new AdManager();
                        Companion companion = AdManager.companion;
                        AdManager.instance = created;
                        adManager = created;
                    }
                }
            }
            return adManager;
        }
    }
}
