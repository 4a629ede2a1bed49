// Stand-in for the colour picker's ColorWheelRendererBuilder (obfuscated b.a.b.a.a): the renderer for a wheel type.
package b.a.b.a;

import android.graphics.PointF;

import e.c.a.l.c_2;

public class a {
    /** getRenderer: CIRCLE puts the swatches evenly around a ring, the first at the top. */
    public static c_2 a(e.c.a.c_2.b_2 type) {
        return new c_2() {
            @Override
            public PointF a(int index, int count, float cx, float cy, float radius) {
                double angle = 2 * Math.PI * index / count - Math.PI / 2;
                return new PointF(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)));
            }
        };
    }
}
