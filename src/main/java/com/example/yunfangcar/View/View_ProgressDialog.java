/*
 * A centred loading dialog that cannot be cancelled. It passes a Back key press to a callback and
 * dismisses itself once its window loses focus. The owner must call setProgressDialog before the
 * user can press Back, because the key listener calls the stored callback directly.
 */
package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;

import com.example.yunfangcar.R;

public class View_ProgressDialog extends Dialog {
	public View_ProgressDialog(Context context) {
		this(context, R.style.dialog);
	}

	private progressDialog progressDialog;

	public View_ProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_progress);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
					progressDialog.dialogCallBack();
				// Returning false leaves the key unconsumed, but setCancelable(false) below still
				// keeps Back from cancelling the dialog.
				return false;
			}
		});
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	public void setProgressDialog(progressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus) {
			dismiss();
		}
	}

	public static interface progressDialog {
		public abstract void dialogCallBack();
	}

}
