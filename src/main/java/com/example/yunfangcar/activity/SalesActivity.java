/*
 * Shows the offer page for one car. initData sets up share and scroll touch handling, registers
 * the WeChat app and posts a mainCarDetail request for the "id" extra, naming this activity as
 * both listeners. getData reads the decoded reply into a SalesModel. It stores the detail, deposit
 * and share links and the car fields held in the superclass, then fills the title, image, price,
 * stock and payment views. A share tap opens a ShareDialog built from those fields, and an upward
 * pull released at the bottom of the scroll view opens GoodsDetailActivity with the two links.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.yunfangcar.Model.SalesModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.ShareDialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class SalesActivity extends OrderBaseActivity implements View.OnTouchListener {
    /**
     * Detail-page and deposit links from the reply; they are null until getData has run, and
     * onTouch passes both on to GoodsDetailActivity.
     */
    private String carMsg, carDeposit;
    private ScrollView scrollView;
    private IWXAPI api;
    private Tencent mTencent;
    /**
     * Y of the last ACTION_DOWN, in the scroll view's own pixel coordinates; onTouch measures the
     * pull from it when the finger lifts.
     */
    private float oldY = 0;
    private ShareDialog shareDialog;
    /**
     * Share link from the reply; while it is still null, onClick builds a new dialog on every
     * share tap.
     */
    private String shareUrl;
    private LinearLayout AllAddtion, addition, main_explain;
    private View main_addition_view;
    private TextView main_addition_text;
    private TextView main_explain_text;
    private TextView yunMouthPrice, aparPrice;
    private String id;

    @Override
    protected void initData() {
        // The QQ instance is created before any share tap can happen, because the dialog is built
        // with it.
        mTencent = Tencent.createInstance(constant.QQAPP_ID, getApplicationContext());
        scrollView = (ScrollView) findViewById(R.id.sales_scrollview);
        scrollView.setOnTouchListener(this);
        ImageView share = (ImageView) findViewById(R.id.sale_share);
        share.setOnClickListener(this);
        // api must be set here: onClick hands it to ShareDialog and onDestroy unregisters it.
        regToWX();//向微信注册APPID
        initview();
        // The page stays empty and the progress indicator is shown until the reply arrives and
        // getData fills the views.
        initdata();
    }

    private void initdata() {
        showProgress();
        // SelectCarActivity sends main_id converted to a string under this key, so it is read as a
        // string.
        id = getIntent().getStringExtra("id");
        Map<String, String> params = new HashMap<>();
        params.put("main_id", id);
        VolleyRequest request = new VolleyRequest(constant.path + "rest/car/mainCarDetail", this, this, params);
        mQueue.add(request);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on regToWX having set api during initData.
        api.unregisterApp();
    }

    @Override
    protected void getData(String decode, Gson gson) {
        SalesModel salesModel = gson.fromJson(decode, SalesModel.class);
        // Almost every field and label below is read from this mainCar object.
        SalesModel.responseBody.mainCar maincar = salesModel.getResponseBody().getMainCar();
        carMsg = maincar.getMainCarDetailUrl();
        carDeposit = maincar.getCarDepositUrl();
        colorList = salesModel.getResponseBody().getColorList();
        branchList = salesModel.getResponseBody().getBranchList();
        buyModelList = salesModel.getResponseBody().getBuyModelList();
        colorList = salesModel.getResponseBody().getColorList();
        style_year = maincar.getStyle_year();
        shareUrl = maincar.getMainCarShareUrl();
        TextView title = (TextView) findViewById(R.id.title_text);
        name = maincar.getCar_name();
        brandName = maincar.getBrand_name();
        carid = maincar.getCar_id();
        styleId = maincar.getModel_id();
        title.setText(brandName + name);
        // Only the first image is shown and kept in imgurl, so the list must hold at least one
        // entry or get(0) throws.
        imgurl = maincar.getMain_car_image().get(0);
        findViewById(R.id.sale_service).setOnClickListener(this);
        ImageView carImage = (ImageView) findViewById(R.id.main_detail_image);
        TextView order_money = (TextView) findViewById(R.id.order_money);
        TextView respertory = (TextView) findViewById(R.id.detail_repertory);
        TextView CarName = (TextView) findViewById(R.id.detail_carName);
        TextView GuidePrice = (TextView) findViewById(R.id.detail_guidePrice);
        GuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中间线
        TextView SparePrice = (TextView) findViewById(R.id.detail_spareMoney);
        TextView SaleArea = (TextView) findViewById(R.id.sale_Area);
        yunMouthPrice = (TextView) findViewById(R.id.yun_mouth_price);
        aparPrice = (TextView) findViewById(R.id.apare_price);
        ImageLoader loader = ImageLoader.getInstance();
        // Uses the display options kept on MyApplication, so the image is loaded the same way as
        // elsewhere in the app.
        loader.displayImage(imgurl, carImage, ((MyApplication) getApplicationContext()).options, null, null);

        CarName.setText(maincar.getStyle_year() + "款  " + brandName + name + "  " + maincar.getModel_name());
        GuidePrice.setText("指导价：" + maincar.getGuide_price() + "万");
        SparePrice.setText("云商宝首付约：" + maincar.getYsb_price() + "万");
        yunMouthPrice.setText("云返月供约：" + maincar.getYun_mouth_price() + maincar.getUnit());
        aparPrice.setText("三年实际总付约：" + maincar.getApare_price() + "万");
        // A stock flag of "0" shows the in-stock label; any other value shows the needs-booking
        // label.
        if (maincar.getIs_stock().equals("0")) {
            respertory.setText("有现货");
        } else {
            respertory.setText("需预约");
        }
        SaleArea.setText(maincar.getIs_country());
        order_money.setText("￥" + maincar.getDeposit());
        TextView button = (TextView) findViewById(R.id.submit_order);
        button.setOnClickListener(this);
        // A month flag of "0" fills the 4S-shop and platform daily and monthly figures. Any other
        // value hides the whole is_month block and leaves those four views unset.
        if (maincar.getIs_month().equals("0")) {
            TextView fourS_month = (TextView) findViewById(R.id.fourS_month_money);
            TextView fourS_day = (TextView) findViewById(R.id.fourS_day_money);
            TextView yun_month = (TextView) findViewById(R.id.yun_month_money);
            TextView yun_day = (TextView) findViewById(R.id.yun_day_money);
            fourS_day.setText("4s店日供约：" + maincar.getFours_day_money() + "元");
            yun_day.setText("   云返汽车城日供约：" + maincar.getYun_day_money() + "元");
            fourS_month.setText("4s店月供约：" + maincar.getFours_month_money() + "元");
            yun_month.setText("   云返汽车城月供约：" + maincar.getYun_month_money() + "元");
        } else {
            findViewById(R.id.is_month).setVisibility(View.GONE);
        }
        //跑马灯
        TextView marqueetext = (TextView) findViewById(R.id.sale_marqueetext);
        marqueetext.setText(maincar.getNote());
        marqueetext.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueetext.setHorizontallyScrolling(true);
        marqueetext.setMarqueeRepeatLimit(-1);//一直持续
    }

    @Override
    protected int setId() {
        return R.layout.activity_sales;
    }


    private void setAddData(String additionCondition, String supplementExplain) {
        AllAddtion = (LinearLayout) findViewById(R.id.hold_addition);
        addition = (LinearLayout) findViewById(R.id.main_addition);
        main_addition_view = findViewById(R.id.main_addition_view);
        main_explain = (LinearLayout) findViewById(R.id.main_explain);
        main_addition_text = (TextView) findViewById(R.id.main_addition_text);
        main_explain_text = (TextView) findViewById(R.id.main_explain_text);
        addition.setVisibility(View.GONE);
        main_addition_view.setVisibility(View.VISIBLE);
        main_explain.setVisibility(View.VISIBLE);
        main_addition_text.setVisibility(View.VISIBLE);
        main_explain_text.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(additionCondition) && !TextUtils.isEmpty(supplementExplain)) {
            main_addition_text.setText(additionCondition);
            main_explain_text.setText(supplementExplain);
        } else if (!TextUtils.isEmpty(additionCondition) && TextUtils.isEmpty(supplementExplain)) {
            main_explain.setVisibility(View.GONE);
            main_addition_view.setVisibility(View.GONE);
            main_addition_text.setText(additionCondition);
        } else if (TextUtils.isEmpty(additionCondition) && TextUtils.isEmpty(supplementExplain)) {
            AllAddtion.setVisibility(View.GONE);
        } else {
            addition.setVisibility(View.GONE);
            main_addition_view.setVisibility(View.GONE);
            main_explain_text.setText(supplementExplain);
        }
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for every click; this switch only adds the share and service
        // buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sale_share:
                // The dialog is built again on each tap until the reply has brought shareUrl, and
                // reused after that.
                if (shareDialog == null || shareUrl == null) {
                    shareDialog = new ShareDialog(SalesActivity.this, api, mTencent, carid, styleId, 2, shareUrl, "", "");
                }
                shareDialog.show();
                break;
            case R.id.sale_service:
                Common_util.callPhone(SalesActivity.this);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ分享返回
        if (requestCode == 10103) {
            // Only this request code is handled; any other result is ignored here.
            shareDialog.dismiss();
        }
    }

    /**
     * Detects a pull-up past the end of the page. ACTION_DOWN records the start Y; on ACTION_UP
     * the detail page opens only when the content is scrolled to the bottom and the finger rose
     * more than 200 px. Returning false leaves the event to the ScrollView, so normal scrolling
     * keeps working.
     */
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Bottom test on the only child. Example: child 3000 px tall, scrollY 2200,
                // viewport 800 gives 3000 <= 3000, so the page counts as at the bottom.
                View childView = scrollView.getChildAt(0);
                if (null != childView) {
                    // 判断是否滚动到底部
                    if (childView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()) {
                        // Example: down at y=900 and up at y=650 gives -250, which is below -200,
                        // so the page opens; a 150 px pull gives -150 and does nothing.
                        if (ev.getY() - oldY < -200) {
                            Intent intent = new Intent(SalesActivity.this, GoodsDetailActivity.class);
                            Log.e("carMsg", carMsg + "````" + carDeposit);
                            intent.putExtra("carMsg", carMsg);
                            intent.putExtra("carDeposit", carDeposit);
                            // styleId was set from the reply's model_id in getData.
                            intent.putExtra("styleId", styleId);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.no_anim);
                        }
                    }
                }
                break;
        }
        return false;
    }

    private void regToWX() {
        // The third argument turns on the WeChat SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, constant.WXAPP_ID, true);  //第二个参数是指你应用在微信开放平台上的AppID
        api.registerApp(constant.WXAPP_ID);
    }
}
