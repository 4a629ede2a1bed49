// Stand-in for app helpers the code calls under the ads-SDK name com.google.android.gms.internal.ads.zzdsv: the
// Firebase on/off switch, the rate-dialog prefs written after "review this app", and the camera reports, which go to
// the analytics stand-in (e.b.a.b) and to the real FirebaseAnalytics.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.analytics.AdAnalytics;
import app.camera.CameraPreview;
import e.b.a.b.b_2;
import e.b.a.b.r;

public class zzdsv {
    /** Whether the Firebase-backed parts (feedback, frame requests, bug reports, sign-in) are off on this device: never here. */
    public static boolean h() {
        return false;
    }

    /** Whether the rate dialog may still be shown (false = stop asking). */
    public static void a(Context context, boolean agreeShowDialog) {
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("android_rate_is_agree_show_dialog", agreeShowDialog).apply();
    }

    /** Whether the user has rated the app. */
    public static void b(Context context, boolean ratedInApp) {
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("PREF_KEY_RATED_IN_APP", ratedInApp).apply();
    }

    /** Reports that the camera could not be opened; where names the place in the code. */
    public static void a(Context context, String where) {
        r event = new r("Camera open failed");
        event.b.a("Context", where);
        AdAnalytics.addDeviceInfo(event, context);
        b_2.w().a(event);

        Bundle params = new Bundle();
        params.putString("where", where);
        FirebaseAnalytics.getInstance(context).logEvent("camera_open_failed", params);
    }

    /** Reports the preview and chosen sizes, rotation, open attempts, focus mode and supported sizes. */
    public static void a(Context context, int previewHeight, int previewWidth, int bestHeight, int bestWidth,
                         int rotation, int openAttempts, CameraPreview preview) {
        r event = new r("Camera info");
        event.b.a("Preview size", previewWidth + "x" + previewHeight);
        event.b.a("Best size", bestWidth + "x" + bestHeight);
        event.b.a("Rotation", "" + rotation);
        event.b.a("Open attempts", "" + openAttempts);
        event.b.a("Focus mode", "" + preview.focusMode);
        event.b.a("Supported sizes", "" + preview.sizeLabels);
        AdAnalytics.addDeviceInfo(event, context);
        b_2.w().a(event);
    }

    /** Reports the preview surface size against the chosen camera size. */
    public static void a(Context context, int surfaceHeight, int surfaceWidth, int bestHeight, int bestWidth) {
        r event = new r("Camera surface info");
        event.b.a("Surface size", surfaceWidth + "x" + surfaceHeight);
        event.b.a("Best size", bestWidth + "x" + bestHeight);
        AdAnalytics.addDeviceInfo(event, context);
        b_2.w().a(event);
    }

    /** Sends the camera sizes and rotation to Firebase Analytics (nothing when Firebase was not started). */
    public static void a(FirebaseAnalytics analytics, int previewHeight, int previewWidth, int bestHeight,
                         int bestWidth, int maxAreaHeight, int maxAreaWidth, int rotation) {
        if (analytics == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("preview_size", previewWidth + "x" + previewHeight);
        params.putString("best_size", bestWidth + "x" + bestHeight);
        params.putString("max_area_size", maxAreaWidth + "x" + maxAreaHeight);
        params.putInt("rotation", rotation);
        analytics.logEvent("camera_info", params);
    }
}
