package app.magnifier.controller;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Posted a second after each resume with a running preview: loads the banner and the exit
 * interstitials where they are not loaded or loading yet (each load method skips pro users and
 * disabled networks itself), and sends the camera info once the preview has chosen its sizes.
 */
public class ResumeAdsLoader implements Runnable {
    public ActMain main;

    public ResumeAdsLoader(ActMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        ActMain.loadMainBanner(main);

        main.loadAdmobInterstitial();
        main.loadInMobiInterstitial();

        if (main.cameraPreview != null && main.cameraPreview.bestSize != null) {
            ActMain.sendCameraInfo(main);
        }
    }
}
