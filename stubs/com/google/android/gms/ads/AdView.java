// Stand-in for the ads SDK's banner view (com.google.android.gms.ads.AdView). No ad network here: loading a request
// reports "loaded" to the listener on the main looper and shows a plain grey "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public AdListener listener;
    public String adUnitId;
    public AdSize adSize = AdSize.m;
    public boolean loading;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** loadAd */
    public void a(AdRequest request) {
        loading = true;
        // Unlike the ads SDK, which fetches an ad and may report a failure, this always succeeds:
        // a posted task shows a grey placeholder as tall as the banner and calls the loaded
        // callback, unless destroyed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) {
                    return;
                }
                removeAllViews();
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.BLACK);
                placeholder.setBackgroundColor(Color.LTGRAY);
                addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adSize.a(getContext())));
                if (listener != null) {
                    listener.d();
                }
            }
        });
    }

    /** destroy */
    public void a() {
        destroyed = true;
        removeAllViews();
    }

    /** isLoading */
    public boolean b() {
        return loading;
    }

    /** pause: nothing runs in the placeholder. */
    public void c() {
    }

    /** resume */
    public void d() {
    }
}
