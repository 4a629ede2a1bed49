// Stand-in for the billing library's BillingHelper (com.google.android.gms.internal.play_billing.zzb): logs a warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class zzb {
    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }
}
