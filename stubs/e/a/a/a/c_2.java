// Stand-in for the billing library's BillingClient (obfuscated e.a.a.a.c_2).
package e.a.a.a;

import android.app.Activity;

public abstract class c_2 {
    /** startConnection */
    public abstract void a(e_2 listener);

    /** querySkuDetailsAsync */
    public abstract void a(m params, n listener);

    /** launchBillingFlow */
    public abstract g_2 a(Activity activity, f_2 params);
}
