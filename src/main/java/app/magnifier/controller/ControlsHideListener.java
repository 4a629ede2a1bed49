package app.magnifier.controller;

import android.view.View;
import android.view.animation.Animation;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * End of the control views' fade-out: they become INVISIBLE (not GONE, so the layout does not
 * shift), as setCaptureMode keeps them while toggleControlViews is checked.
 */
public class ControlsHideListener implements Animation.AnimationListener {
    public ActMain main;

    public ControlsHideListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        main.mLayoutControlViews.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
