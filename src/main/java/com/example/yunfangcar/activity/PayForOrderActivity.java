/*
 * Shows a car order's deposit-payment screen and submits the payment. initData reads the order id,
 * asks for location and phone-state permissions, then calls getPayWay, whose callbacks always
 * chain into getPayDetail. getPayDetail passes this activity as the request's listeners, and
 * getData parses that order JSON to fill the views and attach the click handlers. Tapping pay
 * opens a six-digit password dialog; a full entry calls checkPassword, which builds a request from
 * the shared location, imei and radioButtonChooseTag fields. A second path, GetTnCode with
 * doStartUnionPayPlugin, launches the UPPayAssistEx plugin, and onActivityResult shows the result
 * it returns.
 */
package com.example.yunfangcar.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.Model.PayInfoModel;
import com.example.yunfangcar.Model.PayOrderModel;
import com.example.yunfangcar.Model.PaywayModel;
import com.example.yunfangcar.Model.YiLianPayModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.MyRadioGroup;
import com.example.yunfangcar.View.Pay_dialog;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.imp.locationListener;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.PermissionsChecker;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.unionpay.UPPayAssistEx;

import java.text.NumberFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayForOrderActivity extends BaseActivity {
    /**
     * Return codes of UPPayAssistEx.startPay; doStartUnionPayPlugin shows the install prompt for
     * -1 and 2.
     */
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;
    private View_Dialog alert_dialog;
    private String carname;
    private String carprise;
    /**
     * Order id taken from the launching intent's "orderId" extra and sent as order_id in every
     * request.
     */
    private String orderId;
    /**
     * Deposit text set by getData, which also attaches the pay-now listener, so the password
     * dialog can only open after this is filled.
     */
    private String orderMoney;
    private String img;
    /**
     * Display name built in getData; forwarded with img to CancelOrderActivity.
     */
    private String name;
    private String orderValidity;
    private GridPasswordView password;
    private Pay_dialog dialog;
    private MyRadioGroup mrgPayway;
    private RadioButton rbtPayway1,rbtPayway2;
    /**
     * Label of the selected payment-way button. getPayWay sets it to the first returned way and
     * the group listener updates it on each change. It stays null if no way was loaded, and
     * checkPassword then falls through to getYunPayRequest.
     */
    private String radioButtonChooseTag;
    /**
     * Parts of the comma-separated string from getLocation's success callback. It stays null until
     * that callback runs, and checkPassword then sends "0" for both coordinates.
     */
    private String[] location;
    /**
     * Starts empty and is replaced by getDeviceId on pre-M devices or after request 24 is granted;
     * checkPassword still guards against a null result.
     */
    private String imei="";
    private TelephonyManager telephonyManager;
    private PermissionsChecker mPermissionsChecker;
    private int flag = 1;
    private LinearLayout detail;
    private View mainContent;
    private String imgurl;
    @Override
    protected void initData() {
        showProgress();
        orderId=getIntent().getStringExtra("orderId");
        // initview must run first because the getPayWay callback writes to rbtPayway1 and
        // rbtPayway2, which initview looks up.
        initview();
        getPayWay();
    }

    private void initview(){
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String[] PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        mPermissionsChecker = new PermissionsChecker(this);
        // On M and later a missing location grant is requested with code 23, and
        // onRequestPermissionsResult calls getLocation once granted. Below M, permissions are
        // granted at install, so the location is read directly.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 23);
            } else {
                getLocation();
            }
        } else {
            getLocation();
        }
        //动态权限检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later this request runs on every start, whether or not the permission is
            // already held; imei is filled in only in the code-24 branch of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 24);
        }else{
            imei = telephonyManager.getDeviceId();
        }
        mrgPayway = (MyRadioGroup) findViewById(R.id.mrg_payway);
        rbtPayway1 = (RadioButton) findViewById(R.id.rbt_payway1);
        rbtPayway2 = (RadioButton) findViewById(R.id.rbt_payway2);

        mrgPayway.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {

                // The checked button's visible text, which getPayWay set from the server's
                // para_name, becomes the tag that checkPassword matches.
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                radioButtonChooseTag = radioButton.getText().toString();
            }
        });
    }

    private void getPayWay(){

        HashMap<String,String> map=new HashMap<>();
        // Payway request with an empty parameter map; the raw response goes through
        // Common_util.decode before Gson parses it.
        VolleyRequest volleyRequest=new VolleyRequest(constant.path+"rest/order/payway", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                String res= Common_util.decode(s);
                Log.e("aaaares",res);
                Gson gson=new Gson();
                PaywayModel paywayModel=gson.fromJson(res,PaywayModel.class);
                // The "is" field carries the status: "0" means success, "2" sends the user to
                // login with code 10002, and anything else toasts the first message of
                // BaseErrowModel. The other callbacks use the same three-way check.
                if (paywayModel.getIs().equals("0")){
                    if (paywayModel!=null&&paywayModel.getResponseBody().size()>0){
                        radioButtonChooseTag=paywayModel.getResponseBody().get(0).getPara_name();
                        rbtPayway1.setText(paywayModel.getResponseBody().get(0).getPara_name());
                        // With one way, the second button is hidden; with none, both are hidden
                        // and radioButtonChooseTag stays unset.
                        if (paywayModel.getResponseBody().size()==1){
                            rbtPayway2.setVisibility(View.GONE);
                        }else {
                            rbtPayway2.setVisibility(View.VISIBLE);
                            rbtPayway2.setText(paywayModel.getResponseBody().get(1).getPara_name());
                        }
                    }else {
                        rbtPayway1.setVisibility(View.GONE);
                        rbtPayway2.setVisibility(View.GONE);

                    }
                }else if (paywayModel.getIs().equals("2")){
                    TurnLogin(10002);
                }else{
                    BaseErrowModel baseErrowModel=gson.fromJson(res,BaseErrowModel.class);
                    showToast(baseErrowModel.getResponseBody().get(0));
                }
                // The detail request is started from both the success and error callbacks, so
                // order details load even when the payway call fails, and the two requests run one
                // after the other.
                getPayDetail();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络不可用！");
                getPayDetail();
            }
        },map);
        mQueue.add(volleyRequest);
    }

    private void getPayDetail(){
        // Without a logged-in response body there is no token_id to send, so the login screen
        // opens instead.
        if (UserInfoUtil.getInstance().getResponseBody() != null) {
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
            hashMap.put("order_id",orderId);
            // This constructor form takes the activity itself as success and error listener,
            // unlike the inline listeners used by the other requests.
            VolleyRequest volleyRequest=new VolleyRequest(constant.path+"rest/order/showPay",PayForOrderActivity.this,PayForOrderActivity.this,hashMap);
            mQueue.add(volleyRequest);
        }else{
            Intent intent=new Intent(PayForOrderActivity.this, Login_activity.class);
            startWithAnim(intent);
        }

    }

    private void getLocation(){
        //位置监听
        Common_util.getlocation(PayForOrderActivity.this, new locationListener() {
            @Override
            public void onsuccess(String s) {
                // checkPassword reads index 0 as lat and index 1 as lng.
                location=s.split(",");
            }

            @Override
            public void onfail() {

            }
        },false);
    }

    private void showDialog(String content){
        // A single View_Dialog is created lazily and reused; its content and button listener are
        // reset on each call.
        if (alert_dialog==null){
            alert_dialog=new View_Dialog(this);
        }
        alert_dialog.setContentText(content);
        alert_dialog.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert_dialog.dismiss();
            }
        });
        alert_dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:

                finish();
                overridePendingTransition(R.anim.no_anim,R.anim.close);
                break;
            case R.id.pay_now:
                    // The Pay_dialog instance is reused, but setContentView inflates a fresh
                    // layout each time, so the password field starts empty and the listeners below
                    // attach to new views.
                    if (dialog==null){
                        dialog=new Pay_dialog(PayForOrderActivity.this,R.style.dialog);
                    }
                    dialog.setContentView(R.layout.password_popu);
                    ImageView close = (ImageView) dialog.findViewById(R.id.close_password_dialog);
                    TextView count = (TextView) dialog.findViewById(R.id.pay_count);
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    count.setText("订金:￥"+orderMoney);
                    password = (GridPasswordView) dialog.findViewById(R.id.pswView);
                    password.setOnPasswordChangedListener((new GridPasswordView.OnPasswordChangedListener() {
                        @Override
                        public void onTextChanged(String psw) {
                            // This runs on every change; only when the sixth digit arrives is the
                            // dialog closed and the password submitted. For example, typing 123456
                            // calls checkPassword("123456") once.
                            if (password.getPassWord().toString().length() == 6) {
                                dialog.dismiss();
                                checkPassword(password.getPassWord().toString());
                            }
                        }

                        @Override
                        public void onInputFinish(String s) {

                        }
                    }));
                    // The close icon is routed back into this onClick through the
                    // close_password_dialog case.
                    close.setOnClickListener(this);
                    dialog.show();
                    // The field is clicked 100 ms after show() so the keyboard opens once the
                    // dialog is on screen.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            //弹出键盘
                            password.performClick();
                        }
                    }, 100);
                break;
            case R.id.order_service:

                Common_util.call(this);
                break;
            case R.id.cancel_order:
                // Passes the order id and the name and img built in getData to the cancel screen.
                Intent intent=new Intent();
                intent.setClass(this,CancelOrderActivity.class);
                intent.putExtra("order_id",orderId);
                intent.putExtra("name",name);
                intent.putExtra("img",img);
                startActivity(intent);
                break;
            case R.id.close_password_dialog:
                dialog.dismiss();
                break;
        }
    }

    private void checkPassword(String psw) {
        // The progress shown here is dismissed by pd.dismiss in whichever request callback runs
        // next.
        showProgress();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("order_id",orderId);
        if (location!=null){
            hashMap.put("lat",location[0]);
            // A location of "31.2,121.5" sends lat 31.2 and lng 121.5; a single part such as
            // "31.2" is sent as both.
            hashMap.put("lng",location.length>1?location[1]:location[0]);
        }else{
            hashMap.put("lat","0");
            hashMap.put("lng","0");
        }
        hashMap.put("imei",imei==null?"":imei);
        // This path sends pay_way "1"; GetTnCode posts to payOrder with "0".
        hashMap.put("pay_way","1");
        hashMap.put("payPwd",psw);
        hashMap.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        // The literal comes first, so a null tag does not throw and goes to getYunPayRequest.
        if("易联".equals(radioButtonChooseTag)){
            getYiLianRequest(hashMap);
        }else{
            getYunPayRequest(hashMap);
        }
    }

    /**
     * 易联支付
     * @param hashMap
     */
    private void getYiLianRequest(HashMap<String,String> hashMap){
        // Posts the password request to submitYiLianOrder; on success the response's redirect URL
        // is opened in YiLianPayWebActivity.
        VolleyRequest volleyRequest=new VolleyRequest(constant.path+"rest/order/submitYiLianOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                pd.dismiss();
                String res= Common_util.decode(s);
                Log.e("aaaares",res);
                Gson gson=new Gson();
                BaseModel baseModel= gson.fromJson(res,BaseModel.class);
                if (baseModel.getIs().equals("0")){
                    YiLianPayModel yiLianPayModel = gson.fromJson(res,YiLianPayModel.class);
                    Intent intent = new Intent(PayForOrderActivity.this,YiLianPayWebActivity.class);
                    intent.putExtra("url",yiLianPayModel.getResponseBody().getRedirectUrl());
                    intent.putExtra("orderId",orderId);
                    startWithAnim(intent);
                    // Finishes after starting the web payment, so going back does not return to
                    // this screen.
                    finish();
                }else if (baseModel.getIs().equals("2")){
                    TurnLogin(10002);
                }else {
                    BaseErrowModel baseErrowModel= gson.fromJson(res,BaseErrowModel.class);
                    showToast(baseErrowModel.getResponseBody().get(0));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                showToast("网络不可用！");
            }
        },hashMap);
        mQueue.add(volleyRequest);
    }

    /**
     * 云支付
     * @param hashMap
     */
    private void getYunPayRequest(HashMap<String,String> hashMap){
        // Posts the same map to payOrder; on success PurchaseCertificateActivity opens while this
        // screen stays on the back stack.
        VolleyRequest volleyRequest=new VolleyRequest(constant.path+"rest/order/payOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                pd.dismiss();
                String res= Common_util.decode(s);
                Log.e("aaaares",res);
                Gson gson=new Gson();
                BaseModel baseModel= gson.fromJson(res,BaseModel.class);
                if (baseModel.getIs().equals("0")){
                    Intent intent = new Intent(PayForOrderActivity.this,PurchaseCertificateActivity.class);
                    intent.putExtra("orderId",orderId);
                    startWithAnim(intent);
                }else if (baseModel.getIs().equals("2")){
                    TurnLogin(10002);
                }else {
                    BaseErrowModel baseErrowModel= gson.fromJson(res,BaseErrowModel.class);
                    showToast(baseErrowModel.getResponseBody().get(0));
                }
                Log.e("res", Common_util.decode(s));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                showToast("网络不可用！");
            }
        },hashMap);
        mQueue.add(volleyRequest);
    }

    @Override
    protected void getData(String res, Gson gson) {
        // Parses the order detail into PayInfoModel, fills every text view from its responseBody,
        // and stores orderMoney, name and img for later handlers.
        PayInfoModel payInfoModel = gson.fromJson(res,PayInfoModel.class);
        PayInfoModel.responseBody responseBody = payInfoModel.getResponseBody();
        TextView service = (TextView) findViewById(R.id.order_service);
        TextView pay_carname = (TextView) findViewById(R.id.pay_carname);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        ImageView payNow = (ImageView) findViewById(R.id.pay_now);
        ImageView canle_order = (ImageView) findViewById(R.id.cancel_order);
        TextView prise = (TextView) findViewById(R.id.pay_price);
        TextView subscription = (TextView) findViewById(R.id.payOrder_subscription);
        TextView time = (TextView) findViewById(R.id.order_time);
        TextView color = (TextView) findViewById(R.id.pay_color);
        TextView way = (TextView) findViewById(R.id.pay_way);
        TextView city = (TextView) findViewById(R.id.pay_city);
        TextView title = (TextView) findViewById(R.id.title_text);
        TextView liceceCity = (TextView) findViewById(R.id.pay_licece_city);
        // Price is shown with a 万元 suffix, and the deposit below with a ￥ prefix and 元 suffix.
        prise.setText(responseBody.getApare_price() + "万元");
        NumberFormat numberFormat = NumberFormat.getInstance();
        orderMoney=responseBody.getDeposit();
        subscription.setText("￥："+orderMoney+"元");
        color.setText(responseBody.getCar_colour());
        way.setText(responseBody.getBuy_way());
        city.setText(responseBody.getBuy_city());
        time.setText(responseBody.getOrder_time());
        // For example, style_year 2017, brand "A", car "B" and model "C" give "2017款 AB  C", with
        // two spaces before the model.
        name=responseBody.getStyle_year()+"款 "+responseBody.getBrand_name()+responseBody.getCar_name()+"  "+responseBody.getModel_name();
        img = responseBody.getOrder_img();
        pay_carname.setText(name);
        //车牌归属地
        liceceCity.setText(responseBody.getLicence_city());
        title.setText("支付购车订金");
        detail = (LinearLayout) findViewById(R.id.order_detail);
        // Click listeners are attached only here, so cancel, pay, back and service do nothing
        // until the detail response has been parsed.
        canle_order.setOnClickListener(this);
        payNow.setOnClickListener(this);
        back.setOnClickListener(this);
        service.setOnClickListener(this);
    }

    @Override
    protected int setId() {
        return R.layout.fragment_pay_for_order;
    }

    /**
     * Requests payOrder with pay_way "0". On success it reads the transaction number tn from
     * PayOrderModel and starts the plugin in mode "01"; without a logged-in user it opens the
     * login screen instead.
     */
    private void GetTnCode(){
        showProgress();
        if (UserInfoUtil.getInstance().getResponseBody()!=null){
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("order_id",orderId);
            hashMap.put("pay_way","0");
            hashMap.put("token_id",UserInfoUtil.getInstance().getResponseBody().getToken_id());
            VolleyRequest volleyRequest=new VolleyRequest(constant.path+"rest/order/payOrder", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    pd.dismiss();
                    String  res= Common_util.decode(s);
                    Gson gson=new Gson();
                    BaseModel baseModel=gson.fromJson(res,BaseModel.class);
                    Log.e("res",res);
                    if (baseModel.getIs().equals("0")){
                        PayOrderModel payOrderModel=gson.fromJson(res,PayOrderModel.class);
                        doStartUnionPayPlugin(PayForOrderActivity.this,payOrderModel.getResponseBody().getTn(),"01");
                    }else if (baseModel.getIs().equals("2")){
                        showToast("登录过期！请重新登录！");
                        TurnLogin(10002);
                    }else {
                        BaseErrowModel baseErrowModel= gson.fromJson(res,BaseErrowModel.class);
                        showToast(baseErrowModel.getResponseBody().get(0));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    pd.dismiss();
                    showToast("网络不可用！");
                }
            },hashMap);
            mQueue.add(volleyRequest);

        }else {
            Intent intent=new Intent(PayForOrderActivity.this, Login_activity.class);
            startWithAnim(intent);
        }

    }


    /**
     * Starts the UPPayAssistEx plugin with the transaction number. If the return code is
     * not-installed or needs-upgrade, a prompt offers installation. The payment result comes back
     * later through onActivityResult.
     */
    public void doStartUnionPayPlugin(Activity activity, String tn,String mode) {
        Log.e("tn0000000",tn);
        int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
        Log.e("ret",""+ret);
        if (ret == PLUGIN_NEED_UPGRADE
                || ret == PLUGIN_NOT_INSTALLED) {
            Log.e("MtaSDK", " plugin not found or need upgrade!!!");
            // 插件未安装需提示用户安装
            AlertDialog.Builder builder = new AlertDialog.Builder(PayForOrderActivity.this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The negative button, labelled 确定, runs installUPPayPlugin; the positive one,
            // labelled 取消, only closes the prompt.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(PayForOrderActivity.this);
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

        Log.e("MtaSDK", ""+ret);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only intents that carry a pay_result extra are treated as plugin results; every other
        // result is passed to the superclass unchanged.
        if (data == null || !data.hasExtra("pay_result")) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // "success" with result_data reads the sign and data fields and passes them to verify.
        // "success" without result_data counts as paid. A JSONException, or a pay_result other
        // than success, fail or cancel, leaves msg empty, so the dialog shows a blank message.
        if (str.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // Mode "01" is the same mode GetTnCode passes to startPay.
                    boolean ret = verify(dataOrg, sign, "01");
                    if (ret) {
                        msg = "支付成功！";
                    } else {
                        msg = "支付失败！";
                    }
                } catch (JSONException e) {
                }
            } else {
                msg = "支付成功！";
            }
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(PayForOrderActivity.this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private boolean verify(String msg, String sign64, String mode) {
        // 此处不做验签，始终返回成功
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 23 is the location request and 24 the phone-state request. If either is denied,
        // location stays null, so 0 is sent for both coordinates, and imei stays empty.
        if (requestCode == 23) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            }
        } else if (requestCode == 24) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imei = telephonyManager.getDeviceId();
            }
        }
    }
}
