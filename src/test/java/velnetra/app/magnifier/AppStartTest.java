/*
 * Starts the app from its launcher intent under Robolectric, on a device with one back camera and
 * the camera permission granted, then follows each activity the current screen starts until none
 * is left. start builds each activity through its full setup, runs the main looper and saves a PNG
 * of its window, one per activity class. The chain must end on ActMain with its preview frame
 * bound and one launch counted.
 */
package velnetra.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import app.prefs.AdPrefs;
import velnetra.app.magnifier.view.activity.ActMain;

/**
 * The start: does the host's part of launching the app as Android's launcher does, follows it to
 * the screen it opens, and writes a screenshot of each screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensTheMagnifier() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device: a back camera, and the camera permission granted at install.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // The intent is the one the package manager gives a launcher for this package, so the run
        // begins at the manifest's launcher entry.
        Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Each screen reached may start the next; the loop stops at the first screen that starts
        // nothing, and that screen is the one checked below.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = start(next);
        }

        assertTrue(screen instanceof ActMain);
        assertNotNull(((ActMain) screen).mFramePreview);
        assertEquals(1, AdPrefs.getLaunchCount(app));
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so an unmeasured window still gets a 1 x 1
        // image.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity class, so a class reached twice overwrites its
        // earlier shot; PNG is lossless and ignores the quality value 100.
        try (FileOutputStream out = new FileOutputStream(new File(dir, type.getSimpleName() + ".png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
