/*
 * Draws two circles on the smaller side of the view: a light grey disc, then the chosen colour 1
 * px smaller on top of it.
 */
package com.example.yunfangcar.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round swatch of one colour, with a grey rim so light colours stay visible.
 */
public class ColorView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Until setColor is called, only the grey disc shows.
	 */
	private int color = Color.TRANSPARENT;

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(String color_value) {
		// Color.parseColor throws IllegalArgumentException on text it cannot read; invalidate then
		// redraws with the new colour.
		color = Color.parseColor(color_value);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
		paint.setColor(color);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 1, paint);
	}
}
