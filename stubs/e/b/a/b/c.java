// Stand-in for the analytics client's event validator (unnamed in the callers; the type of .a_4).
package e.b.a.b;

import android.util.Log;

public class c {
    /** True (and a logged warning) when value is null, so the caller leaves the attribute out. */
    public boolean a(Object value, String key) {
        if (value == null) {
            Log.w(b_2.TAG, key + " must not be null");
            return true;
        }
        return false;
    }
}
