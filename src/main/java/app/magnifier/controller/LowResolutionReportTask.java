package app.magnifier.controller;

import android.os.AsyncTask;
import android.os.Build;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.camera.CameraPreview;
import app.feedback.BackendClient;
import app.util.CommonUtils;
import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Quiet bug report for a camera whose best size is small (ActMain.checkPreviewSize): sends the
 * camera's sizes to the backend's /bug_resolution. Only a report the server accepted sets
 * KEY_HAS_SENT_BUG_CAMERA_RESOLUTION_SMALL_TO_FIREBASE, so a failed one is tried again on a later start.
 */
public class LowResolutionReportTask extends AsyncTask<Void, Void, Boolean> {
    public ActMain main;
    public Map<String, String> fields = new LinkedHashMap<>();

    public LowResolutionReportTask(ActMain main) {
        this.main = main;
        CameraPreview preview = main.cameraPreview;
        fields.put("cameraSize", preview.bestSize.width + " x " + preview.bestSize.height);
        fields.put("maxAreaSize", preview.maxAreaWidth + " x " + preview.maxAreaHeight);
        fields.put("viewSize", preview.viewWidth + " x " + preview.viewHeight);
        fields.put("supportedSizes", String.valueOf(preview.sizeLabels));
        fields.put("device", Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return BackendClient.post(main, "/bug_resolution", fields, Collections.<String, byte[]>emptyMap());
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (sent)
            CommonUtils.setBooleanPref(main, "KEY_HAS_SENT_BUG_CAMERA_RESOLUTION_SMALL_TO_FIREBASE", true);
    }
}
