package app.magnifier.controller;

import android.view.View;
import android.widget.CompoundButton;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * toggleLight: checked shows the magnifier frame (mLayoutRootLightBg) zooming in, unchecked zooms
 * it out; FrameZoomAnimationListener hides it when the zoom-out ends. While it is shown,
 * addFrameIfNeeded draws the frame into saved and shared photos.
 */
public class LightBgToggleListener implements CompoundButton.OnCheckedChangeListener {
    public ActMain main;

    public LightBgToggleListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            main.mLayoutRootLightBg.setVisibility(View.VISIBLE);
        }

        ActMain.animateFrameZoom(main, isChecked, main.mLayoutRootLightBg);
    }
}
