/*
 * Turns tracking requests into analytics events on IntentService's worker thread, choosing each
 * event by the integer extra EXTRAS_TRACKING_ACTION. The static builders at the end create the
 * intents for actions 4 and 6, and callers start the service with them. Every event goes through
 * the same steps: it is named and given its attributes, AdAnalytics.addDeviceInfo adds device
 * details, and the event is sent. Any exception along the way is printed rather than passed on.
 */
package velnetra.lib.tracking.fabric;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import e.b.a.b.b_2;
import e.b.a.b.r;

import app.ads.analytics.AdAnalytics;

public class TrackingService extends IntentService {
    public TrackingService() {
        super("Smile Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) return;
        try {
            // Action 0 stops the service directly. The others, and unknown actions including -1
            // when the extra is absent, leave that to IntentService, which stops the service once
            // no intent is left in its queue.
            int task = intent.getIntExtra("EXTRAS_TRACKING_ACTION", -1);
            switch (task) {
                case 0:
                    stopSelf();
                    break;
                case 6:
                    // A missing rating extra gives 0f, and a missing review gives null, which is
                    // sent as the review.
                    trackRatedInApp(
                            intent.getFloatExtra("EXTRAS_RATING_IN_APP_VALUE", 0f),
                            intent.getStringExtra("EXTRAS_REVIEW_IN_APP_VALUE")
                    );
                    break;
                case 4:
                    // A missing option extra gives 0. That code becomes an empty name in
                    // trackRatingDialogOption and "other" in trackShowMyAdsOption.
                    trackRatingDialogOption(intent.getIntExtra("EXTRAS_RATING_DIALOG_OPTION", 0));
                    break;
                case 5:
                    trackShowMyAdsOption(intent.getIntExtra("EXTRAS_SHOW_MY_ADS_DIALOG_OPTION", 0));
                    break;
                case 7:
                    // The button label is sent as given and is null when the extra is absent.
                    String button = intent.getStringExtra("EXTRAS_CLICKED_BUTTON");
                    try {
                        r event = new r("Reward video-Dialog");
                        event.b.a("Clicked button", button);
                        b_2 tracker = b_2.w();
                        AdAnalytics.addDeviceInfo(event, this);
                        tracker.a(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 1 to 4 map to fixed labels and any other code is reported as "other"; then the event
     * is sent.
     */
    public final void trackShowMyAdsOption(int option) {
        String optionName;
        switch (option) {
            case 1:
                optionName = "Install now";
                break;
            case 2:
                optionName = "Later";
                break;
            case 3:
                optionName = "Do not like";
                break;
            case 4:
                optionName = "Rated in app";
                break;
            default:
                optionName = "other";
                break;
        }

        try {
            r event = new r("Show my ads dialog");
            event.b.a("Selected option", optionName);
            b_2 tracker = b_2.w();
            AdAnalytics.addDeviceInfo(event, this);
            tracker.a(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 1 to 4 map to labels. Any other code, such as the default 0, leaves the option name
     * empty rather than "other", and the event is still sent.
     */
    public final void trackRatingDialogOption(int option) {
        String optionName = "";
        switch (option) {
            case 1:
                optionName = "Rate it now";
                break;
            case 2:
                optionName = "No thanks";
                break;
            case 3:
                optionName = "Later";
                break;
            case 4:
                optionName = "Ok-Rated in app low";
                break;
        }
        try {
            r event = new r("Rating dialog");
            event.b.a("Selected option", optionName);
            b_2 tracker = b_2.w();
            AdAnalytics.addDeviceInfo(event, this);
            tracker.a(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The star value is sent as text, so 4.5f becomes "4.5" and 4f becomes "4.0".
     */
    public final void trackRatedInApp(float level, String content) {
        try {
            r event = new r("Rated in app");
            event.b.a("Star value", String.valueOf(level));
            event.b.a("Review", content);
            b_2 tracker = b_2.w();
            AdAnalytics.addDeviceInfo(event, this);
            tracker.a(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Building the intent sends nothing. The event is logged only after the intent is passed to
     * startService and handled by onHandleIntent.
     */
    public static Intent createRatingDialogIntent(Context context, int option) {
        Intent intent = new Intent(context, TrackingService.class);
        intent.putExtra("EXTRAS_TRACKING_ACTION", 4);
        intent.putExtra("EXTRAS_RATING_DIALOG_OPTION", option);
        return intent;
    }

    /**
     * The float rating and the review text travel as extras and reach trackRatedInApp through
     * action 6.
     */
    public static Intent createRatedInAppIntent(Context context, float level, String review) {
        Intent intent = new Intent(context, TrackingService.class);
        intent.putExtra("EXTRAS_TRACKING_ACTION", 6);
        intent.putExtra("EXTRAS_RATING_IN_APP_VALUE", level);
        intent.putExtra("EXTRAS_REVIEW_IN_APP_VALUE", review);
        return intent;
    }
}
