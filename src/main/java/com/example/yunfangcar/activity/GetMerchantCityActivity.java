/*
 * Lets the user pick the city of purchase from a list of merchant branches passed in by the
 * calling screen, and reports the choice over EventBus. initData reads the branch list from the
 * "cityList" extra and the current city from "city", then binds the adapter. Each row shows a
 * branch's city name, with a check on the row that matches the current city. Tapping a row updates
 * the current city, posts a GetMerchantEventBus with the city name and branch id, and closes the
 * screen. No network request is made, so getData is left empty.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.yunfangcar.Model.SalesModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.eventbusModel.GetMerchantEventBus;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetMerchantCityActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<String> {
    private List<SalesModel.responseBody.branchList> branchList;
    private String city;

    @Override
    protected void initData() {
        /**
         *数据初始化
         */
        Intent intent=getIntent();
        // The caller has to put a serializable list of branchList items under "cityList"; the
        // unchecked cast trusts that type.
        branchList= (List<SalesModel.responseBody.branchList>) intent.getSerializableExtra("cityList");
        // The "city" extra is compared with each row's name, so a name that matches no branch
        // leaves every check hidden.
        city=intent.getStringExtra("city");
        TextView tv= (TextView) findViewById(R.id.title_text);
        tv.setText("购车城市");
        findViewById(R.id.back).setOnClickListener(this);
        ListView listView= (ListView) findViewById(R.id.merchant_city);
        listView.setAdapter(new Myadapter());
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finishWithAnim();
                break;
        }
    }
    @Override
    protected void getData(String s, Gson gson) {
    }

    @Override
    protected int setId() {
        return R.layout.activity_get_merchant_city;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class Myadapter extends BaseAdapter{
        @Override
        public int getCount() {
            return branchList.size();
        }
        @Override
        public Object getItem(int position) {
            return branchList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView= LayoutInflater.from(GetMerchantCityActivity.this).inflate(R.layout.pay_style_item,null);
            }
            TextView paystyle= (TextView) convertView.findViewById(R.id.order_payStyle);
            final ImageView paystyle_im= (ImageView) convertView.findViewById(R.id.pay_style_sec);
            paystyle.setText(branchList.get(position).getCity_name());
            // Both visibility branches are set because recycled rows may keep the check from an
            // earlier position.
            if(city.equals(branchList.get(position).getCity_name())){
                paystyle_im.setVisibility(View.VISIBLE);
            }else {
                paystyle_im.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is stored and the list redrawn before the event is posted, so the
                    // list shows the new check until the screen closes.
                    city=branchList.get(position).getCity_name();
                    notifyDataSetChanged();
                    // Listeners on the default EventBus receive the chosen branch's city name and
                    // branch id. The event is posted before finishWithAnim, so it goes out before
                    // this screen closes.
                    EventBus.getDefault().post(new GetMerchantEventBus(branchList.get(position).getCity_name(),branchList.get(position).getBranch_id()));
                    finishWithAnim();
                }
            });
            return convertView;
        }
    }
}
