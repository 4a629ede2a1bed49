/*
 * Robolectric tests that feed intents to the two IntentServices and check what each one leaves
 * behind. They look at analytics lines logged under "Answers", alarms set in AlarmManager,
 * services started by manifest receivers, and values kept in preferences. deliver builds and
 * creates a service, then calls onHandleIntent directly on the test thread rather than through the
 * service's worker queue, and reports whether the handler called stopSelf. Package broadcasts go
 * through the receivers the manifest declares, which start job 101, and that job is then delivered
 * the same way. Job 100 schedules job 103, which decides whether the promoted interstitial may be
 * shown.
 */
package velnetra.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.ads.InterstitialAds;
import app.prefs.AdPrefs;
import velnetra.app.magnifier.OtherScreensTest;
import velnetra.lib.promotemyapp.quickjob.QuickJobPromoteService;
import velnetra.lib.tracking.fabric.TrackingService;

/** TrackingService and QuickJobPromoteService, each intent delivered to onHandleIntent. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Delivers the intent to a freshly created service; true when the handler stopped the service
     * itself, which would drop the intents still queued behind it.
     */
    private static boolean deliver(Class<? extends IntentService> type, Intent intent) {
        // create runs only onCreate, so Robolectric does not hand the intent to the handler; the
        // lines below do that.
        IntentService service = Robolectric.buildService(type, intent).create().get();
        // Only these two service types are handled. Any other IntentService would fail the cast in
        // the else branch.
        if (service instanceof TrackingService) {
            ((TrackingService) service).onHandleIntent(intent);
        } else {
            ((QuickJobPromoteService) service).onHandleIntent(intent);
        }
        // A service that stopped itself would lose any intents still queued behind this one, so
        // most deliveries are expected to return false.
        return shadowOf(service).isStoppedBySelf();
    }

    /** The analytics stand-in's lines: "<event> {key=value, ...}". */
    private static List<String> events() {
        // Unlike the prefix filter in SharedRulesTest, this keeps every line, in the order logged.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            lines.add(item.msg);
        }
        return lines;
    }

    private static String lastEvent() {
        List<String> lines = events();
        // This throws if nothing has been logged yet, so callers use it only after an event is
        // expected.
        return lines.get(lines.size() - 1);
    }

    private Intent tracking(int action) {
        // The action code picks which handler branch runs. Action 5 is the my-ads dialog and 7 is
        // the reward-video dialog.
        return new Intent(app, TrackingService.class).putExtra("EXTRAS_TRACKING_ACTION", action);
    }

    @Test
    public void trackingActionsRecordTheirEvents() {
        // Indexed by option. Options 1 to 4 name their choice, and an option outside that range,
        // here 9, is expected with entry 0.
        String[] rating = {"", "Rate it now", "No thanks", "Later", "Ok-Rated in app low"};
        for (int option : new int[]{1, 2, 3, 4, 9}) {
            assertFalse(deliver(TrackingService.class, TrackingService.createRatingDialogIntent(app, option)));
            assertTrue(lastEvent(), lastEvent().startsWith(
                    "Rating dialog {Selected option=" + rating[option == 9 ? 0 : option] + ", Current version="));
        }

        // Option 7 lies outside 1 to 4, so it is expected to be logged as "other".
        String[] myAds = {"other", "Install now", "Later", "Do not like", "Rated in app"};
        for (int option : new int[]{1, 2, 3, 4, 7}) {
            assertFalse(deliver(TrackingService.class, tracking(5).putExtra("EXTRAS_SHOW_MY_ADS_DIALOG_OPTION", option)));
            assertTrue(lastEvent(), lastEvent().startsWith(
                    "Show my ads dialog {Selected option=" + myAds[option == 7 ? 0 : option] + ", Current version="));
        }

        assertFalse(deliver(TrackingService.class, TrackingService.createRatedInAppIntent(app, 4.5f, "Sharp")));
        assertTrue(lastEvent().startsWith("Rated in app {Star value=4.5, Review=Sharp, Current version="));

        // 7 records the button too, and 0 only stops the service.
        assertFalse(deliver(TrackingService.class, tracking(7).putExtra("EXTRAS_CLICKED_BUTTON", "Watch video")));
        assertTrue(lastEvent().startsWith("Reward video-Dialog {Clicked button=Watch video, Current version="));
        // Counted first so the check below proves action 0 logs nothing, even though it stops the
        // service.
        int count = events().size();
        assertTrue(deliver(TrackingService.class, tracking(0)));
        assertEquals(count, events().size());
    }

    @Test
    public void job100SetsAnAlarmThatBringsJob103Back() {
        // Read before delivery so it gives a safe lower bound for the alarm's trigger time.
        long before = System.currentTimeMillis();
        Intent intent = QuickJobPromoteService.createIntent(app).putExtra("EXTRA_ADS_ID", "ad-promo");
        // The intent from createIntent, with an ad id added, must set an alarm without stopping
        // the service.
        assertFalse(deliver(QuickJobPromoteService.class, intent));

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The trigger time is at least an hour after the call.
        assertTrue(alarm.triggerAtTime >= before + AlarmManager.INTERVAL_HOUR);
        // The alarm's PendingIntent starts a service rather than sending a broadcast.
        assertTrue(shadowOf(alarm.operation).isService());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(QuickJobPromoteService.class.getName(), fired.getComponent().getClassName());
        // The alarm carries job 103 and passes the same ad id forward, so the later showing knows
        // which ad to use.
        assertEquals(103, fired.getIntExtra("EXTRA_QUICK_JOB", -1));
        assertEquals("ad-promo", fired.getStringExtra("EXTRA_ADS_ID"));
    }

    /**
     * Sends the broadcast as Android does, to each receiver that the manifest registers for it, and
     * delivers the job that the receiver starts.
     */
    private void broadcast(Intent intent) {
        // queryBroadcastReceivers matches the receivers declared in the manifest. Each copy is
        // made explicit with the receiver's class name so it reaches that receiver.
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            app.sendBroadcast(new Intent(intent).setClassName(app, info.activityInfo.name));
        }
        // Receivers run on the main looper, so idling it lets them start the job service.
        shadowOf(Looper.getMainLooper()).idle();
        // If no receiver started a service this is null, and the next line fails with an exception
        // rather than an assertion.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(101, started.getIntExtra("EXTRA_QUICK_JOB", -1));
        deliver(QuickJobPromoteService.class, started);
    }

    private void packageEvent(String action, String pkg) {
        // The "package:" data URI carries the package name, as in the system's own package
        // broadcasts.
        broadcast(new Intent(action, Uri.parse("package:" + pkg)));
    }

    @Test
    public void job101RecordsUpdatesInstallsAndRemovalsOfThePublishersApps() {
        // The field is static, so it is reset to make the comparisons below depend only on this
        // test.
        AdPrefs.lastUpdateTime = 0;
        // An update of another of the publisher's apps is logged, but only this app's stores the time.
        packageEvent(Intent.ACTION_PACKAGE_REPLACED, "velnetra.app.other");
        assertTrue(lastEvent().startsWith("App updated {"));
        assertTrue(lastEvent().contains("App package=velnetra.app.other,"));
        assertEquals(0, AdPrefs.lastUpdateTime);

        long before = System.currentTimeMillis();
        // ACTION_MY_PACKAGE_REPLACED carries no data URI, yet the event names this app's own
        // package and the update time is stored.
        broadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(lastEvent().contains("App package=" + app.getPackageName() + ","));
        assertTrue(AdPrefs.lastUpdateTime >= before);
        // The in-memory field and the stored preference must hold the same time.
        assertEquals(AdPrefs.lastUpdateTime, AdPrefs.getPrefs(app).getLong("KEY_LAST_TIME_UPDATE_APP", 0));

        packageEvent(Intent.ACTION_PACKAGE_ADDED, "velnetra.app.other");
        assertTrue(lastEvent().startsWith("App new installed {App package=velnetra.app.other,"));
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, "velnetra.app.other");
        assertTrue(lastEvent().startsWith("App removed {App package=velnetra.app.other,"));

        // Ignored: an unknown package, the add half of an update and a debug build.
        int count = events().size();
        // Each of these four broadcasts still starts job 101, which broadcast asserts, yet none
        // may add an event line.
        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
        packageEvent(Intent.ACTION_PACKAGE_REPLACED, "com.example.other");
        // EXTRA_REPLACING set to true marks the add half of an update.
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:velnetra.app.other"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, "velnetra.app.other.debug");
        assertEquals(count, events().size());
    }

    /** Delivers job 103 and runs the main looper; true when a promoted interstitial opened. */
    private boolean promotedAdShown() {
        // Counted before delivery, so the result is true only when this delivery opened a new ad.
        int opened = countEvents("Opened Full Ads-All {");
        deliver(QuickJobPromoteService.class, new Intent(app, QuickJobPromoteService.class)
                .putExtra("EXTRA_QUICK_JOB", 103).putExtra("EXTRA_ADS_ID", "ad-promo"));
        // The ad is opened through work on the main looper, so it is run before counting again.
        shadowOf(Looper.getMainLooper()).idle();
        return countEvents("Opened Full Ads-All {") > opened;
    }

    private static int countEvents(String prefix) {
        int count = 0;
        for (String line : events()) {
            if (line.startsWith(prefix)) count++;
        }
        return count;
    }

    @Test
    public void job103ShowsTheInterstitialOnlyWhenAllowed() {
        long now = System.currentTimeMillis();
        // No show, launch or update time is stored yet, so the first job 103 shows the ad and
        // records the time it was shown.
        assertTrue(promotedAdShown());
        assertTrue(AdPrefs.getPrefs(app).getLong("KEY_LAST_TIME_SHOWN_FULL_ADS", 0) >= now);
        // Each shown promoted ad logs one "Stupid ads" line.
        assertEquals(1, countEvents("Stupid ads {"));
        // Its open and click are counted; the promoted ad allows no stupid clicks, so none is counted.
        assertTrue(lastEvent().startsWith("Opened Full Ads-All {Count=1,"));
        InterstitialAds.interstitialAd.listener.c();
        assertEquals(1, AdPrefs.getClickCount(app));

        // Refused within a day of the last promoted ad.
        assertFalse(promotedAdShown());
        assertEquals(1, countEvents("Stupid ads {"));
        // Clearing the last-shown time makes the refusals that follow come only from the launch,
        // update, settings and purchase rules.
        AdPrefs.putValue(app, "KEY_LAST_TIME_SHOWN_FULL_ADS", 0L);

        // Refused within an hour of a launch, and within a day of an update.
        AdPrefs.putValue(app, "KEY_LAST_TIME_LAUNCH_APP", now);
        // A launch at this very moment refuses the ad.
        assertFalse(promotedAdShown());
        // Moving the launch a full hour back lifts that rule. A fresh update then refuses the ad
        // instead.
        AdPrefs.putValue(app, "KEY_LAST_TIME_LAUNCH_APP", now - AlarmManager.INTERVAL_HOUR);
        AdPrefs.putValue(app, "KEY_LAST_TIME_UPDATE_APP", now);
        assertFalse(promotedAdShown());
        // Moving the update a full day back lifts the update rule.
        AdPrefs.putValue(app, "KEY_LAST_TIME_UPDATE_APP", now - AlarmManager.INTERVAL_DAY);
        // ... when the stored remote settings turn the AdMob interstitial off.
        app.getSharedPreferences("pref_remote_settings", Context.MODE_PRIVATE).edit()
                .putString("KEY_REMOTE_SETTINGS", "{\"admobInterstitialEnabled\": false}").commit();
        // The stored JSON switches the AdMob interstitial off, so the ad is refused.
        assertFalse(promotedAdShown());
        // Once the remote settings are cleared, nothing blocks the ad and it is shown again.
        app.getSharedPreferences("pref_remote_settings", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(promotedAdShown());
        assertEquals(1, countEvents("Stupid ads {Count clicked=0, Count showed=1,"));
        // The open count reaches 2 over the two ads shown, and refused attempts add nothing.
        assertTrue(lastEvent().startsWith("Opened Full Ads-All {Count=2,"));
        // ... and for a buyer of "no ads".
        AdPrefs.putValue(app, "KEY_LAST_TIME_SHOWN_FULL_ADS", 0L);
        OtherScreensTest.buyNoAds();
        assertFalse(promotedAdShown());
    }

    @Test
    public void anIntentWithNoJobDoesNothing() {
        // An intent without EXTRA_QUICK_JOB neither stops the service, sets an alarm, nor logs
        // anything.
        assertFalse(deliver(QuickJobPromoteService.class, new Intent(app, QuickJobPromoteService.class)));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertTrue(events().isEmpty());
    }
}
