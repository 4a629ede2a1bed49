package app.magnifier.controller;

import android.view.View;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Posted shortly after the top AdMob banner has loaded: gives the controls below it a top margin
 * of the banner's laid-out height, as expanding the banner does. A collapsed banner keeps its 0
 * margin.
 */
public class BannerMarginUpdater implements Runnable {
    public ActMain main;

    public BannerMarginUpdater(ActMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        try {
            if (main.mLayoutAdBannerAdmob.getVisibility() == View.VISIBLE) {
                main.setBannerMargin(main.adViewTop.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
