package app.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.prefs.AdPrefs;
import app.common.MessageDisplay;

import app.ads.analytics.AdAnalytics;
import app.magnifier.controller.MirrorFramesHolder;
import app.util.CommonUtils;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActMirrorFrames;

/**
 * Click handler for one mirror frame. Position 0, or any position when the adapter is not
 * clickable, selects and applies the frame. Other positions only show a message.
 */
public class MirrorFrameClickListener
    implements View.OnClickListener
{
    public final int position;

    public final MirrorFrameAdapter adapter;


    //--------------------------------------------------------------------------
    public MirrorFrameClickListener(MirrorFrameAdapter adapter,
                                    int                position)
    {
        this.adapter = adapter;
        this.position = position;
    }


    //--------------------------------------------------------------------------
    @Override
    public void onClick(View view)
    {
        // When clickable is true, only position 0 reaches the selection branch. Every other frame
        // shows the locked-frame toast.
        if (adapter.clickable && position != 0)
        {
            MirrorFrameAdapter.MirrorFrameSelectionListener listener = adapter.selectionListener;

            if (listener != null)
            {
                MirrorFramesHolder holder = (MirrorFramesHolder) listener;

                // Repeated taps are dropped, so the toast is not rebuilt on each tap.
                if (!CommonUtils.tryClick(null))
                {
                    ActMirrorFrames activity = holder.activity;
                    MessageDisplay display = activity.messageHelper;
                    String message = activity.getString(R.string.msg_view_video_to_active_frames);

                    // Replace any toast still showing with the locked-frame message
                    display.toast.cancel();
                    // Uses the application context, so the toast does not hold on to the activity.
                    display.toast = new Toast(display.context.getApplicationContext());
                    display.toast.setView(display.createToastView(message));
                    display.toast.setDuration(Toast.LENGTH_LONG);
                    display.toast.setGravity(Gravity.CENTER, 0, 0);
                    display.toast.show();
                }
            }
        }
        else
        {
            MirrorFrameAdapter.MirrorFrameSelectionListener listener = adapter.selectionListener;

            if (listener != null)
            {
                MirrorFramesHolder holder = (MirrorFramesHolder) listener;

                // Any exception from saving, tracking or applying is only printed, and the click
                // has no further effect.
                try
                {
                    if (!CommonUtils.tryClick(null))
                    {
                        // Only non-zero positions set isDoneWatchAdsVideo. Choosing position 0 leaves
                        // the previous value.
                        if (position > 0)
                        {
                            holder.activity.isDoneWatchAdsVideo = true;
                        }

                        // The index is saved and tracked before finishScreen runs.
                        CommonUtils.setIntPref(holder.activity,
                                            "KEY_MIRROR_FRAME_SELECTED_INDEX",
                                            position);
                        AdAnalytics.logFrameSelected(holder.activity,
                                                        position,
                                                        0,
                                                        AdPrefs.hasPurchased(holder.activity));
                        ActMirrorFrames.finishScreen(holder.activity);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }
}
