package app.magnifier.controller;

import app.camera.CameraPreviewListener;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * CameraPreview's listener: a preview that cannot start shows ActMain's camera error dialog,
 * whose Retry sets the camera up again. CameraPreview also reads the activity to send the camera
 * info.
 */
public class CameraErrorListener implements CameraPreviewListener {
    public ActMain activity;

    public CameraErrorListener(ActMain activity) {
        this.activity = activity;
    }

    public void onCameraStartFailed(Exception e) {
        ActMain.showCameraErrorStatic(activity);
    }
}
