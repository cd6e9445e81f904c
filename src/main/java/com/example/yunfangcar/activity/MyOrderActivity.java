/*
 * Shows the signed-in user's orders as a list with two tabs, unfinished (type 0) and finished
 * (type 1), and routes a tapped order to a screen chosen by its order key. initdata posts the
 * user's token and the current tab to the order-list endpoint, and getData replaces the shared
 * lists and refreshes myAdapter. Each return to the screen calls initdata again, so the list is
 * reloaded. Orders whose key is "2" get a swipe menu with a delete button. A delete posts the
 * order id and removes that row once the server confirms.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.Model.MyOrderModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.BaseViewHolder;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
    private View_Dialog dialog;
    private Boolean onResume;
    /**
     * Tab selector sent as the "type" parameter: 0 for the unfinished tab, 1 for the finished tab.
     * It starts at 0, so the first load after onResume fetches unfinished orders.
     */
    private int flag = 0;
    private RadioButton competion_Order;
    private RadioButton uncompetion_Order;
    private LinearLayout no_order;
    private SwipeMenuListView lv;
    private View competion_select, uncompetion_select;
    private myAdapter myAdapter;
    private myhandler myhandler;
    private String account;
    /**
     * Backing list shared by myAdapter, the click handlers and the swipe menu. getData replaces
     * its contents and a confirmed delete removes one entry, so row positions always index into
     * it.
     */
    private List<MyOrderModel.responseBody> lists = new ArrayList<>();
    /**
     * Formats order amounts using the default locale's number grouping.
     */
    private NumberFormat nf = NumberFormat.getInstance();


    @Override
    protected void initData() {
        myhandler = new myhandler();
        initview();

    }

    /**
     * The activity itself is the click listener for both tabs and the back button; onClick tells
     * them apart by view id. The menu creator and menu listener are attached here so swipe menus
     * exist before the first rows arrive.
     */
    private void initview() {
        ((TextView) findViewById(R.id.title_text)).setText("我的订单");
        no_order = (LinearLayout) findViewById(R.id.no_order);
        competion_Order = (RadioButton) findViewById(R.id.competion_order);
        uncompetion_Order = (RadioButton) findViewById(R.id.uncompetion_order);
        competion_select = findViewById(R.id.competion_select);
        uncompetion_select = findViewById(R.id.uncompetion_select);
        View back = findViewById(R.id.back);
        competion_Order.setOnClickListener(this);
        uncompetion_Order.setOnClickListener(this);
        back.setOnClickListener(this);
        lv = (SwipeMenuListView) findViewById(R.id.Order_Listview);
        myAdapter = new myAdapter();
        lv.setAdapter(myAdapter);
        lv.setMenuCreator(creator);
        lv.setOnItemClickListener(this);
        lv.setOnMenuItemClickListener(this);
    }

    /**
     * Reuses one dialog instance across calls and resets its text and confirm button each time, so
     * the button only dismisses it.
     */
    private void showDialog(String text) {
        if (dialog == null) {
            dialog = new View_Dialog(this);
        }
        dialog.setContentText(text);
        dialog.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the token and the current flag. The activity is passed as both the success and the
     * error listener, and the parsed list reaches getData.
     */
    private void initdata() {
        showProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        hashMap.put("type", "" + flag);
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/order/myOrderList", this, this, hashMap);
        mQueue.add(volleyRequest);
    }

    @Override
    protected int setId() {
        return R.layout.activity_my_order;
    }


    /**
     * Reloading here refreshes the list when the user comes back from any of the order screens
     * opened in onItemClick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initdata();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The order key decides the target. 0 opens payment, 2 opens car details by car id, 4
        // opens the final screen, 7 opens the refund result with no extras, and 8, 9 and 10 open
        // the purchase certificate. Any other key does nothing.
        int state = Integer.parseInt(lists.get(position).getOrder_key());
        Intent intent = new Intent();
        switch (state) {
            case 0:
                intent.putExtra("orderId", lists.get(position).getOrder_id());
                intent.setClass(this, PayForOrderActivity.class);
                startWithAnim(intent);
                break;
            // This case passes the car id rather than the order id, and it applies its transition
            // by hand instead of through startWithAnim.
            case 2:
                intent.putExtra("carId", lists.get(position).getCar_id());
                intent.setClass(this, CarDetailActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim, R.anim.no_anim);
                break;
            case 4:
                intent.putExtra("orderId", lists.get(position).getOrder_id());
                intent.setClass(this, FinalActivity.class);
                startWithAnim(intent);
                break;
            case 9:
                intent.putExtra("orderId", lists.get(position).getOrder_id());
                intent.setClass(this, PurchaseCertificateActivity.class);
                startWithAnim(intent);

                break;
            case 7:
                intent.setClass(this, RefundResultActivity.class);
                startWithAnim(intent);
                break;
            case 8:
                intent.putExtra("orderId", lists.get(position).getOrder_id());
                intent.setClass(this, PurchaseCertificateActivity.class);
                startWithAnim(intent);

                break;
            case 10:
                intent.putExtra("orderId", lists.get(position).getOrder_id());
                intent.setClass(this, PurchaseCertificateActivity.class);
                startWithAnim(intent);

                break;

        }
    }

    /**
     * Builds swipe menus per row view type, as reported by myAdapter.getItemViewType, so the menu
     * appears only on rows of the matching type.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            int type = menu.getViewType();
            switch (type) {
                // Type 1 means order key "2". Type 0 rows get an empty menu and therefore show
                // nothing when swiped.
                case 1:
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(Common_util.dip2px(MyOrderActivity.this, 70));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // set item title fontsize
                    deleteItem.setTitleSize(12);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The delete button is the only menu item, so index is ignored and the order is taken from
     * position. position is final so the response callback can remove the same row.
     */
    @Override
    public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", lists.get(position).getOrder_id());
        Log.e("getOrder_id", lists.get(position).getOrder_id());
        hashMap.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/order/delOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                response = Common_util.decode(response);
                Gson gson = new Gson();
                Log.e("deleteOrder", response);
                BaseModel deleteOrderModel = gson.fromJson(response, BaseModel.class);
                // An "is" value of "0" signals success. Only then is the row dropped locally, so
                // the list and the server stay in step.
                if (deleteOrderModel.getIs().equals("0")) {
                    lists.remove(position);
                    myAdapter.notifyDataSetChanged();
                } else {
                    // On failure the same body is parsed again as an error model, and its first
                    // message is shown to the user.
                    BaseErrowModel baseErrowModel = gson.fromJson(response, BaseErrowModel.class);
                    Toast.makeText(MyOrderActivity.this, baseErrowModel.getResponseBody().get(0), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showToast(getResources().getString(R.string.net_errow));
            }
        }, hashMap);
        mQueue.add(volleyRequest);
        return false;
    }

    /**
     * Only tells the adapter to redraw when a message arrives.
     */
    private class myhandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.close);
                break;
            case R.id.uncompetion_order:
                competion_select.setVisibility(View.GONE);
                uncompetion_select.setVisibility(View.VISIBLE);
                // The flag is changed before initdata so the request carries the newly chosen tab.
                flag = 0;
                initdata();
                break;
            case R.id.competion_order:
                competion_select.setVisibility(View.VISIBLE);
                uncompetion_select.setVisibility(View.GONE);
                flag = 1;
                initdata();
                break;
        }
    }

    /**
     * Replaces the list instead of appending, so switching tabs or resuming never duplicates rows.
     */
    @Override
    protected void getData(String s, Gson gson) {
        MyOrderModel myOrderModel = gson.fromJson(s, MyOrderModel.class);

        lists.clear();
        lists.addAll(myOrderModel.getResponseBody());
        myAdapter.notifyDataSetChanged();
        // With zero orders the list is hidden and the empty placeholder is shown in its place. Any
        // result reverses this.
        if (lists.size() == 0) {
            lv.setVisibility(View.GONE);
            no_order.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.VISIBLE);
            no_order.setVisibility(View.GONE);
        }
    }

    private class myAdapter extends BaseAdapter {

        /**
         * Two view types keep recycled rows from carrying a delete menu onto a row that should not
         * have one. getItemViewType returns only 0 or 1, which stays inside this count.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return lists.get(position).getOrder_key().equals("2") ? 1 : 0;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is available. Every field is rebound on
            // each call, so reused rows show the current order.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.myorder_lv_item, null);
            }

            ImageView im = BaseViewHolder.get(convertView, R.id.myOrder_im);
            TextView carName = BaseViewHolder.get(convertView, R.id.myOrder_carName);
            TextView state = BaseViewHolder.get(convertView, R.id.myOrder_state);
            TextView money = BaseViewHolder.get(convertView, R.id.myOrder_money);
            TextView time = BaseViewHolder.get(convertView, R.id.myOrder_time);

            ImageLoader.getInstance().displayImage(lists.get(position).getOrder_img(), im, MyApplication.options, null, null);

            state.setText(lists.get(position).getOrder_state_name());
            time.setText(lists.get(position).getOrder_time());
            carName.setText(lists.get(position).getBrand_name() + lists.get(position).getCar_name());
            // The amount string is parsed as a double and then grouped. For example, "123456.5"
            // becomes "￥123,456.5" in a locale that groups with commas.
            money.setText("￥" + nf.format(Double.parseDouble(lists.get(position).getOrder_money())));
            return convertView;
        }


    }

}
