/*
 * Fetches the order draft for a chosen car and style, then fills the submit-order screen from it.
 * initData reads the car and style ids from the intent and posts them to the turnOrder endpoint.
 * getData stores the returned body and its colour, branch, buy-model and year data in fields
 * inherited from OrderBaseActivity, and only then builds the views. onClick passes each click to
 * the base class first, then handles back, the promise-detail dialog and the licence-city picker.
 */
package com.example.yunfangcar.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yunfangcar.Model.SalesModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.My_dialog;
import com.example.yunfangcar.View.RemarkDialog;
import com.example.yunfangcar.constant.constant;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class OrderActivity extends OrderBaseActivity implements RemarkDialog.remarkCallBack {
    private My_dialog my_dialog;
    private ImageView CarImage;
    /**
     * Stays null until getData runs, and initview reads it. Views can therefore only be built
     * after the response arrives.
     */
    private SalesModel.responseBody responseBody;


    /**
     * Both ids come from intent extras "carId" and "styleId" and are sent as car_id and model_id.
     */
    @Override
    protected void initData() {
        showProgress();
        carid = getIntent().getStringExtra("carId");
        styleId = getIntent().getStringExtra("styleId");
        Log.e("crrrrr", carid + "```" + styleId);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("car_id", carid);
        hashMap.put("model_id", styleId);
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/order/turnOrder", this, this, hashMap);
        mQueue.add(volleyRequest);
    }


    @Override
    protected int setId() {
        return R.layout.fragment_order;
    }


    /**
     * Must run after getData has set responseBody. It is called from there, not at creation.
     */
    @Override
    protected void initview() {
        super.initview();
        ((TextView) findViewById(R.id.title_text)).setText("提交订单");
        CarImage = (ImageView) findViewById(R.id.order_car_im);
        ImageLoader.getInstance().displayImage(responseBody.getThumbnail(), CarImage, MyApplication.options, null, null);
        TextView prise = (TextView) findViewById(R.id.order_prise);
        TextView carname_tv = (TextView) findViewById(R.id.order_car_name);
        TextView subscription = (TextView) findViewById(R.id.order_subscription);
        // The apare_price value is followed by "万", a unit of ten thousand, so a value of 12 reads
        // as about 120,000 over three years.
        prise.setText("三年实际总付约： " + responseBody.getApare_price() + "万");
        subscription.setText("￥" + responseBody.getDeposit());
        // Joins year, brand, car and model. For example, year "2016" gives "2016款 " followed by
        // the brand, the car name, a space and the model name.
        carname_tv.setText(responseBody.getStyle_year() + "款 " + responseBody.getBrand_name() + responseBody.getCar_name() + " " + responseBody.getModel_name());
        LinearLayout promise_detail = (LinearLayout) findViewById(R.id.order_promise_detail);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        Button submit = (Button) findViewById(R.id.submit_order);
        promise_detail.setOnClickListener(this);
        submit.setOnClickListener(this);
        remark.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    /**
     * 初始化MyDialog
     */
    private void InitMyDialog() {
        my_dialog = new My_dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.promise_detail_popu, null);
        ImageView close_promise_detail = (ImageView) view.findViewById(R.id.close_primise_detail);
        close_promise_detail.setOnClickListener(this);
        my_dialog.setContentView(view);
    }

    /**
     * super.onClick runs first, so the base class can act on shared views before the ids below are
     * handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.order_promise_detail:
                // The promise-detail dialog is built on first use and kept for later clicks.
                if (my_dialog == null)
                    InitMyDialog();
                my_dialog.show();
                break;
            case R.id.license_city_dialog_close:
                License_Dialog.dismiss();
                break;
            // Reads the picker's current index and uses it both to store the chosen licence city
            // and to show it in the field.
            case R.id.license_city_dialog_confirm:
                int mcityItem = mCity.getCurrentItem();
                licenceCity = cities[mcityItem];
                licence_city.setText(cities[mcityItem]);
                License_Dialog.dismiss();
                break;
            // This id belongs to the close icon inside the promise-detail dialog, so my_dialog
            // already exists when it is clicked.
            case R.id.close_primise_detail:
                my_dialog.dismiss();
                break;
        }
    }

    @Override
    protected void getData(String s, Gson gson) {
        SalesModel salesModel = gson.fromJson(s, SalesModel.class);
        // Every list below is read from the same response body and stored in inherited fields,
        // where OrderBaseActivity can use them.
        responseBody = salesModel.getResponseBody();
        responseBody.getMainCar();
        colorList = salesModel.getResponseBody().getColorList();
        branchList = salesModel.getResponseBody().getBranchList();
        buyModelList = salesModel.getResponseBody().getBuyModelList();
        colorList = salesModel.getResponseBody().getColorList();
        style_year = salesModel.getResponseBody().getStyle_year();
        // Builds the views only now, after responseBody and the lists have been filled.
        initview();

    }


}
