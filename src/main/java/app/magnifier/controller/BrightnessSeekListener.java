package app.magnifier.controller;

import android.widget.SeekBar;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * The brightness bar: every change of its 0..255 progress, also one set in code, goes to
 * ActMain.setBrightness, which applies it to the window and stores it for the next start.
 */
public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public ActMain main;

    public BrightnessSeekListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ActMain.setBrightnessStatic(main, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
