/*
 * A checked tab gets red text and the checked drawable state. setChecked(true) walks the direct
 * siblings and unchecks each Homebtn, and their setChecked(false) calls stop there, so the walk
 * never recurses. toggle only ever checks, so tapping a checked tab leaves it checked.
 */
package com.example.yunfangcar.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Bottom tab. A tap checks it and unchecks the other Homebtns in the same parent.
 */
public class Homebtn extends TextView implements Checkable {
	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
	private boolean checked;

	public Homebtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
		// Sets the grey text; there is no parent yet, so no siblings are walked.
		setChecked(false);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		setTextColor(checked ? 0xFFE8453C : 0xFF666666);
		refreshDrawableState();
		if (checked && getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) getParent();
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				if (child != this && child instanceof Homebtn) {
					((Homebtn) child).setChecked(false);
				}
			}
		}
	}

	@Override
	public void toggle() {
		setChecked(true);
	}

	@Override
	public boolean performClick() {
		toggle();
		return super.performClick();
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot for state_checked, which mergeDrawableStates writes into.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
