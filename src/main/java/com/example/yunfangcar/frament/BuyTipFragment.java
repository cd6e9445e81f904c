/*
 * Shows a web page, with JavaScript and DOM storage on, whose url is handed in through
 * newInstance.
 */
package com.example.yunfangcar.frament;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yunfangcar.R;
import com.google.gson.Gson;

/**
 * 商品详情页中的网页标签(主推理由、订金说明),展示传入的url
 */
public class BuyTipFragment extends BaseFragment {

    public static BuyTipFragment newInstance(String url) {
        BuyTipFragment fragment = new BuyTipFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle, which the framework restores when it recreates the
        // fragment, so initData can still read it then.
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        WebView webView = (WebView) root.findViewById(R.id.buy_tip_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
    }

    @Override
    protected void getData(String res, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.fragment_buy_tip;
    }
}
