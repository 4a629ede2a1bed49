/*
 * Works ActMain as a user would, through touches, clicks, key presses and the activity lifecycle,
 * and checks the camera parameters, window brightness, view visibility, prefs and saved or shared
 * images that follow. setUp gives each test one back camera turned 90 degrees with a W x H preview
 * and zoom up to 30, grants camera and storage permission, and marks the colour prompt as already
 * asked. open builds the screen and fires the surface callbacks; the helpers advance the main
 * looper clock between inputs so taps, drags and clicks are spaced apart and posted work runs.
 */
package velnetra.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.CommonUtils;
import velnetra.app.magnifier.view.activity.ActMain;

/**
 * The magnifier's controls as a user works them: zoom, brightness, focus, flash, the magnifier
 * frame, hiding the controls, capture with save, share and cancel, and the colour picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagnifierControlsTest {
    // A small preview keeps the frames cheap; the back camera is turned 90 degrees.
    private static final int W = 160, H = 120;
    private Application app;
    /**
     * The controller of the latest open(), used to pause and resume that screen.
     */
    private ActivityController<ActMain> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears camera info left by earlier tests, so camera 0 is the only one.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The 90-degree turn is why saved images come out H wide and W tall.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // These values are what the tests expect the screen's camera to report: one W x H preview
        // size, zoom 0 to 30, flash off, on or torch, auto or continuous focus and one metering
        // area.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-size-values", W + "x" + H);
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        parameters.set("flash-mode-values", "off,on,torch");
        parameters.set("focus-mode-values", "auto,continuous-picture");
        parameters.set("max-num-metering-areas", "1");
        camera.release();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Marked as asked so the first-start colour picker dialog stays away;
        // pickedColourRethemesTheScreenAndStays clears it to see the dialog.
        CommonUtils.setBooleanPref(app, "KEY_ASKESD_COLOR_THEME", true);
        f.a.a.a.g = null;
    }

    @Test
    public void zoomBySeekBarAndVolumeKeysIsRemembered() {
        ActMain main = open();
        View bar = main.mSeekBarZoom;
        // The top of the vertical bar is the maximum, its middle half of it.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        // Touching the middle of the bar gives 30 / 2 = 15.
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertEquals(15, main.camera.getParameters().getZoom());

        // Volume up adds one step, 15 to 16; each volume down takes one off, so two give 14.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(16, main.camera.getParameters().getZoom());
        for (int i = 0; i < 2; i++) {
            main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        assertEquals(14, main.camera.getParameters().getZoom());

        // A new screen starts at the last zoom, 14, on both bar and camera.
        ActMain next = open();
        assertEquals(14, next.mSeekBarZoom.getProgress());
        assertEquals(14, next.camera.getParameters().getZoom());

        // Back in the app, the camera opened again starts unzoomed and gets the bar's zoom.
        controller.pause();
        Camera.open(0).getParameters().setZoom(0);
        controller.resume();
        assertEquals(14, next.camera.getParameters().getZoom());
    }

    @Test
    public void verticalDragZoomsUpInAndDownOut() {
        ActMain main = open();
        int h = main.mFramePreview.getHeight();

        // Half the preview's height upwards is half the zoom range (30 steps).
        drag(main, 0, -h / 2f);
        assertEquals(15, main.mSeekBarZoom.getProgress());
        assertEquals(15, main.camera.getParameters().getZoom());
        // A third of the height downwards takes a third of 30 steps off: 15 - 10 = 5.
        drag(main, 0, h / 3f);
        assertEquals(5, main.camera.getParameters().getZoom());
        // Past the bottom stops at no zoom.
        drag(main, 0, h);
        assertEquals(0, main.camera.getParameters().getZoom());
    }

    @Test
    public void brightnessByBarAndHorizontalDragIsRemembered() {
        ActMain main = open();
        View bar = main.mSeekBarBrightness;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f);
        // Half the bar gives screenBrightness near 0.5, as progress out of 255 is divided by 255.
        assertEquals(0.5f, main.getWindow().getAttributes().screenBrightness, 0.01f);

        // A quarter of the width to the right adds a quarter of 0..255.
        int brightness = main.mSeekBarBrightness.getProgress() + 64;
        // 255 / 4 = 63.75, counted as 64; the sideways drag must change brightness only, leaving
        // zoom at 0.
        drag(main, main.mFramePreview.getWidth() / 4f, 0);
        assertEquals(brightness, main.mSeekBarBrightness.getProgress());
        assertEquals(brightness / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(0, main.camera.getParameters().getZoom());

        // Brightness comes back on the next start, on the bar and in the window.
        ActMain next = open();
        assertEquals(brightness, next.mSeekBarBrightness.getProgress());
        assertEquals(brightness / 255f, next.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void tapFocusesWhereTouched() {
        ActMain main = open();
        float x = main.mFramePreview.getWidth() / 2f, y = main.mFramePreview.getHeight() / 2f;
        // Down then up at the same spot is a tap at the preview's centre.
        touch(main.mFramePreview, MotionEvent.ACTION_DOWN, x, y);
        touch(main.mFramePreview, MotionEvent.ACTION_UP, x, y);

        assertTrue(shadowOf(main.camera).hasRequestedAutoFocus());
        Camera.Parameters parameters = main.camera.getParameters();
        assertEquals("auto", parameters.getFocusMode());
        // 1000 is the top of the camera API's focus area weight range of 1 to 1000.
        assertEquals(1000, parameters.getFocusAreas().get(0).weight);
        assertTrue(main.mFocusDrawingView.hasTouch);
        // The focus mark's centre must be within one pixel of the touched x.
        assertEquals((int) x, main.mFocusDrawingView.centerX, 1);

        // Once focused, the focus mark goes.
        shadowOf(main.camera).invokeAutoFocusCallback(true, main.camera);
        assertFalse(main.mFocusDrawingView.hasTouch);
    }

    @Test
    public void doubleTapFreezesThenReturnsToLive() {
        ActMain main = open();
        // A frame must have arrived before a double tap can freeze it.
        shadowOf(main.camera).invokePreviewCallback(new byte[W * H * 3 / 2]);
        for (int tap = 0; tap < 2; tap++) {
            touch(main.mFramePreview, MotionEvent.ACTION_DOWN, 50, 50);
            touch(main.mFramePreview, MotionEvent.ACTION_UP, 50, 50);
        }
        assertTrue(main.previewPaused);
        assertEquals(View.VISIBLE, main.mLayoutRootCaptureViews.getVisibility());

        advance(600);
        for (int tap = 0; tap < 2; tap++) {
            touch(main.mFramePreview, MotionEvent.ACTION_DOWN, 50, 50);
            touch(main.mFramePreview, MotionEvent.ACTION_UP, 50, 50);
        }
        // The 500 ms advance runs whatever the screen posts in that time, which must include going
        // live again and hiding the capture views.
        advance(500);
        assertFalse(main.previewPaused);
        assertEquals(View.GONE, main.mLayoutRootCaptureViews.getVisibility());
    }

    @Test
    public void flashTurnsOnAndOff() {
        ActMain main = open();
        // The flash button uses torch mode, not on; a second press sets off.
        click(main.mToggleButtonFlash);
        assertEquals("torch", main.camera.getParameters().getFlashMode());
        click(main.mToggleButtonFlash);
        assertEquals("off", main.camera.getParameters().getFlashMode());

        // The camera opened again on return has its light off, and the button shows that.
        click(main.mToggleButtonFlash);
        // Flash is left on before pausing; the camera seen on resume reports off, and the button
        // must follow it.
        controller.pause();
        Camera.open(0).getParameters().setFlashMode("off");
        controller.resume();
        assertFalse(main.mToggleButtonFlash.isChecked());
    }

    @Test
    public void magnifierFrameShowsAndHides() {
        ActMain main = open();
        click(main.mToggleButtonLight);
        assertEquals(View.VISIBLE, main.mLayoutRootLightBg.getVisibility());
        // Still visible after 500 ms: nothing posted in that time undoes showing the frame.
        advance(500);
        assertEquals(View.VISIBLE, main.mLayoutRootLightBg.getVisibility());

        // It zooms out, then goes.
        click(main.mToggleButtonLight);
        advance(500);
        // Once closed, the frame layout is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.mLayoutRootLightBg.getVisibility());
    }

    @Test
    public void controlsHideAndShowAndAreRemembered() {
        ActMain main = open();
        click(main.mToggleControlViews);
        // The toggle must have hidden the controls within 500 ms of looper time.
        advance(500);
        assertEquals(View.INVISIBLE, main.mLayoutControlViews.getVisibility());

        ActMain next = open();
        // Checked means hidden; the hidden state is stored and restored on the next start.
        assertTrue(next.mToggleControlViews.isChecked());
        assertEquals(View.INVISIBLE, next.mLayoutControlViews.getVisibility());
        click(next.mToggleControlViews);
        advance(500);
        assertEquals(View.VISIBLE, next.mLayoutControlViews.getVisibility());
        // The stored flag reads true once the controls are shown again.
        assertTrue(CommonUtils.getBooleanPref(app, "KEY_LAST_IS_SHOWN_CONTROL_VIEWS", false));
    }

    @Test
    public void captureThenSaveWritesTheUprightImage() throws Exception {
        ActMain main = open();
        capture(main);
        // From Android 10 the save button is hidden; older phones reach this handler.
        save(main);
        // Saving shows the progress layout at once and hides it when the background work ends.
        assertEquals(View.VISIBLE, main.mLayoutRootProgress.getVisibility());
        waitFor(() -> main.mLayoutRootProgress.getVisibility() == View.GONE);

        // The image is read from media row 1, the row of this test's only save.
        Bitmap image = readImage(Uri.parse("content://media/external/images/media/1"));
        // A 160 x 120 frame turned 90 degrees gives an image 120 wide and 160 tall.
        assertEquals(H, image.getWidth());
        assertEquals(W, image.getHeight());
        // Pixel (2, 80) is near the left edge; with no magnifier frame on, it is picture grey 191.
        assertColour(191, image.getPixel(2, W / 2));
        assertEquals(app.getString(R.string.msg_photo_saved), toastText());
        // After saving, the capture views stay up and no save is still running.
        assertFalse(main.savingPhoto);
        assertEquals(View.VISIBLE, main.mLayoutRootCaptureViews.getVisibility());
    }

    @Test
    public void captureThenShareOffersTheImageWithItsFrame() throws Exception {
        ActMain main = open();
        // The magnifier frame is on before capture, so the shared image must include it.
        click(main.mToggleButtonLight);
        capture(main);
        click(main.mBtnShare);
        waitFor(() -> main.mLayoutRootProgress.getVisibility() == View.GONE);

        // Sharing starts a chooser wrapping an ACTION_SEND intent whose stream is the image.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Bitmap image = readImage(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(H, image.getWidth());
        assertEquals(W, image.getHeight());
        // The magnifier frame is drawn in: white bars at the sides, the picture in the middle.
        assertColour(255, image.getPixel(1, W / 2));
        assertColour(191, image.getPixel(H / 2, W / 2));
    }

    @Test
    public void captureThenCancelOrBackReturnsToTheLivePreview() {
        ActMain main = open();
        byte[] frame = capture(main);
        // The frozen frame is the very array the preview callback delivered.
        assertSame(frame, main.savedPreviewData);
        // Capture stops the camera preview and hides the whole control set.
        assertFalse(shadowOf(main.camera).isPreviewing());
        assertEquals(View.GONE, main.mLayoutControlViewsRoot.getVisibility());

        click(main.mBtnCancel);
        advance(500);
        assertFalse(main.previewPaused);
        assertEquals(View.GONE, main.mLayoutRootCaptureViews.getVisibility());
        assertEquals(View.VISIBLE, main.mLayoutControlViewsRoot.getVisibility());

        capture(main);
        // Back during capture returns to live preview instead of leaving the screen.
        main.onBackPressed();
        advance(500);
        assertFalse(main.isFinishing());
        assertFalse(main.previewPaused);
        assertEquals(View.GONE, main.mLayoutRootCaptureViews.getVisibility());
    }

    @Test
    public void saveAsksForStorageThenSavesOnReturn() throws Exception {
        // Storage is denied, so saving must first show the rationale dialog.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActMain main = open();
        capture(main);
        save(main);

        // CommonUtils.lastDialog is the rationale dialog the screen showed; its message text is
        // checked.
        androidx.appcompat.app.AlertDialog rationale = CommonUtils.lastDialog;
        assertEquals(app.getString(R.string.msg_need_grant_write_external_card),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Agreeing to the rationale leads to the system permission request.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1002, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        // Granted: the screen comes back and saves the frame that was waiting.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The pause and resume here play the return from the system permission screen, after which
        // the waiting frame is saved.
        controller.pause().resume();
        waitFor(() -> !main.savingPhoto);
        Bitmap image = readImage(Uri.parse("content://media/external/images/media/1"));
        assertEquals(H, image.getWidth());
        assertEquals(W, image.getHeight());
    }

    @Test
    public void refusedSaveIsDroppedAndFramesComeAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActMain main = open();
        capture(main);
        save(main);
        CommonUtils.lastDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The denial goes straight to the result handler with the same request code.
        main.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the pause and resume, a new surface brings the screen back to live preview.
        controller.pause().resume();
        createSurface(main);

        byte[] frame = new byte[W * H * 3 / 2];
        shadowOf(main.camera).invokePreviewCallback(frame);
        // The new frame becomes previewData, so capture no longer holds the screen.
        assertSame(frame, main.previewData);
        // No media rows were inserted, so the refused save was dropped, not retried.
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void pickedColourRethemesTheScreenAndStays() {
        // Cleared so this start shows the picker.
        CommonUtils.setBooleanPref(app, "KEY_ASKESD_COLOR_THEME", false);
        ActMain main = open();
        // The first start offers the colour picker.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        e.c.a.c_2 picker = find(dialog.getWindow().getDecorView(), e.c.a.c_2.class);
        // Swatch 2's colour and centre are read from the picker, so the touch lands on that
        // swatch.
        int colour = picker.getSwatchColors()[2];
        PointF swatch = picker.swatchCentre(2);
        touch(picker, MotionEvent.ACTION_DOWN, swatch.x, swatch.y);
        touch(picker, MotionEvent.ACTION_UP, swatch.x, swatch.y);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(colour, main.themeColor);
        // The navigation items' text colour for the checked state takes the picked colour.
        assertEquals(colour, main.mNavigationView.getItemTextColor()
                .getColorForState(new int[]{android.R.attr.state_checked}, 0));
        // A new screen starts with the stored colour.
        assertEquals(colour, open().themeColor);
    }

    /** Starts the screen and lets the system create the preview surface. */
    private ActMain open() {
        controller = Robolectric.buildActivity(ActMain.class).setup();
        ActMain main = controller.get();
        createSurface(main);
        return main;
    }

    private static void createSurface(ActMain main) {
        SurfaceHolder holder = main.cameraPreview.getHolder();
        // Robolectric's fake holder has no real surface, so each registered callback is told one
        // was created.
        for (SurfaceHolder.Callback callback : shadowOf(main.cameraPreview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle();
    }

    /** A grey NV21 frame arrives and the camera button freezes it. */
    private byte[] capture(ActMain main) {
        // 28,800 bytes: all set to 128, then the 19,200 luma bytes set to 180, leaving neutral
        // chroma.
        byte[] frame = new byte[W * H * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, W * H, (byte) 180);
        shadowOf(main.camera).invokePreviewCallback(frame);
        click(main.mBtnCamera);
        assertEquals(View.VISIBLE, main.mLayoutRootCaptureViews.getVisibility());
        return frame;
    }

    /** A grey or white pixel; the frame's luma 180 with neutral chroma is (180 - 16) * 1.164 = 191. */
    private static void assertColour(int grey, int pixel) {
        for (int channel : new int[]{Color.red(pixel), Color.green(pixel), Color.blue(pixel)}) {
            // Each channel may differ from the expected grey by up to 8, allowing for JPEG loss.
            assertEquals(grey, channel, 8);
        }
    }

    /** The save button's handler, well after the capture tap. */
    private static void save(ActMain main) {
        advance(600);
        main.onClick(main.mBtnSaveToPhone);
        idle();
    }

    /** A finger drag over the preview from its centre, well after any earlier touch. */
    private static void drag(ActMain main, float dx, float dy) {
        advance(600);
        View view = main.mFramePreview;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // The first 30 px pass the touch threshold and mark where the drag starts.
        float sx = Math.signum(dx) * 30, sy = Math.signum(dy) * 30;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + sx, y + sy);
        touch(view, MotionEvent.ACTION_MOVE, x + sx + dx, y + sy + dy);
        touch(view, MotionEvent.ACTION_UP, x + sx + dx, y + sy + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event is recycled after dispatch, and the looper is run so posted handling finishes
        // before the next touch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }


    private Bitmap readImage(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // The whole stream is read before decoding, and try-with-resources closes it.
            byte[] jpeg = in.readAllBytes();
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first search in child order: the first view of the type wins, and null means none
        // was found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a capture task's background work, running what it posts back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms sleep, about 5 seconds, running the looper each time; the
        // final assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(View view) {
        // Each click comes 600 ms of looper time after the previous input.
        advance(600);
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(int ms) {
        // idleFor moves the looper clock forward and runs every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
