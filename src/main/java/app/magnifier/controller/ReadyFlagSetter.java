package app.magnifier.controller;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Posted 5 s after onCreate: from then on onPreviewFrame may check the preview and start a bug
 * report, so the first, unsettled frames are never reported.
 */
public class ReadyFlagSetter implements Runnable {
    public ActMain main;

    public ReadyFlagSetter(ActMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.reportReady = true;
    }
}
