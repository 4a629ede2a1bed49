// Stand-in for InMobi's interstitial listener (com.inmobi.ads.listeners.InterstitialAdEventListener): every callback
// does nothing unless overridden.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public abstract class InterstitialAdEventListener {
    public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
    }

    public void onAdDismissed(InMobiInterstitial ad) {
    }

    public void onAdDisplayFailed(InMobiInterstitial ad) {
    }

    public void onAdDisplayed(InMobiInterstitial ad) {
    }

    /**
     * Never called by the interstitial stub, whose load always succeeds; the InMobi SDK reports
     * failed loads here.
     */
    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
    }

    public void onAdLoadSucceeded(InMobiInterstitial ad) {
    }

    public void onAdReceived(InMobiInterstitial ad) {
    }

    public void onAdWillDisplay(InMobiInterstitial ad) {
    }

    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
    }

    public void onUserLeftApplication(InMobiInterstitial ad) {
    }
}
