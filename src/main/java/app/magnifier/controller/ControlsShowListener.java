/*
 * Listens to the control views' fade-in animation. Only its end does anything: it sets ActMain's
 * mLayoutControlViews to VISIBLE, the reverse of the INVISIBLE that the fade-out listener leaves.
 */
package app.magnifier.controller;

import android.view.View;
import android.view.animation.Animation;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * End of the control views' fade-in: they stay visible.
 */
public class ControlsShowListener implements Animation.AnimationListener {
    public ActMain main;

    public ControlsShowListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        main.mLayoutControlViews.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
