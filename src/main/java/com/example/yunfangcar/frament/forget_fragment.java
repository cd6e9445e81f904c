/*
 * Resets a forgotten password in two server calls: send an SMS code to a phone number, then submit
 * the code with a new password. The send button calls the validatecode endpoint with its own
 * listener, locks the phone field and starts a 60-second TimeCount that keeps the button disabled.
 * The submit button needs the phone saved by the send step and posts to findpwd with the fragment
 * as listener. On success getData sets flag, so the "好" button of the shared dialog also returns
 * the login activity to flag 1.
 */
package com.example.yunfangcar.frament;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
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

/**
 * Handles clicks for every field and button itself through onClick.
 */
public class forget_fragment extends BaseFragment implements View.OnClickListener {

    private Button send_msg;
    private EditText account;
    private Login_activity mactivity;
    private EditText msg;
    private EditText password;
    private String phone;
    private TimeCount time;
    private View_Dialog dialog;
    private boolean flag = false;

    /**
     * Creates the timer once per initData; the same instance is started after each successful send
     * and cancelled after a reset.
     */
    @Override
    protected void initData() {
        initview(root);
         // 60000 ms in total with a tick every 1000 ms gives a one-minute countdown updated each
         // second.
         time = new TimeCount(60000,1000);
    }

    /**
     * Success path of the findpwd request, which passes this fragment as its listener. The
     * validatecode request uses its own listener and does not reach this method.
     */
    @Override
    protected void getData(String s, Gson gson) {

        flag = true;
        // Stops the countdown so onFinish will not change the button after the reset succeeds.
        if (time != null) {
            time.cancel();
        }
        showDialog("密码修改成功!快去登录吧!");
    }


    @Override
    protected int setId() {
        return R.layout.forget_fragment;
    }
    /**
     * Every field and button, including the back bar, is routed to this fragment's onClick.
     */
    private void initview(View root) {
        LinearLayout back = (LinearLayout) root.findViewById(R.id.back);
        TextView title_text = (TextView) root.findViewById(R.id.title_text);
        title_text.setText("忘记密码");
        account = (EditText) root.findViewById(R.id.forget_account);
        msg = (EditText) root.findViewById(R.id.forget_sms);
        password = (EditText) root.findViewById(R.id.forget_password);
        send_msg = (Button) root.findViewById(R.id.forget_sendmsg);
        Button doforget = (Button) root.findViewById(R.id.forget_doforget);

        account.setOnClickListener(this);
        msg.setOnClickListener(this);
        password.setOnClickListener(this);
        send_msg.setOnClickListener(this);
        doforget.setOnClickListener(this);
        back.setOnClickListener(this);
    }
    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        /**
         * Total time and tick interval in milliseconds; here 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            send_msg.setEnabled(true);
            account.setEnabled(true);
            // getResources() throws IllegalStateException when the fragment is detached, so the
            // color change is skipped then, while the enable state and text still update.
            if(isAdded()){
                send_msg.setTextColor(getResources().getColor(R.color.smsMessage_enable));
            }

            send_msg.setText("获取确认码");
        }
        /**
         * Disables the button again on every tick, so it stays off for the whole countdown.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            send_msg.setEnabled(false);
            if(isAdded()){
                send_msg.setTextColor(getResources().getColor(R.color.smsMessage_disable));
            }

            // Integer division rounds down: 59400 ms left shows "重新发送(59)".
            send_msg.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }
    }
    /**
     * The "back" case hands control to the login activity with setFlag(1); the other cases run the
     * two server steps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ((Login_activity) getActivity()).setFlag(1);
                break;
            case R.id.forget_sendmsg:
                // phone is stored in a field because the submit step reuses it; it is set on every
                // send tap, even before validation.
                phone = account.getText().toString().trim();
                if (phone != null && !phone.equals("")) {
                    // A blank number and a number that fails Common_util.isMobileNUM get different
                    // dialogs, and neither sends a request.
                    if (Common_util.isMobileNUM(phone)) {
                        showProgressDialog();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("mobile", phone);
                        // type "1" is sent along with the number in the validatecode request.
                        hashMap.put("type", "1");
                        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/user/validatecode",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        String res = Common_util.decode(s);
                                        Gson gson = new Gson();
                                        BaseModel baseModel = gson.fromJson(res, BaseModel.class);
                                        // "is" equal to "0" means success: start the countdown and
                                        // lock the number so it can't change after the code is
                                        // sent.
                                        if (baseModel.getIs().equals("0")) {
                                            dismissProgress();
                                            showDialog("验证码发送成功！");
                                            time.start();
                                            account.setEnabled(false);
                                        } else {
                                            dismissProgress();
                                            // On failure the same decoded body is parsed again as
                                            // BaseErrowModel, and the first message of its
                                            // responseBody list is toasted.
                                            BaseErrowModel baseErrowModel = gson.fromJson(res, BaseErrowModel.class);
                                            showToast(baseErrowModel.getResponseBody().get(0));
                                        }
                                        Log.e("forget", res);
                                    }
                                }, this, hashMap);
                                // The fragment itself is the error listener for this request, so
                                // errors go to the base class handling.
                                mQueue.add(volleyRequest);
                    } else {
                        showDialog("请输入正确的手机号");
                    }
                } else {
                    showDialog("请填写手机号");
                }
                break;
            case R.id.forget_doforget:
                String msgcode = msg.getText().toString().trim();
                String password_text = password.getText().toString().trim();
                // Checks run in order phone, code, password, and only the first missing value is
                // reported. phone is empty until a send tap, so the user is first asked to send a
                // code.
                if (phone != null && !phone.equals("")) {
                    if (msgcode != null && !msgcode.equals("")) {
                        if (password_text != null && !password_text.equals("")) {
                            showProgressDialog();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("account", phone);
                            hashMap.put("validatecode", msgcode);
                            hashMap.put("password", password_text);
                            // The fragment is both listener and error listener, so success ends in
                            // getData.
                            VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/user/findpwd",this,this,hashMap);
                            mQueue.add(volleyRequest);
                        }else {
                            showDialog("请填写密码");
                        }
                    }else {
                        showDialog("请填写验证码");
                    }
                }else {
                    showDialog("请点击发送验证码");
                }
                break;
            default:
                break;
        }
    }
    /**
     * One View_Dialog is created lazily and reused. The text and the right-button listener are
     * replaced on each call.
     */
    private void showDialog(String text) {
        // getActivity() must be non-null when the first dialog is built.
        if(dialog == null){
            dialog = new View_Dialog(getActivity());
        }
        dialog.setContentText(text);
        // The button always closes the dialog. It switches the activity only after a successful
        // reset, when flag is set.
        dialog.setRightBtnListener("好", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is cleared before switching, so a later dialog, such as a validation
                // prompt, won't switch again.
                if (flag) {
                    flag =false;
                   if(mactivity == null){
                       mactivity = ((Login_activity) getActivity());
                   }
                    // The activity is looked up once and cached in mactivity; it must be a
                    // Login_activity or the cast throws.
                    mactivity.setFlag(1);

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
