/*
 * Binds a Cursor to list rows, and the cursor's position is state shared by every call: getItem
 * and getView each move it to the requested row, then read columns by name. The protected
 * constructor lets a subclass supply its own row layout, and the time view is optional so such
 * layouts still bind. Each row's click listener keeps the fid read when the row was bound and
 * starts CarDetailActivity with it as the carId extra.
 */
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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rows of the local history table (fid, imgurl, name, time), in the given row layout. Tapping one
 * opens that car's detail.
 */
public class HistoryAdapter extends BaseAdapter {
	private Activity activity;
	private Cursor cursor;
	private int layout;
	/**
	 * Renders the time column, which getView hands to Date as milliseconds since the epoch, in the
	 * device's default time zone.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public HistoryAdapter(Activity activity, Cursor cursor) {
		this(activity, cursor, R.layout.history_adapter_item);
	}

	protected HistoryAdapter(Activity activity, Cursor cursor, int layout) {
		this.activity = activity;
		this.cursor = cursor;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Moves the shared cursor, so any later read elsewhere must reposition it first.
		cursor.moveToPosition(position);
		return cursor.getString(cursor.getColumnIndex("fid"));
	}

	@Override
	public long getItemId(int position) {
		// The row's position, not a database id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered; a recycled row keeps its old listener
			// until it is replaced below.
			convertView = LayoutInflater.from(activity).inflate(layout, parent, false);
		}
		cursor.moveToPosition(position);
		// Read once and kept final so the listener holds this row's id; reading the cursor inside
		// onClick would get whatever row it had moved to since.
		final String fid = cursor.getString(cursor.getColumnIndex("fid"));
		((TextView) convertView.findViewById(R.id.history_item_name)).setText(cursor.getString(cursor.getColumnIndex("name")));
		TextView time = (TextView) convertView.findViewById(R.id.history_item_time);
		// Lets a layout without a history_item_time view, such as one passed by a subclass, still
		// bind.
		if (time != null) {
			time.setText(format.format(new Date(cursor.getLong(cursor.getColumnIndex("time")))));
		}
		ImageLoader.getInstance().displayImage(cursor.getString(cursor.getColumnIndex("imgurl")), (ImageView) convertView.findViewById(R.id.history_item_img));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CarDetailActivity.class);
				intent.putExtra("carId", fid);
				activity.startActivity(intent);
				// Sets R.anim.anim for the incoming screen and R.anim.no_anim for the outgoing
				// one; it has effect only right after startActivity.
				activity.overridePendingTransition(R.anim.anim, R.anim.no_anim);
			}
		});
		return convertView;
	}
}
