package app.magnifier.controller;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import app.camera.CameraPreview;
import app.feedback.BackendClient;
import app.util.CommonUtils;
import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Quiet bug report for a preview whose aspect doesn't match its view (ActMain.onPreviewFrame):
 * sends the sizes and a few of the current preview frames, taken 300 ms apart from
 * ActMain.previewData, as JPEG images to the backend's /bug_preview. Only a report the server
 * accepted sets KEY_HAS_SENT_BUG_TO_FIREBASE, so a failed one is tried again on a later start.
 */
public class SaveFramesTask extends AsyncTask<Void, Void, Boolean> {
    public ActMain main;
    public Map<String, String> fields = new LinkedHashMap<>();
    public int width;
    public int height;

    public SaveFramesTask(ActMain main) {
        this.main = main;
        CameraPreview preview = main.cameraPreview;
        // The preview runs at bestSize (CameraPreview.chooseSizes), so the frames have its size
        width = preview.bestSize.width;
        height = preview.bestSize.height;
        fields.put("cameraSize", width + " x " + height);
        fields.put("viewSize", preview.viewWidth + " x " + preview.viewHeight);
        fields.put("device", Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            Map<String, byte[]> images = new LinkedHashMap<>();
            byte[] last = null;
            for (int i = 0; i < 3; i++) {
                if (i > 0)
                    Thread.sleep(300);
                // onPreviewFrame replaces previewData with every new frame; the same one isn't sent twice
                byte[] frame = main.previewData;
                if (frame == null || frame == last)
                    continue;
                last = frame;
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                SavePhotoTask.createBitmap(frame, width, height, 0).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                images.put("frame_" + (i + 1) + ".jpg", jpeg.toByteArray());
            }
            return BackendClient.post(main, "/bug_preview", fields, images);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (sent)
            CommonUtils.setBooleanPref(main, "KEY_HAS_SENT_BUG_TO_FIREBASE", true);
    }
}
