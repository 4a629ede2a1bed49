// Stand-in for InMobi's banner listener (com.inmobi.ads.listeners.BannerAdEventListener): every callback does nothing
// unless overridden.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

public abstract class BannerAdEventListener {
    public void onAdClicked(InMobiBanner banner, Map<Object, Object> params) {
    }

    public void onAdDismissed(InMobiBanner banner) {
    }

    public void onAdDisplayed(InMobiBanner banner) {
    }

    /**
     * Never called by the banner stub; the InMobi SDK reports failed loads here.
     */
    public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
    }

    public void onAdLoadSucceeded(InMobiBanner banner) {
    }

    public void onRewardsUnlocked(InMobiBanner banner, Map<Object, Object> rewards) {
    }

    public void onUserLeftApplication(InMobiBanner banner) {
    }
}
