/*
 * Feeds a list of image URLs to a grid: each cell is a plain ImageView built in code, reused when
 * the grid hands one back, and filled through the shared ImageLoader.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Thumbnails of a car's photos (their URLs) for a GridView.
 */
public class car_image_gridview_adapter extends BaseAdapter {
	private List<String> data;
	private Context context;

	public car_image_gridview_adapter(List<String> data, Context context) {
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The grid passes back only views this adapter made, so the cast holds; null means a new
		// cell must be built.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// 80 dp turned into pixels: at density 2.0 a cell is 160 px tall and as wide as its
			// column.
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (80 * context.getResources().getDisplayMetrics().density)));
		}
		ImageLoader.getInstance().displayImage(data.get(position), imageView);
		return imageView;
	}
}
