// Stand-in for the ads SDK's RewardedVideoAd (com.google.android.gms.ads.reward.RewardedVideoAd). The app never
// creates one, so there is no implementation.
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {
    /** resume */
    void a(Context context);

    /** destroy */
    void b(Context context);

    /** pause */
    void c(Context context);

    void a(RewardedVideoAdListener listener);

    /** isLoaded */
    boolean v();

    /** show */
    void y();
}
