package velnetra.app.magnifier.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Turns a horizontal SeekBar vertical by swapping width and height when measuring and resizing,
 * and by rotating the canvas before the parent draws. Touches map Y to progress with the top at
 * max. Both setProgress and touch handling call onSizeChanged again so the thumb is repositioned.
 */
public class VerticalSeekBar extends AppCompatSeekBar{
	public VerticalSeekBar(Context context) {
		super(context);
		// Makes sure onDraw is called, because the rotation happens there.
		setWillNotDraw(false);
	}

	@Override
	public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent measures as if it were horizontal using the swapped specs, and the result is
		// swapped back so the view ends up tall.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	 
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The parent lays out its track with the swapped size, which matches the rotated drawing
		// space.
		super.onSizeChanged(h, w, oldh, oldw);
	}
	
	@Override
	public void onDraw(Canvas c) {
		// Rotating by -90 and then shifting by -height brings the horizontal drawing into the
		// view, with progress growing upward.
		c.rotate(-90);
		c.translate(-getHeight(),0);
		super.onDraw(c);
	}
	 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
	
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// The top of the bar maps to the maximum progress
			int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
			setProgress(progress);
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		// Returns true for every action while enabled, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}
	 
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
	 
	public void refreshSize() {
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
	 
	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}
	 
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}
}
