/*
 * Shows a flat list of Section headers and Item rows in a RecyclerView. Each view type is a layout
 * resource id, so the value from getItemViewType is inflated directly in onCreateViewHolder. The
 * list is kept by reference and rebuilt by whoever passed it in. A header click does not change
 * the section here; it asks the listener for the opposite expanded state.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.Model.Item;
import com.example.yunfangcar.Model.Section;
import com.example.yunfangcar.R;
import com.example.yunfangcar.imp.SectionStateChangeListener;

import java.util.ArrayList;

public class SectionedExpandableGridAdapter extends
		RecyclerView.Adapter<SectionedExpandableGridAdapter.ViewHolder> {

	//Section类型
	private static final int VIEW_TYPE_SECTION = R.layout.car_parameter_head_item;

	//item类型
	private static final int VIEW_TYPE_ITEM= R.layout.car_parameter_item;
	
	
	private final Context mContext;

	private final SectionStateChangeListener mSectionStateChangeListener; 

	/**
	 * The caller's list is stored, not copied, so changes made to it elsewhere show up here once
	 * the adapter is notified.
	 */
	private ArrayList<Object> mDataArrayList;

	public SectionedExpandableGridAdapter(Context context,
										  ArrayList<Object> dataArrayList,
										  LinearLayoutManager gridLayoutManager,
										  SectionStateChangeListener sectionStateChangeListener) {
		mContext = context;
		mSectionStateChangeListener = sectionStateChangeListener;
		mDataArrayList = dataArrayList;
	}

	/**
	 * Any element that is not a Section is treated as an Item row and cast to Item when bound.
	 */
	private boolean isSection(int position) {
		return mDataArrayList.get(position) instanceof Section;
	}

	@Override
	public SectionedExpandableGridAdapter.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(viewType,parent,false);
		return new SectionedExpandableGridAdapter.ViewHolder(
				view, viewType);
	}

	@Override
	public void onBindViewHolder(final SectionedExpandableGridAdapter.ViewHolder holder,
								  int position) {

		// The view type was fixed when the holder was created, so only the fields filled for that
		// type are used.
		switch (holder.viewType) {
		case VIEW_TYPE_ITEM:
			Item item = (Item) mDataArrayList.get(position);
			holder.item_key.setText(item.getKey());
			doValue(item.getValue(), holder.item_value, holder.item_value2);
			break;

		case VIEW_TYPE_SECTION:
			final Section section = (Section) mDataArrayList.get(position);
			holder.sectionTextView.setText(section.getName());

			// A new listener is set on every bind, so a recycled header always toggles the section
			// it now shows.
			holder.section.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSectionStateChangeListener.onSectionStateChanged(section,
							!section.isExpanded);
				}
			});
			break;
		default:
			break;
		}

	}


	public int getItemCount() {
		return mDataArrayList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return isSection(position) ? VIEW_TYPE_SECTION : VIEW_TYPE_ITEM;
	}

	/**
	 * Only the item fields or only the section fields are filled, depending on viewType; the other
	 * group stays null.
	 */
	protected static class ViewHolder extends  RecyclerView.ViewHolder {
		int viewType;
		TextView item_key;
		TextView item_value;
		ImageView item_value2;
		TextView sectionTextView;
		View section;
		View view;

		public ViewHolder(View view, int viewType) {
			super(view);
			this.viewType = viewType;
			this.view = view;

			if (viewType == VIEW_TYPE_ITEM) {
				item_key = (TextView) view.findViewById(R.id.car_carparamter_name);
				item_value = (TextView) view.findViewById(R.id.car_carparamter_value);
				item_value2 = (ImageView) view.findViewById(R.id.car_carparamter_value2);
			} else {
				sectionTextView = (TextView) view.findViewById(R.id.car_parameter_text);
				section = (View) view.findViewById(R.id.car_carparamter_section);
			}
		}
	}
	/**
	 * Picks text or icon for a value: null shows "暂缺数据"; "选配" and "标配" show the icon unselected
	 * and selected; "无" shows "-"; anything else shows as is. Each branch sets both views'
	 * visibility, because recycled rows keep the last state.
	 */
	private void doValue(String value, TextView para_value, ImageView para_value2){
		if(value == null){
			para_value.setVisibility(View.VISIBLE);
			para_value2.setVisibility(View.GONE);
			para_value.setText("暂缺数据");
		}
		else if(value.equals("选配")) {
			para_value.setVisibility(View.GONE);
			para_value2.setVisibility(View.VISIBLE);
			para_value2.setSelected(false);
		}
		else if(value.equals("标配")){
			para_value.setVisibility(View.GONE);
			para_value2.setVisibility(View.VISIBLE);
			para_value2.setSelected(true);
		}
		else if(value.equals("无")){
			para_value.setVisibility(View.VISIBLE);
			para_value2.setVisibility(View.GONE);
			para_value.setText("-");
		}
		else{
			para_value.setVisibility(View.VISIBLE);
			para_value2.setVisibility(View.GONE);
			para_value.setText(value);
		}
	}


}
