/*
 * Home screen fragment that shows how many people are buying cars, with a background image, a city
 * label and a login link. At start it reads the last count and image path cached in the "userInfo"
 * preferences, so something shows before any network data arrives. It registers itself with the
 * hosting SplashActivity as a BuyCountListener; getBuyCount then supplies fresh values, which are
 * displayed and written back to the same preferences for the next launch. The login link is hidden
 * when UserInfoUtil holds a response body or when a HomeLogin event arrives. The fragment is
 * registered with EventBus in initData and unregistered in onDestroyView.
 */
package com.example.yunfangcar.frament;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.example.yunfangcar.Model.UserCount;
import com.example.yunfangcar.R;
import com.example.yunfangcar.View.CountView;
import com.example.yunfangcar.View.RippleView;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.activity.SelectCarActivity;
import com.example.yunfangcar.activity.SplashActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.HomeLogin;
import com.example.yunfangcar.imp.BuyCountListener;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class home_fragment extends HomeBaseFragment implements BuyCountListener, View.OnClickListener, RippleView.OnRippleCompleteListener, ImageLoadingListener {


    private View home_bg;
    private CountView buyCount_text;
    private TextView city;
    private TextView login;
    private int  count;

    private DisplayImageOptions options=new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.image_loader_bg)
            .showImageOnFail(R.drawable.image_loader_bg)
            .showImageOnLoading(R.drawable.image_loader_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    @Override
    protected void getData(String decode, Gson gson) {

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        initview();
    }

    private void initview() {
        // The cast requires the host to be SplashActivity; any other activity throws
        // ClassCastException here.
        SplashActivity splashActivity = (SplashActivity) getActivity();
        splashActivity.setBuyCountListener(this);
        home_bg=root.findViewById(R.id.home_bg);
        SharedPreferences pref=splashActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String imgPath = pref.getString("homeBg", "");
        Log.e("ImgPAth",imgPath);
         // The fragment is its own ImageLoadingListener, so the loaded bitmap arrives in
         // onLoadingComplete rather than being bound to a view.
         ImageLoader.getInstance().loadImage(imgPath,options,this);
        buyCount_text = (CountView) root.findViewById(R.id.home_text);
        LinearLayout home_city = (LinearLayout) root.findViewById(R.id.home_city_select);
        TextView car_select = (TextView) root.findViewById(R.id.home_car_select);
        RippleView buy_car = (RippleView) root.findViewById(R.id.home_buy_car);
        city = (TextView) root.findViewById(R.id.home_city);
        login = (TextView) root.findViewById(R.id.home_login);
        login.setOnClickListener(this);
        home_city.setOnClickListener(this);
        car_select.setOnClickListener(this);
        buy_car.setOnRippleCompleteListener(this);
         showBuyingCount();
    }

    private void showBuyingCount() {
        // The count field doubles as a flag: a non-zero cached value makes getBuyCount skip the
        // animation later.
        count = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getInt("userCount", 0);
        if(count!=0){
            // The %1$,d pattern groups digits, so 12345 appears as 12,345 in a locale that uses
            // commas, wrapped in big bold HTML.
            buyCount_text.showNumberWithAnimation(count, "<big><strong>%1$,d</strong></big> 人正在这里买车");
        }
    }

    @Subscribe
    public void onEventMainThread(HomeLogin HL) {
        login.setVisibility(View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(getActivity(),"网络不可用!",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        // The raw Volley body is passed through Common_util.decode before Gson parses it.
        String res=Common_util.decode(response);
        Gson gson=new Gson();
        UserCount userCount = gson.fromJson(res, UserCount.class);
        if(userCount.getIs()==1){
        }
    }

    @Override
    protected int setId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            // Only the login id starts an activity; other views sharing this listener end with
            // just an unused Intent.
            case R.id.home_login:
                intent.setClass(getActivity(),Login_activity.class);
                startActivity(intent);
                // Plays the shared enter animation and keeps the outgoing screen still.
                getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in initData, so a recreated view can register again without
        // EventBus throwing.
        EventBus.getDefault().unregister(this);
     // Detaches the kept root view from its parent; any exception, such as one from a null parent,
     // is ignored.
     try{
        if (root != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    } catch (Exception e) {
    }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // constant.city is shared static state, so a city chosen elsewhere appears when the user
        // returns.
        city.setText(constant.city);
        if (UserInfoUtil.getInstance().getResponseBody() != null) {
            login.setVisibility(View.GONE);
        } else {

            login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide transactions do not call onResume, so the refresh from onResume is
        // repeated here whenever the fragment becomes visible.
        if(!isHidden()){
            city.setText(constant.city);
            if (UserInfoUtil.getInstance().getResponseBody() != null) {
                login.setVisibility(View.GONE);
            } else {

                login.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        Intent intent=new Intent();
        intent.setClass(getActivity(),SelectCarActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
    }

    @Override
    public void getBuyCount(String counter, String img_path) {
        // Only the first count animates; later calls still persist the new count, which shows on
        // the next launch.
        if(count==0){
            // parseInt throws NumberFormatException if counter is not a plain integer.
            count=Integer.parseInt(counter);
            buyCount_text.showNumberWithAnimation(count, "<big><strong>%1$,d</strong></big> 人正在这里买车");
        }
        ImageLoader.getInstance().loadImage(img_path,options,this);

        SharedPreferences.Editor editor = getActivity().getSharedPreferences("userInfo", Activity.MODE_PRIVATE).edit();
        editor.putInt("userCount", Integer.parseInt(counter));
        editor.putString("homeBg", img_path);
        // commit writes synchronously, so the values are on disk before this returns.
        editor.commit();
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }
    /**
     * View.setBackground exists from API 16, which this annotation declares for lint.
     */
    @TargetApi(16)
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // A null bitmap leaves the current background in place.
        if(bitmap!=null){
            home_bg.setBackground(new BitmapDrawable(bitmap));

        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

}
