package app.magnifier.controller;

import android.view.View;
import android.view.animation.Animation;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * End of the magnifier frame's zoom animation (ActMain.animateFrameZoom). After a zoom-out the
 * frame is hidden, unless toggleLight has been checked again meanwhile.
 */
public class FrameZoomAnimationListener implements Animation.AnimationListener {
    public ActMain main;
    public boolean zoomIn;

    public FrameZoomAnimationListener(ActMain main, boolean zoomIn) {
        this.main = main;
        this.zoomIn = zoomIn;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!zoomIn && !main.mToggleButtonLight.isChecked()) {
            main.mLayoutRootLightBg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
