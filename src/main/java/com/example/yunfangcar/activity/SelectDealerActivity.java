/*
 * Shows dealer quotes for one order and lets the user pick a dealer to move on to
 * PurchaseCertificateActivity. initdata sets the title and back button, reads the order id, and
 * queues a GET carrying the order id and the user's token. The reply is decoded with Common_util
 * and parsed into SelectDealerModel. If its is flag equals 1, initview renders it; otherwise its
 * message is shown in a dialog. initview fills the car header, splits the style detail into two
 * text buffers and attaches myAdapter, whose rows read the shared data field. Picking a row passes
 * car and dealer details on as extras.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.yunfangcar.Model.SelectDealerModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SelectDealerActivity extends BaseActivity {
    /**
     * Replaced by every parsed reply before the is check, and read by myAdapter and its click
     * handlers. The adapter is only created after this field is set.
     */
    private SelectDealerModel.data data;
    private View_Dialog alert_dialog;
    /**
     * The "id" extra read as an int, 0 when absent. It is sent as orderId in the query and later
     * passed on as a string.
     */
    private int id;
    /**
     * Built by initview and read again when a dealer is picked, so both are filled before any row
     * can be tapped.
     */
    private StringBuffer carNameBuffer,carDetailBuffer;


    @Override
    protected void initData() {
        initdata();
    }

    @Override
    protected void getData(String result, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.activity_select_dealer;
    }

    private void initdata(){
        ((TextView)findViewById(R.id.title_text)).setText("4S店报价");
        LinearLayout back=(LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with the close animation instead of the default transition; the same pair
                // of animations is used after a dealer is picked.
                finish();
                overridePendingTransition(R.anim.no_anim,R.anim.close);
            }
        });
        id=getIntent().getIntExtra("id",0);
        // This screen uses the shared queue with inline listeners, so the reply is handled here and
        // getData stays empty.
        // The query sends orderId and the user's token_id, under the parameter name "mobile".
        StringRequest stringrequest=new StringRequest(constant.path+"getMerchantLowPrice?orderId="+id+"&mobile="+ UserInfoUtil.getInstance().getResponseBody().getToken_id(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        final String result= Common_util.decode(s);
                        Log.e("selectDealer",result);
                        Gson gson=new Gson();
                        SelectDealerModel model=gson.fromJson(result,SelectDealerModel.class);
                        data = model.getData();
                        // Any value other than 1 counts as a failure and its msg is shown. data is
                        // still replaced, but no view is filled.
                        if (model.getIs()==1){
                            initview(model.getData());
                        }else {
                            show_Dialog(model.getMsg());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Network failures are printed and shown as a toast; the page stays unfilled.
                volleyError.printStackTrace();
                showToast(getResources().getString(R.string.net_errow));
            }
        });
        mQueue.add(stringrequest);

    }

    private void initview(SelectDealerModel.data data){
        ImageView img=(ImageView) findViewById(R.id.select_dealer_img);
        TextView carName=(TextView) findViewById(R.id.select_dealer_carname);
        TextView carDetail=(TextView) findViewById(R.id.select_dealer_CarDetail);
        TextView carPrice=(TextView) findViewById(R.id.select_dealer_carPrise);
        ListView listview=(ListView) findViewById(R.id.select_dealer_lv);
        listview.setFocusable(false);
        TextView dealer_num=(TextView) findViewById(R.id.dealers_num);
        ImageLoader imageloader=ImageLoader.getInstance();
        // Uses the display options held by the MyApplication instance; the two trailing null
        // arguments are passed through as they are.
        imageloader.displayImage(data.getImgUrl(),img,((MyApplication)getApplication()).options,null,null);
        String[] s=data.getStyleDetail().split(" ");
        carNameBuffer = new StringBuffer();
        carDetailBuffer = new StringBuffer();
        // first two words form the car name, the rest the detail line
        for (int i=0;i<s.length;i++){
            if (i<=1){
                carNameBuffer.append(s[i]+" ");
            }else {
                carDetailBuffer.append(s[i]+" ");
            }
        }
        carName.setText(carNameBuffer);
        carDetail.setText(carDetailBuffer);
        carPrice.setText("厂商指导价："+data.getGuidePrice()+"万元");
        // The count shown is the size of the merchant list, the same size the adapter reports as
        // its row count.
        dealer_num.setText(data.getMlist().size()+"家");
        listview.setAdapter(new myAdapter());

    }


    private class myAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return data.getMlist().size();
        }

        @Override
        public Object getItem(int position) {
            return data.getMlist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every text view is set on each call, so recycled rows never show the previous dealer's
         * values.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView==null){
                convertView= LayoutInflater.from(SelectDealerActivity.this).inflate(R.layout.select_dealer_lv_item,null);
            }
            TextView dealerName=(TextView) convertView.findViewById(R.id.item_dealer_name);
            TextView dealerAddress=(TextView) convertView.findViewById(R.id.item_dearler_address);
            TextView dealerState=(TextView) convertView.findViewById(R.id.item_dearler_state);
            TextView dealerplus=(TextView) convertView.findViewById(R.id.item_dearler_plus);
            TextView dealerplus1=(TextView) convertView.findViewById(R.id.item_dearler_plus1);
            TextView dealerPrise=(TextView) convertView.findViewById(R.id.dealer_prise);
            TextView dealerspareprise=(TextView) convertView.findViewById(R.id.dealer_spareprise);
            ImageView select=(ImageView) convertView.findViewById(R.id.select_dealer_selection);

            dealerName.setText(data.getMlist().get(position).getMerchantName());
            dealerAddress.setText(data.getMlist().get(position).getMerchantAddress());
            dealerState.setText(data.getMlist().get(position).getIsTrain());
            dealerplus.setText("附加条件："+data.getMlist().get(position).getAdditionCondition());
            dealerplus1.setText("补充说明："+data.getMlist().get(position).getNote());
            dealerPrise.setText(data.getMlist().get(position).getQuoteCarMoney());
            dealerspareprise.setText(data.getMlist().get(position).getSpareMoney());
            // Only the selection icon starts the purchase step, not a tap anywhere on the row.
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("imgUrl",data.getImgUrl());
                    intent.putExtra("sb1",carNameBuffer.toString());
                    intent.putExtra("sb2",carDetailBuffer.toString());
                    // The guide price and, below, the order id are turned into strings with +""
                    // before being put as extras.
                    intent.putExtra("guideprice",data.getGuidePrice()+"");

                    intent.putExtra("dealerprice",data.getMlist().get(position).getQuoteCarMoney());
                    intent.putExtra("dealerName",data.getMlist().get(position).getMerchantName());
                    intent.putExtra("dealerplus",data.getMlist().get(position).getAdditionCondition());
                    intent.putExtra("dealerplus1",data.getMlist().get(position).getNote());
                    intent.putExtra("dealerState",data.getMlist().get(position).getIsTrain());
                    intent.putExtra("orderId",id+"");
                    intent.putExtra("orderValidity",data.getOrderValidity());
                    intent.putExtra("dealerId",data.getMlist().get(position).getMerchantId());
                    intent.putExtra("address",data.getMlist().get(position).getMerchantAddress());
                    intent.setClass(SelectDealerActivity.this, PurchaseCertificateActivity.class);
                    startActivity(intent);
                    // Finishing after starting the next screen removes this one from the back
                    // stack, so going back from the certificate screen does not return here.
                    finish();
                    overridePendingTransition(R.anim.no_anim,R.anim.close);

                }
            });

            return convertView;
        }
    }

    /**
     * Keeps one dialog for the activity's lifetime and creates it only on first use. Its text and
     * button listener are set again on every call, so the latest msg is shown.
     */
    private void show_Dialog(String msg) {
        if (alert_dialog == null) {
            alert_dialog = new View_Dialog(this);
        }
        alert_dialog.setContentText(msg);
        alert_dialog.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_dialog.dismiss();
            }
        });
        alert_dialog.show();
    }


}
