/*
 * Runs one job per intent on IntentService's worker thread, choosing it by the integer extra
 * EXTRA_QUICK_JOB. Job 100 hands the ad id and splash class name to ServiceHelper.scheduleAdAlarm.
 * Job 101 passes package broadcasts to handlePackageEvent, which logs app updates, installs and
 * removals. Job 103 runs promoteAds, which posts an interstitial to the main thread when
 * ServiceHelper.shouldShowAd allows it. Each step prints its own exceptions, so they do not
 * propagate out of onHandleIntent.
 */
package velnetra.lib.promotemyapp.quickjob;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import e.b.a.b.b_2;
import e.b.a.b.r;

import app.prefs.AdPrefs;
import app.settings.model.AdConfig;
import app.ads.scheduler.ServiceHelper;
import app.ads.analytics.AdAnalytics;
import app.ads.InterstitialAds;
import app.utils.PackageChecker;

public class QuickJobPromoteService extends IntentService {

    public QuickJobPromoteService() {
        super("Smile Service");
    }

    /**
     * Job 100: schedules the promoted ad. ActMain.setFlash starts it when the flash goes on; the ad
     * id and splash class name are absent.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, QuickJobPromoteService.class);
        intent.putExtra("EXTRA_QUICK_JOB", 100);
        return intent;
    }

    /**
     * The ad id comes from EXTRA_ADS_ID and is null when that extra is absent. shouldShowAd
     * decides using a new AdConfig, and when it refuses, nothing is shown or logged.
     */
    public static void promoteAds(final Context context, Intent intent) {
        final String adId = intent.getStringExtra("EXTRA_ADS_ID");
        try {
            final AdConfig config = new AdConfig();
            if (ServiceHelper.shouldShowAd(context, config)) {
                try {
                    // This method runs on the worker thread, so showing the ad is posted to the
                    // main looper. post returns at once, so logStupidAds below runs before the ad
                    // appears, and it runs even if showAd later throws.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The application context is used because this service may already be
                            // destroyed when the runnable runs: IntentService stops itself once
                            // its queue is empty.
                            try {
                                // Show interstitial
                                InterstitialAds.showAd(context.getApplicationContext(), adId, true, config, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    AdAnalytics.logStupidAds(context, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The package name comes from the broadcast's data URI, so package:com.example.app gives
     * com.example.app. Without data, only ACTION_MY_PACKAGE_REPLACED fills the name, with this
     * app's own; otherwise it stays empty.
     */
    public static void handlePackageEvent(final Context context, Intent intent) {
        try {
            String action = intent.getAction();

            String packageName = "";
            if (intent.getData() != null) {
                packageName = intent.getData().getEncodedSchemeSpecificPart();
            } else if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
                // This app's own update broadcast carries no data URI.
                packageName = context.getPackageName();
            }
            // A known package ending in .debug or .staging, such as x.y.debug, sets debug. That
            // suppresses the analytics calls below but not the saving of the update time.
            boolean debug = false;
            if (packageName.endsWith(".debug") || packageName.endsWith(".staging")) {
                if (PackageChecker.isKnownPackage(packageName)) {
                    debug = true;
                }
            }

            // Updates count only for known packages. The time is stored, in the static field and
            // in preferences, only when the updated package is this app.
            if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED) || action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                if (!PackageChecker.isKnownPackage(packageName)) return;

                if (!debug) {
                    AdAnalytics.logAppUpdated(context, packageName);
                }

                if (context.getPackageName().equals(packageName)) {
                    // save last update time
                    AdPrefs.lastUpdateTime = System.currentTimeMillis();
                    AdPrefs.putValue(context, "KEY_LAST_TIME_UPDATE_APP", AdPrefs.lastUpdateTime);
                }
            } else if (action.equals(Intent.ACTION_INSTALL_PACKAGE) || action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                // EXTRA_REPLACING is true when an add or a removal is half of an update, which the
                // replaced branch handles, so those broadcasts are skipped here. A missing extra
                // counts as a plain install.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    if (!PackageChecker.isTrackedPackage(context, packageName)) return;

                    if (!debug) {
                        AdAnalytics.logAppInstalled(context, packageName);
                    }
                }
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    if (!PackageChecker.isTrackedPackage(context, packageName)) return;

                    if (!debug) {
                        // The removal event carries the package name plus the details from
                        // AdAnalytics.addDeviceInfo. Its own catch prints any failure, so the
                        // method still ends normally.
                        try {
                            r event = new r("App removed");
                            event.b.a("App package", packageName);
                            b_2 tracker = b_2.w();
                            AdAnalytics.addDeviceInfo(event, context);
                            tracker.a(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // An absent extra gives -1, which matches no case. IntentService stops the service
            // once no intent is left in its queue.
            int task = intent.getIntExtra("EXTRA_QUICK_JOB", -1);
            switch (task) {
                case 100:
                    try {
                        String adId = intent.getStringExtra("EXTRA_ADS_ID");
                        String splashClass = intent.getStringExtra("EXTRA_SPLASH_CLASS_NAME");
                        ServiceHelper.scheduleAdAlarm(this, adId, splashClass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 101:
                    // Job 101 expects a package broadcast: handlePackageEvent reads both its
                    // action and its data.
                    handlePackageEvent(this, intent);
                    break;

                case 103:
                    promoteAds(this, intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
