/*
 * Robolectric tests that drive the splash, colour and frame screens and the analytics helper, then
 * read back the event lines that the analytics layer writes to the log under the tag "Answers".
 * setUp unlocks the static ad-click flag and empties the log before each test, so counts of
 * matching lines cover only that test. Timed rules are checked by advancing the main looper's
 * clock with waitMs instead of sleeping. This makes the half-second tap guard, the one-second
 * click block and the two-second ad-click lock exact to the millisecond.
 */
package velnetra.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ads.analytics.AdAnalytics;
import app.prefs.AdPrefs;
import app.ui.adapter.ColorClickListener;
import app.ui.adapter.MirrorFrameClickListener;
import app.util.CommonUtils;
import velnetra.app.magnifier.view.activity.ActColors;
import velnetra.app.magnifier.view.activity.ActMirrorFrames;
import velnetra.app.magnifier.view.activity.ActSplash;

/** The rules the screens share: analytics buckets and locks, theme colour, click guard, pro check. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The lock is static and outlives a test, so a lock left set by an earlier test would
        // swallow the first click in oneClickLockForAllAdClicksForTwoSeconds.
        AdAnalytics.clickLocked = false;
        ShadowLog.clear();
    }

    /** Analytics events logged so far whose line starts with prefix. */
    private static List<String> events(String prefix) {
        List<String> found = new ArrayList<>();
        // Event lines read "Name {key=value, ...}", so callers pass the name with " {" to keep
        // "Selected frame {" apart from "Selected frame-Donated {".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            if (item.msg.startsWith(prefix)) found.add(item.msg);
        }
        return found;
    }

    private static void waitMs(long ms) {
        // idleFor moves the simulated clock forward by ms and runs whatever main-thread work falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashCountsLaunchesAndLogsTheCountBuckets() {
        // On a fresh install the count becomes 1, so the first-launch event appears and no bucket
        // fields are written.
        Robolectric.buildActivity(ActSplash.class).setup();
        assertEquals(1, events("First Launch {").size());
        String first = events("Launch App {").get(0);
        assertTrue(first, first.contains("Count time=1,") && !first.contains("Count time +"));

        ShadowLog.clear();
        // Seeding 244 makes the next launch count 245, which falls in both the 240+ and 200+
        // buckets.
        AdPrefs.putValue(app, "KEY_COUNT_LAUNCH_APP", 244);
        Robolectric.buildActivity(ActSplash.class).setup();
        assertEquals(0, events("First Launch {").size());
        String launch = events("Launch App {").get(0);
        assertTrue(launch, launch.contains("Count time=245, Count time +=240+, Count time ++=200+,"));
    }

    @Test
    public void androidVersionAndBannerLoadTimeBuckets() {
        // Pairs of API level and expected Android major version, taken at the edges of each range:
        // 13 gives 3, 14 through 20 give 4, 21 and 22 give 5, and 35 gives 15.
        int[][] versions = {{13, 3}, {14, 4}, {20, 4}, {21, 5}, {22, 5}, {23, 6}, {24, 7}, {25, 7},
                {26, 8}, {27, 8}, {28, 9}, {29, 10}, {30, 11}, {31, 12}, {35, 15}};
        for (int[] v : versions) {
            assertEquals("api " + v[0], v[1], AdAnalytics.getAndroidVersionNumber(v[0]));
        }

        int[] seconds = {-1, 0, 4, 5, 29, 30, 39, 79, 80, 500};
        // Each bucket includes its lower bound: 5 starts "5-10", 30 starts "30-40", and 80 and
        // above give ">80". A negative time is reported as "Auto Reload".
        String[] buckets = {"Auto Reload", "0-5", "0-5", "5-10", "25-30", "30-40", "30-40", "70-80", ">80", ">80"};
        for (int i = 0; i < seconds.length; i++) {
            ShadowLog.clear();
            AdAnalytics.logBannerLoaded(app, "admob", "ActMain", seconds[i]);
            String event = events("Banner-Loaded {").get(0);
            assertTrue(event, event.contains("Time from OnResume()=" + buckets[i] + ","));
        }
    }

    @Test
    public void oneClickLockForAllAdClicksForTwoSeconds() {
        // The admob click takes the lock, so the inmobi click and the full-ads click made at the
        // same instant are dropped, even though they are different ad types.
        AdAnalytics.logAdmobInterstitialClicked(app, "ActMain");
        AdAnalytics.logInmobiInterstitialClicked(app, "ActMain");
        AdAnalytics.logFullAdsClicked(app, "ActMain", true);
        assertEquals(1, events("Interstitial ad clicked-admob {").size());
        assertEquals(0, events("Interstitial ad clicked-inmobi {").size());
        assertEquals(0, events("Clicked Full Ads").size());

        // At 1900 ms the lock still holds. After another 100 ms, 2000 ms in all, the next click is
        // logged.
        waitMs(1900);
        AdAnalytics.logInmobiInterstitialClicked(app, "ActMain");
        assertEquals(0, events("Interstitial ad clicked-inmobi {").size());
        waitMs(100);
        AdAnalytics.logInmobiInterstitialClicked(app, "ActMain");
        assertEquals(1, events("Interstitial ad clicked-inmobi {").size());
    }

    private static ActMirrorFrames openFrames() {
        return Robolectric.buildActivity(ActMirrorFrames.class).setup().get();
    }

    @Test
    public void screenThemeColourIsTheSpecialColourElseTheListEntry() {
        String[] colors = app.getResources().getStringArray(R.array.list_theme_color);
        // The test needs entries 0 and 2 to differ, or the index switch below could pass without
        // changing anything.
        assertFalse(colors[2].equalsIgnoreCase(colors[0]));

        // With no stored index the screen uses entry 0.
        assertEquals(Color.parseColor(colors[0]), openFrames().themeColor);
        CommonUtils.setIntPref(app, "KEY_THEME_COLOR_SELECTED_INDEX", 2);
        assertEquals(Color.parseColor(colors[2]), openFrames().themeColor);
        // An index equal to the list length is out of range, and the screen falls back to entry 0.
        CommonUtils.setIntPref(app, "KEY_THEME_COLOR_SELECTED_INDEX", colors.length);
        assertEquals(Color.parseColor(colors[0]), openFrames().themeColor);
        // A special colour, once set, wins over whatever list index is stored.
        CommonUtils.setSpecialColor(app, 0xFF123456);
        assertEquals(0xFF123456, openFrames().themeColor);
    }

    @Test
    public void repeatedTapsAreIgnoredForHalfASecondAndWhileBlocked() {
        ActColors screen = Robolectric.buildActivity(ActColors.class).setup().get();
        // The tap saves index 1 and closes the colour screen. The view argument is null.
        new ColorClickListener(screen.adapter, 1).onClick(null);
        assertEquals(1, CommonUtils.getThemeColorIndex(app));
        assertTrue(screen.isFinishing());

        // 100 ms after the first tap the next tap is ignored. At 500 ms in all, the tap goes
        // through.
        waitMs(100);
        new ColorClickListener(screen.adapter, 2).onClick(null);
        assertEquals(1, CommonUtils.getThemeColorIndex(app));
        waitMs(400);
        new ColorClickListener(screen.adapter, 3).onClick(null);
        assertEquals(3, CommonUtils.getThemeColorIndex(app));

        waitMs(10);
        // The block lasts 1000 ms, counted from this call. A tap at 900 ms is ignored, and a tap
        // at 1000 ms goes through.
        CommonUtils.blockClicks(1000);
        waitMs(900);
        new ColorClickListener(screen.adapter, 4).onClick(null);
        assertEquals(3, CommonUtils.getThemeColorIndex(app));
        waitMs(100);
        new ColorClickListener(screen.adapter, 4).onClick(null);
        assertEquals(4, CommonUtils.getThemeColorIndex(app));
    }

    @Test
    public void choosingAFrameReturnsTheBadgeFlagAndLogsTheProState() {
        ActMirrorFrames frames = openFrames();
        // Choosing frame 2 saves the index, returns RESULT_OK with the badge flag set, and logs
        // "Watched remaining=0".
        new MirrorFrameClickListener(frames.frameAdapter, 2).onClick(null);
        assertTrue(frames.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        Intent result = shadowOf(frames).getResultIntent();
        assertTrue(result.getBooleanExtra("EXTRA_IS_DONE_WATCH_ADS_VIDEO", false));
        assertEquals(2, CommonUtils.getMirrorFrameIndex(app));
        assertTrue(events("Selected frame {").get(0).startsWith("Selected frame {Frame position=2, Watched remaining=0,"));

        // ActDonate's purchase path writes this flag; the pro check reads it.
        assertFalse(AdPrefs.hasPurchased(app));
        OtherScreensTest.buyNoAds();
        assertTrue(AdPrefs.hasPurchased(app));
        // Waiting 600 ms clears the half-second guard, so the second frame tap is not dropped.
        waitMs(600);
        new MirrorFrameClickListener(openFrames().frameAdapter, 3).onClick(null);
        String donated = events("Selected frame-Donated {").get(0);
        // Once purchased, the event name becomes "Selected frame-Donated" and carries no Watched
        // field.
        assertTrue(donated, donated.startsWith("Selected frame-Donated {Frame position=3,") && !donated.contains("Watched"));
    }
}
