package app.ui.adapter;

import android.view.View;

import app.ads.analytics.AdAnalytics;
import app.magnifier.controller.ColorsListener;
import app.util.CommonUtils;

import velnetra.app.magnifier.view.activity.ActColors;

/**
 * Click handler for one color swatch. It keeps the adapter position it was bound with, so the
 * stored index is that position.
 */
public class ColorClickListener
    implements View.OnClickListener
{
    public final int position;

    public final ColorAdapter adapter;


    //--------------------------------------------------------------------------
    public ColorClickListener(ColorAdapter adapter,
                              int          position)
    {
        this.adapter = adapter;
        this.position = position;
    }


    //--------------------------------------------------------------------------
    @Override
    public void onClick(View view)
    {
        ColorAdapter.ColorSelectionListener listener = adapter.selectionListener;

        if (listener != null)
        {
            // Assumes the adapter's listener is a ColorsListener; any other implementation throws
            // ClassCastException here.
            ColorsListener colorsListener = (ColorsListener) listener;

            if (!CommonUtils.tryClick(null))
            {
                // Runs only when tryClick reports no repeated tap. The index is saved before
                // finishWithResultOk runs.
                CommonUtils.setIntPref(colorsListener.activity,
                                    "KEY_THEME_COLOR_SELECTED_INDEX",
                                    position);
                AdAnalytics.logColorSelected(colorsListener.activity, position);
                ActColors.finishWithResultOk(colorsListener.activity);
            }
        }
    }
}
