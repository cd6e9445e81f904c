/*
 * Shows the purchase certificate of one order and drives its follow-up actions. initData sends the
 * order id from the "orderId" extra and the user's token to "rest/order/orderDetail"; getData
 * fills the views from the reply, wires the buttons and picks which action area to show from
 * order_state and is_apply. The confirm, wait and refund actions each post order_id and token_id
 * to their own endpoint and read the decoded reply the same way: "is" equal to "0" updates the
 * screen, "2" calls TurnLogin(10002), and anything else toasts the first error message.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.Model.PurchaseCerficateModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.RefundDialog;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 购车凭证
 */
public class PurchaseCertificateActivity extends BaseActivity implements RefundDialog.refundCallBack {
    /**
     * The three action areas, all assigned in getData and later toggled by the order state and by
     * the wait and refund replies.
     */
    private LinearLayout btn, btn2;
    private Button btn3;
    private RefundDialog refundDialog;
    /**
     * Taken from the "orderId" extra and sent as order_id with every request of this screen.
     */
    private String orderId;
    private String account;
    private int dealerId;
    /**
     * Assigned in getData; its enabled state is what separates state "10" (enabled) from state "9"
     * and a granted delay (both disabled).
     */
    private ImageView confirm;
    private LinearLayout moreDetail;
    /**
     * Created once and then reused by showDialog.
     */
    private View_Dialog dialog;

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("购车凭证");
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        // The token comes from the logged-in user held by UserInfoUtil; each request here sends it
        // together with order_id.
        map.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        map.put("order_id", orderId);
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/order/orderDetail", this, this, map);
        mQueue.add(volleyRequest);
    }

    /**
     * Marks the order as completed. On "is" of "0" it opens FinalActivity with the same order id
     * and calls finish(), so Back from FinalActivity skips this certificate.
     */
    private void completeOrder() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/order/completeOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                pd.dismiss();
                // The raw reply goes through Common_util.decode before parsing; BaseModel is read
                // only for its "is" code, and the same text is parsed again as BaseErrowModel when
                // the error message is needed.
                String decode = Common_util.decode(s);
                Log.e("purchasecer", decode);
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(decode, BaseModel.class);
                if (baseModel.getIs().equals("0")) {
                    Intent intent = new Intent(PurchaseCertificateActivity.this, FinalActivity.class);
                    intent.putExtra("orderId", orderId);
                    startWithAnim(intent);
                    finish();
                } else {
                    if (baseModel.getIs().equals("2")) {
                        TurnLogin(10002);
                    } else {
                        BaseErrowModel baseErrowModel = gson.fromJson(decode, BaseErrowModel.class);
                        showToast(baseErrowModel.getResponseBody().get(0));
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The progress indicator is dismissed on network failure too, so it does not stay
                // up after this request ends.
                pd.dismiss();
                showToast("当前网络不可用!");
            }
        }, map);
        mQueue.add(volleyRequest);

    }


    /**
     * Reuses one View_Dialog; the right-button listener is replaced on each call and, when
     * pressed, starts SplashActivity and dismisses the dialog.
     */
    private void showDialog(String str) {
        if (dialog == null) {
            dialog = new View_Dialog(PurchaseCertificateActivity.this);
        }
        dialog.setContentText(str);
        dialog.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PurchaseCertificateActivity.this, SplashActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Back, confirm, wait and refund only get this activity as listener inside getData, so
        // none of these actions can fire before the order detail has been shown.
        switch (v.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.confirm:
                completeOrder();
                break;
            case R.id.purchase_wait:
                doWait();
                break;
            case R.id.purchase_refund:
                doRefund();
                break;
        }
    }

    @Override
    protected void getData(String result, Gson gson) {
        // The reply carries every field shown below; no field is checked for null before use
        // except note.
        PurchaseCerficateModel purchaseCerficateModel = gson.fromJson(result, PurchaseCerficateModel.class);
        PurchaseCerficateModel.responseBody responseBody = purchaseCerficateModel.getResponseBody();
        ImageView img = (ImageView) findViewById(R.id.select_dealer_icon);
        confirm = (ImageView) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView Carname = (TextView) findViewById(R.id.select_dealer_carname2);
        TextView CarPrise = (TextView) findViewById(R.id.select_dealer_carPrise2);
        TextView view = (TextView) findViewById(R.id.dealer_detail);
        TextView dealer_sec_state = (TextView) findViewById(R.id.dealer_sec_state);
        TextView orderValidity_tv = (TextView) findViewById(R.id.orderValidity);
        TextView color_tv = (TextView) findViewById(R.id.purchase_color);
        TextView buyCity_tv = (TextView) findViewById(R.id.purchase_buyCity);
        TextView LicCity = (TextView) findViewById(R.id.purchase_LicCity);
        TextView style_tv = (TextView) findViewById(R.id.purchase_style);
        TextView earnest = (TextView) findViewById(R.id.purchase_earnest);
        TextView remark_tv = (TextView) findViewById(R.id.dealer_remark);
        TextView cityAddress = (TextView) findViewById(R.id.purchase_address);
        TextView phoneNum = (TextView) findViewById(R.id.purchase_number);
        TextView dealerName = (TextView) findViewById(R.id.select_dealerName);
        // Kept in fields because the wait and refund callbacks toggle these areas later.
        btn = (LinearLayout) findViewById(R.id.purchase_btn);
        btn2 = (LinearLayout) findViewById(R.id.purchase_btn2);
        btn3 = (Button) findViewById(R.id.purchase_btn3);
        Button wait = (Button) findViewById(R.id.purchase_wait);
        Button refund = (Button) findViewById(R.id.purchase_refund);
        refund.setOnClickListener(this);
        wait.setOnClickListener(this);

        ImageLoader instance = ImageLoader.getInstance();
        String order_img = responseBody.getOrder_img();
        instance.displayImage(order_img, img, MyApplication.options, null, null);
        color_tv.setText("外观颜色： " + responseBody.getCar_colour());
        buyCity_tv.setText("购车城市： " + responseBody.getBuy_city());
        LicCity.setText("上牌城市： " + responseBody.getLicence_city());
        style_tv.setText("买车方式： " + responseBody.getBuy_way());
        cityAddress.setText("地址：" + responseBody.getBranch_address());
        // The dealer name is built from the buy city, e.g. buy_city "X" gives "云返汽车城(X店)".
        dealerName.setText("云返汽车城" + "(" + responseBody.getBuy_city() + "店" + ")");
        phoneNum.setText("联系电话：" + responseBody.getBranch_tel());
        // Brand and car name are joined directly, with two spaces before the model name.
        Carname.setText(responseBody.getBrand_name() + responseBody.getCar_name() + "  " + responseBody.getModel_name());
        // apare_price is shown in 万元 and the deposit in 元, exactly as read from the reply without
        // conversion.
        CarPrise.setText("云返价：" + responseBody.getApare_price() + "万元");
        String state = responseBody.getStock_state_name();
        dealer_sec_state.setText(state);
        earnest.setText("已付订金：" + responseBody.getDeposit() + "元");
        orderValidity_tv.setText(responseBody.getCan_apply_time());
        // Without a note the remark view keeps its layout text.
        if (!TextUtils.isEmpty(responseBody.getNote())) {
            remark_tv.setText("备注：" + responseBody.getNote());
        }
        // State "8" shows btn3 labelled as refund pending; "10" shows btn with confirm enabled.
        // Otherwise is_apply "0" shows btn2 and wins even when the state is "9"; a different
        // is_apply with state "9" shows btn with confirm disabled; any other combination shows no
        // area. For example, state "9" with is_apply "1" gives btn with a disabled confirm.
        if (responseBody.getOrder_state().equals("8")) {
            btn3.setVisibility(View.VISIBLE);
            btn3.setText("退款审批中");
        } else if (responseBody.getOrder_state().equals("10")) {
            btn.setVisibility(View.VISIBLE);
            confirm.setEnabled(true);
        } else {
            if (responseBody.getIs_apply().equals("0")) {
                btn2.setVisibility(View.VISIBLE);
            } else if (responseBody.getOrder_state().equals("9")) {
                btn.setVisibility(View.VISIBLE);
                confirm.setEnabled(false);
            }
        }
    }

    @Override
    protected int setId() {
        return R.layout.activity_purchase_certificate;
    }

    /**
     * The dialog is created once with the dialog style; the callback is set before each show, and
     * the text the user enters reaches onRefundCallBack.
     */
    private void doRefund() {
        if (refundDialog == null) {
            refundDialog = new RefundDialog(this, R.style.dialog);
        }
        refundDialog.setCallBack(this);
        refundDialog.show();
    }

    /**
     * Converts ASCII to full-width forms: a space becomes U+3000 and any other char below U+007F
     * is shifted by 65248, so 'A' (65) becomes U+FF21 (65313); chars from U+007F upward are kept.
     */
    public String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    /**
     * Asks the server to extend the order's time. On success the screen takes the same look as
     * state "9": btn2 hidden, btn shown with confirm disabled.
     */
    private void doWait() {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/order/delayOrderTime", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                String decode = Common_util.decode(response);
                Log.e("doWait", decode);
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(decode, BaseModel.class);
                if (baseModel.getIs().equals("0")) {
                    btn2.setVisibility(View.GONE);
                    btn.setVisibility(View.VISIBLE);
                    confirm.setEnabled(false);
                } else {
                    if (baseModel.getIs().equals("2")) {
                        TurnLogin(10002);
                    } else {
                        BaseErrowModel baseErrowModel = gson.fromJson(decode, BaseErrowModel.class);
                        Toast.makeText(PurchaseCertificateActivity.this, baseErrowModel.getResponseBody().get(0), Toast.LENGTH_SHORT).show();

                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(PurchaseCertificateActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        }, map);
        mQueue.add(volleyRequest);
    }

    @Override
    public void onRefundCallBack(String txt) {
        showProgress();
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        map.put("re_fc", txt);
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/order/applyRefund", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                String decode = Common_util.decode(response);
                Log.e("doRefund", decode);
                Gson gson = new Gson();
                BaseModel baseModel = gson.fromJson(decode, BaseModel.class);
                // On success btn2 is replaced by btn3, the same area getData shows for state "8".
                if (baseModel.getIs().equals("0")) {
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.VISIBLE);
                } else {
                    if (baseModel.getIs().equals("2")) {
                        TurnLogin(10002);
                    } else {
                        BaseErrowModel baseErrowModel = gson.fromJson(decode, BaseErrowModel.class);
                        Toast.makeText(PurchaseCertificateActivity.this, baseErrowModel.getResponseBody().get(0), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                showToast("当前网络不可用！");
                error.printStackTrace();
            }
        }, map);
        mQueue.add(volleyRequest);

    }

}
