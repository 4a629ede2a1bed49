package app.magnifier.controller;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import java.io.OutputStream;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Saves the frozen frame (ActMain.savedPreviewData, an NV21 preview frame) to the phone's
 * pictures through MediaStore: turned upright by the camera rotation, with the magnifier frame
 * drawn in while it is shown (addFrameIfNeeded). The progress overlay covers the screen
 * meanwhile, and a message tells how it went. savingPhoto, set by the save button, is cleared at
 * the end so preview frames are kept again.
 */
@SuppressWarnings("deprecation")
public class SavePhotoTask extends AsyncTask<Void, Void, Uri> {
    public ActMain main;
    public byte[] data;
    public int width;
    public int height;
    public int rotate;

    public SavePhotoTask(ActMain main) {
        this(main, cameraRotation(main));
    }

    public SavePhotoTask(ActMain main, int rotate) {
        this.main = main;
        this.rotate = rotate;
        data = main.savedPreviewData;

        // The frame has the camera's preview size. A camera opened again (after the permission
        // screen) may not have set it yet, so then the supported size that fits the frame is used.
        Camera.Parameters parameters = main.camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();

        if (data != null && size.width * size.height * 3 / 2 != data.length) {
            for (Camera.Size supportedSize : parameters.getSupportedPreviewSizes()) {
                if (supportedSize.width * supportedSize.height * 3 / 2 == data.length) {
                    size = supportedSize;
                    break;
                }
            }
        }

        width = size.width;
        height = size.height;
    }

    @Override
    protected void onPreExecute() {
        main.mLayoutRootProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected Uri doInBackground(Void... voids) {
        try {
            Bitmap bitmap = main.addFrameIfNeeded(createBitmap(data, width, height, rotate));

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, main.getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

            Uri uri = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            OutputStream outputStream = main.getContentResolver().openOutputStream(uri);

            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            } finally {
                outputStream.close();
            }

            return uri;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri uri) {
        main.mLayoutRootProgress.setVisibility(View.GONE);
        main.savingPhoto = false;

        main.toastHelper.showMessage(main.getString(uri != null ? R.string.msg_photo_saved : R.string.something_when_wrong_message));
    }

    /**
     * The camera's rotation, worked out as CameraPreview does when its surface is created:
     * a save that waited for the storage permission starts in onResume, before the new preview
     * has its surface.
     */
    public static int cameraRotation(ActMain main) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(main.findBackCameraId(), info);

        int degrees = main.getWindowManager().getDefaultDisplay().getRotation() * 90;

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }

        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * NV21 (a full-size Y plane, then interleaved V/U at half resolution) to an ARGB bitmap with
     * the usual BT.601 integer formula, rotated clockwise by rotate degrees.
     */
    public static Bitmap createBitmap(byte[] nv21, int width, int height, int rotate) {
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int uvRow = width * height + (y >> 1) * width;

            for (int x = 0; x < width; x++) {
                int luma = Math.max((nv21[y * width + x] & 0xff) - 16, 0) * 1192;
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;

                int r = Math.min(Math.max(luma + 1634 * v, 0), 262143);
                int g = Math.min(Math.max(luma - 833 * v - 400 * u, 0), 262143);
                int b = Math.min(Math.max(luma + 2066 * u, 0), 262143);

                pixels[y * width + x] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

        if (rotate % 360 == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
