// Stand-in for the analytics client Answers (obfuscated e.b.a.b.b_2). Nothing is sent anywhere: each event is written
// to the Android log, tag "Answers", level INFO, one line per event: "<event name> {key=value, ...}" (predefined
// attributes first, then custom ones), so a run or a test (ShadowLog) can read what was sent.
package e.b.a.b;

import android.util.Log;

public class b_2 {
    public static final String TAG = "Answers";
    private static final b_2 instance = new b_2();

    /** Firebase mode: off, so predefined events go to h. */
    public boolean g_4 = false;
    public g0 h = new g0();

    /** getInstance */
    public static b_2 w() {
        return instance;
    }

    /** logCustom */
    public void a(r event) {
        record(event);
    }

    /** logPurchase */
    public void a(a0 event) {
        record(event);
    }

    /** Warns that method is not available in Firebase mode. */
    public void a(String method) {
        Log.w(TAG, "Method " + method + " is not supported when using Crashlytics through Firebase.");
    }

    static void record(z event) {
        Log.i(TAG, event.name + " " + event.attributes());
    }
}
