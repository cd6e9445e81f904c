/*
 * Lists car models in a RecyclerView with sticky headers that group rows by engine string. Each
 * row shows name, self value and price in 万元. A marker image appears only on the model whose id
 * equals the id given at construction. A row click passes its position to the CarStyleImp set
 * through setBrandDetailImp, which must be set before any click.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.Model.DetailSelectCarModel;
import com.example.yunfangcar.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class SelectCarStyleAdapter extends RecyclerView.Adapter<SelectCarStyleAdapter.MyViewHolder>
implements StickyRecyclerHeadersAdapter<SelectCarStyleAdapter.MyHeadViewHolder>{

	private List<DetailSelectCarModel.responseBody.styleYearList.model_list> list;
	private CarStyleImp brandDetailImp;
	private Context context;
	/**
	 * Model id of the current choice; rows whose model id equals it show the marker.
	 */
	private String id;

	public SelectCarStyleAdapter(List<DetailSelectCarModel.responseBody.styleYearList.model_list> list, Context context,String id) {
		super();
		this.list = list;
		this.context = context;
		this.id = id;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(View.inflate(parent.getContext(), R.layout.select_carstyle_lv_item, null));
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		holder.select_car_detail.setText(list.get(position).getModel_name());
		holder.engine.setText(list.get(position).getSelf_value());
		holder.Price.setText(list.get(position).getApare_price()+"万元");
		// Both branches set visibility because holders are recycled; a null model id would throw
		// here.
		if (list.get(position).getModel_id().equals(id)) {
			holder.imageView.setVisibility(View.VISIBLE);
		}else {
			holder.imageView.setVisibility(View.INVISIBLE);
		}

		holder.view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the position captured when the row was bound.
				brandDetailImp.callBack(position);

			}
		});
	}

	@Override
	public long getHeaderId(int position) {
		// Rows with equal engine strings get equal ids, so they share a header. A negative hash is
		// flipped to positive, for example -5 gives 5.
		return list.get(position).getEngine().hashCode() < 0 ? list.get(position).getEngine().hashCode()*-1:
		list.get(position).getEngine().hashCode();
	}

	@Override
	public MyHeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_recycle_header_item, parent, false);
		return new MyHeadViewHolder(view);
	}

	@Override
	public void onBindHeaderViewHolder(MyHeadViewHolder holder, int position) {
		// The header shows the engine string of the row the library passes in.
		holder.catalog.setText(list.get(position).getEngine());
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	class MyHeadViewHolder extends RecyclerView.ViewHolder {

		TextView catalog;
		View view;

	public MyHeadViewHolder(View view) {
		super(view);
		this.view = view;
		catalog = (TextView) view.findViewById(R.id.catalog_text);
	}
}



	/**
	 * Receives the adapter position of the clicked model row.
	 */
	public interface CarStyleImp{
		void callBack(int position);
	}

	public void setBrandDetailImp(CarStyleImp brandDetailImp) {
		this.brandDetailImp = brandDetailImp;
	}


	class MyViewHolder extends RecyclerView.ViewHolder {

		TextView select_car_detail;
		TextView engine;
		TextView Price;
		ImageView imageView;
		View view;

		public MyViewHolder(View view) {
			super(view);
			this.view = view;
			imageView = (ImageView) view.findViewById(R.id.detail_selectStyle_im);
			select_car_detail = (TextView) view.findViewById(R.id.select_car_detail);
			engine = (TextView) view.findViewById(R.id.select_car_engine);
			Price = (TextView) view.findViewById(R.id.select_car_guidePrice);
		}
	}

}
