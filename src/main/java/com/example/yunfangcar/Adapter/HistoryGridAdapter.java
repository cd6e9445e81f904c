package com.example.yunfangcar.Adapter;

import android.app.Activity;
import android.database.Cursor;

import com.example.yunfangcar.R;

/**
 * Grid cells (image and name) of the newest history rows. Tapping one opens that car's detail.
 */
public class HistoryGridAdapter extends HistoryAdapter {
	public HistoryGridAdapter(Activity activity, Cursor cursor) {
		super(activity, cursor, R.layout.history_grid_adapter_item);
	}
}
