/*
 * Bottom-aligned dialog offering to take a photo or pick one. The two choices are reported through
 * UploadImgCallback, and cancel closes the dialog.
 */
package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.example.yunfangcar.R;

public class UploadImgDialog extends Dialog implements View.OnClickListener {

	private UploadImgCallback uploadImgCallback;

	/**
	 * Only the single-argument constructor loads the layout and wires the clicks; the theme and
	 * cancel-listener constructors leave the dialog without content.
	 */
	public UploadImgDialog(Context context, int theme) {
		super(context, theme);
	}

	protected UploadImgDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	public UploadImgDialog(Context context){
		super(context,R.style.dialog);
		setContentView(R.layout.upload_img_dialog);
		View select = findViewById(R.id.select_photo);
		View take = findViewById(R.id.take_photo);
		View cancel = findViewById(R.id.upload_cancel);
		cancel.setOnClickListener(this);
		select.setOnClickListener(this);
		take.setOnClickListener(this);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
	}

	/**
	 * Unlike cancel, the photo choices do not dismiss the dialog, so the callback's owner must
	 * close it. setUploadImgCallback must run before either choice is tapped.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.take_photo:
				uploadImgCallback.TakePhoto();
				break;

			case R.id.select_photo:
				uploadImgCallback.SelectPhoto();
				break;

			case R.id.upload_cancel:
				dismiss();
				break;
		}	}
	public interface UploadImgCallback{
		void TakePhoto();
		void SelectPhoto();

	}

	public void setUploadImgCallback(UploadImgCallback uploadImgCallback) {
		this.uploadImgCallback = uploadImgCallback;
	}
}
