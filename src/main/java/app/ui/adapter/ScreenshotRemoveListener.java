package app.ui.adapter;

import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/**
 * Removes the screenshot at the position captured when its row was bound.
 */
public class ScreenshotRemoveListener
    implements View.OnClickListener
{
    public final int               position;
    public final ScreenshotAdapter adapter;


    //--------------------------------------------------------------------------
    public ScreenshotRemoveListener(ScreenshotAdapter adapter,
                                    int         position)
    {
        this.adapter = adapter;
        this.position = position;
    }


    //--------------------------------------------------------------------------
    @Override
    public void onClick(View view)
    {
        ArrayList<Uri> uris = adapter.uris;

        // The bounds check skips positions that have gone stale. notifyDataSetChanged rebinds
        // every row, so each listener gets its current position.
        if (uris != null && position >= 0 && position < uris.size())
        {
            adapter.uris.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
