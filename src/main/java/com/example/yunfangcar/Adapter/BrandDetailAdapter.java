/*
 * Shows a list of cars in a RecyclerView under sticky headers, one section per merchant name. Each
 * row shows the car name, a price range in 万元 and a thumbnail loaded through the application's
 * image options. The constructor stores the caller's list reference, so later changes to that list
 * show up once the adapter is notified. A row click passes its bound position to the
 * BrandDetailImp set through setBrandDetailImp.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.Model.selectByBrandDetailModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class BrandDetailAdapter extends RecyclerView.Adapter<BrandDetailAdapter.MyViewHolder>
        implements StickyRecyclerHeadersAdapter<BrandDetailAdapter.MyHeadViewHolder> {

    private ArrayList<selectByBrandDetailModel.responseBody.merchCarList.carList> list;
    private Context mcontext;

    public BrandDetailAdapter(ArrayList<selectByBrandDetailModel.responseBody.merchCarList.carList> list
    , Context context){
        this.list = list;
        this.mcontext = context;
    }

    @Override
    public long getHeaderId(int i) {
        // Logs the raw hash at error level on every header-id lookup.
        Log.e("hashCode",""+list.get(i).getMer_name().hashCode());
        // The header id is the merchant name's hashCode made non-negative, so rows with the same
        // name share a section; for example, a hash of -5 becomes 5.
        return list.get(i).getMer_name().hashCode() < 0 ? list.get(i).getMer_name().hashCode() * -1:list.get(i).getMer_name().hashCode();
    }

    @Override
    public MyHeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_recycle_header_item, parent, false);
        return new MyHeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(MyHeadViewHolder viewholder, int i) {
        Log.e("onBindHeaderViewHolder", i + "````````" + list.get(i).getMer_name());
        // The header text is the merchant name of the first row in the section.
        viewholder.catalog.setText(list.get(i).getMer_name());
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView brand;
        TextView price;
        View view;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.brand_detail_image);
            brand = (TextView) itemView.findViewById(R.id.brand_detail_brand);
            price = (TextView) itemView.findViewById(R.id.brand_detail_price);
        }
    }
    class MyHeadViewHolder extends RecyclerView.ViewHolder {
        TextView catalog;
        View view;
        public MyHeadViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            catalog = (TextView) itemView.findViewById(R.id.catalog_text);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row view type, so a layout is inflated for each new holder.
        View view = View.inflate(parent.getContext(), R.layout.brand_detail_lv_item,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.brand.setText(list.get(position).getCar_name());
        // The range is built as lower plus "-" plus higher plus "万元"; for example, 10 and 15 give
        // "10-15万元".
        holder.price.setText(list.get(position).getLower_price()+"-"+list.get(position).getHeighter_price()+"万元");
        ImageLoader.getInstance().displayImage(list.get(position).getThumbnail(),holder.imageView
                ,((MyApplication)mcontext.getApplicationContext()).options,null,null);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured at bind time, and the listener is called without a null
                // check, so setBrandDetailImp must be called before rows can be clicked.
                brandDetailImp.callBack(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Stays null until setBrandDetailImp is called.
     */
    private BrandDetailImp brandDetailImp;
    public void setBrandDetailImp(BrandDetailImp brandDetailImp){
        this.brandDetailImp = brandDetailImp;
    }
    public interface BrandDetailImp{
        void callBack(int position);
    }
}
