package app.magnifier.controller;

import android.view.ViewGroup;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Runs once the first layout is done: gives the horizontal brightness bar the length of the
 * vertical zoom bar, so the two sliders match. Nothing changes while the zoom bar has no size yet.
 */
public class BrightnessBarSizer implements Runnable {
    public ActMain main;

    public BrightnessBarSizer(ActMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        try {
            // VerticalSeekBar swaps its measured sides, so its height is the bar's length
            int length = main.mSeekBarZoom.getHeight();

            if (length > 0) {
                ViewGroup.LayoutParams layoutParams = main.mSeekBarBrightness.getLayoutParams();
                layoutParams.width = length;
                main.mSeekBarBrightness.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
