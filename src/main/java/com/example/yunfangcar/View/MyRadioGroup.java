/*
 * After inflation, bind walks every nested layout, makes this group the listener of each
 * RadioButton it finds and records the last one already checked. onCheckedChanged then unchecks
 * the previously checked button, found by id, and reports the new id to the group's listener.
 */
package com.example.yunfangcar.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * RadioGroup whose RadioButtons may sit in nested layouts. Checking one unchecks the others.
 */
public class MyRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	private int checkedId = View.NO_ID;
	private OnCheckedChangeListener onCheckedChangeListener;

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bind(this);
	}

	private void bind(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setOnCheckedChangeListener(this);
				if (((RadioButton) child).isChecked()) {
					// If several start checked, the last one found is recorded and the others stay
					// checked.
					checkedId = child.getId();
				}
			} else if (child instanceof ViewGroup) {
				bind((ViewGroup) child);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecking fires this too; returning on false stops the setChecked(false) below from
		// re-entering.
		if (!isChecked || button.getId() == checkedId) {
			return;
		}
		// Looked up before checkedId changes, since afterwards it would find the new button; with
		// NO_ID nothing is found, so the first check unchecks nothing.
		View old = findViewById(checkedId);
		checkedId = button.getId();
		if (old instanceof RadioButton) {
			((RadioButton) old).setChecked(false);
		}
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}
}
