/*
 * Shows an array of text lines as list rows, each a TextView built in code and reused when the
 * list hands one back.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Changelog of an update, one line a row.
 */
public class updateAdapter extends BaseAdapter {
	private Context context;
	private String[] lines;

	public updateAdapter(Context context, String[] lines) {
		this.context = context;
		this.lines = lines;
	}

	@Override
	public int getCount() {
		return lines.length;
	}

	@Override
	public Object getItem(int position) {
		return lines[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// 6 dp on every side, so 18 px at density 3.0. Padding and colour are set only when
			// the view is made, since recycled rows keep them.
			int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextColor(0xFF333333);
		}
		textView.setText(lines[position]);
		return textView;
	}
}
