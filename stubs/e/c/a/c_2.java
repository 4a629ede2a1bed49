// Stand-in for the colour picker's ColorPickerView (obfuscated e.c.a.c_2): `density` solid swatches of evenly spaced
// hues placed by the renderer around a ring; the picked colour fills the centre. Tapping a swatch picks it and tells
// every listener in s.
package e.c.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends View {
    /** Wheel type. */
    public enum b_2 {
        /**
         * Only CIRCLE exists here, while the library's wheel type also offers FLOWER.
         */
        CIRCLE
    }

    public e.c.a.l.c_2 renderer;
    public int density = 8;
    public List<f_2> s = new ArrayList<>();
    public int selectedColor = Color.WHITE;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public c_2(Context context) {
        super(context);
    }

    public c_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(e.c.a.l.c_2 renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    /** The swatch colours: density hues at full saturation and brightness. */
    public Integer[] getSwatchColors() {
        Integer[] colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            // This draws one ring of hues, all at full saturation, while the library's wheel also
            // varies saturation towards the centre.
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        return colors;
    }

    public float swatchRadius() {
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    public PointF swatchCentre(int index) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        return renderer.a(index, density, cx, cy, Math.min(cx, cy) - swatchRadius());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            width = (int) (240 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null) {
            return;
        }
        Integer[] colors = getSwatchColors();
        float r = swatchRadius();
        for (int i = 0; i < colors.length; i++) {
            PointF centre = swatchCentre(i);
            paint.setColor(colors[i]);
            canvas.drawCircle(centre.x, centre.y, r, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 1.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (renderer == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Integer[] colors = getSwatchColors();
            float r = swatchRadius();
            for (int i = 0; i < colors.length; i++) {
                PointF centre = swatchCentre(i);
                if (Math.hypot(event.getX() - centre.x, event.getY() - centre.y) <= r) {
                    pick(colors[i]);
                    break;
                }
            }
        }
        return true;
    }

    /** Makes colour the picked one and tells the listeners. */
    public void pick(int color) {
        selectedColor = color;
        invalidate();
        for (f_2 listener : s) {
            listener.a(color);
        }
    }
}
