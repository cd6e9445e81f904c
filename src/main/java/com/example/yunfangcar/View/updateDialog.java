/*
 * A confirmation dialog that shows an update list from an updateAdapter and two buttons. Each
 * button runs an optional listener, then the dialog dismisses itself. Callers set the adapter and
 * listeners after construction; the cancel button maps to the left listener and the OK button to
 * the right one.
 */
package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.Adapter.updateAdapter;
import com.example.yunfangcar.R;

public class updateDialog extends Dialog implements View.OnClickListener{
	private ListView listView;
	private View btnOK;
	private View btnCancle;
	private View.OnClickListener leftBtnListener;
	private View.OnClickListener rightBtnListener;
	private LinearLayout layoutContainer;
	private View dialog_vline;
	private TextView dialog_text;
	private TextView dialog_title;



	public updateDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.update_dialog);
		btnOK = findViewById(R.id.dialog_ok);
		btnCancle = findViewById(R.id.dialog_cancle);
		listView = (ListView)findViewById(R.id.update_listview);
		btnOK.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * Only the listener is stored; the text argument is not applied to any view, and the same
	 * holds for the other three setters.
	 */
	public void setLeftBtnListener(String text, View.OnClickListener onClickListener) {
		this.leftBtnListener = onClickListener;
	}

	public void setAdapter(updateAdapter adapter){
		listView.setAdapter(adapter);
	}

	public void setLeftBtnListener(int textID, View.OnClickListener onClickListener) {
		this.leftBtnListener = onClickListener;
	}

	public void setRightBtnListener(String text, View.OnClickListener onClickListener) {
		this.rightBtnListener = onClickListener;
	}

	public void setRightBtnListener(int textID, View.OnClickListener onClickListener) {
		this.rightBtnListener = onClickListener;
	}

	/**
	 * Runs the matching listener if one is set, then always dismisses, so a listener cannot keep
	 * the dialog open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_cancle:
				if (leftBtnListener != null) {
					leftBtnListener.onClick(v);
				}
				break;
			case R.id.dialog_ok:
				if (rightBtnListener != null) {
					rightBtnListener.onClick(v);
				}
				break;
		}
		this.dismiss();
	}

}
