/*
 * Shows the host CarDetailActivity's problemUrl page in a WebView with JavaScript and DOM storage
 * on.
 */
package com.example.yunfangcar.frament;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.CarDetailActivity;
import com.google.gson.Gson;

/**
 * 常见问题
 * Third tab of CarDetailActivity: shows the car's FAQ page (CarDetailActivity.problemUrl).
 */
public class reading_fragment extends BaseFragment {

    private WebView webView;

    @Override
    protected void initData() {
        webView = (WebView) root.findViewById(R.id.reading_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        //链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        // The cast needs the host to be a CarDetailActivity, otherwise it throws
        // ClassCastException; problemUrl is read once, when initData runs.
        webView.loadUrl(((CarDetailActivity) getActivity()).problemUrl);
    }

    @Override
    protected void getData(String res, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.fragment_reading;
    }
}
