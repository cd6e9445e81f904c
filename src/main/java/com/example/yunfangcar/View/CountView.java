/*
 * Each call cancels any count still running, then animates an int from 0 to the number over 1500
 * ms, formatting every frame with String.format and parsing the result as HTML.
 */
package com.example.yunfangcar.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that counts up from 0 to a number, showing each value through an HTML format.
 */
public class CountView extends TextView {
	private ValueAnimator animator;

	public CountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showNumberWithAnimation(int number, final String format) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(0, number);
		animator.setDuration(1500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The format must take one int, e.g. "<b>%d</b>" with value 7 shows a bold 7.
				setText(Html.fromHtml(String.format(format, (Integer) animation.getAnimatedValue())));
			}
		});
		animator.start();
	}
}
