// Stand-in for the crash-report client Crashlytics (obfuscated e.b.a.a): writes the throwable to the Android log.
package e.b.a;

import android.util.Log;

public class a {
    /** logException: Log.e with tag "Crashlytics". */
    public static void a(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
