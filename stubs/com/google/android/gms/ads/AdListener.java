// Stand-in for the ads SDK's AdListener (com.google.android.gms.ads.AdListener): every callback does nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** onAdClosed */
    public void a() {
    }

    /** onAdFailedToLoad */
    public void a(int errorCode) {
    }

    /** onAdImpression */
    public void b() {
    }

    /** onAdLeftApplication */
    public void c() {
    }

    /** onAdLoaded */
    public void d() {
    }

    /** onAdOpened */
    public void e() {
    }

    /** onAdClicked */
    public void n() {
    }
}
