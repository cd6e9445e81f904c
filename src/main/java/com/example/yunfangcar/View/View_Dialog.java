/*
 * Shows a message dialog whose text, button label and button action the caller sets; touching
 * outside does not close it.
 */
package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.yunfangcar.R;

/**
 * Message dialog with one text and one button. The button's listener decides whether to dismiss.
 */
public class View_Dialog extends Dialog {
	private TextView contentText;
	private TextView rightBtn;

	public View_Dialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.view_dialog);
		contentText = (TextView) findViewById(R.id.view_dialog_text);
		rightBtn = (TextView) findViewById(R.id.view_dialog_right);
		this.setCanceledOnTouchOutside(false);
	}

	public void setContentText(String text) {
		contentText.setText(text);
	}

	/**
	 * The dialog does not dismiss itself on this click, so the listener must call dismiss when the
	 * dialog should close.
	 */
	public void setRightBtnListener(String text, View.OnClickListener onClickListener) {
		rightBtn.setText(text);
		rightBtn.setOnClickListener(onClickListener);
	}
}
