/*
 * Shows the signed-in user's saved cars and opens a car's detail screen when one is tapped.
 * onResume sends the myCollect request with the user's token each time the screen comes to the
 * front, so the list is reloaded on every return. getData parses the reply into collectModel. If
 * the reply holds no items, an empty-state view is shown; otherwise a new adapter and click
 * listener are bound. The adapter and the click handler both read from collectModel, so they
 * always reflect the latest reply.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.Model.CollectActivityModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 *我的收藏
 */
public class CollectActivity extends BaseActivity {
    /**
     * Holds the latest parsed reply. getData replaces it, and the adapter and item-click listener
     * read it each time they run.
     */
    private CollectActivityModel collectModel;
    private ListView listview;
    private LinearLayout no_result;
    @Override
    protected void initData() {
        initview();
    }
    /**
     * 初始化view
     */
    private void initview() {
        no_result= (LinearLayout) findViewById(R.id.no_collect);
        listview= (ListView) findViewById(R.id.collect_listview);
        View back=findViewById(R.id.back);
        TextView title_text= (TextView) findViewById(R.id.title_text);
        title_text.setText("我的收藏");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.close);
            }
        });
    }

    /**
     * 访问网络
     */
    private void doConnect() {
        showProgress();
        String url ="rest/user/myCollect";
        HashMap<String,String> hashMap=new HashMap<>();
        // The token comes from UserInfoUtil's stored response body, so this screen needs a
        // signed-in user whose response body and token are already set.
        hashMap.put("token_id",UserInfoUtil.getInstance().getResponseBody().getToken_id());
        VolleyRequest request=new VolleyRequest(constant.path + url, CollectActivity.this,CollectActivity.this,hashMap);
        mQueue.add(request);
    }

    @Override
    protected void onResume() {
        // The request is sent here rather than in initData, so the list is fetched again after
        // returning from a car's detail screen or any other screen.
        super.onResume();
        doConnect();
    }

    @Override
    protected void getData(String s, Gson gson) {
        collectModel=gson.fromJson(s,CollectActivityModel.class);
        // An empty list hides the ListView and shows the no_collect layout. A non-empty list does
        // the reverse, so exactly one of the two is visible after each reply.
        if(collectModel.getResponseBody().size()==0){
            listview.setVisibility(View.GONE);
            no_result.setVisibility(View.VISIBLE);
        }else {
            listview.setVisibility(View.VISIBLE);
            no_result.setVisibility(View.GONE);
            listview.setAdapter(new Myadapter());
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent();
                    // Passes the tapped item's car_id as the "carId" extra. The position maps
                    // straight into the reply list because this list has no header or footer.
                    intent.putExtra("carId",collectModel.getResponseBody().get(position).getCar_id());
                    intent.setClass(CollectActivity.this,CarDetailActivity.class);
                    startWithAnim(intent);
                }
            });
        }
    }

    @Override
    protected int setId() {
        return R.layout.activity_collect;
    }

    /**
     * adapter初始化
     */
    private class Myadapter extends BaseAdapter{
        @Override
        public int getCount() {
            return collectModel.getResponseBody().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView=LayoutInflater.from(CollectActivity.this).inflate(R.layout.brand_detail_lv_item,null);
            }
            // Rows keep no holder, so the three child views are looked up again on every bind.
            ImageView im=(ImageView)convertView.findViewById(R.id.brand_detail_image);
            TextView name= (TextView) convertView.findViewById(R.id.brand_detail_brand);
            TextView prise= (TextView) convertView.findViewById(R.id.brand_detail_price);
            ImageLoader imageLoader=ImageLoader.getInstance();
            String img=collectModel.getResponseBody().get(position).getThumbnail();
            // The thumbnail loads asynchronously through the shared ImageLoader using the display
            // options from MyApplication.
            imageLoader.displayImage(img,im,MyApplication.options,null,null);
            name.setText(collectModel.getResponseBody().get(position).getBrand_name()+collectModel.getResponseBody().get(position).getCar_name());
            // The price range joins the low and high values with a dash; for example, values 10
            // and 15 show as "10-15".
            prise.setText(collectModel.getResponseBody().get(position).getLower_price()+"-"+collectModel.getResponseBody().get(position).getHeighter_price());
            return convertView;
        }
    }
}
