/*
 * Tests the magnifier screen ActMain under Robolectric with native graphics, so bitmaps hold real
 * pixels that can be read back. setUp registers one back camera through ShadowCamera, grants the
 * camera permission and stores the colour-theme preference, so every test starts from the same
 * device. Most tests go through open(), which builds the activity, fires surfaceCreated on the
 * preview's fake holder so the camera starts, and then drains the main looper. The helpers move
 * the main looper's clock by hand: click waits 600 ms before each tap, settle steps the drawer in
 * ten 100 ms slices, and advance lets timed work such as the ad checks run. Camera info, the
 * application's permissions and shared preferences are reset or overwritten in setUp or inside the
 * tests.
 */
package velnetra.app.magnifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

import app.camera.CameraPreview;
import app.magnifier.controller.CameraErrorListener;
import app.magnifier.controller.SavePhotoTask;
import app.util.CommonUtils;
import velnetra.app.magnifier.view.activity.ActDonate;
import velnetra.app.magnifier.view.activity.ActFeedBack;
import velnetra.app.magnifier.view.activity.ActMain;
import velnetra.app.magnifier.view.activity.ActMirrorFrames;
import velnetra.app.magnifier.view.activity.ActSettings;
import velnetra.app.magnifier.view.activity.ActThankYou;
import velnetra.lib.tracking.fabric.TrackingService;

/**
 * The magnifier screen as a user meets it: opening with the camera, the permission message, the
 * drawer and its items, the banner, leaving the app, the rate dialog and the camera error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagnifierScreenTest {
    /**
     * The Robolectric application for the current test, used for resources, preferences,
     * permissions and the app-wide queue of started activities.
     */
    private Application app;

    /**
     * Runs before each test, so camera info and granted permissions never carry over from the
     * previous test.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A back camera with three preview sizes, 30 zoom steps and a torch.
        ShadowCamera.clearCameraInfo();
        // Camera id 0 faces back with its sensor at 90 degrees, the usual mounting for a portrait
        // phone.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // The string keys are the ones Camera.Parameters parses for preview sizes, zoom and flash
        // modes, and the camera is released again before the screen opens it.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-size-values", "1920x1080,1280x720,640x480");
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        parameters.set("flash-mode-values", "off,on,torch");
        camera.release();
        // Granted here so the default case has a camera, and tests that need a refusal deny it
        // again before opening the screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The colour picker offered on the very first start is not part of these tests.
        CommonUtils.setBooleanPref(app, "KEY_ASKESD_COLOR_THEME", true);
        f.a.a.a.g = null;
    }

    @Test
    public void opensWithLivePreviewAndThemedControls() throws Exception {
        ActMain main = open();

        // The preview is sized for a portrait screen, which the manifest keeps.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                app.getPackageManager().getActivityInfo(main.getComponentName(), 0).screenOrientation);
        // The preview view must be the first child of the preview frame, because the error test
        // checks that the same slot gets the new preview.
        assertSame(main.cameraPreview, main.mFramePreview.getChildAt(0));
        assertTrue(shadowOf(main.camera).isPreviewing());
        // 1920 * 1080 * 3 / 2 = 3,110,400 bytes, one frame at 12 bits per pixel at the largest
        // preview size.
        byte[] frame = new byte[1920 * 1080 * 3 / 2];
        shadowOf(main.camera).invokePreviewCallback(frame);
        // assertSame shows that the callback keeps the very array it was handed instead of a copy.
        assertSame(frame, main.previewData);
        // The zoom bar's maximum is the max-zoom value of 30 set up above.
        assertEquals(30, main.mSeekBarZoom.getMax());
        // With "torch" among the flash modes set up above, the flash toggle is shown.
        assertEquals(View.VISIBLE, main.mToggleButtonFlash.getVisibility());
        assertEquals(View.GONE, main.mLayoutNotGrantCameraMessage.getVisibility());

        // Entry 0 of the theme colour array is used, because no test has stored another colour
        // index yet.
        int theme = Color.parseColor(app.getResources().getStringArray(R.array.list_theme_color)[0]);
        assertEquals(theme, main.themeColor);
        // The drawer's checked item text must take the same theme colour.
        assertEquals(theme, main.mNavigationView.getItemTextColor()
                .getColorForState(new int[]{android.R.attr.state_checked}, 0));
        // Each button is its icon in the theme colour over the oval.
        for (View button : new View[]{main.mBtnCamera, main.mBtnNoAds, main.mBtnShare, main.mBtnMenu}) {
            // Layer 1 of each button's LayerDrawable is the glyph bitmap.
            LayerDrawable icon = (LayerDrawable) ((android.widget.ImageButton) button).getDrawable();
            BitmapDrawable glyph = (BitmapDrawable) icon.getDrawable(1);
            // The same centre value is used for x and y, so a 48-pixel glyph is sampled at (24,
            // 24).
            int centre = glyph.getBitmap().getWidth() / 2;
            assertEquals(theme, glyph.getBitmap().getPixel(centre, centre));
        }
        for (View toggle : new View[]{main.mToggleButtonLight, main.mToggleButtonFlash, main.mToggleControlViews}) {
            // A StateListDrawable lets each toggle look different when checked and when unchecked.
            assertTrue(toggle.getBackground() instanceof StateListDrawable);
        }
    }

    @Test
    public void frontCameraPreviewAndPhotosAreTurnedForIt() {
        // A tablet whose only camera faces the user: held in portrait, its landscape screen is turned.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        // Built without open(), so the photo rotation is read before any surface exists.
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();

        // (270 + 270) % 360 for a photo, where the back camera's formula gives 0. Read before the
        // preview has its surface: Robolectric then stores the display orientation as the sensor's.
        assertEquals(180, SavePhotoTask.cameraRotation(main));
        // Only after the surface is created does the preview compute its rotation and set it on
        // the camera.
        createSurface(main);
        assertEquals(180, main.cameraPreview.rotation);
        // The same angle, mirrored, turns the preview.
        assertEquals(180, shadowOf(main.camera).getDisplayOrientation());
    }

    @Test
    public void withoutCameraPermissionAsksThenGuides() {
        // Denied before the activity is built, so onCreate already sees no permission.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActMain main = open();

        assertEquals(View.VISIBLE, main.mLayoutNotGrantCameraMessage.getVisibility());
        // Without the permission no camera is opened and the drawer cannot be pulled open.
        assertNull(main.camera);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.mDrawerLayout.getDrawerLockMode(GravityCompat.START));

        // The first tap on the message asks for the permission with request code 1001 and shows no
        // dialog of its own.
        click(main.mLayoutNotGrantCameraMessage);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertNull(ShadowDialog.getLatestDialog());

        // Refused with "don't ask again": the system shows no rationale any more.
        main.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After a refusal has been reported, the same tap opens the guide dialog instead of asking
        // again.
        click(main.mLayoutNotGrantCameraMessage);

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The guide's OK button closes it.
        click(guide.findViewById(R.id.btnOk));
        assertFalse(guide.isShowing());
    }

    @Test
    public void drawerOpensByMenuButtonAndMenuKey() {
        ActMain main = open();

        // The drawer animates, so settle must run before isDrawerOpen gives the final state.
        click(main.mBtnMenu);
        settle(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));

        KeyEvent menuKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        // onKeyDown returns true for the menu key, which means it was handled, and each press
        // toggles the drawer: open, then closed, then open again.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey));
        settle(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        main.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey);
        settle(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void eachDrawerItemReachesItsDestination() {
        ActMain main = open();

        // The colour item opens a platform AlertDialog, not the appcompat one; it is dismissed so
        // it does not get in the way of the items that follow.
        choose(main, R.id.nav_colors);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof android.app.AlertDialog && picker.isShowing());
        picker.dismiss();

        // item -> the started screen, web or store address, or chooser, and its request code
        Object[][] items = {
                {R.id.nav_donate, ActDonate.class.getName(), 1101},
                {R.id.nav_feedback, ActFeedBack.class.getName(), 105},
                {R.id.nav_mirror_frame, ActMirrorFrames.class.getName(), 104},
                {R.id.nav_settings_how_to_use, ActSettings.class.getName(), -1},
                {R.id.nav_facebook_page, "https://www.facebook.com/ExamplePage", -1},
                {R.id.nav_more_app, "market://search?q=pub:Example Publisher", -1},
                {R.id.nav_review_this_app, "market://details?id=com.example.lens", -1},
                {R.id.nav_share_this_app, Intent.ACTION_CHOOSER, -1},
        };
        Map<Integer, Intent> started = new HashMap<>();
        // Each pass opens the drawer again through choose, picks one item and checks where it led.
        for (Object[] item : items) {
            choose(main, (Integer) item[0]);
            assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
            // Taking the next intent removes it from the queue, so each pass sees only its own
            // start; activities started without a result report request code -1.
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            Intent intent = next.intent;
            // The target is the component class if there is one, otherwise the data URI, otherwise
            // the action; the share item yields ACTION_CHOOSER.
            String reached = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getData() != null ? intent.getData().toString() : intent.getAction();
            assertEquals(item[1], reached);
            assertEquals(item[2], next.requestCode);
            started.put((Integer) item[0], intent);
        }
        // Feedback carries the camera's best and current preview sizes, height first.
        assertEquals("1080 x 1920 (1.7777778)", started.get(R.id.nav_feedback).getStringExtra("EXTRA_CAMERA_SIZE"));
        // The ratios come from the sizes set up above: 1920 / 1080 = 1.7777778 and 640 / 480 =
        // 1.3333334 as floats, and the current preview is the smallest of the three.
        assertEquals("480 x 640 (1.3333334)", started.get(R.id.nav_feedback).getStringExtra("EXTRA_PREVIEW_SIZE"));
        // The chooser wraps the actual share intent in EXTRA_INTENT, and its text must carry the
        // app's package name.
        Intent share = started.get(R.id.nav_share_this_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void bannerClosesAndExpands() {
        ActMain main = open();
        advance(1100); // the periodic check loads the banner
        assertEquals(View.VISIBLE, main.mBtnCloseBannerAd.getVisibility());
        // A height above zero shows that the banner has been laid out, and this height is the
        // margin the controls must return to.
        int bannerHeight = main.adViewTop.getHeight();
        assertTrue(bannerHeight > 0);

        // The first tap on the close button swaps the banner for the info view and moves the
        // controls up to a top margin of 0.
        click(main.mBtnCloseBannerAd);
        assertEquals(View.GONE, main.mLayoutAdBannerAdmob.getVisibility());
        assertEquals(View.VISIBLE, main.adInfoView.getVisibility());
        assertEquals(0, topMargin(main.mToggleControlViews));

        // A second tap on the same button brings the banner back and pushes the controls down by
        // its height again.
        click(main.mBtnCloseBannerAd);
        assertEquals(View.VISIBLE, main.mLayoutAdBannerAdmob.getVisibility());
        assertEquals(View.GONE, main.adInfoView.getVisibility());
        assertEquals(bannerHeight, topMargin(main.mToggleControlViews));
    }

    @Test
    public void backShowsTheExitAdThenThanksAndCloses() {
        ActMain main = open();
        advance(1100); // the periodic check loads the exit interstitial

        // With the exit ad loaded, finishing is held back until that ad has run.
        back(main);
        assertFalse(main.isFinishing());
        idle(); // the ad is shown and closed
        // Once the ad closes, the thank-you screen is started and only then is ActMain finishing.
        Intent thanks = shadowOf(main).getNextStartedActivity();
        assertEquals(ActThankYou.class.getName(), thanks.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // The thank-you screen is built from the very intent ActMain sent.
        ActThankYou thankYou = Robolectric.buildActivity(ActThankYou.class, thanks).setup().get();
        assertFalse(thankYou.isFinishing());
        // Two seconds on the clock are enough for the thank-you screen to close itself.
        advance(2000);
        assertTrue(thankYou.isFinishing());
    }

    @Test
    public void proUserAndUserWithoutCameraExitAtOnce() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActMain noCamera = open();
        advance(1100);
        // Without a camera, back finishes at once.
        back(noCamera);
        assertTrue(noCamera.isFinishing());
        // The application-wide queue is empty, so no ad and no thank-you screen were started.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The purchase is saved in the shared preferences, so the ActMain opened next sees a pro
        // user.
        OtherScreensTest.buyNoAds();
        ActMain pro = open();
        advance(1100);
        back(pro);
        assertTrue(pro.isFinishing());
    }

    @Test
    public void rateDialogAfterThreeLaunchesAndEachButton() {
        // The rate library's preferences file, read to see whether the dialog will be offered
        // again.
        SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        // Each open() counts as one launch, and the first two launches show no dialog.
        for (int launch = 1; launch <= 2; launch++) {
            open();
            assertNull(rateDialog());
        }
        // Each button gets a fresh launch, the third, fourth and fifth in turn, and each of these
        // shows the dialog.
        for (int button : new int[]{R.id.btnLater, R.id.btnNoThanks, R.id.btnRateItNow}) {
            ActMain main = open();
            Dialog dialog = rateDialog();
            dialog.findViewById(button).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // Every button starts the tracking service once; taking it from the queue keeps the
            // next pass clean.
            assertEquals(TrackingService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());
            // Later keeps asking; the other two stop it.
            assertEquals(button == R.id.btnLater, rate.getBoolean("android_rate_is_agree_show_dialog", true));
            if (button == R.id.btnRateItNow) {
                assertEquals("market://details?id=" + app.getPackageName(),
                        shadowOf(main).getNextStartedActivity().getData().toString());
            }
            // The flag is set back to true so the next launch offers the dialog again.
            rate.edit().putBoolean("android_rate_is_agree_show_dialog", true).commit();
        }
    }

    @Test
    public void cameraErrorDialogRetriesTheCamera() {
        ActMain main = open();
        // The reference is kept so the test can show later that a new preview took its place.
        CameraPreview failed = main.cameraPreview;

        ((CameraErrorListener) failed.previewListener).onCameraStartFailed(new RuntimeException("camera busy"));
        // The failure shows an appcompat AlertDialog with the camera-not-working message.
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_camera_not_working),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());

        // The positive button retries: the dialog closes and a new preview and camera replace the
        // failed ones.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(error.isShowing());
        assertNotSame(failed, main.cameraPreview);
        assertSame(main.cameraPreview, main.mFramePreview.getChildAt(0));
        assertTrue(main.camera != null);
    }

    /** Starts the screen and, when it has a camera, lets the system create the preview surface. */
    private ActMain open() {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // cameraPreview is null when the permission was denied, and then there is no surface to
        // create.
        if (main.cameraPreview != null) {
            createSurface(main);
        }
        // Drains the work posted during start-up without moving the clock.
        idle();
        return main;
    }

    /**
     * Calls surfaceCreated on every callback registered with the fake holder, as the system would
     * once a real surface exists.
     */
    private static void createSurface(ActMain main) {
        SurfaceHolder holder = main.cameraPreview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(main.cameraPreview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** Opens the drawer, picks the item and lets the drawer close. */
    private void choose(ActMain main, int itemId) {
        click(main.mBtnMenu);
        settle(main);
        // performIdentifierAction runs the drawer's item listener just as a tap would.
        main.mNavigationView.getMenu().performIdentifierAction(itemId, 0);
        settle(main);
    }

    /** Runs the drawer's slide to its end (Robolectric draws no frames that would drive it). */
    private void settle(ActMain main) {
        // Ten steps of 100 ms make one second on the clock, and each computeScroll moves the
        // drawer on by the time that has passed.
        for (int i = 0; i < 10; i++) {
            advance(100);
            main.mDrawerLayout.computeScroll();
        }
        idle();
    }

    /** A user's tap, well after any earlier one. */
    private void click(View view) {
        // performClick returns true only when the view has a click listener, so a view with no
        // handler fails here.
        advance(600);
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Back on the live preview: ActMain.onBackPressed leaves it to the platform, whose back ends in
     * the activity's finish(). Robolectric's shadow of that platform step marks the activity
     * finished without calling the overridden finish(), so the test makes that call itself.
     */
    private static void back(ActMain main) {
        // Stands in for the back press on the live preview.
        main.finish();
    }

    private Dialog rateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rate dialog is told apart from other dialogs by its Later button; a dismissed dialog
        // or any other dialog gives null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnLater) != null ? dialog : null;
    }

    private static int topMargin(View view) {
        // The cast expects the view's parent to be a RelativeLayout.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin;
    }

    private static void idle() {
        // Runs every task that is already due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(int ms) {
        // Moves the main looper's clock on by ms and runs every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
