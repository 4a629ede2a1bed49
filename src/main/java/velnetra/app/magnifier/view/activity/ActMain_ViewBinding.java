/*
 * Looks up each view of ActMain inside a given root view by resource id, casts it to its field's
 * type and assigns it to that ActMain field; unbind later sets every one of those fields back to
 * null. The constructor needs ActMain's layout already in place, and unbind may be called only
 * once per binding.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.widget.FocusDrawingView;
import velnetra.app.magnifier.view.widget.VerticalSeekBar;

public class ActMain_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  public ActMain target;

  /**
   * source is the root searched for each id. Each required lookup throws an IllegalStateException
   * whose message includes the quoted field description when the id is absent or the view has
   * another type, so a layout lacking any of these views fails here. Fields assigned before the
   * failing one stay set.
   */
  public ActMain_ViewBinding(ActMain target, View source) {
    this.target = target;

    target.mFramePreview = Utils.findRequiredViewAsType(source, R.id.frame_camera_preview, "field 'mFramePreview'", FrameLayout.class);
    // FocusDrawingView and the VerticalSeekBar below are custom widgets, so the views in the
    // layout must be those classes or subclasses for the cast to succeed.
    target.mFocusDrawingView = Utils.findRequiredViewAsType(source, R.id.FocusDrawingView, "field 'mFocusDrawingView'", FocusDrawingView.class);
    target.mSeekBarBrightness = Utils.findRequiredViewAsType(source, R.id.seekBarBrightness, "field 'mSeekBarBrightness'", AppCompatSeekBar.class);
    target.mSeekBarZoom = Utils.findRequiredViewAsType(source, R.id.seekBarZoom, "field 'mSeekBarZoom'", VerticalSeekBar.class);
    target.mBtnMenu = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'mBtnMenu'", ImageButton.class);
    target.mBtnNoAds = Utils.findRequiredViewAsType(source, R.id.btnNoAds, "field 'mBtnNoAds'", ImageButton.class);
    target.mToggleButtonLight = Utils.findRequiredViewAsType(source, R.id.toggleLight, "field 'mToggleButtonLight'", ToggleButton.class);
    target.mToggleButtonFlash = Utils.findRequiredViewAsType(source, R.id.toggleFlash, "field 'mToggleButtonFlash'", ToggleButton.class);
    target.mToggleControlViews = Utils.findRequiredViewAsType(source, R.id.toggleControlViews, "field 'mToggleControlViews'", ToggleButton.class);
    target.mLayoutRootLightBg = Utils.findRequiredViewAsType(source, R.id.layoutRootLightBg, "field 'mLayoutRootLightBg'", ViewGroup.class);
    // The view with id imgMirrorFrame is stored in mImgMagnifierFrame; the id and field name
    // differ, so a change to either must keep this pairing.
    target.mImgMagnifierFrame = Utils.findRequiredViewAsType(source, R.id.imgMirrorFrame, "field 'mImgMagnifierFrame'", ImageView.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.btnCamera, "field 'mBtnCamera'", ImageButton.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", ImageButton.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'mBtnShare'", ImageButton.class);
    target.mBtnSaveToPhone = Utils.findRequiredViewAsType(source, R.id.btnSaveToPhone, "field 'mBtnSaveToPhone'", ImageButton.class);
    // The capture, control and progress groups are bound as plain ViewGroup, so any container type
    // in the layout satisfies them.
    target.mLayoutRootCaptureViews = Utils.findRequiredViewAsType(source, R.id.layout_root_control_views_capture, "field 'mLayoutRootCaptureViews'", ViewGroup.class);
    target.mLayoutControlViewsRoot = Utils.findRequiredViewAsType(source, R.id.layout_control_views_root, "field 'mLayoutControlViewsRoot'", ViewGroup.class);
    target.mLayoutControlViews = Utils.findRequiredViewAsType(source, R.id.layout_control_views, "field 'mLayoutControlViews'", ViewGroup.class);
    target.mLayoutRootProgress = Utils.findRequiredViewAsType(source, R.id.layoutRootProgress, "field 'mLayoutRootProgress'", ViewGroup.class);
    target.mLayoutNotGrantCameraMessage = Utils.findRequiredViewAsType(source, R.id.layoutNotGrantCameraMessage, "field 'mLayoutNotGrantCameraMessage'", ViewGroup.class);
    target.mLayoutRootActivity = Utils.findRequiredViewAsType(source, R.id.layout_root_activity, "field 'mLayoutRootActivity'", ViewGroup.class);
    // Both banner AdViews and their containers are required, so any layout bound here must contain
    // all of them.
    target.mAdViewBannerAdmobNormal = Utils.findRequiredViewAsType(source, R.id.adViewBannerAdmobNormal, "field 'mAdViewBannerAdmobNormal'", AdView.class);
    target.mAdViewBannerAdmobFirstLaunch = Utils.findRequiredViewAsType(source, R.id.adViewBannerAdmobFirstLaunch, "field 'mAdViewBannerAdmobFirstLaunch'", AdView.class);
    target.mLayoutAdBannerAdmob = Utils.findRequiredViewAsType(source, R.id.layoutAdBannerAdmob, "field 'mLayoutAdBannerAdmob'", LinearLayout.class);
    target.mBtnCloseBannerAd = Utils.findRequiredViewAsType(source, R.id.btnCloseBannerAd, "field 'mBtnCloseBannerAd'", ImageButton.class);
    target.mLayoutAdBannerAdmobRoot = Utils.findRequiredViewAsType(source, R.id.layoutAdBannerAdmobRoot, "field 'mLayoutAdBannerAdmobRoot'", LinearLayout.class);
    target.mLayoutAdBannerInGrantCameraPermission = Utils.findRequiredViewAsType(source, R.id.layoutAdBannerInGrantCameraPermission, "field 'mLayoutAdBannerInGrantCameraPermission'", FrameLayout.class);
    target.mBannerAdGrantCameraAdmob = Utils.findRequiredViewAsType(source, R.id.adViewBannerAdmobInGrantCameraPermissionXML, "field 'mBannerAdGrantCameraAdmob'", AdView.class);
    // Only this lookup keeps the plain View type, so mWhiteBgAfterShowFullAd can be any kind of
    // view.
    target.mWhiteBgAfterShowFullAd = Utils.findRequiredView(source, R.id.whiteBgAfterShowFullAd, "field 'mWhiteBgAfterShowFullAd'");
  }

  /**
   * Calling unbind twice throws IllegalStateException; the target is cleared before the fields, so
   * a later call hits that check.
   */
  @Override
  public void unbind() {
    ActMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves ActMain with no references to the old views, so code that touches
    // these fields after unbind sees null.
    target.mFramePreview = null;
    target.mFocusDrawingView = null;
    target.mSeekBarBrightness = null;
    target.mSeekBarZoom = null;
    target.mBtnMenu = null;
    target.mBtnNoAds = null;
    target.mToggleButtonLight = null;
    target.mToggleButtonFlash = null;
    target.mToggleControlViews = null;
    target.mLayoutRootLightBg = null;
    target.mImgMagnifierFrame = null;
    target.mNavigationView = null;
    target.mDrawerLayout = null;
    target.mBtnCamera = null;
    target.mBtnCancel = null;
    target.mBtnShare = null;
    target.mBtnSaveToPhone = null;
    target.mLayoutRootCaptureViews = null;
    target.mLayoutControlViewsRoot = null;
    target.mLayoutControlViews = null;
    target.mLayoutRootProgress = null;
    target.mLayoutNotGrantCameraMessage = null;
    target.mLayoutRootActivity = null;
    target.mAdViewBannerAdmobNormal = null;
    target.mAdViewBannerAdmobFirstLaunch = null;
    target.mLayoutAdBannerAdmob = null;
    target.mBtnCloseBannerAd = null;
    target.mLayoutAdBannerAdmobRoot = null;
    target.mLayoutAdBannerInGrantCameraPermission = null;
    target.mBannerAdGrantCameraAdmob = null;
    target.mWhiteBgAfterShowFullAd = null;
  }
}
