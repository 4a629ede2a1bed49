package app.settings.model;

/**
 * Remote ad and feature switches. The defaults are what a fresh install uses until the remote
 * settings arrive: the app's own features on, ads limited to the plain banner and the AdMob
 * interstitial on exit, frames not locked behind rewarded videos.
 */
public class AdConfig {
    public boolean feedbackEnabled = true;
    public boolean enableRequestNewFrame = true;
    public boolean rewardedUnlockEnabled = false;
    public boolean watchVideoBeforeExit = false;
    public boolean adaptiveBannerFirstLaunch = false;
    public boolean adaptiveBannerNormal = false;
    public boolean showInterstitialOnExit = true;
    public boolean admobInterstitialEnabled = true;
    public boolean inMobiInterstitialEnabled = false;
}
