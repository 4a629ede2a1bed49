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
     * open and click are counted and logged as "Full Ads" events with isAllowStupid (a click also
     * counts as a stupid click when isAllowStupid); the time it opened is kept for
     * ServiceHelper.shouldShowAd, which has already checked config.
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
                AdPrefs.putValue(context, "KEY_COUNT_OPENED_FULL_ADS", AdPrefs.getOpenCount(context) + 1);
                AdAnalytics.logFullAdsOpened(context, screenName, isAllowStupid);
            }

            @Override
            public void c() {
                AdPrefs.putValue(context, "KEY_COUNT_CLICKED_FULL_ADS", AdPrefs.getClickCount(context) + 1);
                if (isAllowStupid) {
                    AdPrefs.putValue(context, "KEY_COUNT_STUPID_CLICKED_FULL_ADS", AdPrefs.getStupidClickCount(context) + 1);
                }
                AdAnalytics.logFullAdsClicked(context, screenName, isAllowStupid);
            }
        });
        ad.a(AdRequestFactory.create());
    }
}
