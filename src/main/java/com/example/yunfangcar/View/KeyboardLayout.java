package com.example.yunfangcar.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout that reports the soft keyboard showing (height shrinks) or hiding (height grows).
 */
public class KeyboardLayout extends LinearLayout {
	private onSizeChangedListener onSizeChangedListener;

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout (oldh 0) is no keyboard change.
		if (onSizeChangedListener != null && oldh != 0 && h != oldh) {
			onSizeChangedListener.onChanged(h < oldh, oldh, h);
		}
	}

	public void setOnSizeChangedListener(onSizeChangedListener onSizeChangedListener) {
		this.onSizeChangedListener = onSizeChangedListener;
	}

	public interface onSizeChangedListener {
		void onChanged(boolean show, int oldh, int h);
	}
}
