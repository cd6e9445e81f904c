/*
 * Handles sign-up inside Login_activity. One click listener requests an SMS code and submits the
 * registration form as Volley requests carrying a parameter map, after checking each field
 * locally. A TimeCount countdown starts only when the server confirms the code was sent, and it
 * keeps the resend button and the phone field locked for 60 seconds. Results are reported through
 * toasts or one reused View_Dialog. flag marks a successful registration, so that confirming the
 * dialog calls setFlag(1) on the activity.
 */
package com.example.yunfangcar.frament;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;

import java.util.HashMap;

public class register_fragment extends BaseFragment {
    private LinearLayout back;
    private EditText account;
    private Button doRegister;
    private EditText password;
    private EditText smsCode;
    private Button get_message;
    /**
     * Created in initData right after initview, so it exists before any code request can succeed
     * and start it.
     */
    private TimeCount time;
    private String phone;
    private String password_text;
    private EditText username;
    private RequestQueue mQueue;
    private String deviceid = "";
    private String rawCookies;
    private String date;
    /**
     * Cast lazily from getActivity() on first use; the cast assumes the host activity is a
     * Login_activity.
     */
    private Login_activity mactivity;
    /**
     * Set true only after a successful registration; the dialog's OK button reads it and resets
     * it.
     */
    private boolean flag = false;
    /**
     * Built once and reused; each showDialog call replaces its text and its button listener.
     */
    private View_Dialog dialog;
    @Override
    protected void initData() {
        initview();
        //初始化CountDownTimer
        time= new TimeCount(60000,1000);

    }

    @Override
    protected void getData(String res, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.register_fragment;
    }

    private void initview(){
        TextView title = (TextView) root.findViewById(R.id.title_text);
        title.setText("注册");
        account=(EditText) root.findViewById(R.id.register_account);//电话号码
        smsCode = (EditText) root.findViewById(R.id.register_message);
        get_message= (Button) root.findViewById(R.id.register_get_msg);
        password = (EditText) root.findViewById(R.id.register_password);
        username = (EditText) root.findViewById(R.id.register_username);
        doRegister= (Button) root.findViewById(R.id.register_doRegister);
        back = (LinearLayout) root.findViewById(R.id.back);
        TextView Login = (TextView) root.findViewById(R.id.register_login);
        Listener listener = new Listener();
        get_message.setOnClickListener(listener);
        doRegister.setOnClickListener(listener);
        Login.setOnClickListener(listener);
        back.setOnClickListener(listener);
        // Both requests below go to the activity's shared queue.
        mQueue = baseActivity.mQueue;
    }
    private class Listener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                //返回
                case R.id.back:
                    // Back and the login link behave the same way, and the same way as confirming
                    // a successful registration: both call setFlag(1) on the host activity.
                    if(mactivity == null){
                        mactivity = (Login_activity) getActivity();
                    }
                    mactivity.setFlag(1);
                    break;
                //登录
                case R.id.register_login:
                    if(mactivity == null){
                        mactivity = (Login_activity) getActivity();
                    }
                    mactivity.setFlag(1);
                    break;
                //获取验证码
                case R.id.register_get_msg:
                    // The input is trimmed first, so a number made only of spaces counts as empty
                    // and gets the prompt.
                    phone = account.getText().toString().trim();
                    if (phone == null || phone.equals("")){
                        showDialog("请填写手机号");
                    }else if (Common_util.isMobileNUM(phone)){
                        showProgressDialog();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("mobile", phone);
                        map.put("type", "0");
                        VolleyRequest volleyRequest = new VolleyRequest(constant.path+"rest/user/validatecode", new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                //解密返回的内容
                                String res = Common_util.decode(s);
                                Gson gson = new Gson();
                                    BaseModel baseModel = gson.fromJson(res,BaseModel.class);
                                    // Here is is a string, and "0" means the code was sent. The
                                    // phone field is locked after that, so the number cannot
                                    // change while the code is pending (until the countdown ends).
                                    if (baseModel.getIs().equals("0")) {
                                        dismissProgress();
                                        showDialog("验证码发送成功！");
                                        //开始倒计时
                                        time.start();
                                        //禁用输入
                                        account.setEnabled(false);
                                    }else {
                                        dismissProgress();
                                        // On a non-zero reply, the same decoded text is parsed
                                        // again as BaseErrowModel and the first message of its
                                        // response body is toasted. The timer is not started, so
                                        // the phone field stays editable.
                                        BaseErrowModel baseErrowModel = gson.fromJson(res,BaseErrowModel.class);
                                        showToast(baseErrowModel.getResponseBody().get(0));
                                    }
                                Log.e("forget",res);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // On a transport error the progress dialog is closed and a generic
                                // network toast is shown; nothing is locked.
                                dismissProgress();
                                showToast("网络不可用！");
                                }
                        },map);
                        mQueue.add(volleyRequest);

                    }else {
                        showDialog("请输入正确的手机号");
                    }
                    break;
                //注册
                case R.id.register_doRegister:
                    // Fields are checked in this order: phone, code, password, password pattern,
                    // user name. The first one that fails shows its prompt, and no request is
                    // sent.
                    phone = account.getText().toString().trim();
                    password_text = password.getText().toString().trim();
                    String message = smsCode.getText().toString().trim();
                    String username_str = username.getText().toString().trim();

                    if (phone == null || phone.equals("")){
                        showDialog("请填写手机号");
                    }else if (message == null || message.equals("")){
                        showDialog("请填写验证码");
                    }else if (password_text == null || password_text.equals("")){
                        showDialog("请填写密码");
                    }else if (!password_text.matches(constant.MATCH_PASSWORD)){
                        showDialog("密码为不少于6位数的英文加字母组合");
                    }else if (username_str == null || username_str.equals("")){
                        showDialog("请填写用户名");
                    }else {
                        showProgressDialog();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("account", phone);
                        map.put("password", password_text);
                        map.put("validatecode", message);
                        map.put("user_name", username_str);
                        // Sends account, password, code and user name; in this branch the phone is
                        // only checked for being non-empty, not with isMobileNUM.
                        VolleyRequest volleyRequest = new VolleyRequest(constant.path+"rest/user/register", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                // Progress is dismissed before decoding, so it closes whatever the
                                // reply says.
                                dismissProgress();
                                //解密返回的内容
                                String res = Common_util.decode(s);
                                Log.e("regist",res);
                                Gson gson = new Gson();
                                BaseModel baseModel = gson.fromJson(res,BaseModel.class);
                                if (baseModel.getIs().equals("0")) {
                                    // Setting flag makes the dialog's OK button switch the
                                    // activity back; an error reply leaves it false and only shows
                                    // a toast.
                                    flag = true;
                                    showDialog("注册成功，快去登录吧！");
                                }else {
                                    BaseErrowModel baseErrowModel = gson.fromJson(res,BaseErrowModel.class);
                                    showToast(baseErrowModel.getResponseBody().get(0));
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                volleyError.printStackTrace();
                                dismissProgress();
                                showToast("网络不可用！");
                        }
                        },map);
                        mQueue.add(volleyRequest);
                    }
                    break;
            }

        }

    }
    /**
     * 显示自定义对话框
     */
    private void showDialog(String text){
        // Created lazily from getActivity() and reused, so only the latest text and listener are
        // in effect when the button is pressed.
        if (dialog ==null){
            dialog = new View_Dialog(getActivity());
        }
        dialog.setContentText(text);
        dialog.setRightBtnListener("好", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // After a successful registration, OK clears flag and calls setFlag(1) before
               // dismissing; otherwise it only dismisses.
               if (flag){
                   flag =false;
                   if(mactivity == null){
                       mactivity = (Login_activity) getActivity();
                   }
                   mactivity.setFlag(1);
               }
               dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Drives the resend button. onTick disables it and shows the remaining whole seconds; onFinish
     * enables it again and unlocks the phone field. With 60000 ms in 1000 ms steps, 5400 ms left
     * shows 重新发送(5) because the division truncates.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完成时触发
            get_message.setEnabled(true);
            account.setEnabled(true);
            // getResources needs the fragment attached. If the fragment was removed during the
            // countdown, only the color change is skipped; the text and enabled state still
            // update.
            if (isAdded()){
                get_message.setTextColor(getResources().getColor(R.color.smsMessage_enable));
            }
            get_message.setText("获取确认码");
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            get_message.setEnabled(false);
            // Same attachment check as onFinish, repeated on each tick because the fragment can be
            // detached at any point during the 60 seconds.
            if (isAdded()){
                get_message.setTextColor(getResources().getColor(R.color.smsMessage_disable));
            }
            get_message.setText("重新发送(" + millisUntilFinished / 1000+")");
        }
    }

}
