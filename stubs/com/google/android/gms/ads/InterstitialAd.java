// Stand-in for the ads SDK's InterstitialAd (com.google.android.gms.ads.InterstitialAd). Loading reports "loaded" on
// the main looper; showing reports opened and then closed (nothing is drawn).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public Context context;
    public String adUnitId;
    public AdListener listener;
    public boolean loaded;
    public boolean loading;
    public Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void a(AdRequest request) {
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }

    /** isLoaded */
    public boolean a() {
        return loaded;
    }

    /** isLoading */
    public boolean b() {
        return loading;
    }

    /** show */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // With the SDK the close callback waits for the user to dismiss the ad; here both run on
        // the next looper turns, with no user step.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.e();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
