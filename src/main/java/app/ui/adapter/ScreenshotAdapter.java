package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.CommonUtils;
import velnetra.app.magnifier.R;

/**
 * List of screenshot URIs, each row showing the file name and a remove button.
 */
public class ScreenshotAdapter
    extends RecyclerView.Adapter
{
    public Context        context;
    /**
     * Recreated when found null, so callers may clear it by setting null.
     */
    public ArrayList<Uri> uris = new ArrayList<>();


    //--------------------------------------------------------------------------
    public ScreenshotAdapter(Context context)
    {
        this.context = context;
    }


    //--------------------------------------------------------------------------
    public void addUri(Uri uri)
    {
        // Null URIs are ignored.
        if (uri == null)
        {
            return;
        }

        if (uris == null)
        {
            uris = new ArrayList<>();
        }

        // Duplicates are found by resolved real path, not by URI equality. Two URIs for the same
        // file add only once. Each add resolves the path of every existing entry.
        for (Uri existingUri : uris)
        {
            if (CommonUtils
                .getRealPathFromUri(context, existingUri)
                .equals(CommonUtils.getRealPathFromUri(context, uri)))
            {
                return;
            }
        }

        uris.add(uri);

        notifyDataSetChanged();
    }


    //--------------------------------------------------------------------------
    @Override
    public int getItemCount()
    {
        return uris == null ? 0 : uris.size();
    }


    //--------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ScreenshotViewHolder myHolder = (ScreenshotViewHolder) holder;

        try
        {
            // A position past the end throws, and the catch only logs it.
            Uri uri = uris.get(position);

            if (uri != null)
            {
                // Only non-null entries are bound. A null entry keeps the holder's previous name
                // and listener.
                myHolder.nameView.setText(CommonUtils.getFileName(context, uri));

                myHolder.removeButton
                    .setOnClickListener(new ScreenshotRemoveListener(this, position));
            }
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_screenshot, parent, false);

        return new ScreenshotViewHolder(view);
    }


    //--------------------------------------------------------------------------
    public void addUris(List<Uri> list)
    {
        if (list == null)
        {
            return;
        }

        if (uris == null)
        {
            uris = new ArrayList<>();
        }

        // Into an empty list, the whole input is copied with no checks, so nulls and duplicates in
        // it are kept. Otherwise each item goes through addUri, which drops them and notifies once
        // per added item.
        if (uris.isEmpty())
        {
            uris.addAll(list);
        }
        else
        {
            for (Uri uri : list)
            {
                addUri(uri);
            }
        }

        notifyDataSetChanged();
    }


    //==========================================================================
    public static class ScreenshotViewHolder
        extends RecyclerView.ViewHolder
    {
        public ViewGroup root;
        public TextView  nameView;
        public ImageView removeButton;


        //----------------------------------------------------------------------
        public ScreenshotViewHolder(View itemView)
        {
            super(itemView);

            root = itemView.findViewById(R.id.layoutItemRoot);
            nameView = itemView.findViewById(R.id.tvFileName);
            removeButton = itemView.findViewById(R.id.btnRemove);
        }
    }
}
