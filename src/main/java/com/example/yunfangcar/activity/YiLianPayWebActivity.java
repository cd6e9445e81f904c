/*
 * Loads the page from the "url" intent extra in a WebView with JavaScript and DOM storage on,
 * under a fixed title with a back button.
 */
package com.example.yunfangcar.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.google.gson.Gson;

/**
 * 易联支付页面,展示下单后返回的支付地址(url),orderId为支付的订单
 */
public class YiLianPayWebActivity extends BaseActivity {

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title_text)).setText("易联支付");
        findViewById(R.id.back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.yilian_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of opening an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void getData(String data, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.activity_yilian_pay_web;
    }
}
