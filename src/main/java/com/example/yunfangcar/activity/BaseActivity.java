/*
 * Base screen for the app's activities. onCreate registers the activity with ActiivtyUtils,
 * inflates the layout from setId and then calls initData, where subclasses can queue Volley
 * requests on the application's shared queue with this activity as listener. onResponse decodes
 * and logs the reply and dispatches on its is code: success goes to getData, code 2 sends the user
 * to login with request code 10001, which onActivityResult handles, and any other code closes the
 * screen with a toast. A loading dialog from showProgress reports Back presses through
 * dialogCallBack.
 */
package com.example.yunfangcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.View.View_ProgressDialog;
import com.example.yunfangcar.util.ActiivtyUtils;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,View_ProgressDialog.progressDialog,Response.Listener<String>,Response.ErrorListener {
    public Activity mContext;
    protected String TAG;
    public View_ProgressDialog pd;
    public RequestQueue mQueue;
    public String salesId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = null;
        ActiivtyUtils.addActivity(this);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(setId());
        mContext = this;
        mQueue = ((MyApplication)getApplication()).mQueue;
        // Called last, so subclasses already have the content view and mQueue.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActiivtyUtils.removeActivity(this);
        // A screen that closes while its loading dialog shows takes the dialog with it.
        dismissPrograss();
    }

    protected abstract int setId();

    protected abstract void initData();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
        }
    }

    /**
     * Cancels any dialog still showing before replacing it, so pd refers to a single loading
     * dialog per screen.
     */
    public void showProgress() {
        if (pd != null) {
            pd.cancel();
        }
        pd = new View_ProgressDialog(this);
        pd.setProgressDialog(this);
        pd.show();
    }

    protected void dismissPrograss() {
        if (pd != null) {
            pd.dismiss();
        }
    }
    //弹出提示
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
    //带动画销毁Activity
    public void finishWithAnim() {
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.close);
    }
    //带动画打开新的Activity
    public void startWithAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.anim, R.anim.no_anim);
    }

    /**
     * Back pressed on the loading dialog closes the whole screen.
     */
    @Override
    public void dialogCallBack() {
        finishWithAnim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnim();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        dismissPrograss();
        showToast(getResources().getString(R.string.net_errow));
    }

    /**
     * pos becomes the request code, and onActivityResult only acts when it is 10001.
     */
    public void TurnLogin(int pos){
        Intent intent = new Intent(this, Login_activity.class);
        startActivityForResult(intent, pos);
        overridePendingTransition(R.anim.anim, R.anim.no_anim);

    }

    //登录界面没有返回数据时，结束当前界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the code used after a login-expired reply. A result Intent re-runs initData to
        // repeat the request; a null one closes the screen.
        if (requestCode==10001){
            if (data!=null){
                initData();
            }else {
                finishWithAnim();
            }

        }
    }


    @Override
    public void onResponse(String s) {
        // Hides the dialog 500 ms later on the main thread, after getData below has already run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPrograss();
            }
        }, 500);
       String data = Common_util.decode(s);
        // For example, 7000 characters give count 2 and chunks 0-3000, 3000-6000 and 6000 to the
        // end. An exact multiple such as 6000 ends with an empty chunk.
        if (data.length()>3000 ) {
            //按每段3000个字符分段打印
            int count = data.length() / 3000;
            for(int i =0 ;i <=count; i++){
                int max = 3000*(i+1);
                if (max >= data.length()) {
                    Log.e("datadata", data.substring(3000 * i));
                } else {
                    Log.e("datadata",data.substring(3000*i,max));
                }
            }
        }else {
            Log.e("datadata",data.toString()); }
        Gson gson = new Gson();
        BaseModel model = gson.fromJson(data,BaseModel.class);
        // Code 0 is success and code 2 an expired login. Any other code closes the screen and
        // toasts the first message in the error body.
        if (model.getIs().equals("0")) {
            getData(data, gson);
            com.example.yunfangcar.util.Log.Log.json(data);
        }else if (model.getIs().equals("2")){
            showToast("登录过期！请重新登录！");
            TurnLogin(10001);
        } else {
            finishWithAnim();
            BaseErrowModel errowModel = gson.fromJson(data,BaseErrowModel.class);
            showToast(errowModel.getResponseBody().get(0));

        }

    }

    protected   abstract void getData(String data, Gson gson);
}
