/*
 * Drives the feedback, frame request, bug report and settings flows against a BackendServer
 * started before each test on the port of the app's backend address, with a fresh temporary upload
 * folder and settings file. Uploads land as folders under that upload folder; helpers find the
 * single one for an endpoint and read its files back to compare with what the screens were given.
 * Because sends and reports run on background threads, waitFor keeps running the main looper until
 * a condition holds, and tests stop or restart the server to reach the failing cases.
 */
package velnetra.app.magnifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.feedback.RemoteSettingsFetcher;
import app.util.CommonUtils;
import backend.BackendServer;
import velnetra.app.magnifier.app.MyApp;
import velnetra.app.magnifier.view.activity.ActFeedBack;
import velnetra.app.magnifier.view.activity.ActMain;
import velnetra.app.magnifier.view.activity.ActMirrorFrames;
import velnetra.app.magnifier.view.activity.ActRequestNewFrame;

/**
 * What the app sends to its backend and reads from it, against the stand-in server started here on
 * the port the app's address (R.string.backend_base_url) names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackendTest {
    /**
     * Each test gets a new temporary root holding the upload folder, the settings file and the
     * picked images, removed by the rule afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private File uploads;
    /**
     * The file the server serves as remote settings; it exists only once a test writes JSON into
     * it.
     */
    private File settings;
    /**
     * Set to null by tests that stop the server themselves, so stopServer does not stop it a
     * second time.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        uploads = tmp.newFolder("uploads");
        settings = new File(tmp.getRoot(), "settings.json");
        server = startServer(uploads);
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    @Test
    public void feedbackWithScreenshotsArrivesWithEveryField() throws Exception {
        // Both size extras must come through unchanged as cameraSize.txt and previewSize.txt in
        // the upload.
        Intent intent = new Intent(app, ActFeedBack.class)
                .putExtra("EXTRA_CAMERA_SIZE", "1080 x 1920 (1.7777778)")
                .putExtra("EXTRA_PREVIEW_SIZE", "720 x 1280 (1.7777778)");
        ActFeedBack screen = Robolectric.buildActivity(ActFeedBack.class, intent).setup().get();
        screen.mRdYes.performClick();
        screen.mEdtFeedbackDetail.setText("The zoom bar jumps back");
        screen.mEdtEmail.setText("user@example.com");
        // Two images in one pick arrive as ClipData; the upload prefixes them 1_ and 2_ in pick
        // order.
        pick(screen, screen.mBtnAddScreenshot, image("shot.png", 1), image("other.png", 2));

        // Sending shows a ProgressDialog at once; success is seen as the screen finishing, by
        // which time the dialog must be closed.
        shadowOf(screen).clickMenuItem(R.id.nav_send);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitFor(screen::isFinishing);

        assertFalse(progress.isShowing());
        assertEquals(app.getString(R.string.msg_feedback_sent), toastText());
        File upload = onlyUpload("feedback");
        // Seven files: the two screenshots plus one text file per field, compared in sorted order.
        assertEquals(Arrays.asList("1_shot.png", "2_other.png", "cameraSize.txt", "email.txt", "feedbackDetail.txt",
                "isYesSelected.txt", "previewSize.txt"), names(upload));
        assertEquals("true", text(upload, "isYesSelected.txt"));
        assertEquals("The zoom bar jumps back", text(upload, "feedbackDetail.txt"));
        assertEquals("user@example.com", text(upload, "email.txt"));
        assertEquals("1080 x 1920 (1.7777778)", text(upload, "cameraSize.txt"));
        assertEquals("720 x 1280 (1.7777778)", text(upload, "previewSize.txt"));
        // The screenshots must arrive byte for byte as bytes(1) and bytes(2) wrote them.
        assertArrayEquals(bytes(1), Files.readAllBytes(new File(upload, "1_shot.png").toPath()));
        assertArrayEquals(bytes(2), Files.readAllBytes(new File(upload, "2_other.png").toPath()));
    }

    @Test
    public void frameRequestArrivesWithItsMessageAndImages() throws Exception {
        ActRequestNewFrame screen = Robolectric.buildActivity(ActRequestNewFrame.class).setup().get();
        screen.mEdtMessage.setText("A round frame with a thin gold rim");
        pick(screen, screen.mBtnAddImage, image("round.jpg", 3));
        CommonUtils.blockClicks(0);
        // The second pick adds to the first instead of replacing it, as the 1_ and 2_ names below
        // show.
        pick(screen, screen.mBtnAddImage, image("rim.jpg", 4));

        shadowOf(screen).clickMenuItem(R.id.nav_send);
        waitFor(screen::isFinishing);

        assertEquals(app.getString(R.string.msg_request_frame_sent), toastText());
        File upload = onlyUpload("request_frame");
        assertEquals(Arrays.asList("1_round.jpg", "2_rim.jpg", "message.txt"), names(upload));
        assertEquals("A round frame with a thin gold rim", text(upload, "message.txt"));
        assertArrayEquals(bytes(3), Files.readAllBytes(new File(upload, "1_round.jpg").toPath()));
        assertArrayEquals(bytes(4), Files.readAllBytes(new File(upload, "2_rim.jpg").toPath()));
    }

    @Test
    public void aServerThatIsMissingOrRefusesLeavesTheScreenOpen() throws Exception {
        ActFeedBack screen = Robolectric.buildActivity(ActFeedBack.class).setup().get();
        screen.mRdNo.performClick();
        screen.mEdtFeedbackDetail.setText("Works fine");

        // With no server listening the send must fail; server is nulled so stopServer skips it
        // after the test.
        server.stop();
        server = null;
        sendFails(screen);

        // A server that can't store the upload (its upload folder is a file) answers 500
        server = startServer(tmp.newFile("not-a-folder"));
        // Both kinds of failure must give the same toast, close the progress dialog and leave the
        // screen open for another try.
        sendFails(screen);
    }

    @Test
    public void bugReportsArriveOnceAndFailedOnesAreRetried() throws Exception {
        // A back camera and the camera permission let ActMain open its camera, which the bug
        // reports need.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // Reports the server never got leave their prefs unset
        server.stop();
        // The server is down for this start, so both report tasks run to their end with nowhere to
        // deliver.
        ActMain failed = startBadCamera();
        // One preview frame starts the preview report, and checkPreviewSize starts the resolution
        // report; both must be finished before the prefs are read.
        failed.onPreviewFrame(frame(), failed.camera);
        failed.checkPreviewSize();
        waitFor(() -> failed.saveTask.getStatus() == AsyncTask.Status.FINISHED
                && failed.sizeCheckTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(CommonUtils.getBooleanPref(app, "KEY_HAS_SENT_BUG_TO_FIREBASE", false)
                || CommonUtils.getBooleanPref(app, "KEY_HAS_SENT_BUG_CAMERA_RESOLUTION_SMALL_TO_FIREBASE", false));

        // so the next start reports again
        server = startServer(uploads);
        // The same upload folder is served again, so anything found later comes from this start
        // on.
        ActMain main = startBadCamera();
        main.onPreviewFrame(frame(), main.camera);
        main.checkPreviewSize();
        // New frames keep coming while the report picks a few of them
        waitFor(() -> {
            // The lambda runs on every poll, so a new frame is fed each 20 ms while the condition
            // is checked.
            main.onPreviewFrame(frame(), main.camera);
            return CommonUtils.getBooleanPref(app, "KEY_HAS_SENT_BUG_TO_FIREBASE", false)
                    && CommonUtils.getBooleanPref(app, "KEY_HAS_SENT_BUG_CAMERA_RESOLUTION_SMALL_TO_FIREBASE", false);
        });

        // Three numbered frames and three text files; cameraSize comes from bestSize and viewSize
        // from viewWidth x viewHeight as startBadCamera set them.
        File preview = onlyUpload("bug_preview");
        assertEquals(Arrays.asList("cameraSize.txt", "device.txt", "frame_1.jpg", "frame_2.jpg", "frame_3.jpg",
                "viewSize.txt"), names(preview));
        assertEquals("640 x 480", text(preview, "cameraSize.txt"));
        assertEquals("1080 x 1920", text(preview, "viewSize.txt"));
        // The last frame must decode as a 640 x 480 JPEG whose centre pixel at (320, 240) keeps
        // the colour frame() filled in, within JPEG loss.
        byte[] jpeg = Files.readAllBytes(new File(preview, "frame_3.jpg").toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(640, shot.getWidth());
        assertEquals(480, shot.getHeight());
        int pixel = shot.getPixel(320, 240);
        assertTrue(Color.red(pixel) > 245 && Color.green(pixel) < 8 && Math.abs(Color.blue(pixel) - 98) < 8);
        // maxAreaSize comes from maxAreaWidth x maxAreaHeight, 1280 x 960.
        assertEquals("1280 x 960", text(onlyUpload("bug_resolution"), "maxAreaSize.txt"));

        // The next start finds both reports sent
        ActMain next = startBadCamera();
        next.onPreviewFrame(frame(), next.camera);
        next.checkPreviewSize();
        // With both prefs set, this start creates neither task.
        assertTrue(next.saveTask == null && next.sizeCheckTask == null);
        // Two uploads in all: the first start reached no server and the third sent nothing.
        assertEquals(2, uploads.list().length);
    }

    @Test
    public void fetchedSettingsChangeWhatTheScreensShow() throws Exception {
        // MyApp's adConfig holds the settings the screens read.
        MyApp myApp = (MyApp) app;
        ActMirrorFrames frames = Robolectric.buildActivity(ActMirrorFrames.class).setup().get();
        // With no fetch yet, the default config shows the button.
        assertEquals(View.VISIBLE, frames.mBtnRequestNewFrame.getVisibility());

        // Both flags are switched off in the served settings.
        Files.write(settings.toPath(), "{\"feedbackEnabled\": false, \"enableRequestNewFrame\": false}".getBytes(StandardCharsets.UTF_8));
        RemoteSettingsFetcher.fetchSettings(app);
        // fetchSettings returns before the values land, so the test waits for adConfig to change.
        waitFor(() -> !myApp.adConfig.enableRequestNewFrame);
        // A freshly built ActMirrorFrames must pick up the fetched value.
        frames = Robolectric.buildActivity(ActMirrorFrames.class).setup().get();
        assertEquals(View.GONE, frames.mBtnRequestNewFrame.getVisibility());

        // From then on, across starts and with the server gone
        server.stop();
        server = null;
        // MyApp.onCreate rebuilds adConfig from defaults and then from the stored settings, so the
        // flags stay off with no server to ask.
        myApp.onCreate();
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        assertFalse(main.mNavigationView.getMenu().findItem(R.id.nav_feedback).isVisible());
        assertFalse(myApp.adConfig.enableRequestNewFrame);
    }

    /**
     * The port is parsed from R.string.backend_base_url, so the server listens where the app
     * sends; it serves the given upload folder and the shared settings file.
     */
    private BackendServer startServer(File folder) throws Exception {
        BackendServer backend = new BackendServer(Uri.parse(app.getString(R.string.backend_base_url)).getPort(), folder, settings);
        backend.start();
        return backend;
    }

    /** ActMain with a preview whose aspect doesn't match its view and a best size below the largest. */
    private ActMain startBadCamera() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // Six seconds of looper time run whatever the screen posts within that span before the
        // sizes are overwritten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // 640 / 480 is 1.33 while the 1080 x 1920 view is 0.56, so the aspects differ; 640 x 480 =
        // 307,200 pixels is below the largest 1280 x 960 = 1,228,800.
        main.cameraPreview.bestSize = main.camera.new Size(640, 480);
        main.cameraPreview.viewWidth = 1080;
        main.cameraPreview.viewHeight = 1920;
        main.cameraPreview.maxAreaWidth = 1280;
        main.cameraPreview.maxAreaHeight = 960;
        return main;
    }

    /** An NV21 640x480 frame of one colour: Y 100, V 255, U 128 (red 255, green 10, blue 100). */
    private static byte[] frame() {
        // 640 x 480 x 3 / 2 = 460,800 bytes: a 307,200-byte luma plane, then a 153,600-byte
        // interleaved chroma plane.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, 0, 640 * 480, (byte) 100);
        // NV21 stores chroma as V then U pairs, so even offsets past the luma plane get V and odd
        // ones U.
        for (int i = 640 * 480; i < frame.length; i += 2) {
            frame[i] = (byte) 255;
            frame[i + 1] = (byte) 128;
        }
        return frame;
    }

    private void sendFails(ActFeedBack screen) throws Exception {
        // Clearing toasts first means the toast read below comes from this send.
        ShadowToast.reset();
        shadowOf(screen).clickMenuItem(R.id.nav_send);
        // A failed send leaves the screen open, so the wait is on the task ending instead of on
        // isFinishing.
        waitFor(() -> screen.sendTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(app.getString(R.string.msg_send_failed), toastText());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    /** Picks images in the gallery the add button opens. */
    private static void pick(Activity screen, View addButton, Uri... images) {
        addButton.performClick();
        // The add button must start the gallery for a result; its intent is needed to deliver the
        // result back to the screen.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The clip starts with the first image and the rest are appended in order; its label is
        // null.
        ClipData clip = ClipData.newRawUri(null, images[0]);
        for (int i = 1; i < images.length; i++)
            clip.addItem(new ClipData.Item(images[i]));
        Intent result = new Intent();
        // Several images go back as ClipData and a single one as plain data.
        if (images.length > 1)
            result.setClipData(clip);
        else
            result.setData(images[0]);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, result);
    }

    /**
     * Writes bytes(seed) to a file of that name in the temporary root and returns its file Uri.
     */
    private Uri image(String name, int seed) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), bytes(seed));
        return Uri.fromFile(file);
    }

    private static byte[] bytes(int seed) {
        // Each seed gives its own length and contents: seed 1 gives 3001 bytes with byte 14 = 14 +
        // 14 / 7 = 16; seed 2 gives 3002 bytes with byte 14 = 28 + 2 = 30.
        byte[] data = new byte[3000 + seed];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (i * seed + i / 7);
        return data;
    }

    private File onlyUpload(String path) {
        // Upload folder names must end in a dash and the endpoint path, and exactly one may match.
        File[] found = uploads.listFiles((dir, name) -> name.endsWith("-" + path));
        assertEquals(1, found.length);
        return found[0];
    }

    private static java.util.List<String> names(File folder) {
        // File.list has no fixed order, so the names are sorted before comparing.
        String[] names = folder.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    private static String text(File folder, String name) throws Exception {
        // The whole file as UTF-8 text, untrimmed.
        return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
    }

    private static String toastText() {
        // The latest toast's view must be a TextView; its text is the message.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Runs the main looper while the tasks work on their background threads. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls every 20 ms for up to 30 seconds of wall time, running the main looper each round
        // so results the background tasks post back are delivered before each check.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
        }
        fail("timed out");
    }
}
