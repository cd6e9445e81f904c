/*
 * Draws a circle that grows from the last touch-down point, or from the centre when the click came
 * without a touch, for 300 ms after each click. Then it resets and calls the listener.
 * onTouchEvent records the point, performClick starts the timer, draw paints frames until the
 * timer runs out, and a delayed task clears the state.
 */
package com.example.yunfangcar.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Container that spreads a ripple from the touch point on tap, then tells its listener.
 */
public class RippleView extends RelativeLayout {
	private static final int DURATION = 300;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * An x of -1 marks that no touch point is stored.
	 */
	private float x = -1, y;
	private long start;
	private OnRippleCompleteListener onRippleCompleteListener;

	public RippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x55FFFFFF);
		// Layouts skip drawing by default; without this, draw would not paint the ripple.
		setWillNotDraw(false);
		setClickable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// A start of 0 means idle, so a click during a running ripple does not restart it but
		// still reaches super.performClick.
		if (start == 0) {
			if (x < 0) {
				x = getWidth() / 2f;
				y = getHeight() / 2f;
			}
			start = SystemClock.uptimeMillis();
			invalidate();
			postDelayed(new Runnable() {
				@Override
				public void run() {
					start = 0;
					x = -1;
					invalidate();
					if (onRippleCompleteListener != null) {
						onRippleCompleteListener.onComplete(RippleView.this);
					}
				}
			}, DURATION);
		}
		return super.performClick();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (start != 0) {
			// Example: 150 ms into a 200x100 view, fraction is 0.5 and radius 100; capped at 1,
			// the circle holds full size until reset.
			float fraction = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION);
			canvas.drawCircle(x, y, fraction * Math.max(getWidth(), getHeight()), paint);
			invalidate();
		}
	}

	public void setOnRippleCompleteListener(OnRippleCompleteListener onRippleCompleteListener) {
		this.onRippleCompleteListener = onRippleCompleteListener;
	}

	public interface OnRippleCompleteListener {
		void onComplete(RippleView rippleView);
	}
}
