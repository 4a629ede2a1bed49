package app.magnifier.controller;

import android.content.Context;

import f.a.a.i_2;

import velnetra.app.magnifier.view.activity.ActMain;
import velnetra.lib.tracking.fabric.TrackingService;

/**
 * The rate dialog's button listener: reports the pressed button to TrackingService. OK reports
 * the rating given in the app (the stars the dialog stored); a low one also closes the dialog,
 * which is reported as its option too. Exit is not reported.
 */
public class RateDialogListener implements i_2 {
    public ActMain main;

    public RateDialogListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void a(int which) {
        try {
            if (which == OK_LOW || which == OK_HIGH) {
                float rating = main.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getFloat("PREF_KEY_RATING_IN_APP", 0f);

                main.startService(TrackingService.createRatedInAppIntent(main, rating, null));
            }

            if (which == RATE_NOW || which == NO_THANKS || which == LATER || which == OK_LOW) {
                main.startService(TrackingService.createRatingDialogIntent(main, which));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
