/*
 * Draws a focus marker: bracket lines at the four corners of a rectangle and a small filled dot at
 * its center. Nothing is drawn until setHaveTouch supplies a rectangle; that call builds the path
 * and the center point and then calls invalidate, which leads to onDraw. A single Paint is shared
 * and switched between stroke for the brackets and fill for the dot on every draw.
 */
package velnetra.app.magnifier.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FocusDrawingView extends View {
    public Paint paint;
    public Path path;
    public Rect focusRect;
    public int cornerLength;
    /**
     * Starts false, and nothing in this class sets it back to false, so the marker stays once it
     * has been shown.
     */
    public boolean hasTouch = false;
    public int centerX, centerY;
    public FocusDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        hasTouch = false;
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(hasTouch){
            // The style is set again on every draw because the previous draw left the paint in
            // FILL mode for the dot.
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            // The dot has a fixed radius of 4 px at the rectangle's center.
            canvas.drawCircle(centerX, centerY, 4, paint);
        }
    }

    // Draws the four corner brackets of the focus rectangle
    public void setHaveTouch(Rect focusRect){
        // Sets hasTouch first so that the invalidate at the end leads to a draw that shows the new
        // path.
        hasTouch = true;
        this.focusRect = focusRect;
        // Integer midpoint; for example, a rect of (100,200,300,400) gives a center of (200,300).
        centerX = (focusRect.left + focusRect.right) / 2;
        centerY = (focusRect.top + focusRect.bottom) / 2;
        // The bracket length is 30% of the width only, so a 200 px wide rect gives 60 px arms on
        // both the horizontal and vertical edges.
        cornerLength = (int) ((focusRect.right - focusRect.left) * 0.3f);
        // The reset clears the previous brackets so that only the latest rectangle is drawn.
        path.reset();
        // Each corner gets two moveTo calls so that both of its arms start at the exact corner
        // point.
        path.moveTo(this.focusRect.left, this.focusRect.top);
        path.lineTo(this.focusRect.left + cornerLength, this.focusRect.top);
        path.moveTo(this.focusRect.left, this.focusRect.top);
        path.lineTo(this.focusRect.left, this.focusRect.top + cornerLength);
        path.moveTo(this.focusRect.right, this.focusRect.top);
        path.lineTo(this.focusRect.right - cornerLength, this.focusRect.top);
        path.moveTo(this.focusRect.right, this.focusRect.top);
        path.lineTo(this.focusRect.right, this.focusRect.top + cornerLength);
        path.moveTo(this.focusRect.right, this.focusRect.bottom);
        path.lineTo(this.focusRect.right - cornerLength, this.focusRect.bottom);
        path.moveTo(this.focusRect.right, this.focusRect.bottom);
        path.lineTo(this.focusRect.right, this.focusRect.bottom - cornerLength);
        path.moveTo(this.focusRect.left, this.focusRect.bottom);
        path.lineTo(this.focusRect.left + cornerLength, this.focusRect.bottom);
        path.moveTo(this.focusRect.left, this.focusRect.bottom);
        path.lineTo(this.focusRect.left, this.focusRect.bottom - cornerLength);
        invalidate();
    }
}
