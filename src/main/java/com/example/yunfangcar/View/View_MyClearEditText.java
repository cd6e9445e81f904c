/*
 * Edits text with a right-side clear icon that shows only while there is text; tapping that icon
 * empties the field. The constructor finds the nearest context implementing IOnTextChangeCallback,
 * and afterTextChanged updates the icon and forwards each change to it.
 */
package com.example.yunfangcar.View;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end. Each change goes to the IOnTextChangeCallback
 * that its context (the hosting activity) implements: showHot() when empty, doChange(text) else.
 */
public class View_MyClearEditText extends EditText implements TextWatcher {
	private Drawable clearDrawable;
	private IOnTextChangeCallback callback;

	public View_MyClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// The icon is a square slightly larger than the text, e.g. 42 px text gives 50x50 bounds.
		int size = (int) getTextSize() + 8;
		clearDrawable.setBounds(0, 0, size, size);
		// Unwraps wrapper contexts until one implements the callback or the chain ends; if none is
		// found, changes are not reported.
		while (context instanceof ContextWrapper && !(context instanceof IOnTextChangeCallback)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		if (context instanceof IOnTextChangeCallback) {
			callback = (IOnTextChangeCallback) context;
		}
		// Runs before the watcher is added, so text from XML sets the icon without calling back.
		showClear(length() > 0);
		addTextChangedListener(this);
	}

	private void showClear(boolean show) {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit zone is the icon's width at the right edge inside the padding, e.g. width 600,
		// padding 20, icon 50 gives x above 530; setText then triggers afterTextChanged.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		showClear(s.length() > 0);
		if (callback == null) {
			return;
		}
		if (s.length() == 0) {
			callback.showHot();
		} else {
			callback.doChange(s.toString());
		}
	}

	public interface IOnTextChangeCallback {
		void showHot();

		void doChange(String s);
	}
}
