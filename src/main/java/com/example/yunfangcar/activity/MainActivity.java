/*
 * Shows the splash layout for one second. It then opens the guide pages when the version code
 * stored in preferences differs from the app's current one, or SplashActivity when they match.
 */
package com.example.yunfangcar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.example.yunfangcar.R;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;

public class MainActivity extends BaseActivity {
    private Handler handler = new Handler();

    @Override
    protected void initData() {
        // The delayed runnable runs on the main thread and finishes this activity after starting
        // the next one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /**版本号与记录不同时进入引导页**/
               SharedPreferences  sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
               // When nothing is stored yet, the value is 0, and 0 is what gets compared with the
               // current version code.
               int versionCode =sharedPreferences.getInt("version",0);
                Intent intent = new Intent();
                if(versionCode == Common_util.getVersionCode(MainActivity.this)){
                    intent.setClass(MainActivity.this, SplashActivity.class);
                }else{
                    intent.setClass(MainActivity.this, GuideActivity.class);
                }
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim,R.anim.no_anim);
            }
        },1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending runnable so it cannot start another activity after this one is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void getData(String result, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.activity_splash;
    }


}
