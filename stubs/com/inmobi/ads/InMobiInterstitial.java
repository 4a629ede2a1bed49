// Stand-in for InMobi's interstitial (com.inmobi.ads.InMobiInterstitial). load() makes it ready and reports
// onAdLoadSucceeded; show() reports onAdDisplayed and then onAdDismissed (nothing is drawn). All on the main looper.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    public Context context;
    public long placementId;
    public InterstitialAdEventListener listener;
    public boolean ready;
    public Handler handler = new Handler(Looper.getMainLooper());

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        // The SDK shows a full-screen ad and calls onAdDismissed only once the user closes it;
        // here dismissal follows display at once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(InMobiInterstitial.this);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}
