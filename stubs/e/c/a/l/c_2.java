// Stand-in for the colour picker's ColorWheelRenderer (obfuscated e.c.a.l.c_2): where the picker view puts its swatches.
package e.c.a.l;

import android.graphics.PointF;

public interface c_2 {
    /** Centre of swatch index of count, for a wheel centred at (cx, cy) with the given radius. */
    PointF a(int index, int count, float cx, float cy, float radius);
}
