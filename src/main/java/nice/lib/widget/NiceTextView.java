/*
 * Sets a text view's typeface from a font file in the app's assets. Constructors that receive XML
 * attributes look up customFont in Styleable.StyleTextView and pass the name to createFromAsset,
 * applying the result only when it loads.
 */
package nice.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import nice.lib.res.Styleable;

public class NiceTextView extends AppCompatTextView
{
  /**
   * Without an attribute set there is no font name, so this constructor leaves the default
   * typeface in place.
   */
  public NiceTextView(Context context)
  {
    super(context);
  }

  public NiceTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    applyCustomFont(context, attrs);
  }

  public NiceTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    applyCustomFont(context, attrs);
  }

  /**
   * Being final, this method cannot be overridden, so construction always runs this code. A load
   * failure is logged under the NiceTextView tag.
   */
  public final void applyCustomFont(Context context, AttributeSet attrs)
  {
    try
    {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.StyleTextView);
      String font_name = typedArray.getString(Styleable.StyleTextView_customFont);
      Typeface tf = null;
      try {
        tf = Typeface.createFromAsset(context.getAssets(), font_name);
      }
      catch (Exception e) {
        Log.e("NiceTextView", "Could not get typeface: "+e.getMessage());
      }
      // keep the current typeface when the font could not be loaded
      if (tf != null) {
        setTypeface(tf);
      }
      // The TypedArray goes back to its pool here, after the font name has been read.
      typedArray.recycle();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
