/*
 * Bottom-aligned dialog for choosing a sex. Tapping either choice reports it through the
 * SexCallback and closes the dialog, while cancel just closes it.
 */
package com.example.yunfangcar.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.example.yunfangcar.R;

public class SexDialog extends Dialog implements View.OnClickListener  {
	/**
	 * Only the single-argument constructor loads the layout and wires the clicks; this one and the
	 * next leave the dialog without content.
	 */
	public SexDialog(Context context, int theme) {
		super(context, theme);
	}

	private SexCallback sexCallback;

	public SexDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	public SexDialog(Context context){
		super(context,R.style.dialog);
		setContentView(R.layout.sex_dialog_layout);
		View man = findViewById(R.id.sex_man);
		View woman = findViewById(R.id.sex_woman);
		findViewById(R.id.sex_cancel).setOnClickListener(this);
		man.setOnClickListener(this);
		woman.setOnClickListener(this);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
	}

	/**
	 * setSexCallback must have been called before a choice is tapped, because each choice calls
	 * the callback before dismissing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()){
            case R.id.sex_man:
                sexCallback.Man();
                dismiss();
                break;

            case R.id.sex_woman:
                sexCallback.Woman();
                dismiss();
                break;

			case R.id.sex_cancel:
				dismiss();
				break;
		} }
	public interface SexCallback{
		void Man();
		void Woman();

	}

	public void setSexCallback(SexCallback sexCallback) {
		this.sexCallback = sexCallback;
	}
}
