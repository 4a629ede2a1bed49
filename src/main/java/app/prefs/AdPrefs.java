package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import app.util.CommonUtils;

/**
 * Ad and launch counters in the "pref_ads" file, the install time, and the pro check, which reads
 * the purchase flag ActDonate writes in "pref_general".
 */
public class AdPrefs {
    public static final String PREF_FILE = "pref_ads";

    /** Last time this app was updated, "KEY_LAST_TIME_UPDATE_APP"; loaded by init. */
    public static long lastUpdateTime;

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /** Records the install time on the first call and loads lastUpdateTime. */
    public static void init(Context context) {
        if (getPrefs(context).getLong("KEY_INSTALL_TIME", 0) == 0) {
            putValue(context, "KEY_INSTALL_TIME", System.currentTimeMillis());
        }
        lastUpdateTime = getPrefs(context).getLong("KEY_LAST_TIME_UPDATE_APP", 0);
    }

    /** Whether the user bought "no ads" (any donation); only ActDonate sets the flag. */
    public static boolean hasPurchased(Context context) {
        return CommonUtils.getBooleanPref(context, "KEY_IS_PURCHASED_NO_ADS", false);
    }

    public static int getLaunchCount(Context context) {
        return getIntPref(context, "KEY_COUNT_LAUNCH_APP", 0);
    }

    public static int getOpenCount(Context context) {
        return getIntPref(context, "KEY_COUNT_OPENED_FULL_ADS", 0);
    }

    public static int getClickCount(Context context) {
        return getIntPref(context, "KEY_COUNT_CLICKED_FULL_ADS", 0);
    }

    public static int getStupidClickCount(Context context) {
        return getIntPref(context, "KEY_COUNT_STUPID_CLICKED_FULL_ADS", 0);
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void putValue(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    /** The install time recorded by init, or now when init has not run yet. */
    public static Calendar getInstallDate(Context context) {
        Calendar calendar = Calendar.getInstance();
        long installTime = getPrefs(context).getLong("KEY_INSTALL_TIME", 0);
        if (installTime != 0) {
            calendar.setTimeInMillis(installTime);
        }
        return calendar;
    }

    /** 1 to 12. */
    public static int getInstallMonth(Context context) {
        return getInstallDate(context).get(Calendar.MONTH) + 1;
    }

    public static int getInstallYear(Context context) {
        return getInstallDate(context).get(Calendar.YEAR);
    }

    /**
     * Whole days since install, or funnyDay + "+" once that many days have passed (e.g. "2", or
     * "4+" for funnyDay 4).
     */
    public static String getFunnyDayValue(Context context, int funnyDay) {
        long days = (System.currentTimeMillis() - getInstallDate(context).getTimeInMillis()) / (24L * 60 * 60 * 1000);
        return days >= funnyDay ? funnyDay + "+" : "" + days;
    }
}
