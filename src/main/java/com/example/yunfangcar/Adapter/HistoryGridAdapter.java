package com.example.yunfangcar.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.CarDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid cells (image and name) of the newest history rows. Tapping one opens that car's detail.
 */
public class HistoryGridAdapter extends BaseAdapter {
	private Activity activity;
	private Cursor cursor;

	public HistoryGridAdapter(Activity activity, Cursor cursor) {
		this.activity = activity;
		this.cursor = cursor;
	}

	@Override
	public int getCount() {
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		cursor.moveToPosition(position);
		return cursor.getString(cursor.getColumnIndex("fid"));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.history_grid_adapter_item, parent, false);
		}
		cursor.moveToPosition(position);
		final String fid = cursor.getString(cursor.getColumnIndex("fid"));
		((TextView) convertView.findViewById(R.id.history_grid_name)).setText(cursor.getString(cursor.getColumnIndex("name")));
		ImageLoader.getInstance().displayImage(cursor.getString(cursor.getColumnIndex("imgurl")), (ImageView) convertView.findViewById(R.id.history_grid_img));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CarDetailActivity.class);
				intent.putExtra("carId", fid);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.anim, R.anim.no_anim);
			}
		});
		return convertView;
	}
}
