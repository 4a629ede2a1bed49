package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import velnetra.app.magnifier.R;

/**
 * Shows one swatch per color string and puts a check icon on the item at selectedIndex.
 */
public class ColorAdapter
    extends RecyclerView.Adapter
{
    public int                    selectedIndex = 0;
    public String[]               colors;
    /**
     * Only its presence is checked. ColorClickListener casts it to ColorsListener.
     */
    public ColorSelectionListener selectionListener;


    //--------------------------------------------------------------------------
    public ColorAdapter(Context  context,
                        String[] colors,
                        int      selectedIndex)
    {
        this.colors = colors;
        // Only compared with bound positions, so a value outside 0..count-1 checks no item.
        this.selectedIndex = selectedIndex;
    }


    //--------------------------------------------------------------------------
    @Override
    public int getItemCount()
    {
        // A null array shows an empty list instead of failing.
        return colors == null ? 0 : colors.length;
    }


    //--------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, 
                                 int                    position)
    {
        ColorViewHolder myHolder = (ColorViewHolder) holder;

        String color = colors[position];
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, e.g.
        // "#12345", so such an entry makes this bind throw.
        myHolder.root.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        // The listener captures the position at bind time and stays stale until the row is
        // rebound.
        myHolder.root.setOnClickListener(new ColorClickListener(this, position));

        // Both branches set visibility because a recycled holder keeps the previous item's check
        // mark.
        if (position == selectedIndex)
        {
            myHolder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            myHolder.selectedIcon.setVisibility(View.GONE);
        }
    }


    //--------------------------------------------------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int       viewType)
    {
        View view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_color, parent, false);
        
        return new ColorViewHolder(view);
    }


    //==========================================================================
    public static class ColorViewHolder
        extends RecyclerView.ViewHolder
    {
        public ViewGroup root;
        public ImageView selectedIcon;


        //----------------------------------------------------------------------
        public ColorViewHolder(View itemView)
        {
            super(itemView);
            root = itemView.findViewById(R.id.layoutRoot);
            selectedIcon = itemView.findViewById(R.id.imgSelected);
        }
    }


    //==========================================================================
    public interface ColorSelectionListener
    {
    }
}
