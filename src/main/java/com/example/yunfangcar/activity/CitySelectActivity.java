/*
 * Shows a list of hot cities from the server and a located city, and stores whichever the user
 * taps as the selected city. initData creates the handler, sends the hot-city request, starts the
 * location lookup and then binds the views. getData turns the reply into the list adapter. The
 * location callback saves the city name in res and posts a message to the handler, which puts res
 * on the city_select label. Both the label click and a row click write the chosen name into
 * constant.selectedCity and into the "city" preference, then close the screen.
 */
package com.example.yunfangcar.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yunfangcar.Model.selectCityModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.imp.locationListener;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.PrefUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * 选择城市
 */
public class CitySelectActivity extends BaseActivity {
    private ListView listview;
    private List<selectCityModel.responseBody> data;
    private String res="";
    private TextView city_select;
    private Location location;
    private String provider;
    private boolean value;
    private int flag=0;
    @Override
    protected void initData() {
        // The handler is created first because the location callbacks started by initlocation post
        // to it when a city name arrives.
        handle=new handle();
        initdata();
        initlocation();
        initview();
    }

    @Override
    protected void getData(String s, Gson gson) {
        // Parses the hot-city reply and binds a new adapter over its list. The adapter reads the
        // data field directly, so data and the adapter always come from the same reply.
        selectCityModel selectModel=gson.fromJson(s,selectCityModel.class);
        data = selectModel.getResponseBody();
        listview.setAdapter(new adapter());
    }

    @Override
    protected int setId() {
        return R.layout.city_select_fragment;
    }

    private void initview() {
        View back=findViewById(R.id.back);
        listview= (ListView) findViewById(R.id.city_select_list);
        // The footer makes the list one row longer than data, so row clicks have to tell city rows
        // apart from the footer.
        View footview=LayoutInflater.from(this).inflate(R.layout.city_select_lv_footview,null);
        listview.addFooterView(footview);
        city_select= (TextView) findViewById(R.id.city_select);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        city_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses res, which the location callback fills, so this label saves whatever city
                // the device lookup last returned.
                constant.selectedCity=res;
                PrefUtil.put(CitySelectActivity.this, "city", res);
                finishWithAnim();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the footer row: with 10 cities the footer sits at position 10, which fails
                // position < 10 and is ignored.
                if(position<data.size()){
                    constant.selectedCity= data.get(position).getCity_name();
                    PrefUtil.put(CitySelectActivity.this, "city", data.get(position).getCity_name());
                    finishWithAnim();
                }
            }
        });
    }

    /**
     * 获取城市名称
     */
    private void initdata() {
        // Sends an empty parameter map. The activity is passed as both callbacks, and the response
        // arrives in getData.
        VolleyRequest volleyRequest=new VolleyRequest(constant.path+"rest/car/hotCity",CitySelectActivity.this,CitySelectActivity.this,new HashMap<String,String>());
        mQueue.add(volleyRequest);
    }
    /**
     * 初始化location
     */
    private void initlocation() {
        // On Android 6.0 and later the lookup waits for the runtime permission result with request
        // code 23, handled in onRequestPermissionsResult. Older versions start the lookup at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},23);
        }else{
            try {
                // A location callback stores the name in res and sends message 0 so the handler
                // updates the label. A failure, or an exception thrown while starting the lookup,
                // only shows a toast asking the user to pick a city by hand.
                Common_util.getlocation(CitySelectActivity.this, new locationListener() {
                    @Override
                    public void onsuccess(String location) {
                        res=location;
                        handle.sendEmptyMessage(0);
                    }
                    @Override
                    public void onfail() {
                        Toast.makeText(CitySelectActivity.this, "定位失败，请手动选择城市！", Toast.LENGTH_SHORT).show();
                    }
                },true);
            }catch (Exception e){
                Toast.makeText(CitySelectActivity.this, "定位失败，请手动选择城市！", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel",null)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 23, the one used in initlocation, is handled. The lookup starts only
        // when the first result is a grant; an empty or denied result shows a no-permission toast.
        if(requestCode==23){
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                Common_util.getlocation(CitySelectActivity.this, new locationListener() {
                    @Override
                    public void onsuccess(String location) {
                        res=location;
                        handle.sendEmptyMessage(0);
                    }
                    @Override
                    public void onfail() {
                        Toast.makeText(CitySelectActivity.this, "定位失败，你手动选择城市！", Toast.LENGTH_SHORT).show();
                    }
                },true);
            }else{
                Toast.makeText(CitySelectActivity.this,"没有定位权限！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * adapter初始化
     */
    private class adapter extends BaseAdapter{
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
            // Inflates each row once and caches its two views in a ViewHolder kept as the tag, so
            // recycled rows skip findViewById.
            if(convertView==null){
                convertView=LayoutInflater.from(CitySelectActivity.this).inflate(R.layout.city_select_lv_item,null);
                holder=new ViewHolder();
                holder.city= (TextView) convertView.findViewById(R.id.lv_item_text);
                holder.im= (ImageView) convertView.findViewById(R.id.city_select_im);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            // The check is hidden first on every call because a recycled row may still show it
            // from an earlier position.
            holder.im.setVisibility(View.GONE);
            holder.city.setText(data.get(position).getCity_name());
            // This assumes constant.selectedCity is non-null whenever the list is drawn.
            if(constant.selectedCity.equals(data.get(position).getCity_name())){
                holder.im.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
        private ViewHolder holder;
        class ViewHolder{
            TextView city;
            ImageView im;
        }
    }
    private handle handle;
    /**
     * Whatever message arrives, it copies res into the city_select label and enables the label so
     * it can be tapped.
     */
    private class handle extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            city_select.setText(res);
            city_select.setEnabled(true);
        }
    }
}
