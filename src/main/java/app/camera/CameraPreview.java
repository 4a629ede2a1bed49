package app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.ads.analytics.AdAnalytics;
import app.magnifier.controller.CameraErrorListener;

import java.util.ArrayList;
import java.util.List;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * SurfaceView that shows the Camera preview. When the surface is created it sets focus,
 * orientation and preview size, and it releases the camera when the surface is destroyed.
 */
public class CameraPreview
    extends SurfaceView
    implements SurfaceHolder.Callback
{
    public Activity                activity;
    public Camera                  camera;
    public SurfaceHolder           holder;
    public int                     rotation;
    public int                     cameraId       = 0;
    public Camera.PreviewCallback  previewCallback;
    public CameraPreviewListener   previewListener;
    public List<Camera.Size>       previewSizes;
    public Camera.Size             bestSize;
    public ArrayList<String>       sizeLabels;
    public int                     viewWidth;
    public int                     viewHeight;
    public int                     previewWidth;
    public int                     previewHeight;
    public String                  focusMode;
    public int                     maxAreaWidth;
    public int                     maxAreaHeight;


    //--------------------------------------------------------------------------
    public CameraPreview(final Activity            act,
                         final Camera              cam,
                         final Camera.PreviewCallback frameListener,
                         final int                 camId)
    {
        super(act);
        cameraId = camId;
        activity = act;
        previewCallback = frameListener;
        camera = cam;
        holder = getHolder();
        holder.addCallback(this);
        // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored on newer platforms, which set it
        // automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    //--------------------------------------------------------------------------
    private void setRotation(boolean isFront)
    {
        // isFront picks the front-camera formula; cameraId alone does not. Back camera, sensor 90,
        // display ROTATION_90 gives (90-90+360)%360 = 0. Front camera, sensor 270, display
        // ROTATION_0 gives 270, then the mirror step gives 90.
        try
        {
            Camera.Parameters parameters = camera.getParameters();
            Camera.CameraInfo info = new Camera.CameraInfo();

            Camera.getCameraInfo(cameraId, info);
            int orientation = info.orientation;

            int degrees = 0;
            switch (activity.getWindowManager().getDefaultDisplay().getRotation())
            {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            int displayOrientation;

            if (isFront)
            {
                displayOrientation = (orientation + degrees) % 360;
                displayOrientation = (360 - displayOrientation) % 360;  // compensate the mirror
            }
            else
            {  // back-facing
                displayOrientation = (orientation - degrees + 360) % 360;
            }

            camera.setDisplayOrientation(displayOrientation);

            // The picture rotation uses the same formulas without the mirror step, so that front
            // example stores 270. Any failure leaves both angles unset, logged only.
            if (isFront)
            {
                rotation = (orientation + degrees) % 360;
            }
            else
            {
                rotation = (orientation - degrees + 360) % 360;
            }

            parameters.setRotation(rotation);
            camera.setParameters(parameters);
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    public final void resizeToAspect(final float curPreviewRatio,
                                     final float ratio,
                                     final boolean byWidth)
    {
        // Equality is exact, so nearly equal ratios still resize. Example: view 1080x2160
        // (viewRatio 2.0), preview 1920x1080 (ratio 1.778). Height stays 2160 and width becomes
        // round(2160/1.778) = 1215, centered.
        if (Float.compare(curPreviewRatio, ratio) != 0)
        {
            // Assumes the parent is a FrameLayout; other LayoutParams throw ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

            if (ratio > curPreviewRatio)
            {
                lp.width = viewWidth;

                if (byWidth)
                {
                    lp.height = Math.round(lp.width / ratio);
                }
                else
                {
                    lp.height = Math.round(lp.width * ratio);
                }

                viewHeight = lp.height;
            }
            else if (ratio < curPreviewRatio)
            {
                lp.height = viewHeight;

                if (byWidth)
                {
                    lp.width = Math.round(lp.height * ratio);
                }
                else
                {
                    lp.width = Math.round(lp.height / ratio);
                }

                viewWidth = lp.width;
            }

            lp.gravity = Gravity.CENTER;
            this.setLayoutParams(lp);
            requestLayout();
        }
    }


    //--------------------------------------------------------------------------
    public void startPreview()
    {
        // Does nothing without a surface or a camera. On failure the listener is notified through
        // its CameraErrorListener cast, and the exception is reported.
        try
        {
            if (holder == null || holder.getSurface() == null)
            {
                return;
            }

            if (camera == null)
            {
                return;
            }

            try
            {
                // A null callback leaves any callback set earlier in place.
                if (previewCallback != null)
                {
                    camera.setPreviewCallback(previewCallback);
                }

                camera.setPreviewDisplay(holder);
                camera.startPreview();
                startFaceDetection();
            }

            catch (Exception ex)
            {
                ex.printStackTrace();

                if (previewListener != null)
                {
                    ((CameraErrorListener) previewListener).onCameraStartFailed(ex);
                }

                AdAnalytics.reportThrowable(ex);
            }
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    public void configureFocus()
    {
        // Preference order is continuous-picture, continuous-video, then auto. Otherwise focusMode
        // only records a label and the current mode stays.
        try
        {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();

            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            else if (focusModes
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            {
                focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
            {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            else if (focusModes.size() > 0)
            {
                focusMode = "none - " + parameters.getFocusMode();
            }
            else
            {
                focusMode = "none - empty";
            }

            camera.setParameters(parameters);
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    public void chooseSizes()
    {
        // Reads the view size, so it must run after layout. Before layout width and height are 0,
        // viewRatio is NaN, and resizeToAspect only recenters.
        try
        {
            Camera.Parameters parameters = camera.getParameters();

            // camera preview size
            previewWidth = parameters.getPreviewSize().width;
            previewHeight = parameters.getPreviewSize().height;

            if (previewSizes == null)
            {
                previewSizes = parameters.getSupportedPreviewSizes();
            }

            viewHeight = getHeight();
            viewWidth = getWidth();

            float viewRatio = (float) viewHeight / viewWidth;
            float previewRatio;// camera preview
            // choose proper sizes
            int area;

            // The largest-area size is chosen once and cached in bestSize. Later calls reuse it
            // and the size list. On equal areas the first one wins.
            if (bestSize == null)
            {
                sizeLabels = new ArrayList<>();
                int largest = 0;

                for (Camera.Size s : previewSizes)
                {
                    if (bestSize == null)
                    {
                        bestSize = s;
                    }
                    else
                    {
                        int oldArea = bestSize.width * bestSize.height;
                        int newArea = s.width * s.height;

                        if (newArea > oldArea)
                        {
                            bestSize = s;
                        }
                    }

                    sizeLabels.add(s.width + "\tx " + s.height);
                    area = s.width * s.height;

                    if (area > largest)
                    {
                        largest = area;
                        maxAreaWidth = s.width;
                        maxAreaHeight = s.height;
                    }
                }
            }

            // The camera ratio is width/height while the view ratio is height/width. Hence
            // byWidth=false, and a 1920x1080 size matches a 1080x1920 view.
            previewRatio =
                (float) bestSize.width / bestSize.height;

            resizeToAspect(viewRatio, previewRatio, false);
            // A preview size that the camera does not offer for pictures would make
            // setParameters fail, and the preview size would then not be applied either.
            if (parameters.getSupportedPictureSizes().contains(bestSize))
            {
                parameters.setPictureSize(bestSize.width, bestSize.height);
            }
            parameters.setPreviewSize(bestSize.width, bestSize.height);
            camera.setParameters(parameters);
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    public void startFaceDetection()
    {
        // Starts face detection only where the camera reports support. Any failure is ignored
        // silently.
        try
        {
            if (camera.getParameters().getMaxNumDetectedFaces() > 0)
            {
                camera.startFaceDetection();
            }
        }

        catch (Exception ex)
        {
        }
    }


    //--------------------------------------------------------------------------
    public void releaseCamera()
    {
        // The callback and surface listener are cleared before stopping, so no frames or surface
        // events arrive afterwards. release runs even if stopping fails. Nulling camera turns
        // later calls into no-ops.
        try
        {
            if (camera != null)
            {
                try
                {
                    camera.setPreviewCallback(null);
                    getHolder().removeCallback(this);
                    camera.stopPreview();
                }

                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                try
                {
                    camera.release();
                }

                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                camera = null;
            }
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    public int getRotate()
    {
        return rotation;
    }


    //--------------------------------------------------------------------------
    public void setCamera(Camera cam)
    {
        try
        {
            camera = cam;
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    public void setFocusModeManually(Camera.Parameters parameters)
    {
        // Only changes the given parameters; the caller must pass them to setParameters. Macro is
        // preferred, then auto. Otherwise the mode is unchanged.
        try
        {
            // test focus modes
            List<String> modes = parameters.getSupportedFocusModes();

            if (modes.contains(Camera.Parameters.FOCUS_MODE_MACRO))
            {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            }
            else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
            {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    public void setOnCameraPreviewCreated(CameraPreviewListener listener)
    {
        previewListener = listener;
    }


    //--------------------------------------------------------------------------
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // A null camera returns early and skips the analytics call below.
        try
        {
            if (camera == null)
            {
                return;
            }

            // Setup failures are only logged, and the preview is still started with whatever
            // settings took effect.
            try
            {
                if (camera != null)
                {
                    configureFocus();
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, info);
                    setRotation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                    chooseSizes();
                }
            }

            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            camera.setPreviewCallback(previewCallback);
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
            startFaceDetection();
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
            AdAnalytics.reportThrowable(ex);

            if (previewListener != null)
            {
                ((CameraErrorListener) previewListener).onCameraStartFailed(ex);
            }
        }

        // Sent after both success and failure.
        if (previewListener != null)
        {
            ActMain.sendCameraInfo(((CameraErrorListener) previewListener).activity);
        }
    }


    //--------------------------------------------------------------------------
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // After this the camera is released and null. A new one must be set with setCamera before
        // previewing again.
        try
        {
            if (camera != null)
            {
                releaseCamera();
            }
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    @Override
    public void surfaceChanged(SurfaceHolder holder,
                               int format,
                               int w,
                               int h)
    {
        // Restarts the preview on the same surface. Size and rotation are not recomputed.
        try
        {
            if (this.holder == null || this.holder.getSurface() == null)
            {
                return;
            }

            if (this.camera == null)
            {
                return;
            }

            try
            {
                // Stopping may fail when no preview is running, so the failure is only logged and
                // the restart still follows.
                camera.stopPreview();
            }

            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            try
            {
                if (previewCallback != null)
                {
                    camera.setPreviewCallback(previewCallback);
                }

                camera.setPreviewDisplay(this.holder);
                camera.startPreview();
                startFaceDetection();
            }

            catch (Exception ex)
            {
                ex.printStackTrace();

                if (previewListener != null)
                {
                    ((CameraErrorListener) previewListener).onCameraStartFailed(ex);
                }

                AdAnalytics.reportThrowable(ex);
            }
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    public boolean isAspectMatched()
    {
        // Needs bestSize, so call it only after chooseSizes. 1920x1080 gives 1.7778 and matches a
        // 1080x1920 view within 0.002.
        float previewRatio = (float) bestSize.width / bestSize.height;
        float viewRatio = (float) viewHeight / viewWidth;

        return Math.abs(previewRatio - viewRatio) <= 0.002f;
    }
}
