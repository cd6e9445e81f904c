/*
 * Shows a note editor dialog whose window width the caller sets; confirm and cancel both close it,
 * and only confirm passes the typed text to the callback, if one is set.
 */
package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.yunfangcar.R;

/**
 * Edits the order note. Confirm hands the text, which may be empty, to the callback.
 */
public class RemarkDialog extends Dialog implements View.OnClickListener {
	private EditText editText;
	private remarkCallBack callBack;

	public RemarkDialog(Context context, int theme, int width) {
		super(context, theme);
		setContentView(R.layout.remark_dialog);
		editText = (EditText) findViewById(R.id.remark_dialog_edit);
		findViewById(R.id.remark_dialog_confirm).setOnClickListener(this);
		findViewById(R.id.remark_dialog_cancel).setOnClickListener(this);
		// Set after setContentView so the caller's width applies to the window; height follows the
		// content.
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setCallBack(remarkCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		// Dismisses before the callback runs; a cancel click ends here.
		dismiss();
		if (v.getId() == R.id.remark_dialog_confirm && callBack != null) {
			callBack.onRemarkCallBack(editText.getText().toString());
		}
	}

	public interface remarkCallBack {
		void onRemarkCallBack(String text);
	}
}
