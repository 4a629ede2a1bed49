package app.magnifier.controller;

import android.content.Context;
import android.view.MotionEvent;

import app.camera.CameraTouchListener;
import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Touches on the preview: a tap focuses there, a double tap freezes the frame or goes back to the
 * live preview, a vertical drag zooms (up = in) and a horizontal drag changes the brightness
 * (right = brighter). CameraTouchListener measures a drag from the first point past its threshold
 * (its first call, measured from the touch-down, only marks that point), so the bars are set from
 * the values they had at touch-down; a drag across the whole preview spans a bar's whole range.
 * The bars' listeners apply and store the values.
 */
public class MirrorGestureListener extends CameraTouchListener {
    public Context context;
    public ActMain main;
    public int startZoom;
    public int startBrightness;

    public MirrorGestureListener(Context context, ActMain main) {
        this.context = context;
        this.main = main;
    }

    @Override
    public void onTouchDown(MotionEvent e) {
        startZoom = main.mSeekBarZoom.getProgress();
        startBrightness = main.mSeekBarBrightness.getProgress();
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        ActMain.focusOnTouch(main, e);
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        main.togglePreview(ActMain.isCaptureViewsVisible(main));
    }

    @Override
    public void scrollVertical(float dist) {
        if (lastPoint == currentPoint) {
            return;
        }

        int height = main.mFramePreview.getHeight();

        if (height > 0) {
            main.mSeekBarZoom.setProgress(startZoom - Math.round(dist * main.mSeekBarZoom.getMax() / height));
        }
    }

    @Override
    public void scrollHorizontal(float dist) {
        if (lastPoint == currentPoint) {
            return;
        }

        int width = main.mFramePreview.getWidth();

        if (width > 0) {
            main.mSeekBarBrightness.setProgress(startBrightness + Math.round(dist * main.mSeekBarBrightness.getMax() / width));
        }
    }
}
