/*
 * Shared base for the order screens: it gathers the order choices (colour, buying city and branch,
 * pay way, licence city, remark) into protected fields and submits them to the server. initview
 * wires the form rows to onClick, which either starts a picker screen or opens the licence-city
 * wheel dialog. The GetMerchantEventBus, ColorModel and PayStyleModel events taken from EventBus
 * between onCreate and onDestroy update the matching field and label. The licence-city dialog
 * reads provinces and cities from a SQLite file copied out of the assets on first use. doOrder
 * posts every field with the login token and, on success, moves on to the payment screen with the
 * returned order id.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.Model.ColorModel;
import com.example.yunfangcar.Model.DoOrderModel;
import com.example.yunfangcar.Model.PayStyleModel;
import com.example.yunfangcar.Model.SalesModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.My_dialog;
import com.example.yunfangcar.View.RemarkDialog;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.GetMerchantEventBus;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * carid, styleId, style_year, imgurl and the three option lists are read here but never assigned
 * in this class, so a subclass must fill them before the pickers or doOrder use them; initview
 * also sets no listener on submit_order, although onClick handles it.
 */
public abstract class OrderBaseActivity extends BaseActivity implements OnWheelChangedListener, RemarkDialog.remarkCallBack {


    protected FrameLayout remark_order_layout;
    protected TextView remark_textView;
    protected My_dialog License_Dialog;
    protected WheelView mProvince;
    protected WheelView mCity;
    protected SQLiteDatabase db;
    protected String[] province;
    protected String[] cities;
    protected View_Dialog dialog;
    protected RemarkDialog remark_dialog;
    protected TextView pay_style_text;
    protected LinearLayout remark;
    protected String carid, imgurl, carname, name, brandName, carprise, style_year, styleId;
    protected List<SalesModel.responseBody.buyModelList> buyModelList;
    protected TextView city, licence_city, order_color_tv;
    protected List<SalesModel.responseBody.colorList> colorList;
    protected List<SalesModel.responseBody.branchList> branchList;
    /**
     * An empty Buy_city means no buying city has been chosen yet, and submitting is blocked until
     * a GetMerchantEventBus event fills it.
     */
    protected String Buy_city = "";
    /**
     * An empty colour blocks submitting; it is set only by a ColorModel event.
     */
    protected String color = "";
    /**
     * Stays empty unless a GetMerchantEventBus event supplies a branch, and is then sent as is.
     */
    protected String branch_id = "";
    /**
     * Must match the text initview puts on licence_city, so the label and the submitted value
     * agree before the user picks a city.
     */
    protected String licenceCity = "广州";
    protected String remark_text = "";
    /**
     * Must match the text initview puts on pay_style_text; PayStyleActivity gets that label text
     * as the current choice.
     */
    protected String payWay = "新车全款";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the @Subscribe handlers live only
        // while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The city database stays open for the licence city dialog while the screen lives.
        if (db != null) {
            db.close();
        }
    }

    /**
     * Call after the subclass has set a layout with these ids, since every lookup here assumes the
     * views exist.
     */
    protected void initview() {
        LinearLayout pay_style = (LinearLayout) findViewById(R.id.pay_style);
        LinearLayout buy_city = (LinearLayout) findViewById(R.id.order_buy_car_city);
        LinearLayout car_color = (LinearLayout) findViewById(R.id.order_car_color);
        LinearLayout licese_city = (LinearLayout) findViewById(R.id.license_city);
        View Back = findViewById(R.id.back);
        remark = (LinearLayout) findViewById(R.id.order_remark);
        remark_textView = (TextView) findViewById(R.id.order_remark_text);
		remark_order_layout = (FrameLayout) findViewById(R.id.order_remark_layout);
        licence_city = (TextView) findViewById(R.id.license_city_sec);
        order_color_tv = (TextView) findViewById(R.id.order_color_tv);

        licence_city.setText("广州");
        city = (TextView) findViewById(R.id.order_buy_car_city_text);
        pay_style.setOnClickListener(this);
        buy_city.setOnClickListener(this);
        licese_city.setOnClickListener(this);
        car_color.setOnClickListener(this);
        pay_style_text = (TextView) findViewById(R.id.pay_style_text);
        pay_style_text.setText("新车全款");
        remark.setOnClickListener(this);
        Back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {

            case R.id.back:
                finishWithAnim();
                break;
            case R.id.submit_order:
                // The checks run in order: colour, then buying city, then login, so a guest with a
                // full form is sent to log in with request code 10002 instead of being shown an
                // error.
                if (color.equals("")) {
                    showDialog("请选择颜色");
                } else if (TextUtils.isEmpty(Buy_city)) {
                    showDialog("请选择购车城市");
                } else if (UserInfoUtil.getInstance().getResponseBody() == null) {
                    TurnLogin(10002);
                } else {
                    doOrder();
                }
                break;
            case R.id.license_city_dialog_close:
                License_Dialog.dismiss();
                break;
            case R.id.license_city_dialog_confirm:
                // The index points into the cities array that updatecities rebuilds on each
                // province change, so it always refers to the city list of the province now shown.
                int mcityItem = mCity.getCurrentItem();
                licenceCity = cities[mcityItem];
                licence_city.setText(cities[mcityItem]);
                License_Dialog.dismiss();
                break;
            case R.id.order_car_color:
                intent = new Intent(OrderBaseActivity.this, SelectColorActivity.class);
                // The current value goes along with the list so the picker screen can show what is
                // already chosen.
                intent.putExtra("colorList", (Serializable) colorList);
                intent.putExtra("color", color);
                startWithAnim(intent);
                break;
            case R.id.pay_style:
                intent = new Intent(OrderBaseActivity.this, PayStyleActivity.class);
                intent.putExtra("payStyle", pay_style_text.getText().toString());
                intent.putExtra("payStyleList", (Serializable) buyModelList);
                startWithAnim(intent);
                break;
            case R.id.order_buy_car_city:
                intent = new Intent();
                intent.putExtra("cityList", (Serializable) branchList);
                intent.putExtra("city", Buy_city);
                intent.setClass(OrderBaseActivity.this, GetMerchantCityActivity.class);
                startWithAnim(intent);
                break;
            case R.id.license_city:
                // The dialog, its wheels and the database handle are built once and reused on
                // every later tap.
                if (License_Dialog == null) {
                    initLicenseCityDialog();
                }
                License_Dialog.show();
                break;
            case R.id.order_remark:
                doRemark();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(GetMerchantEventBus gmv) {
        // Both the city name and its branch id come from the same event, so they always change
        // together.
        Buy_city = gmv.getCity();
        city.setText(Buy_city);
        branch_id = gmv.getBranch_id();
    }

    @Subscribe
    public void onEventMainThread(ColorModel c) {
        color = c.getColor();
        order_color_tv.setText(c.getColor());
    }

    @Subscribe
    public void onEventMainThread(PayStyleModel payStyleModel) {
        payWay = payStyleModel.getPaystyle();
        pay_style_text.setText(payWay);
    }

    protected void initLicenseCityDialog() {
        License_Dialog = new My_dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.get_license_city_dialog, null);
        TextView close_city_detail = (TextView) view.findViewById(R.id.license_city_dialog_close);
        TextView city_confirm = (TextView) view.findViewById(R.id.license_city_dialog_confirm);
        close_city_detail.setOnClickListener(this);
        city_confirm.setOnClickListener(this);
        mProvince = (WheelView) view.findViewById(R.id.lincense_province_wheel);
        mCity = (WheelView) view.findViewById(R.id.lincense_city_wheel);

        // The database is copied from the assets only when the file is missing, so an existing
        // file is never overwritten.
        String path = getPackageName();
        File file = new File("/data/data/" + path + "/databases/ChinaCity.db");
        if (!file.exists()) {
            copydata();
        }

        db = SQLiteDatabase.openDatabase("/data/data/" + path + "/databases/ChinaCity.db", null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.rawQuery("select * from china_provinces_code", null);
        // The province array has a fixed 31 slots and is filled in the row order of the query.
        province = new String[31];
        String name;
        int i = 0;
        while (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
            province[i] = name;
            i++;
        }
        cursor.close();
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, province));
        mProvince.setVisibleItems(7);
        mProvince.addChangingListener(this);
        // Runs after the province adapter is set so that the city wheel starts out matching the
        // province wheel's current item.
        updatecities();
        License_Dialog.setContentView(view);
    }

    protected void showDialog(String text) {
        if (dialog == null) {
            dialog = new View_Dialog(this);
        }
        dialog.setContentText(text);
        // The button listener is set again on each call because the one View_Dialog is reused for
        // every message.
        dialog.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Looks up the cities of the selected province by name with a bound parameter; the array is
     * sized to the row count, so a province with 3 rows gives cities of length 3.
     */
    protected void updatecities() {
        int pCurrent = mProvince.getCurrentItem();
        String pName = province[pCurrent];
        String sql = "select * from china_city_code where province=?";
        Cursor cursor = db.rawQuery(sql, new String[]{pName});
        String name;
        int i = 0;
        cities = new String[cursor.getCount()];
        while (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("city"));
            cities[i] = name;
            i++;
        }
        cursor.close();
        mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mCity.setVisibleItems(7);
        // Resetting to the first item on each province change keeps the city index inside the new,
        // possibly shorter array.
        mCity.setCurrentItem(0);
    }

    // Copies the bundled city database from the assets into the app's databases folder
    protected void copydata() {
        File fileFolder;
        fileFolder = new File("/data/data/" + getPackageName() + "/databases/");
        String filename = "ChinaCity.db";
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        try {
            // Copies in 1024-byte chunks until read returns no more bytes; an IOException is only
            // printed, and the caller goes on to open the path either way.
            InputStream is = getResources().getAssets().open(filename);
            OutputStream os = new FileOutputStream("/data/data/" + getPackageName() + "/databases/" + filename);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the province wheel has this listener added, and a province change is the only thing
        // that needs the city list reloaded.
        if (wheel == mProvince) {
            updatecities();
        }
    }

    /**
     * Needs a logged-in user, because the token is read from UserInfoUtil without a null check;
     * onClick checks this before calling.
     */
    protected void doOrder() {
        showProgress();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("car_id", carid);
        hashMap.put("model_id", styleId);
        hashMap.put("car_colour", color);
        hashMap.put("buy_way", payWay);
        hashMap.put("buy_city", Buy_city);
        hashMap.put("branch_id", branch_id);
        hashMap.put("licence_city", licenceCity);
        hashMap.put("note", remark_text);
        hashMap.put("style_year",style_year);
        hashMap.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        // The form fields go to constant.path plus rest/order/submitOrder, and pd from
        // showProgress is dismissed on both the success and the error path.
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/order/submitOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                // The body is decoded before parsing; its "is" field picks the outcome: "0" is
                // success, "2" is an expired login and anything else is an error list.
                response = Common_util.decode(response);
                Gson gson = new Gson();
                Log.e("doOrder", response);
                BaseModel baseModel = gson.fromJson(response, BaseModel.class);
                if (baseModel.getIs().equals("0")) {
                    // The same response is parsed a second time as DoOrderModel only on success,
                    // to read the new order id.
                    DoOrderModel doOrderModel = gson.fromJson(response, DoOrderModel.class);
                    Intent intent = new Intent(OrderBaseActivity.this, PayForOrderActivity.class);
                    intent.putExtra("orderId", doOrderModel.getResponseBody().getOrder_id());
                    startWithAnim(intent);
                    // Finishing after starting the payment screen keeps the submitted form off the
                    // back stack.
                    finish();
                } else if (baseModel.getIs().equals("2")) {
                    showToast("登录过期！请重新登录！");
                    TurnLogin(10002);
                } else {
                    BaseErrowModel baseErrowModel = gson.fromJson(response, BaseErrowModel.class);
                    // Only the first message of the error list is shown.
                    showToast(baseErrowModel.getResponseBody().get(0));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                showToast("当前网络不可用！");
            }
        }, hashMap);
        mQueue.add(volleyRequest);
    }

    @Override
    public void onRemarkCallBack(String text) {
        // The text is stored even when it is empty, so clearing the remark sends an empty note and
        // hides the remark row.
        remark_text = text;
        if (!TextUtils.isEmpty(text)) {
            remark_textView.setText(text);
            remark_order_layout.setVisibility(View.VISIBLE);
        } else {
            remark_textView.setText(text);
            remark_order_layout.setVisibility(View.GONE);
        }

    }

    protected void doRemark() {

        // The remark dialog is built once, sized from the screen width in pixels, and reports back
        // through onRemarkCallBack.
        if (remark_dialog == null) {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;// 屏幕宽度（像素）
            remark_dialog = new RemarkDialog(OrderBaseActivity.this,
                    R.style.dialog, width);
            remark_dialog.setCallBack(this);
        }
        remark_dialog.show();
    }
}
