package app.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import velnetra.app.magnifier.R;

/**
 * Builds each item from two parallel resource arrays: the frame drawable with the icon drawn on
 * top, tinted with selectedColor.
 */
public class MirrorFrameAdapter
    extends RecyclerView.Adapter
{
    public Context                        context;
    public int                            selectedIndex = 0;
    /**
     * iconArray sets the item count, so frameArray needs at least as many entries.
     */
    public TypedArray                     iconArray;
    /**
     * When true, only position 0 can be selected; see MirrorFrameClickListener.
     */
    public boolean                        clickable;
    public int                            selectedColor;
    public TypedArray                     frameArray;
    /**
     * Only its presence is checked. MirrorFrameClickListener casts it to MirrorFramesHolder.
     */
    public MirrorFrameAdapter
        .MirrorFrameSelectionListener selectionListener;


    //--------------------------------------------------------------------------
    public MirrorFrameAdapter(Context     context,
                              int         iconsArrayId,
                              int         framesArrayId,
                              int         selectedIndex,
                              int         selectedColor)
    {
        this.context = context;
        this.selectedColor = selectedColor;

        this.selectedIndex = selectedIndex;

        // Both arrays are read on every bind, so they are kept for the adapter's lifetime.
        iconArray = this.context.getResources().obtainTypedArray(iconsArrayId);
        frameArray =
            this.context.getResources().obtainTypedArray(framesArrayId);
        
    }


    //--------------------------------------------------------------------------
    @Override
    public int getItemCount()
    {
        // A null icon array shows an empty list.
        return iconArray == null ? 0 : iconArray.length();
    }


    //--------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        MirrorFrameViewHolder myHolder = (MirrorFrameViewHolder) holder;

        try
        {
            // A missing entry yields -1, and getDrawable throws Resources.NotFoundException for
            // it. The catch below then leaves this row as it was.
            Drawable mirrorIcon =
                ContextCompat.getDrawable(this.context,
                                          iconArray.getResourceId(position,
                                                                  -1));
            Drawable frameIcon =
                ContextCompat.getDrawable(this.context,
                                          frameArray
                                              .getResourceId(position,
                                                             -1));
            // SRC_IN keeps the icon's shape and replaces its colors with selectedColor.
            mirrorIcon.setColorFilter(new PorterDuffColorFilter(selectedColor,
                                                                PorterDuff.Mode.SRC_IN));
            // Layers are drawn in array order, so the tinted icon sits over the frame.
            myHolder.frameImage.setImageDrawable(new LayerDrawable(new Drawable[] { frameIcon, mirrorIcon }));

            myHolder.root
                .setOnClickListener(new MirrorFrameClickListener(this, position));

            // Both branches set visibility because a recycled holder keeps the last item's check
            // mark.
            if (position == selectedIndex)
            {
                myHolder.selectedIcon.setVisibility(View.VISIBLE);
                myHolder.selectedIcon
                    .setImageResource(R.drawable.ic_done_black_36dp);
            }
            else
            {
                myHolder.selectedIcon.setVisibility(View.GONE);
            }
        }
        catch(Exception ex)
        {
            // A failed bind is only logged. The holder keeps its previous image, check mark and
            // click listener.
            ex.printStackTrace();
        }
    }


    //--------------------------------------------------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int       viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
        	.inflate(R.layout.item_mirror_frame, parent, false);
        
        return new MirrorFrameViewHolder(view);
    }


    //==========================================================================
    public static class MirrorFrameViewHolder
        extends RecyclerView.ViewHolder
    {
        public ViewGroup root;
        public ImageView selectedIcon;
        public ImageView frameImage;


        //----------------------------------------------------------------------
        public MirrorFrameViewHolder(View itemView)
        {
            super(itemView);

            root = itemView.findViewById(R.id.layoutRoot);
            selectedIcon = itemView.findViewById(R.id.imgSelected);
            frameImage = itemView.findViewById(R.id.imgMirrorFrame);
        }
    }


    //==========================================================================
    public interface MirrorFrameSelectionListener
    {
    }
}
