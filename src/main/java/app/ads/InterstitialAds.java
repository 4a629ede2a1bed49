package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.analytics.AdAnalytics;
import app.prefs.AdPrefs;
import app.settings.model.AdConfig;
import common.ads.request.AdRequestFactory;

/**
 * The promoted interstitial, shown from QuickJobPromoteService rather than from a screen. Called on
 * the main looper.
 */
public class InterstitialAds {
    /** The ad being loaded or shown, kept until the next one. */
    public static InterstitialAd interstitialAd;

    /**
     * Loads an AdMob interstitial for adId and, when showWhenLoaded, shows it once loaded. Its load,
     * open and click are logged as "Full Ads" events with isAllowStupid; the time it opened is kept
     * for ServiceHelper.shouldShowAd, which has already checked config.
     */
    public static void showAd(final Context context, String adId, final boolean showWhenLoaded,
                              AdConfig config, final boolean isAllowStupid) {
        final String screenName = InterstitialAds.class.getSimpleName();
        final InterstitialAd ad = new InterstitialAd(context);
        interstitialAd = ad;
        ad.a(adId);
        ad.a(new AdListener() {
            @Override
            public void d() {
                AdAnalytics.logFullAdsLoaded(context, screenName, isAllowStupid);
                if (showWhenLoaded) {
                    ad.c();
                }
            }

            @Override
            public void e() {
                AdPrefs.putValue(context, "KEY_LAST_TIME_SHOWN_FULL_ADS", System.currentTimeMillis());
                AdAnalytics.logFullAdsOpened(context, screenName, isAllowStupid);
            }

            @Override
            public void c() {
                AdAnalytics.logFullAdsClicked(context, screenName, isAllowStupid);
            }
        });
        ad.a(AdRequestFactory.create());
    }
}
