package app.magnifier.controller;

import android.view.View;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Posted when the screen pauses for an exit ad: the camera has been released, so the white cover
 * is shown over the stopped preview for the moment the screen is seen again before it closes.
 */
public class ShowLayoutRunnable implements Runnable {
    public ActMain main;

    public ShowLayoutRunnable(ActMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.mWhiteBgAfterShowFullAd.setVisibility(View.VISIBLE);
    }
}
