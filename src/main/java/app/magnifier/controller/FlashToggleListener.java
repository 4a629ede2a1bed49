package app.magnifier.controller;

import android.widget.CompoundButton;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * toggleFlash: checked turns the camera's flash light on, unchecked turns it off.
 */
public class FlashToggleListener implements CompoundButton.OnCheckedChangeListener {
    public ActMain main;

    public FlashToggleListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ActMain.setFlash(main, isChecked);
    }
}
