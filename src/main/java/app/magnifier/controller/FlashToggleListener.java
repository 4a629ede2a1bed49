package app.magnifier.controller;

import android.widget.CompoundButton;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * toggleFlash: checked turns the camera's flash light on, unchecked turns it off.
 */
public class OverlayToggleListener implements CompoundButton.OnCheckedChangeListener {
    public ActMain main;

    public OverlayToggleListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ActMain.setFlash(main, isChecked);
    }
}
