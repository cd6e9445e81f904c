/*
 * The constructor sets the refund_dialog layout and wires both buttons to onClick. Any click
 * dismisses the dialog, and only confirm passes the typed text to the callback given to
 * setCallBack.
 */
package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.example.yunfangcar.R;

/**
 * Asks for the refund reason. Confirm hands it to the callback and closes the dialog.
 */
public class RefundDialog extends Dialog implements View.OnClickListener {
	private EditText editText;
	private refundCallBack callBack;

	public RefundDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.refund_dialog);
		editText = (EditText) findViewById(R.id.refund_dialog_edit);
		findViewById(R.id.refund_dialog_confirm).setOnClickListener(this);
		findViewById(R.id.refund_dialog_cancel).setOnClickListener(this);
	}

	public void setCallBack(refundCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the callback runs, so the callback sees the dialog already closed, but
		// the EditText can still be read.
		dismiss();
		if (v.getId() == R.id.refund_dialog_confirm && callBack != null) {
			callBack.onRefundCallBack(editText.getText().toString());
		}
	}

	public interface refundCallBack {
		void onRefundCallBack(String txt);
	}
}
