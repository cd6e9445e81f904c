/*
 * Shows the car for a finished order and holds a WeChat share popup. initData first registers the
 * app with WeChat, then binds the title and back button, requests the order's details with the
 * orderId extra and the user's token, and finally builds the share popup. getData fills in the car
 * name, model and image from the reply. Clicks from the title bar and from both popup icons all go
 * to one onClick. The two WeChat icons differ only in the scene passed to shareToWeChat.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yunfangcar.Model.PurchaseCerficateModel;
import com.example.yunfangcar.Model.shareModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 完成
 */
public class FinalActivity extends BaseActivity{
    private IWXAPI api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private ImageView share;
    private PopupWindow popu_share;
    private shareModel.data data;
    @Override
    protected void initData() {
        // Registration comes first so that api is ready before any share click can call sendReq.
        regToWX();
        initview();
        initdata();
        initSharePopuView();
    }

    /**
     * 获取数据
     */
    private void initdata() {
        String url="rest/order/orderDetail";
        Intent intent=getIntent();
        // The order id must be passed in the intent as "orderId". The request also needs the
        // signed-in user's token.
        String orderId=intent.getStringExtra("orderId");
        Log.e("orderId",orderId);
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("order_id",orderId);
        hashMap.put("token_id",UserInfoUtil.getInstance().getResponseBody().getToken_id());
        VolleyRequest volleyRequest=new VolleyRequest(constant.path+url,FinalActivity.this,FinalActivity.this,hashMap);
        mQueue.add(volleyRequest);
    }

    private void regToWX() {
		//通过WXAPIFactory工厂，获取IWXSAPI的实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        //将应用的appId注册到微信
        api.registerApp(APP_ID);
    }
    private void initview() {
        TextView title=(TextView)findViewById(R.id.title_text);
        share=(ImageView)findViewById(R.id.search_car);
        share.setImageResource(R.drawable.share);
        // The share icon reuses the title bar's search_car view, so its click arrives in onClick
        // under R.id.search_car and opens the popup.
        share.setVisibility(View.GONE);
        title.setText("我的车");
        LinearLayout back= (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.search_car:
                // The popup is anchored to the bottom of the window's decor view, so it opens as a
                // full-width sheet.
                popu_share.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.wx_share:
                // Flag 0 shares to a WeChat chat, and flag 1 shares to Moments.
                shareToWeChat(0);
                break;
            case R.id.wx_share_frend:
                shareToWeChat(1);
                break;
        }
    }

    /**
     * 分享popuwindow
     */
    private void initSharePopuView() {
        View popu_share_view = LayoutInflater.from(FinalActivity.this).inflate(R.layout.wxshare_layout, null);
        ImageView wx_share= (ImageView) popu_share_view.findViewById(R.id.wx_share);
        ImageView wx_share_frend= (ImageView) popu_share_view.findViewById(R.id.wx_share_frend);
        // The activity handles both icon clicks, so the popup's buttons go through the same
        // onClick as the title bar.
        wx_share.setOnClickListener(this);
        wx_share_frend.setOnClickListener(this);
        popu_share = new PopupWindow();
        popu_share.setContentView(popu_share_view);
        popu_share.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popu_share.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touch, focus and a background drawable are all set so that tapping outside the
        // popup, or pressing back, closes it.
        popu_share.setOutsideTouchable(true);
        popu_share.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popu_share.setBackgroundDrawable(dw);
    }
    /**
     * 微信分享相关
     */
    private void shareToWeChat(int flag) {
        // Builds a web-page message from the data field's URL, title and content, with the bundled
        // share_icon as thumbnail. The field must be set before a share button is tapped.
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = data.getAndroidUrl();
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = data.getTitle();
        msg.description = data.getContent();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that WeChat returns with
        // its reply.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any flag other than 0 falls through to the timeline scene.
        req.scene = flag==0? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
    @Override
    protected void getData(String s, Gson gson) {
        PurchaseCerficateModel purchaseCerficateModel=gson.fromJson(s,PurchaseCerficateModel.class);
        PurchaseCerficateModel.responseBody responseBody=purchaseCerficateModel.getResponseBody();
        TextView tv=(TextView)findViewById(R.id.final_Carname);
        TextView detail=(TextView)findViewById(R.id.final_carDetail);
        // Brand and car names are joined with a space, and the model name goes on the second line.
        tv.setText(responseBody.getBrand_name()+" "+responseBody.getCar_name());
        detail.setText(responseBody.getModel_name());
        ImageView img=(ImageView)findViewById(R.id.final_carImg);
        ImageLoader imageLoader=ImageLoader.getInstance();
        String url=responseBody.getOrder_img();
        imageLoader.displayImage(url,img,MyApplication.options,null,null);
    }

    @Override
    protected int setId() {
        return R.layout.activity_final;
    }
}
