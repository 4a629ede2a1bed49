/*
 * Tests the app's other activities under Robolectric, building each one with
 * buildActivity().setup() and checking its fields, saved preferences, toasts, dialogs and log
 * output. setUp registers one back camera, grants the camera permission, stores the colour-theme
 * preference and calls CommonUtils.blockClicks(0). When one screen hands off to another, the test
 * does it by hand: the intent taken from getNextStartedActivityForResult builds the next activity,
 * and receiveResult returns that activity's result code and data to the caller. Saved choices are
 * read back through CommonUtils and AdPrefs. buyNoAds is public and static, and
 * MagnifierScreenTest calls it to make a pro user.
 */
package velnetra.app.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AdPrefs;
import app.util.CommonUtils;
import e.a.a.a.d_2;
import velnetra.app.magnifier.app.MyApp;
import velnetra.app.magnifier.view.activity.ActColors;
import velnetra.app.magnifier.view.activity.ActDonate;
import velnetra.app.magnifier.view.activity.ActFeedBack;
import velnetra.app.magnifier.view.activity.ActMain;
import velnetra.app.magnifier.view.activity.ActMirrorFrames;
import velnetra.app.magnifier.view.activity.ActRequestNewFrame;
import velnetra.app.magnifier.view.activity.ActSettings;

/**
 * The screens besides the magnifier: colours, mirror frames, requesting a frame, feedback, donate
 * and settings, each opened and used as the app does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest {
    /**
     * The Robolectric application for the current test.
     */
    private Application app;

    /**
     * Runs before each test, resetting the camera info, the permission and the static click guard.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CommonUtils.setBooleanPref(app, "KEY_ASKESD_COLOR_THEME", true);
        f.a.a.a.g = null;
        // The click guard is static: a click of an earlier test must not hold it shut.
        CommonUtils.blockClicks(0);
    }

    @Test
    public void tappedColourIsSavedLoggedAndClosesOk() {
        ActColors colors = Robolectric.buildActivity(ActColors.class).setup().get();
        // With no index saved, row 0 carries the selected mark and row 2 does not.
        assertEquals(View.VISIBLE, row(colors.mRcColors, 0).findViewById(R.id.imgSelected).getVisibility());
        assertEquals(View.GONE, row(colors.mRcColors, 2).findViewById(R.id.imgSelected).getVisibility());

        click(row(colors.mRcColors, 2));

        // Tapping row 2 saves index 2, logs it and closes the screen with RESULT_OK.
        assertEquals(2, CommonUtils.getThemeColorIndex(app));
        assertTrue(lastAnswer().startsWith("Selected color {Color position=2"));
        assertTrue(colors.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(colors).getResultCode());
    }

    @Test
    public void pickedFrameIsSavedAndMainShowsIt() {
        // Opened without firing surface callbacks, because only ActMain's frame state and results
        // are checked here.
        ActMain main = openMain();
        // The mirror-frame lock is on until a frame has been chosen.
        assertTrue(main.mirrorFrameLocked);
        main.selectedNavId = R.id.nav_mirror_frame;
        // Setting selectedNavId and calling the static handler runs the drawer's mirror-frame
        // action without opening the drawer.
        ActMain.handleNavigationItem(main);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActMirrorFrames frames = Robolectric.buildActivity(ActMirrorFrames.class, request.intent).setup().get();

        click(row(frames.mRcFrames, 2));

        assertEquals(2, CommonUtils.getMirrorFrameIndex(app));
        assertTrue(frames.isFinishing());
        // Delivers the frame screen's result code and intent back to ActMain, as the system would.
        shadowOf(main).receiveResult(request.intent, shadowOf(frames).getResultCode(), shadowOf(frames).getResultIntent());
        // Layer 1 of the frame drawable is compared pixel by pixel with frame 2's drawable, which
        // needs the native graphics mode.
        Bitmap shown = ((BitmapDrawable) ((LayerDrawable) main.mImgMagnifierFrame.getDrawable()).getDrawable(1)).getBitmap();
        assertTrue(shown.sameAs(((BitmapDrawable) ContextCompat.getDrawable(app, R.drawable.ic_mirror_frame_2)).getBitmap()));
        // Choosing a frame clears the drawer's badge.
        assertFalse(main.mirrorFrameLocked);
    }

    @Test
    public void lockedFramesShowTheVideoMessageUnlessPro() {
        ((MyApp) app).adConfig.rewardedUnlockEnabled = true;
        ActMirrorFrames frames = Robolectric.buildActivity(ActMirrorFrames.class).setup().get();

        // Row 2 is locked: a toast asks for a video, the saved index stays 0 and the screen stays
        // open.
        click(row(frames.mRcFrames, 2));
        assertEquals(app.getString(R.string.msg_view_video_to_active_frames), toastText());
        assertEquals(0, CommonUtils.getMirrorFrameIndex(app));
        assertFalse(frames.isFinishing());
        // Row 0 is free, so the tap is accepted and the screen closes.
        click(row(frames.mRcFrames, 0));
        assertTrue(frames.isFinishing());

        buyNoAds();
        ActMirrorFrames pro = Robolectric.buildActivity(ActMirrorFrames.class).setup().get();
        // For a pro user the same screen accepts row 3 at once.
        click(row(pro.mRcFrames, 3));
        assertEquals(3, CommonUtils.getMirrorFrameIndex(app));
        assertTrue(pro.isFinishing());
    }

    @Test
    public void requestNewFrameTakesPickedImagesAndRefusesIncompleteSends() {
        ActMirrorFrames frames = Robolectric.buildActivity(ActMirrorFrames.class).setup().get();
        click(frames.mBtnRequestNewFrame);
        Intent started = shadowOf(frames).getNextStartedActivityForResult().intent;
        ActRequestNewFrame screen = Robolectric.buildActivity(ActRequestNewFrame.class, started).setup().get();

        // No message: the message shakes. A message but no image: the add button shakes, a hint shows.
        shadowOf(screen).clickMenuItem(R.id.nav_send);
        assertNotNull(screen.mEdtMessage.getAnimation());
        assertNull(screen.mBtnAddImage.getAnimation());
        // The animation is cleared so the next send's check sees only what that send started.
        screen.mEdtMessage.clearAnimation();
        screen.mEdtMessage.setText("A round gold frame");
        shadowOf(screen).clickMenuItem(R.id.nav_send);
        assertNull(screen.mEdtMessage.getAnimation());
        assertNotNull(screen.mBtnAddImage.getAnimation());
        assertEquals(app.getString(R.string.act_request_new_frame_add_image_message_error), toastText());
        // No upload task is created while the request is missing a part.
        assertNull(screen.uploadTask);

        // The picker: one image, then several (a repeat of the first is dropped).
        click(screen.mBtnAddImage);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The image picker is started with ACTION_PICK and request code 102.
        assertEquals(102, pick.requestCode);
        Uri a = image("a.png"), b = image("b.png"), c = image("c.png");
        // The first result carries a single image in its data URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(a));
        // The second result lists b, then a again, then c; a is already in the list and is
        // dropped, so the order is a, b, c.
        ClipData several = ClipData.newRawUri("", b);
        several.addItem(new ClipData.Item(a));
        several.addItem(new ClipData.Item(c));
        Intent multi = new Intent();
        multi.setClipData(several);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, multi);
        assertEquals(Arrays.asList(a, b, c), screen.imageAdapter.uris);
        // Row 1 shows b's file name, the last segment of its URI.
        assertEquals("b.png", ((TextView) row(screen.mRcListImage, 1).findViewById(R.id.tvFileName)).getText().toString());

        // Removing row 1 takes b out of both the URI list and the adapter's item count.
        row(screen.mRcListImage, 1).findViewById(R.id.btnRemove).performClick();
        assertEquals(Arrays.asList(a, c), screen.imageAdapter.uris);
        assertEquals(2, screen.mRcListImage.getAdapter().getItemCount());
    }

    @Test
    public void feedbackRefusesSendsThatMissAPart() {
        ActFeedBack feedback = Robolectric.buildActivity(ActFeedBack.class).setup().get();

        // Each send stops at the first missing part, checked in the order answer, detail,
        // screenshot, and shakes only that part.
        shadowOf(feedback).clickMenuItem(R.id.nav_send);
        assertNotNull(feedback.mLayoutRadioError.getAnimation());

        feedback.mLayoutRadioError.clearAnimation();
        feedback.mRdYes.performClick();
        // The two radio buttons exclude each other.
        assertTrue(feedback.mRdYes.isChecked() && !feedback.mRdNo.isChecked());
        shadowOf(feedback).clickMenuItem(R.id.nav_send);
        assertNull(feedback.mLayoutRadioError.getAnimation());
        assertNotNull(feedback.mEdtFeedbackDetail.getAnimation());

        feedback.mEdtFeedbackDetail.clearAnimation();
        feedback.mEdtFeedbackDetail.setText("The picture is stretched");
        shadowOf(feedback).clickMenuItem(R.id.nav_send);
        assertNull(feedback.mEdtFeedbackDetail.getAnimation());
        assertNotNull(feedback.mBtnAddScreenshot.getAnimation());
        assertEquals(app.getString(R.string.act_feedback_add_screen_shot_message), toastText());
        // No send task is created while a part is missing.
        assertNull(feedback.sendTask);
    }

    @Test
    public void unpaidDonationRecordsNothing() {
        ActDonate donate = Robolectric.buildActivity(ActDonate.class).setup().get();
        // Runs the billing setup that was posted during start-up, before any button is tapped.
        idle();

        // The stand-in's purchase flow ends unpaid: the error is shown, nothing recorded.
        click(donate.mBtnDonateCoffee);
        // The coffee button selects its SKU before the purchase flow runs.
        assertEquals("cho_tao_2_coffee", donate.selectedSku);
        assertEquals("Error: Error purchasing: Billing unavailable: nothing was bought.", dialogMessage());

        // Neither the purchase flag nor the list of bought SKUs changes.
        assertFalse(AdPrefs.hasPurchased(app));
        assertEquals("", CommonUtils.getStringPref(app, "KEY_LIST_OF_SKU_PURCHASED", ""));
        assertFalse(donate.isFinishing());
    }

    @Test
    public void donationThanksSavesProAndMainHidesItsAds() {
        ActMain main = openMain();
        // Before any purchase, ActMain shows its banner area.
        assertEquals(View.VISIBLE, main.mLayoutAdBannerAdmobRoot.getVisibility());
        click(main.mBtnNoAds);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // ActMain starts the donate screen with request code 1101, the same code the drawer's
        // donate item uses.
        assertEquals(1101, request.requestCode);
        ActDonate donate = Robolectric.buildActivity(ActDonate.class, request.intent).setup().get();
        idle();

        // With "cho_tao_4" set through setNextPurchase, the tap on the toast button ends in a
        // recorded purchase of that SKU.
        d_2.setNextPurchase("cho_tao_4");
        click(donate.mBtnDonateToast);

        // The thanks dialog appears, the purchase flag is set and the SKU is added to the saved
        // list.
        assertEquals(app.getString(R.string.msg_thanks_after_donated), dialogMessage());
        assertTrue(AdPrefs.hasPurchased(app));
        assertTrue(CommonUtils.getStringPref(app, "KEY_LIST_OF_SKU_PURCHASED", "").contains("cho_tao_4"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing OK on the thanks dialog closes the donate screen.
        idle();
        assertTrue(donate.isFinishing());

        // Passing the result back to ActMain hides the whole banner area; no data intent is needed
        // for that.
        shadowOf(main).receiveResult(request.intent, shadowOf(donate).getResultCode(), null);
        assertEquals(View.GONE, main.mLayoutAdBannerAdmobRoot.getVisibility());

        // Opened again, the bought item is marked and a tap on it buys its second SKU.
        ActDonate again = Robolectric.buildActivity(ActDonate.class).setup().get();
        // A new donate screen reads the saved list at start-up.
        idle();
        // Only the button whose SKU was bought is marked as selected.
        assertTrue(again.mBtnDonateToast.isSelected());
        assertFalse(again.mBtnDonateCoffee.isSelected());
        click(again.mBtnDonateToast);
        // A bought item's second tap uses the SKU with the "_2nd" suffix.
        assertEquals("cho_tao_4_2nd", again.selectedSku);
    }

    @Test
    public void settingsShowsNameVersionAndLivePrivacyLinks() {
        ActSettings settings = Robolectric.buildActivity(ActSettings.class).setup().get();

        // The title joins the app name and the version with " - v".
        assertEquals(app.getString(R.string.app_name) + " - v2021.05.05", settings.mTvAppName.getText().toString());
        // LinkMovementMethod makes the spans in the text respond to taps.
        assertTrue(settings.tvPrivacyPolicy.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) settings.tvPrivacyPolicy.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        // Running the first link's onClick starts ACTION_VIEW with that link's URL.
        links[0].onClick(settings.tvPrivacyPolicy);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(links[0].getURL(), opened.getData().toString());
    }

    /** Buys "no ads" the one way the app allows: in ActDonate, with the billing stand-in told to report a purchase. */
    public static void buyNoAds() {
        // Uses the activity's own button and billing path, so the saved state is just what a real
        // purchase leaves.
        ActDonate donate = Robolectric.buildActivity(ActDonate.class).setup().get();
        idle();
        d_2.setNextPurchase("cho_tao_4");
        click(donate.mBtnDonateToast);
        // Checked here, so a caller fails at this point if the purchase was not recorded.
        assertTrue(AdPrefs.hasPurchased(donate));
    }

    private ActMain openMain() {
        // Only setup and a drained looper; the surface callbacks are not fired.
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        idle();
        return main;
    }

    /** The item view at pos, after laying the list out. */
    private static View row(RecyclerView list, int pos) {
        // Measured at exactly 480 by 1600 and laid out so the list binds its visible rows; a
        // position that falls outside that area has no view holder.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** A click outside the click guard's window of the previous one. */
    private static void click(View view) {
        // The clock moves 600 ms before the tap, and performClick must return true, so a view with
        // no listener fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Uri image(String name) {
        // A file URI such as /sdcard/Pictures/b.png; only its identity and last segment are used.
        return Uri.fromFile(new File("/sdcard/Pictures", name));
    }

    private static String toastText() {
        // Reads the latest toast's text from its view, which must be a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing before its message is read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String lastAnswer() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Answers");
        // With no entry under that tag, get(-1) throws.
        return logs.get(logs.size() - 1).msg;
    }
}
