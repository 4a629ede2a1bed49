/*
 * Runs the main magnifier screen: it opens the back camera through the legacy
 * android.hardware.Camera API, shows its live preview inside a frame image, and lets the user
 * zoom, focus by touch, set window brightness, switch the light and plain backgrounds, freeze a
 * frame, and share or save it. onCreate binds the views, restores preferences (theme color,
 * brightness, menu locks, first-launch flag) and wires listeners. onResume checks the camera
 * permission, opens the camera, rebuilds CameraPreview, restores zoom, resumes a pending save and
 * schedules ads and the rating dialog, and onPause releases the camera again. State is kept in
 * public fields, and the controller-package listener and task classes receive this activity in
 * their constructors, while static helpers take it as a parameter. Banner and interstitial ads
 * come from AdMob or InMobi according to a country check and the remote AdConfig, and finish() may
 * hand off to an ad before exitApp actually closes the activity.
 */
package velnetra.app.magnifier.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.internal.ads.zzdsv;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import e.b.a.b.b_2;
import e.b.a.b.r;

import f.a.a.c_2;
import f.a.a.e_2;
import f.a.a.f_2;

import app.feedback.RemoteSettingsFetcher;
import app.camera.CameraPreview;
import app.magnifier.controller.BannerMarginUpdater;
import app.magnifier.controller.BrightnessBarSizer;
import app.magnifier.controller.BrightnessSeekListener;
import app.magnifier.controller.CameraErrorListener;
import app.magnifier.controller.ControlViewsToggleListener;
import app.magnifier.controller.ControlsHideListener;
import app.magnifier.controller.ControlsShowListener;
import app.magnifier.controller.DismissClickListener;
import app.magnifier.controller.FlashToggleListener;
import app.magnifier.controller.FrameZoomAnimationListener;
import app.magnifier.controller.InMobiBannerListener;
import app.magnifier.controller.LightBgToggleListener;
import app.magnifier.controller.LowResolutionReportTask;
import app.magnifier.controller.MainDrawerListener;
import app.magnifier.controller.MirrorGestureListener;
import app.magnifier.controller.NavigationListener;
import app.magnifier.controller.RateDialogListener;
import app.magnifier.controller.ReadyFlagSetter;
import app.magnifier.controller.ResumeAdsLoader;
import app.magnifier.controller.SaveFramesTask;
import app.magnifier.controller.SavePhotoTask;
import app.magnifier.controller.ShareImageTask;
import app.magnifier.controller.ShowLayoutRunnable;
import app.magnifier.controller.StoragePermissionRequester;
import app.magnifier.controller.TaskCompleteListener;
import app.magnifier.controller.ZoomSeekListener;
import ads.network.AdNetwork;
import app.settings.model.AdConfig;
import app.util.CommonUtils;
import common.ads.request.AdRequestFactory;
import app.ads.analytics.AdAnalytics;
import app.ads.resources.StringIds;
import app.prefs.AdPrefs;
import app.common.MessageDisplay;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.app.MyApp;
import velnetra.lib.promotemyapp.quickjob.QuickJobPromoteService;
import velnetra.app.magnifier.view.widget.FocusDrawingView;
import velnetra.app.magnifier.view.widget.VerticalSeekBar;

/**
 * The activity is its own click listener for the buttons and its own auto-focus callback for
 * camera.autoFocus, and it is passed twice to each new CameraPreview, once as context and once
 * more as a further argument.
 */
@SuppressWarnings("deprecation")
public class ActMain extends AppCompatActivity
        implements View.OnClickListener, Camera.PreviewCallback, Camera.AutoFocusCallback {

    static {
        // The static block runs once when the class loads, before any instance inflates a layout,
        // so the compat vector switch is already set on KitKat and older when the first view is
        // built.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @BindView(R.id.layout_root_activity)
    public ViewGroup mLayoutRootActivity;
    @BindView(R.id.nav_view)
    public NavigationView mNavigationView;
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.layout_root_control_views_capture)
    public ViewGroup mLayoutRootCaptureViews;
    @BindView(R.id.layoutRootProgress)
    public ViewGroup mLayoutRootProgress;
    @BindView(R.id.layout_control_views_root)
    public ViewGroup mLayoutControlViewsRoot;
    @BindView(R.id.layout_control_views)
    public ViewGroup mLayoutControlViews;
    @BindView(R.id.btnMenu)
    public ImageButton mBtnMenu;
    @BindView(R.id.btnNoAds)
    public ImageButton mBtnNoAds;
    @BindView(R.id.btnCamera)
    public ImageButton mBtnCamera;
    @BindView(R.id.btnCancel)
    public ImageButton mBtnCancel;
    @BindView(R.id.btnShare)
    public ImageButton mBtnShare;
    @BindView(R.id.btnSaveToPhone)
    public ImageButton mBtnSaveToPhone;
    @BindView(R.id.frame_camera_preview)
    public FrameLayout mFramePreview;
    @BindView(R.id.imgMirrorFrame)
    public ImageView mImgMagnifierFrame;
    @BindView(R.id.seekBarZoom)
    public VerticalSeekBar mSeekBarZoom;
    @BindView(R.id.seekBarBrightness)
    public AppCompatSeekBar mSeekBarBrightness;
    @BindView(R.id.toggleLight)
    public ToggleButton mToggleButtonLight;
    @BindView(R.id.toggleFlash)
    public ToggleButton mToggleButtonFlash;
    @BindView(R.id.toggleControlViews)
    public ToggleButton mToggleControlViews;
    @BindView(R.id.FocusDrawingView)
    public FocusDrawingView mFocusDrawingView;
    @BindView(R.id.adViewBannerAdmobFirstLaunch)
    public AdView mAdViewBannerAdmobFirstLaunch; // For first launch only
    @BindView(R.id.adViewBannerAdmobNormal)
    public AdView mAdViewBannerAdmobNormal;

    @BindView(R.id.adViewBannerAdmobInGrantCameraPermissionXML)
    public AdView mBannerAdGrantCameraAdmob;
    @BindView(R.id.layoutAdBannerAdmob)
    public LinearLayout mLayoutAdBannerAdmob;
    @BindView(R.id.layoutAdBannerAdmobRoot)
    public LinearLayout mLayoutAdBannerAdmobRoot;
    @BindView(R.id.layoutNotGrantCameraMessage)
    public ViewGroup mLayoutNotGrantCameraMessage;
    @BindView(R.id.layoutAdBannerInGrantCameraPermission)
    public FrameLayout mLayoutAdBannerInGrantCameraPermission;
    @BindView(R.id.btnCloseBannerAd)
    public ImageButton mBtnCloseBannerAd;
    @BindView(R.id.layoutRootLightBg)
    public ViewGroup mLayoutRootLightBg;
    @BindView(R.id.whiteBgAfterShowFullAd)
    public View mWhiteBgAfterShowFullAd;
    /**
     * Both screenSize and displayMetrics come from getRealMetrics, so they cover the whole display
     * including system bars; they are taken once in onCreate and not updated later.
     */
    public Point screenSize;
    public DisplayMetrics displayMetrics;
    public FirebaseAuth firebaseAuth;
    public Camera camera;
    public Drawable magnifierDrawable;
    public InterstitialAd interstitialAd;
    public InMobiInterstitial inMobiInterstitial;
    public RewardedVideoAd rewardedVideoAd;
    public MessageDisplay toastHelper;
    public AdView adViewTop;
    public InMobiBanner inMobiBannerCamera;
    public InMobiBanner inMobiBannerBottom;
    /**
     * isPro is reread from AdPrefs by refreshPro in onCreate, in onResume and after the donate
     * screen returns OK; every banner and interstitial path checks it before loading or showing
     * anything.
     */
    public boolean isPro;
    /**
     * themeColor tints the navigation items, every round button, both seek bars, the frame and the
     * rate dialog; selectedNavId is the drawer item that handleNavigationItem acts on.
     */
    public int themeColor, selectedNavId;
    /**
     * Keeps the 'Showed permission camera' event to one report per activity instance, however
     * often onResume finds the permission missing.
     */
    public boolean cameraPermissionShown;
    public ViewGroup adInfoView;
    /**
     * cameraId -1 means findBackCameraId has not searched yet. zoomStep is the number of seek-bar
     * units per camera zoom level, zoomValue the level last sent to the camera, and adLoadCount
     * the number of main-banner requests since loadMainBanner last reset it.
     */
    public int cameraId = -1, brightness = 0, zoomStep = 1, zoomValue = 0, adLoadCount = 0;
    /**
     * Set at the start of each full onResume; ad load times in the logs are the whole seconds
     * elapsed since then.
     */
    public long startTime = 0;
    /**
     * Set only when a permission was denied and the system no longer shows a rationale; after that
     * a tap sends the user to the settings guide instead of asking again.
     */
    public boolean cameraPermissionDenied = false;
    public boolean storagePermissionDenied = false;
    /**
     * Both start true on the very first launch; showColorPicker stores the asked flag, so the
     * picker and the first-launch ad units apply until it has been shown once.
     */
    public boolean askColorTheme = false;
    public boolean firstLaunch = false;
    public boolean hasFlash = false;
    public boolean interstitialShown = false;
    /**
     * Each lock stays true until its menu entry has been used once; while either is true the menu
     * button carries a badge and the item a red dot.
     */
    public boolean mirrorFrameLocked = false;
    /**
     * While true, onPreviewFrame stops replacing previewData, so the frame being saved cannot
     * change under the save task.
     */
    public boolean savingPhoto = false;
    /**
     * Each report flag is also kept in preferences, so each report is sent at most once per
     * install, not once per launch.
     */
    public boolean bugReportSent = false;
    public boolean bugResolutionReportSent = false;
    public boolean reportReady = false;
    public boolean feedbackLocked = false;
    public boolean bannerLoaded = false;
    public boolean adClosed = false;
    public boolean interstitialClicked = false;
    public boolean created = false;
    public boolean isIndianLocale = false;
    /**
     * True while the preview is frozen for share or save; focusOnTouch does nothing in that state.
     */
    public boolean previewPaused = false;
    /**
     * Stays false until the first zoom restore in onResume finishes, so the progress changes made
     * while restoring are not written back to the saved zoom preference.
     */
    public boolean zoomSaved = false;
    public int screenHeightDp = 0;
    /**
     * The top margin last applied to the control-views toggle; setBannerMargin compares against it
     * and skips equal values.
     */
    public int bannerMargin = 0;
    /**
     * Height of the navigation bar in pixels, capped at 56 dp in onCreate.
     */
    public int navBarHeight = 0;
    /**
     * Shared by the nested retries in openBackCamera and reset in onResume; sendCameraInfo reports
     * it plus one.
     */
    public int cameraRetries = 0;
    public boolean cameraInfoSent = false;
    public FirebaseAnalytics firebaseAnalytics;
    public boolean rateChecked = false;
    /**
     * previewData holds the latest preview frame; savedPreviewData is the frame kept when
     * togglePreview freezes the view.
     */
    public byte[] previewData;
    public byte[] savedPreviewData;
    /**
     * Together these two flags stop loadMainBanner from creating a second InMobi bottom banner
     * while one is loading or already loaded.
     */
    public boolean inMobiBannerLoading = false;
    public boolean inMobiBannerLoaded = false;
    /**
     * When true, onResume redraws the frame with the current theme color.
     */
    public boolean pendingMirrorFrame = false;
    public boolean cameraAdLoaded = false; // have Ad or Not
    public boolean inMobiInterstitialLoading = false;
    /**
     * Both tasks are cancelled in onDestroy so they do not keep running after the activity is
     * gone.
     */
    public AsyncTask saveTask;
    public AsyncTask sizeCheckTask;
    public Window window;
    public View navHeaderView;
    public AdConfig adConfig;
    public CameraPreview cameraPreview;
    /**
     * A single request is built lazily and reused for every AdMob banner load on this screen.
     */
    public AdRequest adRequest;

    /**
     * Drops the references to the preview view, the last frame and the camera before the state is
     * saved; nothing is released here, only forgotten.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        cameraPreview = null;

        previewData = null;
        camera = null;
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Request code 1001 is the camera prompt and 1002 the storage prompt. A denial for which the
     * system no longer shows a rationale is the 'don't ask again' case, and the matching denied
     * flag then switches later taps to the settings guide dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 1001) {
            for (int i = 0, s = permissions.length; i < s; i++) {
                String permission = permissions[i];

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, shouldShowRequestPermissionRationale is false only when the
                    // user blocked further prompts, so a plain first refusal leaves the flag unset
                    // and the next tap asks again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        cameraPermissionDenied = true;
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        try {
                            // Builds the named event, adds device details through AdAnalytics and
                            // hands it to the object b_2.w() returns; any failure is printed and
                            // the permission result is still handled.
                            r cameraPermissionEvent = new r("Allowed permission camera");
                            b_2 answers = b_2.w();
                            AdAnalytics.addDeviceInfo(cameraPermissionEvent, this);
                            answers.a(cameraPermissionEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (requestCode == 1002) {
            // For storage only the permanent denial is recorded; a grant needs no action here
            // because onResume starts the pending save when it sees the permission granted.
            for (int i = 0, s = permissions.length; i < s; i++) {
                String permission = permissions[i];

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        storagePermissionDenied = true;
                    }
                }
            }
        }
    }

    /**
     * Shows a red dot on the feedback item while it is still locked and clears it once unlocked.
     * The item is hidden when the remote config turns feedback off or zzdsv.h() returns true; each
     * part has its own try so one failure does not stop the other.
     */
    public final void updateFeedbackIcon() {
        try {
            Menu menu = mNavigationView.getMenu();
            ImageView feedbackView = (ImageView) menu.findItem(R.id.nav_feedback).getActionView();

            try {
                if (feedbackLocked) {
                    feedbackView.setImageResource(R.drawable.shape_red_circle_16dp);
                } else {
                    feedbackView.setImageDrawable(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!adConfig.feedbackEnabled || zzdsv.h()) {
                menu.findItem(R.id.nav_feedback).setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the menu button only when neither lock is set, which removes the badge; while a lock
     * remains the current drawable, badge included, is left alone, so callers clear the lock first
     * and then call this.
     */
    public final void updateMenuIcon() {
        try {
            boolean hasLock = mirrorFrameLocked || feedbackLocked;

            if (!hasLock) {
                updateMenuButton(themeColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same red-dot rule as the feedback item, driven by mirrorFrameLocked.
     */
    public final void updateMirrorFrameIcon() {
        try {
            Menu menu = mNavigationView.getMenu();

            ImageView mirrorView = (ImageView) menu.findItem(R.id.nav_mirror_frame).getActionView();

            try {
                if (mirrorFrameLocked) {
                    mirrorView.setImageResource(R.drawable.shape_red_circle_16dp);
                } else {
                    mirrorView.setImageDrawable(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry points that take the activity explicitly and forward to the instance methods.
     */
    public static void setBrightnessStatic(ActMain main, int progress) {
        main.setBrightness(progress);
    }

    public static void showCameraErrorStatic(ActMain main) {
        main.showCameraError();
    }

    /**
     * The progress range 0..255 of the brightness bar maps linearly onto the window brightness
     * 0..1: 255 gives 1.0, 127 about 0.498. It affects only this window, not the system setting,
     * and is stored first so the next onCreate restores it.
     */
    public final void setBrightness(int progress) {
        try {
            brightness = progress;

            CommonUtils.setIntPref(this, "KEY_LAST_BRIGHT_SETTING_VALUE", progress);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightness / 255.0f;

            window.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases in a fixed order: the preview view lets go of the camera and is detached first,
     * then the camera itself is stopped and released, each step swallowing its own error.
     */
    public final void releaseCamera() {
        try {
            if (cameraPreview != null) {
                cameraPreview.releaseCamera();
                cameraPreview.setCamera(null);
            }
            if (camera != null) {
                try {
                    camera.stopPreview();
                } catch (Exception ex) {
                    // Ignore error
                }
                try {
                    camera.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The field is cleared even when release threw, so openBackCamera will not try to
            // release the same object again.
            camera = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen once per instance; camera, preview and most ads are left to onResume,
     * which runs after this and again on every return to the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // created only becomes true at the very end of a full onResume; every early return there
        // leaves it false.
        created = false;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_main);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binding must follow setContentView, because ButterKnife looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);

        refreshPro();

        // The default argument doubles as the 'not set' marker: if getSpecialColor returns it
        // unchanged, no custom color was picked and the color comes from the theme list instead.
        themeColor = CommonUtils.getSpecialColor(this, -49023);

        if (themeColor == -49023) {
            String[] colorArr = getResources().getStringArray(R.array.list_theme_color);

            int selectedIndex = CommonUtils.getThemeColorIndex(this);

            // An index outside the list falls back to the first color; with five entries, a stored
            // index of 7 or -1 both pick index 0.
            if (selectedIndex < 0 || selectedIndex >= colorArr.length) selectedIndex = 0;

            themeColor = Color.parseColor(colorArr[selectedIndex]);
        }

        // Both locks start set on a fresh install and clear for good once the matching pref is
        // written in onActivityResult.
        mirrorFrameLocked = !CommonUtils.getBooleanPref(this, "KEY_HAS_SELECTED_MIRROR_FRAME_MENU", false);
        feedbackLocked = !CommonUtils.getBooleanPref(this, "KEY_HAS_SELECTED_FEEDBACK_MENU", false);

        brightness = CommonUtils.getIntPref(this, "KEY_LAST_BRIGHT_SETTING_VALUE", -1);

        // Both flags come from the same preference, so they are true together until
        // showColorPicker writes it.
        firstLaunch = askColorTheme = !CommonUtils.getBooleanPref(this, "KEY_ASKESD_COLOR_THEME", false);

        boolean indianLocale = false;

        try {
            // Only the exact country code "in" counts; an exception while reading it leaves the
            // flag false, which selects the AdMob paths.
            indianLocale = "in".equals(AdAnalytics.getCountryCode(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        isIndianLocale = indianLocale;

        // Get screen size
        try {
            Point screenSize = new Point();

            WindowManager windowManager = getWindowManager();
            DisplayMetrics realMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
            screenSize.x = realMetrics.widthPixels;
            screenSize.y = realMetrics.heightPixels;

            this.screenSize = screenSize;

            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager = getWindowManager();
            windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
            this.displayMetrics = outMetrics;

            // Height in whole dp, truncated: 2340 px at density 2.75 gives 850 dp. logAdEvent
            // later rounds this down to a multiple of 10.
            screenHeightDp = (int) (outMetrics.heightPixels / outMetrics.density);

            // Starts at the banner-size dimension, so a later setBannerMargin call with that same
            // value is skipped as unchanged.
            bannerMargin = getResources().getDimensionPixelOffset(R.dimen.act_main_banner_ad_size);

            WindowManager barWindowManager = getWindowManager();
            int navBarHeight;

            // Navigation bar height = real screen height - usable screen height
            try {
                // The navigation bar height is the real display height minus the height apps may
                // use: 2340 real and 2214 usable gives 126 px, and a display with no bar or a
                // larger usable height gives 0.
                DisplayMetrics usableScreenSize = new DisplayMetrics();
                barWindowManager.getDefaultDisplay().getMetrics(usableScreenSize);

                int usableHeight = usableScreenSize.heightPixels;

                // The same DisplayMetrics object is reused, which works only because usableHeight
                // was copied out before getRealMetrics overwrites it.
                DisplayMetrics realScreenSize = usableScreenSize;

                barWindowManager.getDefaultDisplay().getRealMetrics(realScreenSize);

                int realHeight = realScreenSize.heightPixels;

                if (realHeight > usableHeight) {
                    navBarHeight = realHeight - usableHeight;
                } else {
                    navBarHeight = 0;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                navBarHeight = 0;
            }

            this.navBarHeight = navBarHeight;

            // The height is capped at 56 dp: at density 2.75 the limit is 154 px, so 126 stays and
            // 200 becomes 154.
            if (navBarHeight > 56 * this.displayMetrics.density) {
                this.navBarHeight = (int) (56 * this.displayMetrics.density);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bugReportSent = CommonUtils.getBooleanPref(this, "KEY_HAS_SENT_BUG_TO_FIREBASE", false);
        bugResolutionReportSent = CommonUtils.getBooleanPref(this, "KEY_HAS_SENT_BUG_CAMERA_RESOLUTION_SMALL_TO_FIREBASE", false);

        // The flag that lets onPreviewFrame send its one-time report is armed by ReadyFlagSetter
        // five seconds later, and only if no report was ever sent.
        if (!bugReportSent) {
            new Handler().postDelayed(new ReadyFlagSetter(this), 5000);
        }

        // The remote ad settings are read from the application object; later code reads adConfig
        // fields without a null check, so they rely on it being set there.
        adConfig = ((MyApp) getApplicationContext()).adConfig;

        AdPrefs.init(this);

        try {
            if (isPro) {
                // Pro users get the default top margin at once, since no banner will ever take
                // that space.
                setBannerMargin(getResources().getDimensionPixelSize(R.dimen.act_main_margin_top_for_banner_default));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Margin bottom for navigation bar
            if (this.navBarHeight > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Adds the bar height to the existing bottom margins of the capture and control
                // rows so they sit above the bar; setBottomMargin adds rather than replaces, so
                // this must run only once per layout.
                int bottomMargin = this.navBarHeight > 0 ? this.navBarHeight : 0;

                setBottomMargin(mLayoutRootCaptureViews, bottomMargin);
                setBottomMargin(mLayoutControlViewsRoot, bottomMargin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        toastHelper = new MessageDisplay(this);

        mBtnMenu.setOnClickListener(this);

        mBtnNoAds.setOnClickListener(this);
        mBtnCamera.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        mBtnShare.setOnClickListener(this);
        // From Android Q on, the save button is hidden and never gets a click listener, so only
        // sharing is offered there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) mBtnSaveToPhone.setVisibility(View.GONE);
        else mBtnSaveToPhone.setOnClickListener(this);

        mLayoutNotGrantCameraMessage.setOnClickListener(this);

        mBtnCloseBannerAd.setOnClickListener(this);

        // The maximum of 255 matches the 0..255 scale setBrightness divides by; the bar's sizing
        // is posted after 200 ms so it runs once layout has given the views their sizes.
        mSeekBarBrightness.setMax(255);
        mSeekBarBrightness.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

        mSeekBarBrightness.postDelayed(new BrightnessBarSizer(this), 200);

        // 10 is only a placeholder; onResume replaces it with the camera's maximum zoom times
        // zoomStep once a camera is open.
        mSeekBarZoom.setMax(10);
        mSeekBarZoom.setOnSeekBarChangeListener(new ZoomSeekListener(this));

        // Touches on the preview frame go to MirrorGestureListener, which also receives the
        // activity twice.
        mFramePreview.setOnTouchListener(new MirrorGestureListener(this, this));
        mToggleButtonLight.setOnCheckedChangeListener(new LightBgToggleListener(this));
        // Both toggles start unchecked after their listeners are attached, and the light
        // background is hidden, so the screen opens in the plain magnifier state.
        mToggleButtonLight.setSelected(false);
        mToggleButtonLight.setChecked(false);

        mLayoutRootLightBg.setVisibility(View.INVISIBLE);

        mToggleButtonFlash.setOnCheckedChangeListener(new FlashToggleListener(this));
        mToggleButtonFlash.setSelected(false);
        mToggleButtonFlash.setChecked(false);

        // Checked means hidden: the toggle is set to the opposite of the saved 'shown' flag, which
        // defaults to shown, and setCaptureMode reads it the same way.
        boolean showViews = CommonUtils.getBooleanPref(this, "KEY_LAST_IS_SHOWN_CONTROL_VIEWS", true);

        mToggleControlViews.setChecked(!showViews);

        mToggleControlViews.setOnCheckedChangeListener(new ControlViewsToggleListener(this));

        // Magnifier frame: screen width wide, 1.5 times as high, limited by the screen height
        View magnifierFrame = mImgMagnifierFrame;

        // The frame is as wide as the real display and 1.5 times as tall plus one pixel, unless
        // that exceeds the display height. 1080 wide gives 1621 high; 1600 wide on a 2000 high
        // display would need 2401, so it becomes 1334 by 2000.
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics frameMetrics = new DisplayMetrics();
            display.getRealMetrics(frameMetrics);

            int frameWidth = frameMetrics.widthPixels;
            int screenHeight = frameMetrics.heightPixels;

            float frameHeight = frameWidth * 1.5f + 1.0f;
            float maxHeight = screenHeight;

            if (frameHeight > maxHeight) {
                frameWidth = (int) (maxHeight / 1.5f) + 1;
                frameHeight = maxHeight;
            }

            magnifierFrame.getLayoutParams().width = frameWidth;
            magnifierFrame.getLayoutParams().height = (int) frameHeight;
            magnifierFrame.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Drawer open and close events go to MainDrawerListener.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

        drawerLayout.addDrawerListener(new MainDrawerListener(this));

        // The header's app-info block is kept in adInfoView, which is shown while the banner is
        // hidden or has not loaded, and hidden when a banner is displayed.
        navHeaderView = mNavigationView.getHeaderView(0);

        TextView tvAppName = navHeaderView.findViewById(R.id.tvAppName);

        tvAppName.append(" - v2021.05.05");

        adInfoView = navHeaderView.findViewById(R.id.layoutNavHeaderAppInfo);

        mNavigationView.setNavigationItemSelectedListener(new NavigationListener(this));

        try {
            // The red dots are drawn here and applyThemeColor below draws the menu badge, both
            // from the lock flags read above.
            updateMirrorFrameIcon();

            updateFeedbackIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyThemeColor();

        // window must be assigned before the brightness block, because setBrightness writes the
        // brightness through it.
        window = getWindow();

        try {
            // With no saved value the system brightness is used if it is above 127, otherwise 127;
            // a system value of 100 gives 127 and 200 gives 200. If the setting cannot be read the
            // exception skips the whole block and no brightness is applied.
            if (brightness < 0) {
                int systemBrightness = Settings.System.getInt(getContentResolver(), "screen_brightness");

                if (systemBrightness > 127) {
                    brightness = systemBrightness;
                } else {
                    brightness = 127;
                }
            }

            // setProgress with the bar's current value fires no change callback, so in that case
            // the brightness is applied directly instead.
            if (brightness != mSeekBarBrightness.getProgress()) {
                mSeekBarBrightness.setProgress(brightness);
            } else {
                setBrightness(brightness);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Analytics, auth and the remote settings fetch are all skipped whenever zzdsv.h()
            // returns true; the auth task's completion goes to TaskCompleteListener.
            if (!zzdsv.h()) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(this);
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.b().a(this, new TaskCompleteListener(this));

                RemoteSettingsFetcher.fetchSettings(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is ignored while the progress overlay is showing. Otherwise it closes an open drawer,
     * or leaves a frozen frame back to the live preview, and only then falls through to the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mLayoutRootProgress.getVisibility() == View.VISIBLE) {
            return;
        }

        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (mLayoutRootCaptureViews.getVisibility() == View.VISIBLE) {
            togglePreview(true);
        } else {
            // The default back handling calls finish(), which is overridden below and may show an
            // ad before the activity closes.
            super.onBackPressed();
        }
    }

    /**
     * Volume keys move the zoom bar one step and the Menu key toggles the drawer, all consumed;
     * every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Both volume keys step the zoom by one within 0..max and return true, so the system
            // volume is not changed.
            if (mSeekBarZoom.getProgress() < mSeekBarZoom.getMax())
                mSeekBarZoom.setProgress(mSeekBarZoom.getProgress() + 1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mSeekBarZoom.getProgress() > 0)
                mSeekBarZoom.setProgress(mSeekBarZoom.getProgress() - 1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Open menu while pressed Menu button

            try {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    closeDrawer();
                } else {
                    boolean showingCover = mLayoutRootCaptureViews.getVisibility() == View.VISIBLE;

                    // The drawer opens only over the live preview with the camera permission
                    // granted, matching the drawer lock that setCameraPermissionUi applies while
                    // permission is missing.
                    if (!showingCover && checkCameraPermission()) {
                        openDrawer();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A click that CommonUtils.tryClick reports as a repeat is dropped before the switch, so no
     * button below can fire twice in a burst.
     */
    @Override
    public void onClick(View view) {
        // Avoid multi-click of user
        if (CommonUtils.tryClick(view)) {
            return;
        }

        int id = view.getId();

        switch (id) {
            case R.id.btnCamera:
                // The camera button freezes the current frame and shows share, save and cancel;
                // cancel returns to the live preview.
                togglePreview(false);

                break;
            case R.id.btnCancel:
                togglePreview(true);

                break;
            case R.id.btnCloseBannerAd:
                // Toggles the banner area: hiding it shows the app info in the drawer header and
                // sets the toggle margin to 0; showing it restores the margin to the height of the
                // AdMob view, or of the InMobi bottom banner when no AdMob view exists.
                try {
                    if (mLayoutAdBannerAdmob.getVisibility() == View.VISIBLE) {
                        mLayoutAdBannerAdmob.setVisibility(View.GONE);
                        adInfoView.setVisibility(View.VISIBLE);

                        setBannerMargin(0);

                        mBtnCloseBannerAd.setImageResource(R.drawable.ic_expand_more_black_24dp);

                        AdAnalytics.logBannerHideClicked(this, "admob", "ActMain", true);
                    } else {
                        mLayoutAdBannerAdmob.setVisibility(View.VISIBLE);
                        adInfoView.setVisibility(View.GONE);

                        setBannerMargin(adViewTop != null ? adViewTop.getHeight() : inMobiBannerBottom.getHeight());

                        mBtnCloseBannerAd.setImageResource(R.drawable.ic_expand_less_black_24dp);

                        AdAnalytics.logBannerHideClicked(this, "admob", "ActMain", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btnMenu:
                openDrawer();

                break;
            case R.id.btnNoAds:
                try {
                    // Result code 1101 comes back to onActivityResult, which rereads the purchase
                    // and hides the banner if it went through.
                    Intent intent = new Intent(this, ActDonate.class);
                    startActivityForResult(intent, 1101);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btnSaveToPhone:
                try {
                    // The flag is set before the permission check, so while the prompt or dialog
                    // is up the preview stops replacing the frame; onResume then either saves that
                    // frame or clears the flag.
                    savingPhoto = true;

                    // Below Android M, or with storage already granted, the save starts at once.
                    // Otherwise, when a rationale is due it asks again; on a first refusal it
                    // shows an alert whose action asks via StoragePermissionRequester; after a
                    // permanent denial it shows the settings guide.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 1002);
                        } else {
                            if (!storagePermissionDenied) {
                                CommonUtils.showAlertDialog(this, getString(R.string.title_permission_denied), getString(R.string.msg_need_grant_write_external_card), null, new StoragePermissionRequester(this), false);
                            } else {
                                showGuideDialog();
                            }
                        }
                    } else {
                        try {
                            // A failed start of the save task is only printed, and savingPhoto
                            // stays set until the next full onResume clears it or saves again.
                            new SavePhotoTask(this).execute(new Void[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    toastHelper.showMessage(getString(R.string.something_when_wrong_message));
                }

                break;
            case R.id.btnShare:
                try {
                    // The preview's current rotation is passed to the share task so the frozen
                    // frame is shared the right way round.
                    int rotate = cameraPreview.getRotate();

                    new ShareImageTask(this, rotate).execute(new Void[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.layoutNotGrantCameraMessage:
                // A rationale due, or no permanent denial yet, both lead to the system prompt with
                // code 1001; only after a permanent denial does a tap show the no-title guide
                // dialog, which cannot be cancelled and whose OK goes to DismissClickListener.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA
                    }, 1001);
                } else {
                    if (!cameraPermissionDenied) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.CAMERA
                        }, 1001);
                    } else {
                        try {
                            Dialog dialog = new Dialog(this);

                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                            dialog.setContentView(getLayoutInflater()
                                    .inflate(R.layout.dialog_guide_undo_do_not_show_agiain_camera, null));

                            Button btnOk = dialog.findViewById(R.id.btnOk);

                            btnOk.setOnClickListener(new DismissClickListener(this, dialog));

                            dialog.setCancelable(false);

                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Storage counterpart of the camera guide: a dialog with no title that cannot be cancelled,
     * whose OK button, guarded against double taps, dismisses it and opens this app's system
     * settings page.
     */
    public final void showGuideDialog() {
        try {
            final Dialog dialog = new Dialog(this);

            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(getLayoutInflater()
                    .inflate(R.layout.dialog_guide_undo_do_not_show_agiain_storage, null));

            Button btnOk = dialog.findViewById(R.id.btnOk);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.tryClick(v)) {
                        return;
                    }

                    dialog.dismiss();

                    openAppSettings(ActMain.this);
                }
            });

            dialog.setCancelable(false);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tac dung : Hien dialog camera khong hoat dong
     */
    public final void showCameraError() {
        // Retry reruns this activity's own onResume, which checks the permission again and tries
        // to reopen the camera; the last argument passes false to showAlertDialog.
        CommonUtils.showAlertDialog(this, null, getString(R.string.msg_camera_not_working), getString(R.string.retry), new Runnable() {
            @Override
            public void run() {
                ActMain.this.onResume();
            }
        }, false);
    }

    public final void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * 1101 is the donate screen, 104 the frame picker and 105 feedback; 103 only reapplies the
     * theme. Feedback clears its lock whatever the result code, while the frame lock needs a
     * successful result that says the ad video was watched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1101: {
                if (resultCode == RESULT_OK) {
                    // The purchase flag is reread before the check because only the donate screen
                    // could have changed it.
                    refreshPro();

                    if (isPro) {
                        mLayoutAdBannerAdmobRoot.setVisibility(View.GONE);

                        setBannerMargin(getResources().getDimensionPixelSize(R.dimen.act_main_margin_top_for_banner_default));
                    }
                }

                break;
            }

            case 103: {
                if (resultCode == RESULT_OK) {
                    applyThemeColor();
                }

                break;
            }

            case 104: {
                if (resultCode == RESULT_OK) {
                    // The frame is redrawn on any OK result from the picker; the lock is cleared
                    // only when the extra says the ad video was watched, and the pref keeps it
                    // cleared after restarts.
                    updateMirrorFrame(themeColor);

                    if (data != null) {
                        boolean isWatchedAdsVideo = data.getBooleanExtra("EXTRA_IS_DONE_WATCH_ADS_VIDEO", false);

                        if (isWatchedAdsVideo && mirrorFrameLocked) {
                            mirrorFrameLocked = false;

                            CommonUtils.setBooleanPref(this, "KEY_HAS_SELECTED_MIRROR_FRAME_MENU", true);

                            updateMirrorFrameIcon();
                            updateMenuIcon();
                        }
                    }
                }

                break;
            }

            case 105: {
                // Clearing the flag, writing the pref and redrawing the dot and the badge happen
                // only once; later returns from feedback change nothing.
                if (feedbackLocked) {
                    feedbackLocked = false;

                    CommonUtils.setBooleanPref(this, "KEY_HAS_SELECTED_FEEDBACK_MENU", true);

                    updateFeedbackIcon();
                    updateMenuIcon();
                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * The saved frame choice is honoured only for pro users or when the reward unlock is off in
     * the config; otherwise the first frame is used. For example, a stored index 3 with unlock on
     * and no purchase shows frame 0, and any index outside the array also falls back to 0.
     */
    public void updateMirrorFrame(int avColor) {
        try {
            TypedArray arrMirrorFrames = getResources().obtainTypedArray(R.array.arr_mirror_frame);
            TypedArray arrMirrorFrameBgs = getResources().obtainTypedArray(R.array.arr_mirror_frame_bg);

            int themeIndex = (isPro || !adConfig.rewardedUnlockEnabled) ? CommonUtils.getMirrorFrameIndex(this) : 0;

            if (themeIndex < 0 || themeIndex >= arrMirrorFrames.length()) {
                themeIndex = 0;
            }

            // Both typed arrays are read at the same index so a frame always comes with its own
            // background, then recycled once the ids are out, as TypedArray requires.
            int mirrorFrameResId = arrMirrorFrames.getResourceId(themeIndex, -1);
            int mirrorFrameBgResId = arrMirrorFrameBgs.getResourceId(themeIndex, -1);
            arrMirrorFrames.recycle();
            arrMirrorFrameBgs.recycle();

            Drawable mirrorFrameDrawable = ContextCompat.getDrawable(this, mirrorFrameResId);
            Drawable mirrorFrameBgDrawable = ContextCompat.getDrawable(this, mirrorFrameBgResId);
            Drawable edgeFrameDrawable = mirrorFrameDrawable;

            // Only the frame outline takes avColor; SRC_IN keeps the shape's alpha and replaces
            // its color, and the background layer stays untinted.
            edgeFrameDrawable.setColorFilter(new PorterDuffColorFilter(avColor, PorterDuff.Mode.SRC_IN));

            // Layer order matters: the background is drawn first and the tinted frame on top of
            // it.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{mirrorFrameBgDrawable, mirrorFrameDrawable});

            mImgMagnifierFrame.setImageDrawable(layerDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the b.e field that onResume fills with a RateDialogListener, then calls the base
     * finish directly, which skips this class's finish override so no further ad can be shown on
     * the way out; the base finish also runs if clearing fails.
     */
    public final void exitApp() {
        try {
            f.a.a.a rate = f.a.a.a.a(this);
            rate.b.e = null;

            super.finish();
        } catch (Exception e) {
            e.printStackTrace();

            super.finish();
        }
    }

    public final void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Chooses between the first-launch banner view, the normal banner view from the layout, or a
     * new adaptive banner sized to the display width, sets the toggle margin from the chosen size,
     * and attaches the listener; the load itself is started by loadBannerAdIfNeeded.
     */
    public final void loadBannerAd() {
        AdSize adSize = AdSize.m;

        boolean adaptiveBanner = false;

        // The fixed first-launch view is used only on a first launch when the config turns
        // adaptive banners off for it; the normal view when adaptive normal banners are off;
        // otherwise, including a null adConfig, the adaptive path runs.
        if (firstLaunch && adConfig != null && !adConfig.adaptiveBannerFirstLaunch) // For first launch only
        {
            try {
                mAdViewBannerAdmobFirstLaunch.setVisibility(View.VISIBLE);
                mAdViewBannerAdmobNormal.setVisibility(View.GONE);

                adViewTop = mAdViewBannerAdmobFirstLaunch;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adConfig != null && !adConfig.adaptiveBannerNormal) {
            try {
                mAdViewBannerAdmobFirstLaunch.setVisibility(View.GONE);
                mAdViewBannerAdmobNormal.setVisibility(View.VISIBLE);

                adViewTop = mAdViewBannerAdmobNormal;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adaptiveBanner = true;

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // The adaptive size needs the width in dp: 1080 px at density 2.75 gives 392 dp,
            // truncated.
            int adWidth = (int) (adWidthPixels / density);
            adSize = AdSize.a(this, adWidth);
        }

        // The toggle margin is moved for the banner before the ad has loaded, so the space is
        // reserved up front.
        setBannerMargin(adSize.a(this));

        if (adaptiveBanner) {
            adViewTop = new AdView(this);

            // Unit choice runs in priority order: the country-code unit first, then the
            // first-launch unit, then the default one.
            String idBannerAdUnit = isIndianLocale ? getString(R.string.admob_banner_indian) : firstLaunch ? getString(R.string.admob_banner_first_time_launch) : getString(R.string.admob_banner_unit_id);

            adViewTop.setAdUnitId(idBannerAdUnit);

            mLayoutAdBannerAdmob.removeAllViews();
            mLayoutAdBannerAdmob.addView(adViewTop);

            adViewTop.setAdSize(adSize);
        }

        final String formatName = firstLaunch ? "-First Launch" : "";

        final String adType = adaptiveBanner ? "AdaptiveSize" : "SMART_BANNERByXML";

        // The analytics name combines screen, banner kind and context, e.g.
        // "ActMainAdaptiveSize-First Launch-Indian".
        final String adName = "ActMain" + adType + formatName + (isIndianLocale ? "-Indian" : "");

        // All the override bodies below only log events or set flags; none of them touches
        // adLoadCount.
        adViewTop.setAdListener(new AdListener() {
            @Override
            public void a(int errorCode) {
                AdAnalytics.logBannerLoadFail(ActMain.this, "admob", adName, errorCode);
                // The override taking an error code retries through loadBannerAdIfNeeded while
                // adLoadCount is at most 1. That method increments the count, so after the reset
                // in loadMainBanner at most one retry is made; after that the toggle margin goes
                // back to the default.
                if (adLoadCount <= 1) {
                    loadBannerAdIfNeeded();
                } else {
                    setBannerMargin(getResources().getDimensionPixelSize(R.dimen.act_main_margin_top_for_banner_default));
                }
            }

            @Override
            public void c() {
                // This override clears bannerLoaded, which lets loadBannerAdIfNeeded request
                // again, and logs the click with the banner size.
                bannerLoaded = false;

                ActMain.this.logBannerClickedWithSize(adName);
            }

            @Override
            public void d() {
                // This override records bannerLoaded, posts BannerMarginUpdater 200 ms later, and
                // on the UI thread shows the close button and hides the header info; the logged
                // time is -1 when adLoadCount is 0 or below.
                int loadSecond = (int) ((System.currentTimeMillis() - startTime) / 1000);

                bannerLoaded = true;

                new Handler().postDelayed(new BannerMarginUpdater(ActMain.this), 200);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnCloseBannerAd.setVisibility(View.VISIBLE);

                        adInfoView.setVisibility(View.GONE);
                    }
                });

                AdAnalytics.logBannerLoaded(ActMain.this, "admob", adName, adLoadCount <= 0 ? -1 : loadSecond);

                logAdEvent(ActMain.this, adViewTop, "admob", adName);
            }

            @Override
            public void e() {
                AdAnalytics.logBannerDisplayed(ActMain.this, "admob", adName);
            }

            @Override
            public void n() {
                // This override also clears bannerLoaded.
                bannerLoaded = false;
            }

            @Override
            public void a() {
            }

            @Override
            public void b() {
            }
        });
    }

    /**
     * The size text has the form "<banner size> -> <zone>dp [<load count>]", where the zone is
     * screenHeightDp rounded down to a multiple of 10 by integer division: 853 gives 850.
     */
    private void logBannerClickedWithSize(String adName) {
        try {
            int adZone = screenHeightDp / 10 * 10;

            AdAnalytics.logBannerClickedWithSize(this, "admob", adName, adViewTop.getAdSize().b + " -> " + adZone + "dp [" + adLoadCount + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only attaches a logging listener to the banner in the permission screen;
     * setCameraPermissionUi starts the request after this call, and cameraAdLoaded set here keeps
     * it from starting again.
     */
    public final void loadCameraPermissionBannerAd() {
        final String formatName = firstLaunch ? "-First Launch" : "";
        final String adName = "camera-" + "SMART_BANNERByXML" + formatName + (isIndianLocale ? "-Indian" : "");

        mBannerAdGrantCameraAdmob.setAdListener(new AdListener() {
            @Override
            public void a(int errorCode) {
                AdAnalytics.logBannerLoadFail(ActMain.this, "admob", adName, errorCode);
            }

            @Override
            public void c() {
                AdAnalytics.logBannerClicked(ActMain.this, "admob", adName);
            }

            @Override
            public void d() {
                int loadSecond = (int) ((System.currentTimeMillis() - startTime) / 1000);

                cameraAdLoaded = true;

                AdAnalytics.logBannerLoaded(ActMain.this, "admob", adName, adLoadCount <= 0 ? -1 : loadSecond);

                logAdEvent(ActMain.this, mBannerAdGrantCameraAdmob, "admob", adName);
            }

            @Override
            public void e() {
                AdAnalytics.logBannerDisplayed(ActMain.this, "admob", adName);
            }

            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void n() {
            }
        });
    }

    /**
     * Focus result handler for the camera.autoFocus calls below. A successful focus is cancelled
     * so the lens is released, focus goes back to cameraPreview.configureFocus, and the touch
     * indicator is cleared whether or not focus succeeded.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        try {
            Log.i("ActMain", " onAutoFocus done success: " + success);

            if (success) {
                this.camera.cancelAutoFocus();
            }

            cameraPreview.configureFocus();

            // Remove touch focus image
            FocusDrawingView focusView = mFocusDrawingView;
            // Clearing hasTouch, the rectangle, the centre, the corner length and the path
            // together empties the indicator before the invalidate redraws it.
            focusView.hasTouch = false;
            focusView.focusRect = new Rect(0, 0, 0, 0);
            focusView.centerX = 0;
            focusView.centerY = 0;
            focusView.cornerLength = 0;
            focusView.path.reset();

            focusView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true returns to the live preview and false freezes the picture. Synchronized on the activity
     * together with setCaptureMode, so the two switches cannot interleave.
     */
    public final synchronized void togglePreview(boolean toFullScreen) {
        try {
            previewPaused = !toFullScreen;

            setCaptureMode(toFullScreen);

            if (toFullScreen) {
                cameraPreview.startPreview();
            } else {
                camera.stopPreview();

                // The last frame seen before stopping is kept, so share and save work on the
                // picture that is on screen.
                savedPreviewData = previewData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for every preview frame. While a save is in progress the stored frame is left untouched
     * so the saved picture matches what was frozen.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            if (!savingPhoto) {
                previewData = data;

                if (data != null) {
                    try {
                        // The report goes out at most once: the flag is set before the check, and
                        // the frames are saved only when the preview's aspect does not match; it
                        // waits for reportReady and is skipped whenever zzdsv.h() returns true.
                        if (!bugReportSent && reportReady && !zzdsv.h()) {
                            bugReportSent = true;

                            if (!cameraPreview.isAspectMatched()) {
                                saveTask = new SaveFramesTask(this).execute(new Void[0]);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The 'asked' pref is written first, so cancelling still counts as having been asked and the
     * picker will not appear again by itself. The selection listener is empty; only OK applies a
     * color, and Cancel does nothing.
     */
    public final void showColorPicker() {
        try {
            CommonUtils.setBooleanPref(this, "KEY_ASKESD_COLOR_THEME", true);

            e.c.a.k.c_2 builder = new e.c.a.k.c_2(this);

            builder.a_4.setTitle(getString(R.string.act_color_message));

            // The picker opens on the current theme color.
            builder.p[0] = themeColor;

            e.c.a.l.c_2 renderer = b.a.b.a.a.a(e.c.a.c_2.b_2.CIRCLE);
            builder.c.setRenderer(renderer);
            builder.c.setDensity(6);

            builder.h = true;
            builder.i = false;

            e.c.a.f_2 colorSelectedListener = new e.c.a.f_2() {
                @Override
                public void a(int selectedColor) {
                }
            };
            builder.c.s.add(colorSelectedListener);

            String okText = getString(R.string.ok);
            e.c.a.k.a colorClickListener = new e.c.a.k.a() {
                @Override
                public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    // The picked colour becomes the special colour that onCreate reads first,
                    // and the screen takes it at once.
                    CommonUtils.setSpecialColor(ActMain.this, selectedColor);

                    themeColor = selectedColor;

                    applyThemeColor();
                }
            };
            e.c.a.k.b_2 positiveListener = new e.c.a.k.b_2(builder, colorClickListener);
            builder.a_4.setPositiveButton(okText, positiveListener);

            String cancelText = getString(R.string.cancel);
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
            builder.a_4.setNegativeButton(cancelText, negativeListener);

            builder.a().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad views are paused first; when an ad has just been shown, ShowLayoutRunnable is posted 500
     * ms later. The camera is released after the base onPause, on every pause.
     */
    @Override
    public void onPause() {
        try {
            if (adViewTop != null) {
                adViewTop.c();
            }

            if (mBannerAdGrantCameraAdmob != null) {
                mBannerAdGrantCameraAdmob.c();
            }

            if (rewardedVideoAd != null) {
                rewardedVideoAd.c(this);
            }

            if (adClosed || interstitialShown) {
                new Handler().postDelayed(new ShowLayoutRunnable(this), 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();

        // Because the Camera object is a shared resource, it's very
        // important to release it when the activity is paused.
        releaseCamera();
    }

    /**
     * Listeners are detached before the ad objects are torn down so no late callback reaches a
     * destroyed activity; the camera is released and both background tasks are cancelled after the
     * base onDestroy.
     */
    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.a((RewardedVideoAdListener) null);
            rewardedVideoAd.b(this);
            rewardedVideoAd = null;
        }

        if (adViewTop != null) {
            adViewTop.setAdListener(null);
            adViewTop.a();
        }

        if (mBannerAdGrantCameraAdmob != null) {
            mBannerAdGrantCameraAdmob.setAdListener(null);
            mBannerAdGrantCameraAdmob.a();
        }

        if (inMobiInterstitial != null) {
            inMobiInterstitial = null;
        }

        if (inMobiBannerCamera != null) {
            inMobiBannerCamera.destroy();
        }

        if (inMobiBannerBottom != null) {
            inMobiBannerBottom.destroy();
        }

        // The rating listener is dropped here too, the same as in exitApp.
        f.a.a.a.a(this).b.e = null;

        super.onDestroy();

        // The static last-dialog reference in CommonUtils is cleared so it does not hold on to
        // this activity after destruction.
        CommonUtils.lastDialog = null;

        releaseCamera();

        if (saveTask != null) {
            saveTask.cancel(true);
        }

        if (sizeCheckTask != null) {
            sizeCheckTask.cancel(true);
        }
    }

    /**
     * Full resume sequence: permission check, camera open, zoom and flash restore, new preview
     * view, pending save, one-time color picker, ad scheduling and the one-time rating dialog.
     * created is set only when the method runs to its end; each early return leaves it unchanged.
     */
    @Override
    public void onResume() {
        // Coming back from a shown ad skips the whole camera setup; a clicked ad then leads to the
        // thank-you screen, which also closes this activity.
        if (adClosed || interstitialShown) {
            super.onResume();

            if (interstitialClicked) {
                openThankYou();
            }

            return;
        }

        // The purchase may have changed while away, so it is reread before any ad code runs.
        refreshPro();

        if (rewardedVideoAd != null) {
            rewardedVideoAd.a(this);
        }

        boolean cameraOpened = true;

        super.onResume();

        // Every load time logged from here on is measured against this moment.
        startTime = System.currentTimeMillis();

        // For Ads Refresh ===========================
        try {
            if (adViewTop != null) {
                adViewTop.d();
            }

            if (mBannerAdGrantCameraAdmob != null) {
                mBannerAdGrantCameraAdmob.d();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without camera permission on M and later, the guide and its banner are shown, the drawer
        // is locked and the method returns before touching the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraOpened = false;

            setCameraPermissionUi(true);

            if (!cameraPermissionShown) {
                try {
                    r cameraPermissionEvent = new r("Showed permission camera");

                    b_2 answers = b_2.w();

                    AdAnalytics.addDeviceInfo(cameraPermissionEvent, this);

                    answers.a(cameraPermissionEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cameraPermissionShown = true;
            }
        } else {
            setCameraPermissionUi(false);
        }

        if (!cameraOpened) {
            return;
        }

        // Reset on every resume; openBackCamera increases it while retrying.
        cameraRetries = 0;

        boolean previewReady = false;

        // openBackCamera retries by itself, so a null result already means several attempts
        // failed.
        camera = openBackCamera();

        // The error dialog is shown only when permission is granted and the camera still did not
        // open; with permission missing this branch cannot be reached because of the return above.
        if (camera == null && isCameraAllowed()) {
            showCameraError();

            try {
                zzdsv.a(this, "resumeCamera onResume()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (camera != null) {
                    Camera.Parameters cameraParameters = camera.getParameters();

                    // The bar range becomes the camera's maximum zoom times zoomStep: a maximum of
                    // 30 with step 1 gives 0..30. A saved 12 is restored, while a saved 40 or the
                    // default -1 is ignored and the bar keeps its current progress.
                    if (cameraParameters.isZoomSupported()) {
                        int maxZoomValue = cameraParameters.getMaxZoom();
                        mSeekBarZoom.setMax(maxZoomValue * zoomStep);

                        int lastZoomValue = CommonUtils.getIntPref(this, "KEY_LAST_ZOOM_SETTING_VALUE", -1);

                        // The camera just opened starts unzoomed, so the bar's zoom is sent to it
                        // even when the progress does not change.
                        zoomValue = 0;

                        if (lastZoomValue > 0 && lastZoomValue <= mSeekBarZoom.getMax()) {
                            mSeekBarZoom.setProgress(lastZoomValue);
                        }

                        // Called explicitly because restoring the same progress fires no callback;
                        // with zoomValue reset to 0, any non-zero zoom is sent to the camera.
                        setZoom(this, mSeekBarZoom.getProgress());

                        mSeekBarZoom.setVisibility(View.VISIBLE);

                        zoomSaved = true;
                    } else {
                        mSeekBarZoom.setVisibility(View.GONE);
                    }
                } else {
                    mSeekBarZoom.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The camera just opened has its light off, so the button is shown off too.
            mToggleButtonFlash.setChecked(false);

            // hasFlash was set by openBackCamera from the modes this camera supports.
            if (hasFlash) {
                mToggleButtonFlash.setVisibility(View.VISIBLE);
            } else {
                mToggleButtonFlash.setVisibility(View.GONE);
            }

            // Create our Preview view and set it as the content of our activity.
            cameraPreview = new CameraPreview(this, camera, this, findBackCameraId());

            // The old preview view is removed first so only one CameraPreview sits in the frame.
            mFramePreview.removeAllViews();
            mFramePreview.addView(cameraPreview);
            previewPaused = false;

            // CameraErrorListener is attached to the new preview's creation event.
            cameraPreview.setOnCameraPreviewCreated(new CameraErrorListener(this));

            // Always starts in live-preview mode, even if the frame was frozen before the pause.
            setCaptureMode(true);

            previewReady = true;
        }

        if (!previewReady) {
            return;
        }

        try {
            // A save that was waiting for the storage permission continues here once the
            // permission is granted.
            if (savingPhoto && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                try {
                    new SavePhotoTask(this).execute(new Void[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A save whose permission was refused is dropped, so preview frames are kept again.
                savingPhoto = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is cleared before the picker opens so it appears at most once per activity
        // instance.
        if (askColorTheme) {
            askColorTheme = false;

            showColorPicker();
        }

        try {
            if (pendingMirrorFrame) {
                updateMirrorFrame(themeColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Ad loading is delayed by one second through ResumeAdsLoader so the camera setup
            // above is not slowed down.
            new Handler().postDelayed(new ResumeAdsLoader(this), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For Rate Dialog Beginning
        if (!rateChecked) {
            // The rating check runs once per activity instance, on the first full resume that
            // reaches this point.
            rateChecked = true;

            try {
                f.a.a.a rate = f.a.a.a.a(this);

                // Install days, launch times, remind interval
                rate.c = 0;
                rate.d = 3;
                rate.e = 0;

                // rate.b holds the dialog settings read below as rateConfig: its c field receives
                // the theme color, d the app name and e the listener.
                rate.b.a = false;
                rate.b.b = true;

                // For Color
                rate.b.c = themeColor;

                // For Title
                rate.b.d = getString(R.string.app_name);

                // For listener
                rate.b.e = new RateDialogListener(this);

                rate.a();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog is only considered with a network connection.
            if (CommonUtils.isNetworkConnected(this)) {
                f.a.a.a rateInstance = f.a.a.a.g;

                // The dialog is built only when f is false, the stored agree-to-show flag is still
                // true (its default), the stored launch count is at least d, and both f.a.a.a.a
                // checks pass for the stored install date with c and the stored remind interval
                // with e.
                boolean shouldShowRateDialog = !rateInstance.f
                        && rateInstance.a.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getBoolean("android_rate_is_agree_show_dialog", true)
                        && rateInstance.a.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getInt("android_rate_launch_times", 0) >= rateInstance.d
                        && f.a.a.a.a(rateInstance.a.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getLong("android_rate_install_date", 0L), rateInstance.c)
                        && f.a.a.a.a(rateInstance.a.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                        .getLong("android_rate_remind_interval", 0L), rateInstance.e);

                if (shouldShowRateDialog) {
                    f.a.a.a rate = f.a.a.a.g;
                    f.a.a.h_2 rateConfig = rate.b;

                    // No dialog is created for an activity that is already finishing, since its
                    // window is going away.
                    if (!isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, f.a.a.o.CustomLollipopDialogStyle);

                        View dialogView = getLayoutInflater().inflate(f.a.a.m.layout_dialog_rating_view, null);

                        builder.setView(dialogView);

                        final AlertDialog rateDialog = builder.create();

                        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        rateDialog.setCancelable(rateConfig.b);

                        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        rateDialog.show();

                        Window dialogWindow = rateDialog.getWindow();

                        Point displaySize = new Point();

                        dialogWindow.getWindowManager().getDefaultDisplay().getSize(displaySize);

                        float screenWidth = displaySize.x;
                        // The dialog width is the fraction resource times the display width: a
                        // fraction of 0.9 on a 1080 px display gives 972 px, and the height wraps
                        // its content.
                        float ratioWidth = getResources().getFraction(f.a.a.k.dialog_width_ratio, 1, 1);

                        dialogWindow.setLayout((int) (ratioWidth * screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialogWindow.setGravity(Gravity.CENTER);

                        final ViewGroup btnLayout = dialogView
                                .findViewById(f.a.a.l.layoutButtons);

                        Drawable drawable = btnLayout.getBackground();

                        // -1 is the integer value of opaque white, so a white theme color, like
                        // any unset value, is replaced with the holo light blue for the buttons
                        // and title.
                        if (rateConfig.c == -1) {
                            rateConfig.c = ContextCompat.getColor(this,
                                    android.R.color.holo_blue_light);
                        }

                        drawable.setColorFilter(rateConfig.c, PorterDuff.Mode.SRC_IN);

                        final String[] message = getResources().getStringArray(f.a.a.j_2.arr_rating_text);
                        final TextView dialogTitle = dialogView
                                .findViewById(f.a.a.l.tvTitle);

                        if (rateConfig.c == -1) {
                            rateConfig.c = ContextCompat.getColor(this,
                                    android.R.color.holo_blue_light);
                        }

                        dialogTitle.setTextColor(rateConfig.c);

                        final TextView dialogMessage = dialogView
                                .findViewById(f.a.a.l.tvMessage);
                        final RatingBar ratingBar = dialogView
                                .findViewById(f.a.a.l.ratingBar);

                        Button okButton = dialogView.findViewById(f.a.a.l.btnOK);

                        final Button exitButton = dialogView
                                .findViewById(f.a.a.l.btnExit);

                        final Button btnRate = dialogView
                                .findViewById(f.a.a.l.btnRateItNow);

                        final Button btnLater = dialogView
                                .findViewById(f.a.a.l.btnLater);

                        final Button btnNoThanks = dialogView
                                .findViewById(f.a.a.l.btnNoThanks);

                        final View viewLineNoThanks = dialogView.findViewById(f.a.a.l.viewLineNoThanks);
                        final View viewLineRateNow = dialogView.findViewById(f.a.a.l.viewLineRateNow);

                        // When rateConfig.a is false or the in-app rated flag is stored, the star
                        // bar, OK and exit buttons are hidden and the later, no-thanks and
                        // rate-now buttons with their divider lines are shown instead.
                        boolean showAgreeDialog = rateConfig.a
                                && !getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                                .getBoolean("PREF_KEY_RATED_IN_APP", false);

                        if (showAgreeDialog) {
                            dialogTitle.setText(getString(f.a.a.n.rate_dialog_title_dmm, rateConfig.d));
                            dialogMessage.setText("");
                        } else {
                            // Show normal type
                            dialogTitle.setText(getString(f.a.a.n.rate_dialog_title_after_rate,
                                    rateConfig.d));
                            dialogMessage.setText(getString(f.a.a.n.rate_dialog_message_after_rate_high));

                            ratingBar.setVisibility(View.GONE);
                            okButton.setVisibility(View.GONE);
                            exitButton.setVisibility(View.GONE);

                            btnLater.setVisibility(View.VISIBLE);
                            btnNoThanks.setVisibility(View.VISIBLE);
                            btnRate.setVisibility(View.VISIBLE);

                            viewLineNoThanks.setVisibility(View.VISIBLE);
                            viewLineRateNow.setVisibility(View.VISIBLE);
                        }

                        // Every button handler receives the same rateConfig.e listener, together
                        // with this dialog where the handler needs it.
                        f.a.a.i_2 listener = rateConfig.e;

                        ratingBar.setOnRatingBarChangeListener(new f.a.a.b_2(okButton,
                                dialogMessage, message));

                        okButton.setOnClickListener(new c_2(ratingBar, this, listener,
                                rateDialog, okButton, exitButton, btnLater, btnNoThanks,
                                btnRate, viewLineNoThanks, viewLineRateNow, dialogTitle, rateConfig,
                                dialogMessage));

                        exitButton.setOnClickListener(new f.a.a.d_2(listener, rateDialog));

                        btnRate.setOnClickListener(new e_2(this, listener, rateDialog));

                        btnLater.setOnClickListener(new f_2(this, listener, rateDialog));

                        btnNoThanks.setOnClickListener(new f.a.a.g_2(this, listener, rateDialog));
                    }
                }
            }
        }
        // #end For Rate Dialog

        created = true;
    }

    /**
     * Below Android M permissions are granted at install, so the camera always counts as allowed
     * there.
     */
    public final boolean isCameraAllowed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * While the permission is missing the drawer is locked shut and the guide is shown with one
     * banner: none for pro users, InMobi for the "in" country code, otherwise the AdMob banner
     * from the layout.
     */
    public final void setCameraPermissionUi(boolean showGuideAndAd) {
        if (showGuideAndAd) {
            mLayoutNotGrantCameraMessage.setVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            try {
                if (isPro) {
                    mLayoutAdBannerInGrantCameraPermission.setVisibility(View.GONE);
                } else if (isIndianLocale) {
                    loadInMobiCameraBanner();
                } else {
                    try {
                        // The AdMob request is sent only if no ad has loaded yet and the view does
                        // not pass its b() check.
                        if (!cameraAdLoaded && (mBannerAdGrantCameraAdmob == null || !mBannerAdGrantCameraAdmob.b())) {
                            loadCameraPermissionBannerAd();

                            if (adRequest == null) {
                                adRequest = AdRequestFactory.create();
                            }

                            mBannerAdGrantCameraAdmob.a(adRequest);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mLayoutNotGrantCameraMessage.setVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Reads the stored purchase flag; everything ad-related depends on the value read here.
     */
    public final void refreshPro() {
        isPro = AdPrefs.hasPurchased(this);
    }

    /**
     * Reports once, only when both sides of the chosen camera size are below the preview area:
     * best 640x480 against an area of 1080x1920 is reported, while 1920x1080 against the same area
     * is not.
     */
    public final void checkPreviewSize() {
        try {
            if (bugResolutionReportSent) {
                return;
            }

            // Report cameras whose best size is smaller than the preview area
            if (cameraPreview.bestSize.height < cameraPreview.maxAreaHeight
                    && cameraPreview.bestSize.width < cameraPreview.maxAreaWidth) {
                // The flag is set before the task starts, so a failing task is not retried.
                bugResolutionReportSent = true;

                try {
                    sizeCheckTask = new LowResolutionReportTask(this).execute(new Void[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the activity goes through ads: without camera permission it exits straight away;
     * otherwise it may show the video or an interstitial and return, leaving the real exit to the
     * ad callbacks or the next onResume.
     */
    @Override
    public void finish() {
        try {
            if (mLayoutNotGrantCameraMessage.getVisibility() == View.VISIBLE) {
                try {
                    r cameraPermissionEvent = new r("Do not allow permission camera");
                    b_2 answers = b_2.w();
                    AdAnalytics.addDeviceInfo(cameraPermissionEvent, this);
                    answers.a(cameraPermissionEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Users who never granted the camera exit without any ad.
            if (!checkCameraPermission()) {
                exitApp();

                return;
            }

            if (showRewardedVideoBeforeExit()) {
                return;
            }

            boolean showInterstitial = !isPro && adConfig.showInterstitialOnExit;

            boolean interstitialShowed = false;

            if (showInterstitial) {
                AdNetwork adNetwork = isIndianLocale ? AdNetwork.INMOBI : AdNetwork.ADMOB;

                // Ordinal 0 tries AdMob first and falls back to InMobi, ordinals 1 and 2 try
                // InMobi first, and any other ordinal shows nothing and exits.
                switch (adNetwork.ordinal()) {
                    case 0:
                        interstitialShowed = showAdmobInterstitial() || showInMobiInterstitial();
                        break;
                    case 1:
                    case 2:
                        interstitialShowed = showInMobiInterstitial() || showAdmobInterstitial();
                        break;
                    default:
                        break;
                }
            }

            if (interstitialShowed) {
                return;
            }

            exitApp();
        } catch (Exception e) {
            e.printStackTrace();
            // Any error in this flow still closes the activity through the base finish.
            super.finish();
        }
    }

    /**
     * Returns true only when not pro, both config flags allow it, an ad object exists and passes
     * v(), and the always-watch pref is on; in that case interstitialShown is set so the next
     * onResume takes its early path.
     */
    public final boolean showRewardedVideoBeforeExit() {
        boolean canWatchVideo = !isPro && adConfig.rewardedUnlockEnabled && adConfig.watchVideoBeforeExit;

        if (!canWatchVideo) {
            return false;
        }

        if (rewardedVideoAd == null || !rewardedVideoAd.v()) {
            return false;
        }

        boolean isShowRewardedVideo;

        try {
            if (CommonUtils.getBooleanPref(this, "KEY_IS_ALWAYS_WATCH_VIDEO_BEFORE_EXIT", false)) {
                interstitialShown = true;

                rewardedVideoAd.y();

                toastHelper.showMessage(getString(R.string.msg_always_show_video_before_exit));

                isShowRewardedVideo = true;
            } else {
                isShowRewardedVideo = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

            isShowRewardedVideo = false;
        }

        return isShowRewardedVideo;
    }

    /**
     * When the ad is ready and enabled, both flags are set before it is shown so onPause and
     * onResume treat the return as coming back from an ad, and the network is stored as the last
     * interstitial source.
     */
    public final boolean showAdmobInterstitial() {
        if (interstitialAd != null && adConfig.admobInterstitialEnabled && interstitialAd.a()) {
            interstitialShown = true;

            adClosed = true;
            interstitialAd.c();

            CommonUtils.setStringPref(getApplicationContext(), "KEY_LAST_SHOWN_INTERSTITIAL_SOURCE", AdNetwork.ADMOB.name);
            return true;
        }

        return false;
    }

    /**
     * The "in" country code enables InMobi even when the config flag is off.
     */
    public final boolean showInMobiInterstitial() {
        if (inMobiInterstitial != null && inMobiInterstitial.isReady() && (isIndianLocale || adConfig.inMobiInterstitialEnabled)) {
            interstitialShown = true;

            adClosed = true;
            inMobiInterstitial.show();

            CommonUtils.setStringPref(getApplicationContext(), "KEY_LAST_SHOWN_INTERSTITIAL_SOURCE", AdNetwork.INMOBI.name);
            return true;
        }

        return false;
    }

    /**
     * Opens the thank-you screen without animation, logs the event, then closes this activity
     * through exitApp, so the exit skips the ad logic of finish.
     */
    public final void openThankYou() {
        Intent intent = new Intent(this, ActThankYou.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        overridePendingTransition(0, 0);

        try {
            r thankYouEvent = new r("ActThankYou-Showed");
            thankYouEvent.b.a("Context", "Show interstitial before exit");

            b_2 answers = b_2.w();

            AdAnalytics.addDeviceInfo(thankYouEvent, getApplicationContext());

            answers.a(thankYouEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        exitApp();
    }

    /**
     * The selector shows the flash-on icon when unchecked and flash-off when checked; pressing
     * adds the pressed circle under both.
     */
    public void setFlashButtonBackground(int activeColor) {
        try {
            boolean filter = true;
            Drawable bgDrawable = ContextCompat.getDrawable(this, R.drawable.shape_circle_pressed_drawable);
            BitmapDrawable b_flash_ui = createIconDrawable(this, activeColor, R.drawable.ic_flash_on_black_24dp, filter);
            BitmapDrawable b_flash_off_ui = createIconDrawable(this, activeColor, R.drawable.ic_flash_off_black_24dp, filter);

            // With the filter off the color argument is ignored, so the oval keeps its own color.
            BitmapDrawable b_bg = createIconDrawable(this, -1, R.drawable.ic_oval_black_48dp, false);

            // Only the checked icon gets an explicit centre gravity; createIconDrawable already
            // centres every drawable it returns, so this changes nothing.
            b_flash_off_ui.setGravity(Gravity.CENTER);

            // Normal
            LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_flash_ui});

            // Pressed
            LayerDrawable layerListPresed = new LayerDrawable(new Drawable[]{bgDrawable, b_bg, b_flash_ui});

            // Checked
            LayerDrawable layerListChecked = new LayerDrawable(new Drawable[]{b_bg, b_flash_off_ui});

            // Pressed & Checked
            LayerDrawable layerListPresedChecked = new LayerDrawable(new Drawable[]{bgDrawable, b_bg, b_flash_off_ui});

            // Final logical
            StateListDrawable selector = new StateListDrawable();
            // A StateListDrawable uses the first entry that matches, so pressed-and-checked must
            // precede the single-state entries and the empty state set must come last as the
            // fallback.
            selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}, layerListPresedChecked);
            selector.addState(new int[]{android.R.attr.state_pressed}, layerListPresed);
            selector.addState(new int[]{android.R.attr.state_checked}, layerListChecked);
            selector.addState(new int[]{}, layerListNormal);

            mToggleButtonFlash.setBackground(selector);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLightButtonBackground(int activeColor) {
        try {
            boolean filter = true;
            Drawable bgDrawable = ContextCompat.getDrawable(this, R.drawable.shape_circle_pressed_drawable);
            BitmapDrawable b_light_ui = createIconDrawable(this, activeColor, R.drawable.ic_search_black_24dp, filter);
            BitmapDrawable b_light_inactive_ui = createIconDrawable(this, activeColor, R.drawable.ic_phone_frame_black_24dp, filter);

            // The 0 color is unused here because the filter is off.
            BitmapDrawable b_bg = createIconDrawable(this, 0, R.drawable.ic_oval_black_48dp, false);

            // Normal
            LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_light_ui});

            // Pressed
            LayerDrawable layerListPresed = new LayerDrawable(new Drawable[]{bgDrawable, b_bg, b_light_ui});

            // Checked
            LayerDrawable layerListChecked = new LayerDrawable(new Drawable[]{b_bg, b_light_inactive_ui});

            // Pressed & Checked
            LayerDrawable layerListPresedChecked = new LayerDrawable(new Drawable[]{bgDrawable, b_bg, b_light_inactive_ui});

            // Final logical
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}, layerListPresedChecked);
            selector.addState(new int[]{android.R.attr.state_pressed}, layerListPresed);
            selector.addState(new int[]{android.R.attr.state_checked}, layerListChecked);
            selector.addState(new int[]{}, layerListNormal);

            mToggleButtonLight.setBackground(selector);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bar's progress track is tinted with the color, and the thumb becomes the tinted zoom
     * icon on an oval.
     */
    public void updateZoomSeekBar(int backgroundColor) {
        try {
            boolean filter = true;

            BitmapDrawable b_zoom_ui = createIconDrawable(this, backgroundColor, R.drawable.ic_zoom_rotate_90, filter);
            BitmapDrawable b_bg = createIconDrawable(this, -1, R.drawable.ic_oval_black_36dp, false);

            // Normal
            LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_zoom_ui});
            mSeekBarZoom.getProgressDrawable().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
            mSeekBarZoom.setThumb(layerListNormal);
            mSeekBarZoom.invalidate();
            mSeekBarZoom.refreshSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a lock set, a small oval badge is drawn as a third layer over the menu icon.
     */
    public void updateMenuButton(int activeColor) {
        try {
            boolean filter = true;

            BitmapDrawable b_menu_ui = createIconDrawable(this, activeColor, R.drawable.ic_menu_black_24dp, filter);
            BitmapDrawable b_bg = createIconDrawable(this, -1, R.drawable.ic_oval_black_48dp, false);

            // Normal
            LayerDrawable layerListNormal;

            boolean hasNotification = mirrorFrameLocked || feedbackLocked;

            if (hasNotification) {
                BitmapDrawable b_badge_ui = createIconDrawable(this, -1, R.drawable.ic_oval_black_16dp, false);
                layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_menu_ui, b_badge_ui});
            } else {
                layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_menu_ui});
            }

            mBtnMenu.setImageDrawable(layerListNormal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checked, meaning controls hidden, shows the exit-fullscreen icon; unchecked shows the
     * fullscreen icon.
     */
    public void setControlViewsButtonBackground(int activeColor) {
        try {
            boolean filter = true;

            Drawable bgDrawable = ContextCompat.getDrawable(this, R.drawable.shape_circle_pressed_drawable);
            BitmapDrawable b_ui = createIconDrawable(this, activeColor, R.drawable.ic_fullscreen_black_24dp, filter);
            BitmapDrawable b_ui_inactive = createIconDrawable(this, activeColor, R.drawable.ic_fullscreen_exit_black_24dp, filter);

            BitmapDrawable b_bg = createIconDrawable(this, -1, R.drawable.ic_oval_black_48dp, false);

            b_ui.setGravity(Gravity.CENTER);

            // Normal
            LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_ui});

            // Pressed
            LayerDrawable layerListPresed = new LayerDrawable(new Drawable[]{bgDrawable, b_bg, b_ui});

            // Checked
            LayerDrawable layerListChecked = new LayerDrawable(new Drawable[]{b_bg, b_ui_inactive});

            // Pressed & Checked
            LayerDrawable layerListPresedChecked = new LayerDrawable(new Drawable[]{bgDrawable, b_bg, b_ui_inactive});

            // Final logical
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}, layerListPresedChecked);
            selector.addState(new int[]{android.R.attr.state_pressed}, layerListPresed);
            selector.addState(new int[]{android.R.attr.state_checked}, layerListChecked);
            selector.addState(new int[]{}, layerListNormal);

            mToggleControlViews.setBackground(selector);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as isCameraAllowed: always true below M, otherwise the granted state.
     */
    public final boolean checkCameraPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Repaints every themed control from themeColor; each block has its own try, so one missing
     * drawable only leaves that control unpainted.
     */
    public final void applyThemeColor() {
        try {
            // States are matched in order: unchecked gives the default text color, checked the
            // theme color, and the empty set is the fallback.
            int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}, new int[0]};
            int defaultColor = ContextCompat.getColor(this, R.color.colorDefaultText);
            int[] colors = {defaultColor, themeColor, defaultColor};
            ColorStateList colorStateList = new ColorStateList(states, colors);

            mNavigationView.setItemTextColor(colorStateList);
            mNavigationView.setItemIconTintList(colorStateList);

            setLightButtonBackground(themeColor);
            setFlashButtonBackground(themeColor);
            setControlViewsButtonBackground(themeColor);

            try {
                BitmapDrawable b_brightness_ui = createIconDrawable(this, themeColor, R.drawable.ic_brigtness_24dp, true);
                BitmapDrawable b_bg = createIconDrawable(this, -1, R.drawable.ic_oval_black_36dp, false);
                LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_brightness_ui});

                mSeekBarBrightness.setThumb(layerListNormal);
                mSeekBarBrightness.getProgressDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateZoomSeekBar(themeColor);
            updateMirrorFrame(themeColor);
            updateMenuButton(themeColor);

            try {
                BitmapDrawable b_ui = createIconDrawable(this, themeColor, R.drawable.ic_donation, true);
                BitmapDrawable b_bg = createIconDrawable(this, -1, R.drawable.ic_oval_black_48dp, false);
                LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_ui});

                mBtnNoAds.setImageDrawable(layerListNormal);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BitmapDrawable b_ui = createIconDrawable(this, themeColor, R.drawable.ic_camera_black_24dp, true);
                BitmapDrawable b_bg = createIconDrawable(this, -1, R.drawable.ic_oval_black_48dp, false);
                LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_ui});

                mBtnCamera.setImageDrawable(layerListNormal);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Inverted from the other buttons: the cross is tinted white and sits on an oval in
                // the theme color.
                BitmapDrawable b_ui = createIconDrawable(this, Color.WHITE, R.drawable.ic_close_black_24dp, true);
                BitmapDrawable b_bg = createIconDrawable(this, themeColor, R.drawable.ic_oval_black_64dp, true);
                LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_ui});

                mBtnCancel.setImageDrawable(layerListNormal);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BitmapDrawable b_ui = createIconDrawable(this, themeColor, R.drawable.ic_file_download_black_24dp, true);
                BitmapDrawable b_bg = createIconDrawable(this, -1, R.drawable.ic_oval_black_48dp, false);
                LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_ui});

                mBtnSaveToPhone.setImageDrawable(layerListNormal);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BitmapDrawable b_ui = createIconDrawable(this, themeColor, R.drawable.ic_share_black_24dp2, true);
                BitmapDrawable b_bg = createIconDrawable(this, -1, R.drawable.ic_oval_black_48dp, false);
                LayerDrawable layerListNormal = new LayerDrawable(new Drawable[]{b_bg, b_ui});

                mBtnShare.setImageDrawable(layerListNormal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached id when already found; otherwise the first back-facing camera, or 0 when
     * none faces back, so a device with only a front camera at id 0 gets 0.
     */
    public final int findBackCameraId() {
        if (cameraId >= 0) {
            return cameraId;
        }

        cameraId = 0;

        int numberOfCameras = Camera.getNumberOfCameras();

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }

        return cameraId;
    }

    /**
     * Releases any camera still held in the field, opens the back camera when permitted, records
     * whether it supports the "on" flash mode, and retries through itself on failure.
     */
    public Camera openBackCamera() {
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
                // Ignore error
            }
            try {
                this.camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Camera openedCamera = null;

        try {
            if (isCameraAllowed()) {
                openedCamera = Camera.open(findBackCameraId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (openedCamera != null) {
            // hasFlash is updated only when a camera opened; after a failed open it keeps its
            // previous value.
            boolean flashSupported = false;

            try {
                List<String> supportedFlashModes = openedCamera.getParameters().getSupportedFlashModes();

                if (supportedFlashModes != null) {
                    for (String flashMode : supportedFlashModes) {
                        if ("on".equals(flashMode)) {
                            flashSupported = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            hasFlash = flashSupported;
        }

        // Retry opening the camera up to 3 times
        try {
            // The counter is shared across the nested calls, so one onResume makes at most four
            // open attempts: the first and three retries. Afterwards the counter ends above 3, and
            // a success on the first try leaves it at 0.
            if (openedCamera == null && isCameraAllowed()) {
                while (openedCamera == null && cameraRetries++ < 3) {
                    try {
                        openedCamera = openBackCamera();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return openedCamera;
    }

    /**
     * Pro users get the banner root hidden and the default margin; otherwise a load is requested
     * only when the banner area is visible and no existing banner passes b() or has been marked
     * loaded.
     */
    public final void loadBannerAdIfNeeded() {
        try {
            if (isPro) {
                mLayoutAdBannerAdmobRoot.setVisibility(View.GONE);

                setBannerMargin(getResources().getDimensionPixelSize(R.dimen.act_main_margin_top_for_banner_default));

                return;
            }

            if (mLayoutAdBannerAdmob.getVisibility() != View.VISIBLE) {
                return;
            }

            if (adViewTop != null && (adViewTop.b() || bannerLoaded)) {
                return;
            }

            // Counted before the request, so the first request after a reset makes the count 1,
            // which allows the single retry in the failure override.
            adLoadCount++;

            // The ad view and its listener are created only once; later calls reuse them and only
            // send a new request.
            if (adViewTop == null) {
                loadBannerAd();
            }

            if (adRequest == null) {
                adRequest = AdRequestFactory.create();
            }

            adViewTop.a(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the InMobi banner for the permission screen once per activity and hides the AdMob
     * view there; its listener only logs events.
     */
    public final void loadInMobiCameraBanner() {
        try {
            if (inMobiBannerCamera != null) {
                return;
            }

            mBannerAdGrantCameraAdmob.setVisibility(View.GONE);

            inMobiBannerCamera = new InMobiBanner(this,
                    Long.parseLong(getString(R.string.inmobi_banner_camera_permi)));

            final String adName = "camera-InMobi" + (firstLaunch ? "-First Launch" : "");

            inMobiBannerCamera.setListener(new BannerAdEventListener() {
                @Override
                public void onAdClicked(InMobiBanner banner, Map<Object, Object> map) {
                    super.onAdClicked(banner, map);

                    AdAnalytics.logBannerClicked(ActMain.this, "inmobi", adName);
                }

                @Override
                public void onAdDismissed(InMobiBanner banner) {
                    super.onAdDismissed(banner);
                }

                @Override
                public void onAdDisplayed(InMobiBanner banner) {
                    super.onAdDisplayed(banner);

                    AdAnalytics.logBannerDisplayed(ActMain.this, "inmobi", adName);
                }

                @Override
                public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
                    super.onAdLoadFailed(banner, status);

                    AdAnalytics.logBannerLoadFailNamed(ActMain.this, "inmobi", adName, status.getMessage());
                }

                @Override
                public void onAdLoadSucceeded(InMobiBanner banner) {
                    super.onAdLoadSucceeded(banner);

                    int loadSecond = (int) ((System.currentTimeMillis() - startTime) / 1000);

                    AdAnalytics.logBannerLoaded(ActMain.this, "inmobi", adName, adLoadCount <= 0 ? -1 : loadSecond);
                }

                @Override
                public void onRewardsUnlocked(InMobiBanner banner, Map<Object, Object> map) {
                    super.onRewardsUnlocked(banner, map);
                }

                @Override
                public void onUserLeftApplication(InMobiBanner banner) {
                    super.onUserLeftApplication(banner);
                }
            });

            setInMobiBannerLayout(inMobiBannerCamera);

            mLayoutAdBannerInGrantCameraPermission.removeAllViews();
            mLayoutAdBannerInGrantCameraPermission.addView(inMobiBannerCamera);

            inMobiBannerCamera.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips when the config disables it, for pro users, or when an existing instance passes either
     * its a() or b() check; otherwise it creates a new instance on the application context and
     * requests an ad.
     */
    public final void loadAdmobInterstitial() {
        try {
            if (!adConfig.admobInterstitialEnabled) {
                return;
            }

            if (isPro) {
                return;
            }

            if (interstitialAd != null && (interstitialAd.a() || interstitialAd.b())) {
                return;
            }

            interstitialAd = new InterstitialAd(getApplicationContext());

            // Same unit priority as the banner: the "in" country code first, then first launch,
            // then the default.
            interstitialAd.a(isIndianLocale ? getString(R.string.admob_full_id_indian)
                    : firstLaunch ? getString(R.string.admob_full_id_first_time_launch)
                    : getString(R.string.admob_full_id));

            AdRequest request = AdRequestFactory.create();

            final String adName = getClass().getSimpleName() + (firstLaunch ? "-First Launch" : "")
                    + (isIndianLocale ? "-Indian" : "");

            // The no-argument a() override opens the thank-you screen unless the ad was clicked; a
            // click sets interstitialClicked, and onResume then opens that screen when the user
            // returns.
            interstitialAd.a(new AdListener() {
                @Override
                public void a() {
                    try {
                        if (!interstitialClicked) {
                            openThankYou();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void c() {
                    try {
                        interstitialClicked = true;

                        AdAnalytics.logAdmobInterstitialClicked(ActMain.this.getApplicationContext(), adName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void d() {
                    try {
                        AdAnalytics.logAdmobInterstitialLoaded(ActMain.this.getApplicationContext(), adName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void e() {
                    try {
                        AdAnalytics.logAdmobInterstitialOpened(ActMain.this.getApplicationContext(), adName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void a(int errorCode) {
                    try {
                        AdAnalytics.logAdmobInterstitialLoadFail(ActMain.this.getApplicationContext(), adName, errorCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            interstitialAd.a(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the country code is "in" or the config enables InMobi, never for pro users, and
     * not while a previous ad is ready or still loading.
     */
    public final void loadInMobiInterstitial() {
        try {
            if (!isIndianLocale && !adConfig.inMobiInterstitialEnabled) {
                return;
            }

            if (isPro) {
                return;
            }

            if (inMobiInterstitial != null && (inMobiInterstitial.isReady() || inMobiInterstitialLoading)) {
                return;
            }

            // Set before the ad object is created so an overlapping call returns early; only the
            // failure callback clears it.
            inMobiInterstitialLoading = true;

            final String adName = getClass().getSimpleName() + (firstLaunch ? " - First Launch" : "") + " inmobi";

            inMobiInterstitial = new InMobiInterstitial(this,
                    Long.parseLong(getString(firstLaunch ? R.string.inmobi_interstitial_main_first
                            : R.string.inmobi_interstitial_main)), new InterstitialAdEventListener() {
                @Override
                public void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> map) {
                    super.onAdClicked(interstitial, map);

                    try {
                        interstitialClicked = true;

                        AdAnalytics.logInmobiInterstitialClicked(ActMain.this.getApplicationContext(), adName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDismissed(InMobiInterstitial interstitial) {
                    super.onAdDismissed(interstitial);

                    try {
                        // As with the AdMob interstitial, dismissing without a click goes straight
                        // to the thank-you screen.
                        if (!interstitialClicked) {
                            openThankYou();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial interstitial) {
                    super.onAdDisplayFailed(interstitial);
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial interstitial) {
                    super.onAdDisplayed(interstitial);

                    try {
                        AdAnalytics.logInmobiInterstitialOpened(ActMain.this.getApplicationContext(), adName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
                    super.onAdLoadFailed(interstitial, status);

                    try {
                        inMobiInterstitialLoading = false;

                        AdAnalytics.logInmobiInterstitialLoadFail(ActMain.this.getApplicationContext(), adName,
                                status.getStatusCode().name(), status.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoadSucceeded(InMobiInterstitial interstitial) {
                    super.onAdLoadSucceeded(interstitial);

                    try {
                        AdAnalytics.logInmobiInterstitialLoaded(ActMain.this.getApplicationContext(), adName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdReceived(InMobiInterstitial interstitial) {
                    super.onAdReceived(interstitial);
                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial interstitial) {
                    super.onAdWillDisplay(interstitial);
                }

                @Override
                public void onRewardsUnlocked(InMobiInterstitial interstitial, Map<Object, Object> map) {
                    super.onRewardsUnlocked(interstitial, map);
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial interstitial) {
                    super.onUserLeftApplication(interstitial);
                }
            });

            inMobiInterstitial.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a touch into a square focus and metering area around the touch point when the camera
     * supports metering areas, and otherwise just asks for auto focus; nothing happens while the
     * preview is paused or no camera is open.
     */
    public static void focusOnTouch(ActMain main, MotionEvent event) {
        try {
            if (main.camera != null && !main.previewPaused) {
                float x = event.getX();
                float y = event.getY();

                Camera.Parameters parameters = main.camera.getParameters();

                if (parameters.getMaxNumMeteringAreas() > 0) {
                    main.camera.cancelAutoFocus();

                    // The square's half side is a tenth of the preview width: 108 px on a 1080 px
                    // preview, so the square is 216 px.
                    int halfSize = main.cameraPreview.getWidth() / 10;

                    int touchX = (int) x;
                    int left = touchX - halfSize;
                    int touchY = (int) y;
                    int top = touchY - halfSize;
                    int right = touchX + halfSize;
                    int bottom = touchY + halfSize;

                    // A square that would cross an edge is shifted inside the view rather than
                    // shrunk: a touch at x=50 gives -58..158, which becomes 0..216.
                    if (left < 0) {
                        right = halfSize * 2;
                        left = 0;
                    }

                    if (top < 0) {
                        bottom = halfSize * 2;
                        top = 0;
                    }

                    if (right > main.mFocusDrawingView.getWidth()) {
                        right = main.mFocusDrawingView.getWidth();
                        left = right - halfSize * 2;
                    }

                    if (bottom > main.mFocusDrawingView.getHeight()) {
                        bottom = main.mFocusDrawingView.getHeight();
                        top = bottom - halfSize * 2;
                    }

                    Rect touchRect = new Rect(left, top, right, bottom);

                    // toCameraArea converts the pixel square into the camera's -1000..1000
                    // coordinates.
                    Rect focusRect = main.toCameraArea(touchRect);

                    Log.i("ActMain", " onAutoFocus rect: " + focusRect);

                    main.cameraPreview.setFocusModeManually(parameters);

                    ArrayList<Camera.Area> focusAreas = new ArrayList<>();
                    // 1000 is the highest area weight the Camera API accepts.
                    focusAreas.add(new Camera.Area(focusRect, 1000));

                    parameters.setFocusAreas(focusAreas);
                    parameters.setMeteringAreas(focusAreas);

                    main.camera.setParameters(parameters);
                    main.camera.autoFocus(main);

                    // The indicator is drawn in view pixels; onAutoFocus clears it when focus
                    // ends.
                    main.mFocusDrawingView.setHaveTouch(touchRect);

                    Log.i("ActMain", " focusCameraOnTouch autoFocus called");
                } else {
                    main.camera.autoFocus(main);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the choice and fades the control views in or out over 200 ms; ControlsShowListener and
     * ControlsHideListener receive the end of the fade.
     */
    public static void showControlViews(ActMain main, boolean show) {
        try {
            CommonUtils.setBooleanPref(main, "KEY_LAST_IS_SHOWN_CONTROL_VIEWS", show);

            if (show) {
                main.mLayoutControlViews.clearAnimation();
                main.mLayoutControlViews.setVisibility(View.VISIBLE);

                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setFillAfter(false);
                animation.setDuration(200);
                animation.setAnimationListener(new ControlsShowListener(main));

                main.mLayoutControlViews.startAnimation(animation);
            } else {
                // Clicks are blocked for 300 ms, longer than the 200 ms fade.
                CommonUtils.blockClicks(300);

                main.mLayoutControlViews.clearAnimation();

                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setFillAfter(false);
                animation.setDuration(200);
                animation.setAnimationListener(new ControlsHideListener(main));

                main.mLayoutControlViews.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buttons are disabled first so they cannot be tapped while shrinking; the layout is hidden
     * and the buttons re-enabled only when the animation ends, ready for the next freeze.
     */
    public final void hideCaptureButtons() {
        setCaptureButtonsEnabled(false);

        Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutRootCaptureViews.setVisibility(View.GONE);

                mBtnCancel.setEnabled(true);
                mBtnShare.setEnabled(true);
                mBtnSaveToPhone.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        mBtnCancel.startAnimation(animation);
        mBtnShare.startAnimation(animation);
        mBtnSaveToPhone.startAnimation(animation);
    }

    /**
     * Capture views visible means a frozen frame is on screen.
     */
    public static boolean isCaptureViewsVisible(ActMain main) {
        return main.mLayoutRootCaptureViews.getVisibility() == View.VISIBLE;
    }

    /**
     * Negative values and the current value are ignored. The change is posted to the UI thread, so
     * it is safe from ad callbacks, and bannerMargin changes only when that posted work runs.
     */
    public final void setBannerMargin(final int margin) {
        if (margin != bannerMargin && margin >= 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View toggleView = mToggleControlViews;

                    try {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toggleView.getLayoutParams();
                        layoutParams.setMargins(layoutParams.leftMargin, margin, layoutParams.rightMargin,
                                layoutParams.bottomMargin);
                        toggleView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bannerMargin = margin;
                }
            });
        }
    }

    /**
     * For the "in" country code the bottom banner comes from InMobi and is created only when none
     * exists or the previous one is neither loading nor loaded; otherwise the AdMob count is reset
     * unless a banner already passes b(), and loadBannerAdIfNeeded does the rest.
     */
    public static void loadMainBanner(ActMain main) {
        if (main.isIndianLocale) {
            try {
                if (main.isPro) {
                    main.mLayoutAdBannerAdmobRoot.setVisibility(View.GONE);

                    main.setBannerMargin(main.getResources()
                            .getDimensionPixelSize(R.dimen.act_main_margin_top_for_banner_default));
                } else if (main.mLayoutAdBannerAdmob.getVisibility() == View.VISIBLE
                        && (main.inMobiBannerBottom == null || !main.inMobiBannerLoading && !main.inMobiBannerLoaded)) {
                    // Reached only for non-pro users whose banner area is visible; the banner unit
                    // depends on first launch.
                    main.inMobiBannerBottom = new InMobiBanner(main,
                            Long.parseLong(main.getString(main.firstLaunch
                                    ? R.string.inmobi_banner_main_first
                                    : R.string.inmobi_banner_main)));

                    String adName = "ActMain-InMobi" + (main.firstLaunch ? "-First Launch" : "")
                            + (main.isIndianLocale ? "-Indian" : "");

                    main.mLayoutAdBannerAdmobRoot.setVisibility(View.GONE);

                    main.inMobiBannerBottom.setListener(new InMobiBannerListener(main, adName));

                    main.setInMobiBannerLayout(main.inMobiBannerBottom);

                    main.mLayoutAdBannerAdmob.removeAllViews();
                    main.mLayoutAdBannerAdmob.addView(main.inMobiBannerBottom);

                    main.inMobiBannerBottom.load();

                    // Marked as loading right after load() so a repeated call does not create a
                    // second banner; InMobiBannerListener receives the later events.
                    main.inMobiBannerLoading = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AdView bannerView = main.adViewTop;

            if (bannerView == null || !bannerView.b()) {
                main.adLoadCount = 0;
            }

            main.loadBannerAdIfNeeded();
        }
    }

    /**
     * Opens this app's details page in system settings as a separate task that stays out of
     * recents and history, so the user can grant a blocked permission there.
     */
    public static void openAppSettings(ActMain main) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + main.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            main.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The zoom level is progress divided by zoomStep: with step 1, progress 7 gives level 7; with
     * step 2 it gives 3. The camera is updated only when the level changes, and focus is
     * reconfigured afterwards.
     */
    public static void setZoom(ActMain main, int progress) {
        try {
            if (main.zoomSaved) {
                CommonUtils.setIntPref(main, "KEY_LAST_ZOOM_SETTING_VALUE", progress);
            }

            int zoom = progress / main.zoomStep;

            if (main.camera != null && zoom != main.zoomValue) {
                main.zoomValue = zoom;

                Camera.Parameters parameters = main.camera.getParameters();
                parameters.setZoom(main.zoomValue);
                main.camera.setParameters(parameters);

                if (main.cameraPreview != null) {
                    main.cameraPreview.configureFocus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Maps a rectangle in view coordinates to the camera area range -1000..1000
    public final Rect toCameraArea(Rect rect) {
        // Each edge maps linearly from 0..size to -1000..1000 and is truncated toward zero: on a
        // 1080x1920 preview the square 0,292,216,508 becomes -1000,-695,-600,-470.
        int left = Float.valueOf((float) rect.left / cameraPreview.getWidth() * 2000.0f - 1000.0f).intValue();
        int top = Float.valueOf((float) rect.top / cameraPreview.getHeight() * 2000.0f - 1000.0f).intValue();
        int right = Float.valueOf((float) rect.right / cameraPreview.getWidth() * 2000.0f - 1000.0f).intValue();
        int bottom = Float.valueOf((float) rect.bottom / cameraPreview.getHeight() * 2000.0f - 1000.0f).intValue();

        return new Rect(left, top, right, bottom);
    }

    /**
     * Enables or disables the three buttons shown over a frozen frame together.
     */
    public final void setCaptureButtonsEnabled(boolean enabled) {
        mBtnCancel.setEnabled(enabled);
        mBtnShare.setEnabled(enabled);
        mBtnSaveToPhone.setEnabled(enabled);
    }

    /**
     * Acts on the drawer item stored in selectedNavId, after the same repeat-click guard as
     * onClick. Items that return a result use the codes handled in onActivityResult: 1101 donate,
     * 104 frames, 105 feedback.
     */
    public static void handleNavigationItem(ActMain main) {
        if (CommonUtils.tryClick(null)) {
            return;
        }

        switch (main.selectedNavId) {
            case R.id.nav_colors:
                main.showColorPicker();
                break;
            case R.id.nav_donate:
                try {
                    main.startActivityForResult(new Intent(main, ActDonate.class), 1101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_facebook_page:
                try {
                    PackageManager packageManager = main.getPackageManager();

                    String pageUrl = "https://www.facebook.com/ExamplePage";

                    try {
                        // An installed page app with a versionCode at or above the threshold gets
                        // one app link form, an older one the other; if the package is not
                        // installed, the web link stays.
                        pageUrl = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850
                                ? "fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage"
                                : "fb://page/ExamplePage";
                    } catch (PackageManager.NameNotFoundException e) {
                        // Facebook app not installed, open the web page
                    }

                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(pageUrl));

                    main.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_feedback:
                try {
                    Intent intent = new Intent(main, ActFeedBack.class);

                    // Sizes are written height x width with the ratio width over height: a best
                    // size of 1920 wide and 1080 high gives "1080 x 1920 (1.7777778)".
                    intent.putExtra("EXTRA_CAMERA_SIZE",
                            main.cameraPreview.bestSize.height + " x " + main.cameraPreview.bestSize.width + " ("
                                    + (float) main.cameraPreview.bestSize.width / main.cameraPreview.bestSize.height + ")");
                    intent.putExtra("EXTRA_PREVIEW_SIZE",
                            main.cameraPreview.previewHeight + " x " + main.cameraPreview.previewWidth + " ("
                                    + (float) main.cameraPreview.previewWidth / main.cameraPreview.previewHeight + ")");

                    main.startActivityForResult(intent, 105);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_mirror_frame:
                try {
                    main.startActivityForResult(new Intent(main, ActMirrorFrames.class), 104);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_more_app:
                try {
                    // Tries the store app link first and falls back to the web page when no app
                    // handles it.
                    main.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:Example Publisher")));
                } catch (ActivityNotFoundException e) {
                    main.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(String.format("https://play.google.com/store/search?q=%s&c=apps",
                                    "pub:Example Publisher"))));
                }
                break;
            case R.id.nav_review_this_app:
                try {
                    main.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.example.lens")));
                } catch (ActivityNotFoundException e) {
                    main.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.lens")));
                }

                if (CommonUtils.isNetworkConnected(main)) {
                    zzdsv.a(main, false);
                    zzdsv.b(main, true);
                }
                break;
            case R.id.nav_settings_how_to_use:
                try {
                    main.startActivity(new Intent(main, ActSettings.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_share_this_app:
                try {
                    // The share message is formatted with this app's package name.
                    String shareText = String.format(main.getString(StringIds.share_app_message), main.getPackageName());

                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    intent.setType("text/plain");

                    main.startActivity(Intent.createChooser(intent, main.getText(StringIds.share_app_title)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the resource, mutates it so the tint does not affect other users of the same drawable,
     * optionally tints it, and rasterizes it at its intrinsic size into a centred BitmapDrawable.
     * A drawable without an intrinsic size makes createBitmap throw, which each caller catches.
     */
    public BitmapDrawable createIconDrawable(Context context, int color, int drawableResId, boolean filter) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId).mutate();

        if (filter) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        bitmapDrawable.setGravity(Gravity.CENTER);

        return bitmapDrawable;
    }

    /**
     * zoomIn scales from 2× down to 1× around the parent centre; zoom out does the reverse.
     * FrameZoomAnimationListener receives the direction.
     */
    public static void animateFrameZoom(ActMain main, boolean zoomIn, View view) {
        // The TranslateAnimation constructor used here takes absolute pixel deltas, so its offsets
        // are half a pixel.
        try {
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(200);

            animationSet.addAnimation(zoomIn
                    ? new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f)
                    : new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                    Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f));
            animationSet.addAnimation(zoomIn
                    ? new TranslateAnimation(-0.5f, 0.0f, -0.5f, 0.0f)
                    : new TranslateAnimation(0.0f, -0.5f, 0.0f, -0.5f));

            animationSet.setDuration(200);
            animationSet.setAnimationListener(new FrameZoomAnimationListener(main, zoomIn));

            view.startAnimation(animationSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning the light on prefers continuous "torch" mode and falls back to "on"; the preview is
     * restarted after the parameters change. Each time the light is turned on, the service intent
     * from QuickJobPromoteService.createIntent is also started.
     */
    public static void setFlash(ActMain main, boolean turnOn) {
        try {
            if (main.camera != null && main.hasFlash) {
                Camera.Parameters parameters = main.camera.getParameters();
                List<String> supportedFlashModes = parameters.getSupportedFlashModes();

                if (turnOn) {
                    if (supportedFlashModes != null && supportedFlashModes.contains("torch")) {
                        parameters.setFlashMode("torch");
                    } else {
                        parameters.setFlashMode("on");
                    }

                    main.startService(QuickJobPromoteService.createIntent(main));
                } else {
                    parameters.setFlashMode("off");
                }

                main.camera.setParameters(parameters);
                main.camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the preview, best and view sizes with rotation and attempt count once per activity,
     * then checks for a too-small camera size; the flag is set last, so an exception causes
     * another try on the next call.
     */
    public static void sendCameraInfo(ActMain main) {
        try {
            if (!main.cameraInfoSent) {
                zzdsv.a(main, main.cameraPreview.previewHeight, main.cameraPreview.previewWidth,
                        main.cameraPreview.bestSize.height, main.cameraPreview.bestSize.width,
                        main.cameraPreview.rotation, main.cameraRetries + 1, main.cameraPreview);
                zzdsv.a(main, main.cameraPreview.viewHeight, main.cameraPreview.viewWidth,
                        main.cameraPreview.bestSize.height, main.cameraPreview.bestSize.width);
                zzdsv.a(main.firebaseAnalytics, main.cameraPreview.previewHeight, main.cameraPreview.previewWidth,
                        main.cameraPreview.bestSize.height, main.cameraPreview.bestSize.width,
                        main.cameraPreview.maxAreaHeight, main.cameraPreview.maxAreaWidth,
                        main.cameraPreview.rotation);

                main.checkPreviewSize();

                main.cameraInfoSent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the banner size, screen zone and load count, e.g. "<size> -> 850dp [1]", with the count
     * also passed separately.
     */
    public static void logAdEvent(ActMain main, AdView view, String network, String adName) {
        try {
            int adZone = main.screenHeightDp / 10 * 10;
            int loadCount = main.adLoadCount;

            AdAnalytics.logBannerInfo(main, network, adName,
                    view.getAdSize().b + " -> " + adZone + "dp [" + loadCount + "]", loadCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Live mode hides the capture buttons and shows the controls, hidden if the toggle is checked;
     * frozen mode hides the controls, shows the capture layout and pops its buttons in.
     */
    public final synchronized void setCaptureMode(boolean showPreview) {
        try {
            if (showPreview) {
                hideCaptureButtons();

                mLayoutControlViewsRoot.setVisibility(View.VISIBLE);

                if (mToggleControlViews.isChecked()) {
                    mLayoutControlViews.setVisibility(View.INVISIBLE);
                } else {
                    mLayoutControlViews.setVisibility(View.VISIBLE);
                }
            } else {
                mLayoutControlViewsRoot.setVisibility(View.GONE);
                mLayoutRootCaptureViews.setVisibility(View.VISIBLE);

                popInButton(mBtnCancel, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel grows to 1.2 over 200 ms and settles to 1.0 over another 200 ms while share and save
     * are held at scale 0; when cancel's growth ends they pop in the same way, so the whole
     * sequence takes about 600 ms. The buttons are enabled immediately.
     */
    public final void popInButton(final View button, final boolean withSiblings) {
        CommonUtils.blockClicks(200);

        if (withSiblings) {
            Animation hideAnimation = new ScaleAnimation(0.0f, 0.0f, 0.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            hideAnimation.setDuration(200);

            mBtnSaveToPhone.startAnimation(hideAnimation);
            mBtnShare.startAnimation(hideAnimation);
        }

        Animation animation = new ScaleAnimation(0.0f, 1.2f, 0.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation endedAnimation) {
                Animation settleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                settleAnimation.setDuration(200);

                button.startAnimation(settleAnimation);

                if (withSiblings) {
                    popInButton(mBtnSaveToPhone, false);
                    popInButton(mBtnShare, false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        button.startAnimation(animation);

        setCaptureButtonsEnabled(true);
    }

    /**
     * The receiving app is granted read access to the content URI, and the MIME type comes from
     * the content resolver.
     */
    public void shareImage(Context context, Uri uri) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, getContentResolver().getType(uri));
            intent.putExtra("android.intent.extra.STREAM", uri);

            context.startActivity(Intent.createChooser(intent,
                    context.getText(R.string.share_images_message)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Draws the magnifier frame over the photo while the light background is shown
    public final Bitmap addFrameIfNeeded(Bitmap bitmap) {
        // The frame is added only while the light background is shown; if creating or drawing it
        // fails, including a null frame bitmap, the original bitmap is returned.
        Bitmap framedBitmap = null;

        try {
            if (mLayoutRootLightBg.getVisibility() == View.VISIBLE) {
                Bitmap frameBitmap = createFrameBitmap(bitmap.getWidth(), bitmap.getHeight());

                try {
                    Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(resultBitmap);
                    canvas.drawBitmap(bitmap, new Matrix(), null);
                    canvas.drawBitmap(frameBitmap, 0.0f, 0.0f, null);

                    framedBitmap = resultBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (framedBitmap == null) {
            return bitmap;
        }

        return framedBitmap;
    }

    // Scales the frame to fit the given size and fills the remaining borders with white
    public Bitmap createFrameBitmap(int width, int height) {
        // Builds a bitmap of exactly width by height: the large frame scaled to fit one side, the
        // rest filled with white bars, and any failure returns null.
        try {
            TypedArray arrMirrorFrames = getResources().obtainTypedArray(R.array.arr_mirror_frame_large);
            TypedArray arrMirrorFrameBgs = getResources().obtainTypedArray(R.array.arr_mirror_frame_bg_large);

            int frameIndex = CommonUtils.getMirrorFrameIndex(this);

            if (frameIndex < 0 || frameIndex >= arrMirrorFrames.length()) {
                frameIndex = 0;
            }

            Drawable mirrorFrameDrawable = ContextCompat.getDrawable(this, arrMirrorFrames.getResourceId(frameIndex, -1));
            Drawable mirrorFrameBgDrawable = ContextCompat.getDrawable(this, arrMirrorFrameBgs.getResourceId(frameIndex, -1));
            arrMirrorFrames.recycle();
            arrMirrorFrameBgs.recycle();

            mirrorFrameDrawable.setColorFilter(new PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN));

            magnifierDrawable = new LayerDrawable(new Drawable[]{mirrorFrameBgDrawable, mirrorFrameDrawable});

            int intrinsicWidth = magnifierDrawable.getIntrinsicWidth();
            int intrinsicHeight = magnifierDrawable.getIntrinsicHeight();

            float frameWidth = intrinsicWidth;
            float frameHeight = intrinsicHeight;
            float frameRatio = frameWidth / frameHeight;
            float targetWidth = width;
            float targetHeight = height;

            Bitmap frameBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frameBitmap);
            magnifierDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            magnifierDrawable.draw(new Canvas(frameBitmap));

            Matrix matrix = new Matrix();

            // The frame fills the width when its aspect ratio is at least the target's. A 500x1000
            // frame (0.5) on 1080x2400 (0.45) fills the width and becomes 2160 high; on 1080x1920
            // (0.5625) it fills the height and becomes 960 wide.
            boolean fitWidth = !(frameRatio < targetWidth / targetHeight);

            int scaledHeight;
            int scaledWidth;
            int padding;

            if (fitWidth) {
                scaledHeight = (int) (targetWidth / frameRatio);
                // The bars reach 2 px further than the gap and the frame is drawn 2 px earlier, so
                // they overlap and leave no seam: for 2160 in 2400 the bars end at 122 and begin
                // at 2278, with the frame drawn from 120.
                padding = (height - scaledHeight) / 2 + 2;
                scaledWidth = width;
            } else {
                scaledWidth = (int) (targetHeight * frameRatio);
                padding = (width - scaledWidth) / 2 + 2;
                scaledHeight = height;
            }

            matrix.setRectToRect(new RectF(0.0f, 0.0f, frameWidth, frameHeight),
                    new RectF(0.0f, 0.0f, scaledWidth, scaledHeight), Matrix.ScaleToFit.CENTER);

            Bitmap scaledFrame = Bitmap.createBitmap(frameBitmap, 0, 0, intrinsicWidth, intrinsicHeight, matrix, true);
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, frameBitmap.getConfig());
            Canvas resultCanvas = new Canvas(resultBitmap);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);

            if (fitWidth) {
                resultCanvas.drawRect(new Rect(0, 0, width, padding), paint);
                resultCanvas.drawRect(new Rect(0, height - padding, width, height), paint);
                resultCanvas.drawBitmap(scaledFrame, 0.0f, padding - 2, null);
            } else {
                resultCanvas.drawRect(new Rect(0, 0, padding, height), paint);
                resultCanvas.drawRect(new Rect(width - padding, 0, width, height), paint);
                resultCanvas.drawBitmap(scaledFrame, padding - 2, 0.0f, null);
            }

            // Both intermediate bitmaps are recycled at once; only the result is returned.
            frameBitmap.recycle();
            scaledFrame.recycle();

            return resultBitmap;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Adds to the view's current bottom margin instead of replacing it, so each call moves the
     * view up again; it expects RelativeLayout parameters and only prints the error for any other
     * kind.
     */
    public final void setBottomMargin(View view, int marginBottom) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                    layoutParams.bottomMargin + marginBottom);
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * InMobi banners get a fixed size from dimension resources and are centred in their
     * FrameLayout parent.
     */
    public final void setInMobiBannerLayout(InMobiBanner banner) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.act_main_inmobi_banner_ad_width),
                getResources().getDimensionPixelSize(R.dimen.act_main_inmobi_banner_ad_height));
        params.gravity = Gravity.CENTER;

        banner.setLayoutParams(params);
    }
}
