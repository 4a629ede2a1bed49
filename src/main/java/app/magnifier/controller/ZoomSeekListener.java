package app.magnifier.controller;

import android.widget.SeekBar;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * The zoom bar: every change of its progress, also those made by the volume keys and by vertical
 * drags on the preview, goes to ActMain.setZoom.
 */
public class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
    public ActMain main;

    public ZoomSeekListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ActMain.setZoom(main, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
