package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog; callers give it its content with setContentView.
 */
public class My_dialog extends Dialog {
	public My_dialog(Context context, int theme) {
		super(context, theme);
	}
}
