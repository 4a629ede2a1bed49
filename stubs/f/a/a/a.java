// Stand-in for the rate-dialog library's AppRate (obfuscated f.a.a.a): counts launches and keeps the dates the
// app's rate check reads, in the "android_rate_pref_file" preferences.
package f.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class a {
    public static a g;

    public Context a;
    public h_2 b = new h_2();
    /** Days after install before asking. */
    public int c = 10;
    /** Launches before asking. */
    public int d = 10;
    /** Days after "Later" before asking again. */
    public int e = 1;
    /** Set to keep the dialog from showing. */
    public boolean f;

    public a(Context context) {
        a = context.getApplicationContext();
    }

    /** with: one instance per application. */
    public static a a(Context context) {
        if (g == null || g.a != context.getApplicationContext()) {
            g = new a(context);
        }
        return g;
    }

    /** monitor: stores the install date once and counts this launch. */
    public void a() {
        SharedPreferences prefs = a.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("android_rate_install_date")) {
            editor.putLong("android_rate_install_date", System.currentTimeMillis());
        }
        editor.putInt("android_rate_launch_times", prefs.getInt("android_rate_launch_times", 0) + 1);
        editor.apply();
    }

    /** isOverDate: at least days days have passed since date. */
    public static boolean a(long date, int days) {
        return System.currentTimeMillis() - date >= days * 24L * 60 * 60 * 1000;
    }
}
