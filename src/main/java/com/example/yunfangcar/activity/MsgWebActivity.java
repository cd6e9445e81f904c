/*
 * Shows a pushed message page in a WebView and offers a share action through QQ and WeChat.
 * initData creates the QQ instance, registers the WeChat API and then builds the view. The view
 * loads the url extra with the user's token and name appended. The back button and the back key
 * both finish the page, but first open SplashActivity when ActiivtyUtils reports fewer than two
 * activities. The WeChat registration is undone in onDestroy.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.View.ShareDialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.ActiivtyUtils;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/*消息推送的详情详情*/
public class MsgWebActivity extends BaseActivity {
   private WebView webview;
    private ShareDialog shareDialog;
    private Tencent mTencent;
    private IWXAPI api;
    @Override
    protected void initData() {
        // Both SDK handles exist before the view is built, so the share dialog can be given them
        // on the first share tap.
        mTencent = Tencent.createInstance(constant.QQAPP_ID, getApplicationContext());
        regToWX();
        initView();
    }
    //初始化视图
    private void initView() {
        webview = (WebView)findViewById(R.id.Message_web);
        TextView TitleName = (TextView)findViewById(R.id.title_text);
        View backView = findViewById(R.id.back);  //返回
        backView.setOnClickListener(this);
        View shareView = findViewById(R.id.msg_share);  //分享
        shareView.setOnClickListener(this);
        TitleName.setText("内容详情");
        //设置相信的选项
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Every callback defers to WebViewClient's default behaviour; for SSL errors the default
        // cancels the load. onPageStarted also logs each url.
        webview.setWebViewClient(new WebViewClient(){
            //SSL错误时取消加载
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e("onPageStarted", url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The extra parameters are joined with &, so the url extra is expected to carry a query
        // string already. The token and the user name come from the stored login response.
        webview.loadUrl(getIntent().getStringExtra("url")+"&token_id="+UserInfoUtil.getInstance().getResponseBody().getToken_id()+"&nickName="+UserInfoUtil.getInstance().getResponseBody().getUser_name());
        Log.e("url","http://192.168.1.83:8081/#/website/webSiteMsgDetail/42?headNav=no&nickName="+UserInfoUtil.getInstance().getResponseBody().getUser_name());
    }
    /*初始化微信api*/
    private void regToWX() {
        api = WXAPIFactory.createWXAPI(this, constant.WXAPP_ID, true);
        api.registerApp(constant.WXAPP_ID);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerApp in regToWX, which initData calls.
        api.unregisterApp();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
            {
                Log.e("ActivitySize()",ActiivtyUtils.ActivitySize()+"");
                // When ActiivtyUtils reports fewer than two activities, SplashActivity is started
                // before this page finishes, so the user lands on it afterwards.
                if(ActiivtyUtils.ActivitySize()<2){
                    Intent intent = new Intent();
                    intent.setClass(MsgWebActivity.this,SplashActivity.class);
                    startActivity(intent);
                }
                finishWithAnim();
            }
            break;
            case R.id.msg_share:
                // The dialog is built once from the intent's url, title and img extras and reused
                // on later taps.
                if(shareDialog == null){
                    shareDialog = new ShareDialog(this,api,mTencent,"","",3,getIntent().getStringExtra("url"),getIntent().getStringExtra("title"),getIntent().getStringExtra("img"));
                }
                shareDialog.show();
                break;
            default:break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Works like the back button and adds the enter animation for SplashActivity. It returns
        // false even though the page is finishing.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(ActiivtyUtils.ActivitySize()<2){
                Intent intent = new Intent();
                intent.setClass(MsgWebActivity.this,SplashActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim,R.anim.no_anim);
            }
            finishWithAnim();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void getData(String result, Gson gson) {
    }

    @Override
    protected int setId() {
        return R.layout.activity_msg_web;
    }
}
