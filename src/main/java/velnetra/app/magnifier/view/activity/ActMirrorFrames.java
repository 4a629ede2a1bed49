/*
 * Shows the mirror frames from two resource arrays in a grid and, when allowed, a tinted button
 * that opens ActRequestNewFrame with request code 101. Frame choices go through the
 * MirrorFramesHolder attached to the adapter. finish always returns RESULT_OK with the
 * isDoneWatchAdsVideo flag, whichever way the screen closes.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.internal.ads.zzdsv;

import app.settings.model.AdConfig;
import app.magnifier.controller.MirrorFramesHolder;
import app.ui.adapter.MirrorFrameAdapter;
import app.prefs.AdPrefs;
import app.common.MessageDisplay;

import app.util.CommonUtils;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.app.MyApp;

public class ActMirrorFrames extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.btnRequestNewFrame)
    public Button mBtnRequestNewFrame;
    @BindView(R.id.rcFrames)
    public RecyclerView mRcFrames;
    public MessageDisplay messageHelper;
    public int themeColor;
    public MirrorFrameAdapter frameAdapter;
    /**
     * Starts false; finish sends its current value back as EXTRA_IS_DONE_WATCH_ADS_VIDEO.
     */
    public boolean isDoneWatchAdsVideo;
    public AdConfig appConfig;

    static {
        // Runs once at class load; on API 19 and older it enables AppCompat's vector drawable
        // support for drawables loaded from resources.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    public ActMirrorFrames() {
    }

    /**
     * Static entry point that closes the given screen through the overridden finish, so the result
     * extra is still set.
     */
    public static void finishScreen(ActMirrorFrames act) {
        act.finish();
    }

    @Override
    public void finish() {
        // Because the result is set here, back presses and finishScreen both return RESULT_OK with
        // the flag.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_IS_DONE_WATCH_ADS_VIDEO", isDoneWatchAdsVideo);
        setResult(RESULT_OK, returnIntent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // A true result from CommonUtils.tryClick drops the click.
        if (CommonUtils.tryClick(v))
            return;
        switch (v.getId()) {
            case R.id.btnRequestNewFrame:
                try {
                    Intent intent = new Intent(this, ActRequestNewFrame.class);
                    // An exception from starting the activity is printed, and the screen stays as
                    // it is.
                    startActivityForResult(intent, 101);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mirror_frames);
        ButterKnife.bind(this);

        appConfig = ((MyApp) getApplicationContext()).adConfig;
        // AdPrefs is initialised here, before hasPurchased is queried for the adapter below.
        AdPrefs.init(this);

        messageHelper = new MessageDisplay(this);
        // -49023 means no stored colour, so fall back to the theme colour list
        this.themeColor = CommonUtils.getSpecialColor(this, -49023);
        if (themeColor == -49023) {
            final String[] themeColorEntryValues = this.getResources().getStringArray(R.array.list_theme_color);
            final int themeColorIndex = CommonUtils.getThemeColorIndex(this);
            // An out-of-range stored index falls back to entry 0 of list_theme_color.
            themeColor = Color.parseColor(themeColorEntryValues[(themeColorIndex >= 0 && themeColorIndex < themeColorEntryValues.length) ? themeColorIndex : 0]);
        }

        int currentFrameIndex = CommonUtils.getMirrorFrameIndex(this);

        // The saved frame index goes to the adapter together with the frame and background arrays
        // and the theme colour.
        frameAdapter = new MirrorFrameAdapter(this, R.array.arr_mirror_frame, R.array.arr_mirror_frame_bg, currentFrameIndex, themeColor);
        frameAdapter.selectionListener = new MirrorFramesHolder(this);
        // As ActMain.updateMirrorFrame: a non-pro user with rewarded unlock on keeps frame 0.
        frameAdapter.clickable = !AdPrefs.hasPurchased(this) && appConfig.rewardedUnlockEnabled;
        mRcFrames.setAdapter(frameAdapter);
        mRcFrames.setHasFixedSize(true);
        // The column count comes from a resource integer, so it can vary with configuration
        // qualifiers such as screen width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.number_per_row_frame), GridLayoutManager.VERTICAL, false);
        mRcFrames.setLayoutManager(gridLayoutManager);

        // The request button is shown only when the config enables it
        if (appConfig.enableRequestNewFrame && !zzdsv.h()) {
            try {
                Drawable buttonDrawable = mBtnRequestNewFrame.getBackground();
                // The background is tinted in place with SRC_IN and set back. A null background is
                // caught and printed, which leaves the button untinted but still shown.
                buttonDrawable.setColorFilter(new PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN));
                mBtnRequestNewFrame.setBackground(buttonDrawable);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            mBtnRequestNewFrame.setVisibility(View.VISIBLE);
            mBtnRequestNewFrame.setOnClickListener(this);
        } else {
            mBtnRequestNewFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
