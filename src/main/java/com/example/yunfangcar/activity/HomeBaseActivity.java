/*
 * Base activity that sets up each screen and handles its Volley responses. onCreate registers the
 * activity with ActiivtyUtils, drops the title bar, inflates the layout from setId, and stores
 * mContext and the application's shared request queue before calling initData, so subclasses can
 * use both inside initData. As response listener, onResponse decodes the body, checks its "is"
 * flag, and either passes it to getData or toasts the first server message; network errors become
 * a toast. The class also provides a progress spinner, toasts, animated transitions, and Umeng
 * session tracking in onResume and onPause.
 */
package com.example.yunfangcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public abstract class HomeBaseActivity extends AppCompatActivity implements View.OnClickListener,
        View_ProgressDialog.progressDialog, Response.Listener<String>, Response.ErrorListener {
    protected abstract void initData();  //抽象方法,进行相关数据的初始化操作


    protected abstract void getData(String response, Gson gson);   //抽象方法,返回解析后的数据

    protected abstract int setId();     //抽象方法,设置布局id

    public Activity mContext = null;    //当前Activity


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActiivtyUtils.addActivity(this);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this call stays ahead of the layout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);    //去掉标题栏
        Common_util.doVersion(this);        //版本号初始化

        setContentView(setId());
        mContext = this;
        // Assigned before initData, so subclasses can queue requests there.
        mQueue = ((MyApplication) getApplication()).mQueue;
        initData();


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);        // 统计app运行时间
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addActivity call in onCreate.
        ActiivtyUtils.removeActivity(this);
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * 圆形提示框
     */
    public View_ProgressDialog pd;

    public void showProgress() {
        // Cancels any previous dialog so that only one spinner is showing; every call builds a
        // fresh dialog.
        if (pd != null) {
            pd.cancel();
        }
        pd = new View_ProgressDialog(this);
        // Registers this activity as the dialog's callback, which dialogCallBack answers by
        // closing the screen.
        pd.setProgressDialog(this);
        pd.show();
    }

    protected void dismissPrograss() {
        // Does nothing when showProgress has never run.
        if (pd != null)
            pd.dismiss();

    }

    /**
     * 正常toast
     *
     * @param content 提示内容
     */
    public void showToast(String content) {
        // Null or empty text shows no toast, because TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 带动画的返回
     */
    public void finishWithAnim() {
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.close);
    }

    /**
     * 带动画的进入
     */
    public void startWithAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.anim, R.anim.no_anim);
    }


    @Override
    public void dialogCallBack() {
        finishWithAnim();
    }

    /**
     * 重写了返回键,取消了自身系统的返回
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnim();
            // The back key finishes the screen with the close animation, and false is returned
            // after finishing.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    public RequestQueue mQueue;     //请求队列


    @Override
    public void onErrorResponse(VolleyError error) {
        dismissPrograss();
        // Hides the spinner before showing the generic network error text.
        showToast(getResources().getString(R.string.net_errow));
    }

    /**
     * 统一解码,解析  网络解析后核心操作提前
     *
     * @param response
     */
    @Override
    public void onResponse(String response) {
        dismissPrograss();

        // The body is decoded before parsing, and the decoded text is logged.
        response = Common_util.decode(response);
        Log.e("homeInit", response);
        Gson gson = new Gson();
        BaseModel model = gson.fromJson(response, BaseModel.class);
        // An "is" value of "0" means success, and the same body and Gson go to getData; any other
        // value, for example "1", is parsed as BaseErrowModel and the first entry of its
        // responseBody is toasted.
        if (model.getIs().equals("0")) {
            getData(response, gson);
        } else {
            BaseErrowModel baseErrowModel = gson.fromJson(response, BaseErrowModel.class);
            showToast(baseErrowModel.getResponseBody().get(0));
        }
    }
}
