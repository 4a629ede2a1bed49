package app.ads.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.feedback.RemoteSettingsFetcher;
import app.prefs.AdPrefs;
import app.settings.model.AdConfig;
import velnetra.lib.promotemyapp.quickjob.QuickJobPromoteService;

/**
 * Schedules the promoted interstitial and decides whether it may show.
 */
public class ServiceHelper {
    /** The promoted ad comes this long after the job that schedules it. */
    public static final long AD_DELAY_MS = AlarmManager.INTERVAL_HOUR;
    /** At least this long after an update of the app and after the last promoted ad. */
    public static final long AD_GAP_MS = AlarmManager.INTERVAL_DAY;

    /**
     * Sets an alarm that brings job 103 with the ad id back to QuickJobPromoteService after
     * AD_DELAY_MS. A new call replaces the alarm still pending.
     */
    public static void scheduleAdAlarm(Context context, String adId, String splashClassName) {
        Intent intent = new Intent(context, QuickJobPromoteService.class);
        intent.putExtra("EXTRA_QUICK_JOB", 103);
        intent.putExtra("EXTRA_ADS_ID", adId);
        intent.putExtra("EXTRA_SPLASH_CLASS_NAME", splashClassName);
        PendingIntent pendingIntent = PendingIntent.getService(context, 103, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AD_DELAY_MS, pendingIntent);
    }

    /**
     * Fills config with the stored remote settings, then allows the ad only for a user who has not
     * bought "no ads", with the AdMob interstitial on, when the app was last launched at least
     * AD_DELAY_MS ago and last updated and last showed a promoted ad at least AD_GAP_MS ago.
     */
    public static boolean shouldShowAd(Context context, AdConfig config) {
        RemoteSettingsFetcher.loadStored(context, config);
        if (AdPrefs.hasPurchased(context) || !config.admobInterstitialEnabled) {
            return false;
        }
        long now = System.currentTimeMillis();
        SharedPreferences prefs = AdPrefs.getPrefs(context);
        return now - prefs.getLong("KEY_LAST_TIME_LAUNCH_APP", 0) >= AD_DELAY_MS
                && now - prefs.getLong("KEY_LAST_TIME_UPDATE_APP", 0) >= AD_GAP_MS
                && now - prefs.getLong("KEY_LAST_TIME_SHOWN_FULL_ADS", 0) >= AD_GAP_MS;
    }
}
