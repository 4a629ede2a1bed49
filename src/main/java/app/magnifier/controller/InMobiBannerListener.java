package app.magnifier.controller;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

import app.ads.analytics.AdAnalytics;
import velnetra.app.magnifier.view.activity.ActMain;

/**
 * The bottom InMobi banner (Indian locale): keeps inMobiBannerLoading and inMobiBannerLoaded true
 * to the banner's state, which loadMainBanner reads before making a new one, and logs its events.
 */
public class InMobiBannerListener extends BannerAdEventListener {
    public ActMain main;
    public String adName;

    public InMobiBannerListener(ActMain main, String adName) {
        this.main = main;
        this.adName = adName;
    }

    @Override
    public void onAdClicked(InMobiBanner banner, Map<Object, Object> map) {
        super.onAdClicked(banner, map);

        AdAnalytics.logBannerClicked(main, "inmobi", adName);
    }

    @Override
    public void onAdDisplayed(InMobiBanner banner) {
        super.onAdDisplayed(banner);

        AdAnalytics.logBannerDisplayed(main, "inmobi", adName);
    }

    @Override
    public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
        super.onAdLoadFailed(banner, status);

        // A failed banner may be replaced by the next loadMainBanner
        main.inMobiBannerLoading = false;
        main.inMobiBannerLoaded = false;

        AdAnalytics.logBannerLoadFailNamed(main, "inmobi", adName, status.getMessage());
    }

    @Override
    public void onAdLoadSucceeded(InMobiBanner banner) {
        super.onAdLoadSucceeded(banner);

        main.inMobiBannerLoading = false;
        main.inMobiBannerLoaded = true;

        int loadSecond = (int) ((System.currentTimeMillis() - main.startTime) / 1000);

        AdAnalytics.logBannerLoaded(main, "inmobi", adName, main.adLoadCount <= 0 ? -1 : loadSecond);
    }
}
