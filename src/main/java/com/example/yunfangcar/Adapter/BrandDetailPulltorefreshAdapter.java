/*
 * Adapts a list of queried cars for a ListView-style widget that extends BaseAdapter. getView
 * reuses a recycled convertView when one is given, otherwise inflates the row layout, then fetches
 * its child views through BaseViewHolder.get. Each row shows the brand and car name, a price range
 * in 万 and a thumbnail loaded with the options held by MyApplication. The list passed in is stored
 * by reference.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.Model.BrandCondetailDetailModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.util.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BrandDetailPulltorefreshAdapter extends BaseAdapter {
    private ArrayList<BrandCondetailDetailModel.responseBody.queryCarList> list;
    private Context context;
    public BrandDetailPulltorefreshAdapter(Context context
            , ArrayList<BrandCondetailDetailModel.responseBody.queryCarList> result){
            list = result;
            this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not tied to the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when no recycled row is available; otherwise the old row's
        // views are rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.brand_detail_pull_item, null);
        }
        ImageView iv = BaseViewHolder.get(convertView, R.id.condition_brand_detail_image);
        TextView brand = BaseViewHolder.get(convertView, R.id.condition_brand_detail_brand);
        TextView price = BaseViewHolder.get(convertView, R.id.condition_brand_detail_price);
        // The brand and car names are joined with no separator; for example, "X" and "Y" show as
        // "XY".
        brand.setText(list.get(position).getBrand_name() + list.get(position).getCar_name());
        // For example, a lower price of 10 and a higher price of 15 show as "10-15万".
        price.setText(list.get(position).getLower_price() + "-" + list.get(position).getHeighter_price() + "万");
        ImageLoader.getInstance().displayImage(list.get(position).getThumbnail(), iv
                , ((MyApplication) context.getApplicationContext()).options, null, null);

        return convertView;
    }

}
