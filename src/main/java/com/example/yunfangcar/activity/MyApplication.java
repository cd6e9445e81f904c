/*
 * Sets up app-wide services once when the process starts: a Volley request queue, shared image
 * display options used as the image loader's defaults, the chat client, and the city restored from
 * saved preferences.
 */
package com.example.yunfangcar.activity;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.yunfangcar.R;
import com.example.yunfangcar.constant.constant;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口:请求队列、图片加载和客服聊天的初始化,上次选的城市
 */
public class MyApplication extends Application {
    public RequestQueue mQueue;//请求队列
    public static DisplayImageOptions options;//图片显示配置

    @Override
    public void onCreate() {
        super.onCreate();
        mQueue = Volley.newRequestQueue(this);
        // options stays null until onCreate runs; images are cached in memory and on disk, with
        // one placeholder for both loading and failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loader_bg)
                .showImageOnFail(R.drawable.image_loader_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build());
        EMClient.getInstance().init(this, new EMOptions());
        // Falls back to the current value of constant.selectedCity when no city was saved.
        constant.selectedCity = getSharedPreferences("userInfo", MODE_PRIVATE).getString("city", constant.selectedCity);//CitySelectActivity选的城市
    }
}
