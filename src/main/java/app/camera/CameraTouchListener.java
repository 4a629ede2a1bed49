package app.camera;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns raw touches into touch-down, single-tap, double-tap and scroll calls. The scroll direction
 * is fixed once per gesture.
 */
public class CameraTouchListener
    implements View.OnTouchListener
{
    public enum SwipeDirection
    {
        HORIZONTAL, VERTICAL
    }

    public PointF downPoint;
    public PointF lastPoint;
    public PointF currentPoint;
    public SwipeDirection direction;
    public boolean pendingTap = false;
    public boolean directionLocked = false;
    public long lastTapTime;
    public int moveCount = 0;


    //--------------------------------------------------------------------------
    @Override
    public boolean onTouch(View v, MotionEvent e)
    {
        if (e.getAction() == MotionEvent.ACTION_DOWN)
        {
            Log.v("Touch Down", "Down");
            downPoint = new PointF(e.getX(), e.getY());
            onTouchDown(e);
            moveCount = 0;

            // A down more than 300 ms after the last recorded one, or with no tap pending, starts
            // a new tap. Returning false hands the down to the view's own handling. If the view
            // does not consume it, the rest of the gesture never reaches this listener.
            if (!pendingTap || System.currentTimeMillis() - lastTapTime > 300)
            {
                pendingTap = true;
                lastTapTime = System.currentTimeMillis();
                return false;
            }
            else
            {
                // Clearing pendingTap makes a third quick tap start a new pair.
                pendingTap = false;
                onDoubleTap(e);
            }
        }
        else
        {
            // Every non-down event counts, the up included. So moveCount == 1 at ACTION_UP means
            // there were no moves, and it is a tap.
            moveCount++;

            if (e.getAction() == MotionEvent.ACTION_UP)
            {
                if (moveCount == 1)
                {
                    onSingleTap(e);
                }
                else
                {
                    downPoint = null;
                    currentPoint = null;
                    directionLocked = false;
                    lastPoint = null;
                }
            }
            else if (e.getAction() == MotionEvent.ACTION_MOVE)
            {
                currentPoint = new PointF(e.getX(), e.getY());
                float distX = currentPoint.x - downPoint.x;
                float distY = currentPoint.y - downPoint.y;

                // ignore moves within 20 px of the touch-down point
                if (Math.abs(distX) > 20 || Math.abs(distY) > 20)
                {
                    // lastPoint is set once per gesture. Later distances are measured from that
                    // first point past the threshold, not from the previous event.
                    if (lastPoint != null)
                    {
                        distX = currentPoint.x - lastPoint.x;
                        distY = currentPoint.y - lastPoint.y;
                    }
                    else
                    {
                        lastPoint = currentPoint;
                    }

                    // The direction is taken once from the down-to-current angle. Within 45° of
                    // horizontal counts as horizontal, boundaries included. dx=30, dy=-10 gives
                    // -18.4°, shifted to 341.6, so horizontal. dx=5, dy=40 gives 82.9°, so
                    // vertical.
                    if (directionLocked == false)
                    {
                        directionLocked = true;
                        double dx = currentPoint.x - downPoint.x;
                        double dy = currentPoint.y - downPoint.y;
                        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx)) % 360;
                        // this should result in degrees between 0 and 360
                        if (degrees < 0)
                        {
                            degrees += 360;
                        }

                        if ((degrees >= 0 && degrees <= 45)
                            || (degrees >= 135 && degrees <= 225)
                            || (degrees >= 315 && degrees <= 360))
                        {
                            direction = SwipeDirection.HORIZONTAL;
                            scrollHorizontal(distX);
                        }
                        else
                        {
                            direction = SwipeDirection.VERTICAL;
                            scrollVertical(distY);
                        }
                    }
                    else if (direction == SwipeDirection.HORIZONTAL)
                    {
                        scrollHorizontal(distX);
                    }
                    else
                    {
                        scrollVertical(distY);
                    }
                }
            }
        }

        return true;
    }


    //--------------------------------------------------------------------------
    public void scrollHorizontal(float dist)
    {
        throw null;
    }


    //--------------------------------------------------------------------------
    public void scrollVertical(float dist)
    {
        throw null;
    }


    //--------------------------------------------------------------------------
    public void onSingleTap(MotionEvent e)
    {
        throw null;
    }


    //--------------------------------------------------------------------------
    public void onDoubleTap(MotionEvent e)
    {
        throw null;
    }


    //--------------------------------------------------------------------------
    public void onTouchDown(MotionEvent e)
    {
        throw null;
    }
}
