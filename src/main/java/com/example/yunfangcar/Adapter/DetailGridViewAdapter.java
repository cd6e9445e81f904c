/*
 * Feeds a grid of recommended cars, one cell per guessYouLikeList entry, each showing a network
 * image, the brand joined to the car name and a price range.
 */
package com.example.yunfangcar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.Model.CarDetailModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailGridViewAdapter extends BaseAdapter {
    private List<CarDetailModel.responseBody.guessYouLikeList> list;
    private Context context;



    public DetailGridViewAdapter(Context context,List<CarDetailModel.responseBody.guessYouLikeList> list){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A view handed back by the grid is reused, but its three child views are looked up again
        // on every call.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.car_image_gridview_item,null);
        }
        ImageView im=(ImageView)view.findViewById(R.id.car_image_item_image);
        TextView car=(TextView)view.findViewById(R.id.car_image_item_car);
        TextView num=(TextView)view.findViewById(R.id.car_image_item_num);
        //加载网络图片
        ImageLoader.getInstance().displayImage(list.get(i).getList_img(), im,((MyApplication)context.getApplicationContext()).options, null, null);
        //赋值
        car.setText(list.get(i).getBrand_name()+list.get(i).getCar_name());
        // Lower and upper price joined by a dash with the 万元 unit, e.g. 10 and 15 give 10-15万元.
        num.setText(list.get(i).getLower_price()+"-"+list.get(i).getHeighter_price()+"万元");
        return view;
    }
}
