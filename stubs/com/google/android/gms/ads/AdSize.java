// Stand-in for the ads SDK's AdSize (com.google.android.gms.ads.AdSize): a banner size in dp with a label.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The default banner size. */
    public static final AdSize m = new AdSize(-1, 50, "SMART_BANNER");

    public int width;
    public int height;
    /** Label. */
    public String b;

    public AdSize(int widthDp, int heightDp, String label) {
        width = widthDp;
        height = heightDp;
        b = label;
    }

    /** An adaptive banner size for this width: 15% of it, between 50 and 90 dp high. */
    public static AdSize a(Context context, int widthDp) {
        int heightDp = Math.max(50, Math.min(90, widthDp * 15 / 100));
        return new AdSize(widthDp, heightDp, widthDp + "x" + heightDp + "_as");
    }

    /** Height in pixels. */
    public int a(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
