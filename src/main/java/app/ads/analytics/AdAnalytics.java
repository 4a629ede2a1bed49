/*
 * Static helpers that turn app and ad activity into analytics records: each log method creates an
 * r with an event name, fills its b map through b.a with string key/value pairs, appends shared
 * app and device details through addDeviceInfo, and passes the result to b_2.w().a. Event names
 * are chosen by substring checks on the screen or source string, and counters can be turned into
 * rounded buckets by addCountParam. The static clickLocked flag is shared by the interstitial and
 * full-ad click loggers, so a click logged by one of them suppresses all three for two seconds.
 * Purchase logging builds m0 and a0 values instead and decorates them with addDeviceInfoEvent.
 * Every log and report method catches any Exception and only prints it, so a failure never reaches
 * the caller, but it drops the event.
 */
package app.ads.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.prefs.AdPrefs;
import app.util.CommonUtils;

import e.b.a.b.a0;
import e.b.a.b.b_2;
import e.b.a.b.g0;
import e.b.a.b.m0;
import e.b.a.b.r;
import e.b.a.b.z;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class AdAnalytics {
    /**
     * Shared by logInmobiInterstitialClicked, logAdmobInterstitialClicked and logFullAdsClicked;
     * while true, all three return before building anything, and each one clears it through a
     * Runnable posted 2000 ms after it set it.
     */
    public static boolean clickLocked;

    /**
     * Resolves a lowercase country string in two steps: the network country ISO from
     * TelephonyManager if it is present and non-empty, otherwise the country of the primary
     * configuration locale with " by locale" appended; the result always goes into the "Locale"
     * key of every event.
     */
    public static String getCountryCode(Context context) {
        // If both lookups fail or yield no locale, the caller gets this four-letter literal text,
        // not a Java null.
        String countryCode = "null";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // The ISO is read twice, once for the emptiness check and once for the return, and any
            // exception here, such as a missing service, falls through to the locale path.
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getNetworkCountryIso())) {
                return telephonyManager.getNetworkCountryIso().toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Locale locale = null;
        try {
            // From API 24 the configuration exposes a locale list and index 0 is the user's first
            // choice; older levels only have the single deprecated locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                //noinspection deprecation
                locale = context.getResources().getConfiguration().locale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (locale == null) {
            return countryCode;
        }

        // Example: a locale whose country is "DE" gives "de by locale"; a locale with no country
        // gives just " by locale", because getCountry returns an empty string.
        countryCode = locale.getCountry().toLowerCase() + " by locale";
        return countryCode;
    }

    ////logFullAdsLoaded--------------------------------------------------------------------------
    public static void logFullAdsLoaded(Context context, String screenName, boolean isAllowStupid) {
        try {
            // Name selection: any screen containing "ActFunnyResultFast" gets Smart or Stupid by
            // isAllowStupid, otherwise a screen containing "Video" gets Video, and all others keep
            // All; the first test wins, so a name containing both substrings is never tagged
            // Video.
            String eventName = "Loaded Full Ads-All";
            if (screenName.contains("ActFunnyResultFast")) {
                if (isAllowStupid) {
                    eventName = "Loaded Full Ads-Smart";
                } else {
                    eventName = "Loaded Full Ads-Stupid";
                }
            } else if (screenName.contains("Video")) {
                eventName = "Loaded Full Ads-Video";
            }
            r analyticsEvent = new r(eventName);
            // Prefixing with "" makes a null argument show up as the text "null" instead of
            // passing null; a null screenName, however, already throws at contains above and the
            // event is dropped.
            analyticsEvent.b.a("Context", "" + screenName);
            analyticsEvent.b.a("Can read log", "" + isAllowStupid);
            // The return value is ignored because addDeviceInfo adds its keys to the same object
            // it is given and returns that object.
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    ////App launch--------------------------------------------------------------------------------
    public static void logLaunch(Context context) {
        try {
            // The count comes from AdPrefs as stored; this method does not change it.
            int launchCount = AdPrefs.getLaunchCount(context);
            // A count of exactly 1 sends "First Launch" before "Launch App", so the first launch
            // produces two events.
            if (launchCount == 1) {
                logFirstLaunch(context);
            }
            //create new event
            r analyticsEvent = new r("Launch App");
            analyticsEvent.b.a("Has Network", "" + CommonUtils.isNetworkConnected(context));
            // The installer name can be null, for example for side-loaded builds, and is then
            // recorded as the text "null".
            analyticsEvent.b.a("InstallerPackageName", "" +
                    context.getPackageManager().getInstallerPackageName(context.getPackageName()));
            // Adds the raw count plus rounded tens and hundreds keys, such as "Count time +", once
            // the count reaches 10 or 100.
            analyticsEvent = addCountParam(analyticsEvent, launchCount, "Count time");
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////App installed or updated------------- -------------------------------------------
    public static void logFirstLaunch(Context context) {
        try {
            // Sent only from logLaunch when the launch count is 1, and it carries no counter of
            // its own.
            r analyticsEvent = new r("First Launch");
            analyticsEvent.b.a("InstallerPackageName", "" +
                    context.getPackageManager().getInstallerPackageName(context.getPackageName()));
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAppInstalled(Context context, String appPackage) {
        try {
            r analyticsEvent = new r("App new installed");
            analyticsEvent.b.a("App package", appPackage);
            // The "Time" value has hour precision, unlike the day-only "Date" that addDeviceInfo
            // adds to the same event.
            analyticsEvent.b.a("Time", CommonUtils.formatDateLocale(
                    Calendar.getInstance().getTime(), "yyyy/MM/dd HH 'GMT+0700'", Locale.US));
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAppUpdated(Context context, String appPackage) {
        try {
            r analyticsEvent = new r("App updated");
            // Same event layout as logAppInstalled apart from the event name and the "Time update"
            // key.
            analyticsEvent.b.a("Time update", CommonUtils.formatDateLocale(
                    Calendar.getInstance().getTime(), "yyyy/MM/dd HH 'GMT+0700'", Locale.US));
            analyticsEvent.b.a("App package", appPackage);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////inmobi event------------------------------------------------------------------------------
    public static void logInmobiInterstitialLoaded(Context context, String screenName) {
        try {
            // Load events carry no counter; only the opened and clicked events attach AdPrefs
            // counts.
            r analyticsEvent = new r("Interstitial ad loaded-inmobi");
            analyticsEvent.b.a("Context", "" + screenName);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //logAdmobInterstitialLoaded
    public static void logAdmobInterstitialLoaded(Context context, String screenName) {
        try {
            r analyticsEvent = new r("Interstitial ad loaded-admob");
            analyticsEvent.b.a("Context", "" + screenName);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logInmobiInterstitialOpened(Context context, String screenName) {
        try {
            // The same open counter from AdPrefs feeds both networks' opened events and
            // logFullAdsOpened, so the value is not split per network.
            int openCount = AdPrefs.getOpenCount(context);
            //Log event on global tracker
            r analyticsEvent = new r("Interstitial ad opened-inmobi");
            analyticsEvent = addCountParam(analyticsEvent, openCount, "Count");
            analyticsEvent.b.a("Context", "" + screenName);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAdmobInterstitialOpened(Context context, String screenName) {
        try {
            int openCount = AdPrefs.getOpenCount(context);
            //Log event on global tracker
            r analyticsEvent = new r("Interstitial ad opened-admob");
            analyticsEvent = addCountParam(analyticsEvent, openCount, "Count");
            analyticsEvent.b.a("Context", "" + screenName);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //use one by one for inmobi and admob
    public static void logInmobiInterstitialClicked(Context context, String screenName) {
        try {
            // A second click from any of the three click loggers within the lock window is dropped
            // entirely, not queued, so one burst of taps yields one event.
            if (clickLocked) {
                return;
            }
            //lock 2s to avoid multi click. 1 click->1 event
            clickLocked = true;
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            }, 2000);

            // The click counter read here is shared with logAdmobInterstitialClicked and
            // logFullAdsClicked.
            int clickCount = AdPrefs.getClickCount(context);
            //Log event on global tracker
            r analyticsEvent = new r("Interstitial ad clicked-inmobi");
            analyticsEvent = addCountParam(analyticsEvent, clickCount, "Count");
            analyticsEvent.b.a("Context", "" + screenName);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to the InMobi click logger apart from the event name, and it uses the same
     * clickLocked flag, so clicks on the two networks also suppress each other.
     */
    public static void logAdmobInterstitialClicked(Context context, String screenName) {
        try {
            if (clickLocked) {
                return;
            }
            //lock 2s to avoid multi click. 1 click->1 event
            clickLocked = true;
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            }, 2000);

            int clickCount = AdPrefs.getClickCount(context);
            //Log event on global tracker
            r analyticsEvent = new r("Interstitial ad clicked-admob");
            analyticsEvent = addCountParam(analyticsEvent, clickCount, "Count");
            analyticsEvent.b.a("Context", "" + screenName);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code and message are taken as strings here, while the AdMob variant below takes an int code
     * and has no message.
     */
    public static void logInmobiInterstitialLoadFail(
            Context context, String screenName, String errCode, String errMessage) {
        try {
            r analyticsEvent = new r("Interstitial ad loaded fail-inmobi");
            analyticsEvent.b.a("Context", "" + screenName);
            analyticsEvent.b.a("Err Code", "" + errCode);
            analyticsEvent.b.a("Err message", "" + errMessage);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAdmobInterstitialLoadFail(Context context, String screenName, int errCode) {
        try {
            r analyticsEvent = new r("Interstitial ad loaded fail-admob");
            analyticsEvent.b.a("Context", "" + screenName);
            // The int code is turned into its decimal text, e.g. 3 becomes "3".
            analyticsEvent.b.a("Err Code", "" + errCode);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////banner-----------------------------------------------------------------------------------
    public static void logBannerLoadFail(
            Context context, String source, String activity, int errCode) {
        // The error code is still recorded under "errorCode" below, so the value 2 can be seen
        // under either event name.
        try {
            r analyticsEvent;
            // error code 2 is logged as a network failure
            if (errCode == 2) {
                analyticsEvent = new r("Banner-Load fail network");
            } else {
                analyticsEvent = new r("Banner-Load fail");
            }
            analyticsEvent.b.a("Context", "" + activity);
            analyticsEvent.b.a("source", "" + source);
            analyticsEvent.b.a("errorCode", "" + errCode);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the event name by the source string; the failure is described by a name string, not
     * a numeric code.
     */
    public static void logBannerLoadFailNamed(
            Context context, String source, String activity, String errName) {
        try {
            r analyticsEvent;
            // Matching is case-sensitive and InMobi is tested first, so a source containing both
            // substrings is logged as InMobi and one spelled "InMobi" falls to the generic name.
            if (source.contains("inmobi")) {
                analyticsEvent = new r("Banner-Load fail-InMobi");
            } else if (source.contains("facebook")) {
                analyticsEvent = new r("Banner ad loaded fail-facebook");
            } else {
                analyticsEvent = new r("Banner-Load fail");
            }
            analyticsEvent.b.a("Context", "" + activity);
            analyticsEvent.b.a("source", "" + source);
            analyticsEvent.b.a("Error Name", "" + errName);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerLoaded(
            Context context, String source, String activity, int timeFromResume) {
        try {
            r analyticsEvent;
            // Same source order and case rules as logBannerLoadFailNamed.
            if (source.contains("inmobi")) {
                analyticsEvent = new r("Banner-Loaded-InMobi");
            } else if (source.contains("facebook")) {
                analyticsEvent = new r("Banner ad loaded-facebook");
            } else {
                analyticsEvent = new r("Banner-Loaded");
            }
            analyticsEvent.b.a("Context", "" + activity);
            analyticsEvent.b.a("source", "" + source);
            String sTimeFromResume = "";
            // Buckets the delay into 5-wide ranges below 30 and 10-wide ranges from 30 to 80; each
            // range includes its lower bound and excludes its upper. Example: 37 gives "30-40", 5
            // gives "5-10", 80 gives ">80", and -1 gives "Auto Reload".
            if (timeFromResume < 0) {
                sTimeFromResume = "Auto Reload";
            } else if (timeFromResume >= 0 && timeFromResume < 5) {
                sTimeFromResume = "0-5";
            } else if (timeFromResume >= 5 && timeFromResume < 10) {
                sTimeFromResume = "5-10";
            } else if (timeFromResume >= 10 && timeFromResume < 15) {
                sTimeFromResume = "10-15";
            } else if (timeFromResume >= 15 && timeFromResume < 20) {
                sTimeFromResume = "15-20";
            } else if (timeFromResume >= 20 && timeFromResume < 25) {
                sTimeFromResume = "20-25";
            } else if (timeFromResume >= 25 && timeFromResume < 30) {
                sTimeFromResume = "25-30";
            } else if (timeFromResume >= 30 && timeFromResume < 40) {
                sTimeFromResume = "30-40";
            } else if (timeFromResume >= 40 && timeFromResume < 50) {
                sTimeFromResume = "40-50";
            } else if (timeFromResume >= 50 && timeFromResume < 60) {
                sTimeFromResume = "50-60";
            } else if (timeFromResume >= 60 && timeFromResume < 70) {
                sTimeFromResume = "60-70";
            } else if (timeFromResume >= 70 && timeFromResume < 80) {
                sTimeFromResume = "70-80";
            } else if (timeFromResume >= 80) {
                sTimeFromResume = ">80";
            } else {
                sTimeFromResume = String.valueOf(timeFromResume);
            }
            // Only the bucket label is sent, never the raw timeFromResume value.
            analyticsEvent.b.a("Time from OnResume()", "" + sTimeFromResume);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Displayed events follow the same three-way source split as loaded and clicked events.
     */
    public static void logBannerDisplayed(Context context, String source, String activity) {
        try {
            r analyticsEvent;
            if (source.contains("inmobi")) {
                analyticsEvent = new r("Banner-Displayed-InMobi");
            } else if (source.contains("facebook")) {
                analyticsEvent = new r("Banner ad displayed-facebook");
            } else {
                analyticsEvent = new r("Banner-Displayed");
            }
            analyticsEvent.b.a("Context", "" + activity);
            analyticsEvent.b.a("source", "" + source);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerClicked(Context context, String source, String activity) {
        try {
            String eventName;
            // A null source throws at contains and the event is lost, since every branch needs the
            // string.
            if (source.contains("inmobi")) {
                eventName = "Banner-Clicked ads-InMobi";
            } else if (source.contains("facebook")) {
                eventName = "Banner ad clicked-facebook";
            } else {
                eventName = "Banner-Clicked ads";
            }
            //Log event on global tracker
            r analyticsEvent = new r(eventName);
            analyticsEvent.b.a("Context", "" + activity);
            analyticsEvent.b.a("source", "" + source);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same naming as logBannerClicked, so both click loggers report under identical event names
     * and differ only by the extra "size" key.
     */
    public static void logBannerClickedWithSize(
            Context context, String source, String activity, String size) {
        try {
            String eventName;
            if (source.contains("inmobi")) {
                eventName = "Banner-Clicked ads-InMobi";
            } else if (source.contains("facebook")) {
                eventName = "Banner ad clicked-facebook";
            } else {
                eventName = "Banner-Clicked ads";
            }
            //Log event on global tracker
            r analyticsEvent = new r(eventName);
            analyticsEvent.b.a("Context", "" + activity);
            analyticsEvent.b.a("source", "" + source);
            analyticsEvent.b.a("size", "" + size);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerInfo(
            Context context, String source, String activity, String size, int countTimeLoadAd) {
        try {
            r analyticsEvent;
            // The check lowercases the activity first, so "MainMenuActivity" and "MENU" both pick
            // the in-menu name; a null activity throws and drops the event.
            if (activity.toLowerCase().contains("menu")) {
                analyticsEvent = new r("Banner ad info-in menu");
            } else {
                analyticsEvent = new r("Banner ad info");
            }
            analyticsEvent.b.a("Context", "" + activity);
            analyticsEvent.b.a("source", "" + source);
            analyticsEvent.b.a("size", "" + size);
            // The load count is stored as plain text with no bucketing, unlike the counts passed
            // through addCountParam.
            analyticsEvent.b.a("Count time load ad", "" + countTimeLoadAd);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerHideClicked(
            Context context, String source, String activity, boolean isHide) {
        try {
            //Log event on global tracker
            r analyticsEvent = new r("Banner-Hide ad button clicked");
            analyticsEvent.b.a("Context", "" + activity);
            analyticsEvent.b.a("source", "" + source);
            // isHide is recorded as "true" or "false" under one event name for both states.
            analyticsEvent.b.a("isHide", "" + isHide);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////stupid log-------------------------------------------------------------------------------
    public static void logStupidAds(Context context, int funnyDay) {
        try {
            // Two counters are combined here: one from the AdPrefs stupid-click getter and one
            // read straight from the "KEY_COUNT_OPENED_FULL_ADS" preference, which defaults to 0
            // when unset.
            int countClicked = AdPrefs.getStupidClickCount(context);
            int countShowed = AdPrefs.getIntPref(context, "KEY_COUNT_OPENED_FULL_ADS", 0);
            //Log event on global tracker
            r analyticsEvent = new r("Stupid ads");
            analyticsEvent = addCountParam(analyticsEvent, countClicked, "Count clicked");
            analyticsEvent = addCountParam(analyticsEvent, countShowed, "Count showed");
            // The raw funnyDay argument is not sent; the value stored is whatever
            // AdPrefs.getFunnyDayValue derives from it.
            analyticsEvent.b.a("Funny day", "" + AdPrefs.getFunnyDayValue(context, funnyDay));
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////full ad-----------------------------------------------------------------------------------
    public static void logFullAdsOpened(Context context, String screenName, boolean isAllowStupid) {
        try {
            String eventName = "Opened Full Ads-All";
            // Uses the same name selection as logFullAdsLoaded with the "Opened" prefix, so Smart,
            // Stupid, Video and All line up across loaded, opened and clicked events.
            if (screenName.contains("ActFunnyResultFast")) {
                if (isAllowStupid) {
                    eventName = "Opened Full Ads-Smart";
                } else {
                    eventName = "Opened Full Ads-Stupid";
                }
            } else if (screenName.contains("Video")) {
                eventName = "Opened Full Ads-Video";
            }

            // Read after the name is chosen; the read has no effect on which name is used.
            int openCount = AdPrefs.getOpenCount(context);
            //Log event on global tracker
            r analyticsEvent = new r(eventName);
            analyticsEvent = addCountParam(analyticsEvent, openCount, "Count");
            analyticsEvent.b.a("Context", "" + screenName);
            analyticsEvent.b.a("Can read log", "" + isAllowStupid);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logFullAdsClicked(Context context, String screenName, boolean isAllowStupid) {
        try {
            // Shares the lock with the two interstitial click loggers, so a full-ad click right
            // after an interstitial click is not logged.
            if (clickLocked) {
                return;
            }
            //lock 2s to avoid multi click. 1 click->1 event
            clickLocked = true;
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            }, 2000);

            // Name rules match logFullAdsOpened with the "Clicked" prefix.
            String eventName = "Clicked Full Ads-All";
            if (screenName.contains("ActFunnyResultFast")) {
                if (isAllowStupid) {
                    eventName = "Clicked Full Ads-Smart";
                } else {
                    eventName = "Clicked Full Ads-Stupid";
                }
            } else if (screenName.contains("Video")) {
                eventName = "Clicked Full Ads-Video";
            }

            int clickCount = AdPrefs.getClickCount(context);
            //Log event on global tracker
            r analyticsEvent = new r(eventName);
            analyticsEvent = addCountParam(analyticsEvent, clickCount, "Count");
            analyticsEvent.b.a("Context", "" + screenName);
            analyticsEvent.b.a("Can read log", "" + isAllowStupid);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////--------more log
    public static void logFrameSelected(
            Context context, int position, int watchedRemaining, boolean isFreeFrame) {
        try {
            String eventName = "Selected frame";
            // Free frames get the "Donated" name and skip the watched counter below; paid frames
            // get the plain name plus the bucketed "Watched remaining" keys.
            if (isFreeFrame) {
                eventName = "Selected frame-Donated";
            }
            r analyticsEvent = new r(eventName);
            analyticsEvent.b.a("Frame position", "" + position);
            if (!isFreeFrame) {
                analyticsEvent = addCountParam(
                        analyticsEvent, watchedRemaining, "Watched remaining");
            }
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logColorSelected(Context context, int position) {
        try {
            r analyticsEvent = new r("Selected color");
            // The position is recorded as decimal text with no device-independent mapping.
            analyticsEvent.b.a("Color position", "" + position);
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logLuckyPackage(
            Context context, String luckyPackage, String currentPackage, int searchCount, int realCount) {
        try {
            // Uses the same two counters as logStupidAds, so both events report matching clicked
            // and showed numbers when sent close together.
            int countClicked = AdPrefs.getStupidClickCount(context);
            int countShowed = AdPrefs.getIntPref(context, "KEY_COUNT_OPENED_FULL_ADS", 0);
            r analyticsEvent = new r("Lucky pkg-Smart");
            analyticsEvent.b.a("lucky package", luckyPackage);
            analyticsEvent.b.a("launcher package", currentPackage);
            // The searchCount argument is stored as plain text under the "minutes from start" key,
            // with no bucketing, while realCount below is bucketed.
            analyticsEvent.b.a("minutes from start", "" + searchCount);
            analyticsEvent = addCountParam(analyticsEvent, countClicked, "Count clicked");
            analyticsEvent = addCountParam(analyticsEvent, countShowed, "Count showed");
            analyticsEvent = addCountParam(analyticsEvent, realCount, "Real number pkg");
            AdAnalytics.addDeviceInfo(analyticsEvent, context);
            b_2.w().a(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////tracking--------------------------------------------------------------------------------
    public static void reportException(String errorMsg) {
        try {
            // A new Exception is built here, so its stack trace points to this method rather than
            // to the code that reported the message.
            e.b.a.a.a(new Exception(errorMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportThrowable(Throwable tr) {
        try {
            // Passes the caller's throwable as is, keeping its own stack trace.
            e.b.a.a.a(tr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////money------------------------------------------------------------------------------------

    public static void logPurchase(Context context, long price, boolean hasPurchasedBefore) {
        try {
            // Creates and sends a checkout event
            final m0 value = new m0();
            // BigDecimal.valueOf(long) is exact, so the price keeps every digit before it is
            // checked and scaled.
            BigDecimal priceBigDecimal = BigDecimal.valueOf(price);
            // totalPrice is only stored when the check on a_4 returns false, and then as the price
            // multiplied by m0.d and cut to a long by longValue, which drops any fraction.
            if (!value.a_4.a(priceBigDecimal, "totalPrice")) {
                value.c.a("totalPrice", m0.d.multiply(priceBigDecimal).longValue());
            }

            // The currency is fixed to USD whatever the device locale is.
            Currency currencyDefault = Currency.getInstance("USD");
            if (!value.a_4.a(currencyDefault, "currency")) {
                value.c.a("currency", currencyDefault.getCurrencyCode());
            }
            value.b.a("hasPurchasedBefore", "" + hasPurchasedBefore);
            // itemCount is always 1, whatever the price.
            value.c.a("itemCount", 1);
            AdAnalytics.addDeviceInfoEvent(value, context);
            b_2 tracker = b_2.w();
            // Depending on the g_4 flag of the same b_2.w() result, either the string
            // "logStartCheckout" is passed to its a method and the built value is not passed on,
            // or the value goes to its h field, skipped when h is null.
            if (tracker.g_4) {
                tracker.a("logStartCheckout");
            } else {
                g0 analyticsManager = tracker.h;
                if (analyticsManager != null) {
                    analyticsManager.a(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logPurchaseItem(
            Context context, long price, String itemID, String itemName, String itemType,
            boolean isSuccess, boolean hasPurchasedBefore) {
        try {
            final a0 value = new a0();
            // The price is handed to a0 in one call here, unlike logPurchase, which checks and
            // scales it itself.
            value.a(BigDecimal.valueOf(price));

            Currency currencyDefault = Currency.getInstance("USD");
            if (!value.a_4.a(currencyDefault, "currency")) {
                value.c.a("currency", currencyDefault.getCurrencyCode());
            }
            value.c.a("itemName", itemName);
            value.c.a("itemType", itemType);
            // The first seven characters of the ID are dropped, e.g. "abcdefgXYZ" becomes "XYZ";
            // an ID shorter than seven characters throws StringIndexOutOfBoundsException, which
            // the catch absorbs, so nothing is sent.
            value.c.a("itemId", itemID.substring(7));
            value.b.a("hasPurchasedBefore", "" + hasPurchasedBefore);
            //Whether this purchase was successful or not
            value.c.a("success", Boolean.toString(isSuccess));
            AdAnalytics.addDeviceInfoEvent(value, context);
            b_2.w().a(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Other param-----------------------------------------------------------------------
    public static r addDeviceInfo(r analyticsEvent, Context context) {
        // Each step writes its key before the next one runs, so an exception partway through
        // leaves the keys already added and skips the rest, and the same object is still returned.
        try {
            // The value reads "<versionCode> - <versionName>", e.g. "42 - 1.4.0"; the package info
            // is fetched twice, once per part.
            String version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode
                    + " - " + context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            analyticsEvent.b.a("Current version", version);
            // Install month and year come from AdPrefs, not from the package manager's install
            // time.
            analyticsEvent.b.a("Install month", "" + AdPrefs.getInstallMonth(context));
            analyticsEvent.b.a("Install year", "" + AdPrefs.getInstallYear(context));

            analyticsEvent.b.a("Api", "" + Build.VERSION.SDK_INT);
            // Records both the raw API level and its mapped major version, e.g. API 26 gives "26"
            // and "8".
            analyticsEvent.b.a("Android Version number", "" + getAndroidVersionNumber(Build.VERSION.SDK_INT));
            // Every event pays for a telephony and locale lookup here, since getCountryCode is not
            // cached.
            analyticsEvent.b.a("Locale", getCountryCode(context));
            // Language comes from the JVM default locale, while the "Locale" key above may come
            // from the network country, so the two can disagree.
            String langCode = Locale.getDefault().getLanguage();//vi, en
            analyticsEvent.b.a("Language code", langCode);

            // Day-level date string; events that need the hour add their own time key.
            String strDate = CommonUtils.formatDateLocale(
                    Calendar.getInstance().getTime(), "yyyy/MM/dd 'GMT+0700'", Locale.US);
            analyticsEvent.b.a("Date", strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return analyticsEvent;
    }

    /**
     * Writes the same keys, in the same order, as addDeviceInfo, but takes z so that the purchase
     * values built in logPurchase and logPurchaseItem can carry them too; keep the two key sets in
     * step when changing either.
     */
    public static z addDeviceInfoEvent(z deviceInfoEvent, Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode
                    + " - " + context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            deviceInfoEvent.b.a("Current version", version);
            deviceInfoEvent.b.a("Install month", "" + AdPrefs.getInstallMonth(context));
            deviceInfoEvent.b.a("Install year", "" + AdPrefs.getInstallYear(context));
            deviceInfoEvent.b.a("Api", "" + Build.VERSION.SDK_INT);
            deviceInfoEvent.b.a("Android Version number", "" + getAndroidVersionNumber(Build.VERSION.SDK_INT));
            deviceInfoEvent.b.a("Locale", getCountryCode(context));
            String langCode = Locale.getDefault().getLanguage();//vi,en
            deviceInfoEvent.b.a("Language code", langCode);

            String strDate = CommonUtils.formatDateLocale(
                    Calendar.getInstance().getTime(), "yyyy/MM/dd 'GMT+0700'", Locale.US);
            deviceInfoEvent.b.a("Date", strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceInfoEvent;
    }

    /**
     * Always writes the exact count as text, then adds coarse buckets so that large counts can be
     * grouped; the buckets are floored, not rounded.
     */
    public static r addCountParam(r analyticsEvent, int count, String key) {
        String countStr = "" + count;
        analyticsEvent.b.a(key, countStr);

        // Example: count 137 writes "137" under key, "130+" under key + " +", and "100+" under key
        // + " ++"; a count of 9 writes only "9". Negative counts never reach the bucket branches.
        if (count >= 10) {
            String tensKey = key + " +";
            // Integer division floors before multiplying back, e.g. 137 / 10 = 13, times 10 gives
            // 130.
            String newCountStr = (count / 10) * 10 + "+";
            analyticsEvent.b.a(tensKey, newCountStr);
        }

        if (count >= 100) {
            String hundredsKey = key + " ++";
            // Example: 1250 / 100 = 12, times 100 gives "1200+".
            String newCountStr = (count / 100) * 100 + "+";
            analyticsEvent.b.a(hundredsKey, newCountStr);
        }

        return analyticsEvent;
    }

    /**
     * Maps an API level to a major Android version. 14–20 gives 4, 21–22 gives 5, 23 gives 6,
     * 24–25 gives 7, 26–27 gives 8, 28 gives 9, 29 gives 10, 30 gives 11, 31–32 give 12, and from
     * 33 on each level gives its own version, 33 giving 13.
     */
    public static int getAndroidVersionNumber(int apiLevel) {
        // For levels from 33 on the result is apiLevel - 20, so 34 gives 14 and 35 gives 15
        // without any new branch.
        int version;
        if (apiLevel >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && apiLevel <= Build.VERSION_CODES.KITKAT_WATCH) {
            //14->Ice Cream Sandwich
            //15->Ice Cream Sandwich
            //16->Jelly Bean
            //17->Jelly Bean
            //18->Jelly Bean
            //19->KitKat
            //20->KitKat Watch
            version = 4;
        } else if (apiLevel >= Build.VERSION_CODES.LOLLIPOP && apiLevel <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            //21->Lollipop
            //22->Lollipop
            version = 5;
        } else if (apiLevel >= Build.VERSION_CODES.M && apiLevel <= Build.VERSION_CODES.M) {
            //23->Marshmallow
            version = 6;
        } else if (apiLevel >= Build.VERSION_CODES.N && apiLevel <= Build.VERSION_CODES.N_MR1) {
            //24->Nougat
            //25->Nougat
            version = 7;
        } else if (apiLevel >= Build.VERSION_CODES.O && apiLevel <= Build.VERSION_CODES.O_MR1) {
            //26->Oreo
            //27->Oreo
            version = 8;
        } else if (apiLevel >= Build.VERSION_CODES.P && apiLevel < Build.VERSION_CODES.Q) {
            //28->Pie
            version = 9;
        } else if (apiLevel >= Build.VERSION_CODES.Q && apiLevel < Build.VERSION_CODES.R) {
            //29->Q
            version = 10;
        } else if (apiLevel >= Build.VERSION_CODES.R && apiLevel < Build.VERSION_CODES.S) {
            //30->R
            version = 11;
        } else if (apiLevel >= Build.VERSION_CODES.S && apiLevel <= Build.VERSION_CODES.S_V2) {
            //31->S
            //32->S_V2
            version = 12;
        } else if (apiLevel >= Build.VERSION_CODES.TIRAMISU) {
            //33->Tiramisu, then one version per level
            version = apiLevel - 20;
        } else {
            // Any level below 14 lands here.
            version = 3;
        }

        // The value is always at least 3 for any input, since every level below 14, including zero
        // and negatives, takes the final else.
        return version;
    }
}
