package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;

/**
 * Password dialog; PayForOrderActivity sets its content (password_popu) and reads its views.
 */
public class Pay_dialog extends Dialog {
	public Pay_dialog(Context context, int theme) {
		super(context, theme);
	}
}
