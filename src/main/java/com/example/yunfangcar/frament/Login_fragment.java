/*
 * Login screen hosted by Login_activity. It validates the account and password fields, posts them
 * to the login endpoint, and on success stores the session and closes the activity.
 * Forgot-password and register navigation is handed to the host through
 * OnFragmentHomeCallback.setFlag. The response arrives in getData, which saves the user info,
 * writes the token and account to shared preferences and posts two EventBus events. When the
 * launching intent carried a nonzero "id", it also opens MsgWebActivity before closing.
 */
package com.example.yunfangcar.frament;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yunfangcar.Model.LoginModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.activity.MsgWebActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.HomeLogin;
import com.example.yunfangcar.eventbusModel.doIllegalQuery;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//用户登录
public class Login_fragment extends BaseFragment {
    private EditText account, password;//输入框
    private Button do_login;//登录
    private String account_text, password_text, date;//输入文字
    private View_Dialog dialog;//弹框
    private OnFragmentHomeCallback callBack;
    private Login_activity mactivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when the host lacks the callback. The cast to Login_activity below also
        // requires the host to be that exact class.
        if (!(activity instanceof OnFragmentHomeCallback)) {
            throw new IllegalStateException("必须实现IOnFragmentHomeCallback接口");
        }
        mactivity = (Login_activity) activity;
        callBack = (OnFragmentHomeCallback) activity;
    }


    /**
     * Implemented by the host activity, where the flag picks the next screen. This class sends 2
     * for forgot password and 3 for register.
     */
    public interface OnFragmentHomeCallback {
        //回调
        void setFlag(int flag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host reference taken in onAttach.
        callBack = null;
    }

    @Override
    protected void initData() {
        LinearLayout back = (LinearLayout) root.findViewById(R.id.back);
        TextView title = (TextView) root.findViewById(R.id.title_text);
        title.setText("登录帐号");
        TextView register, forget;
        register = (TextView) root.findViewById(R.id.login_register);
        forget = (TextView) root.findViewById(R.id.login_forget);
        account = (EditText) root.findViewById(R.id.Login_account);
        password = (EditText) root.findViewById(R.id.Login_password);
        do_login = (Button) root.findViewById(R.id.Login_dologin);

        // All four views share this fragment's onClick, which switches on the view id.
        register.setOnClickListener(this);//注册
        forget.setOnClickListener(this);//忘记密码
        do_login.setOnClickListener(this);//登录
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.close);

                break;
            case R.id.Login_dologin://登录
                // trim() makes whitespace-only input count as empty, so "  " shows the prompt.
                // Checks stop at the first empty field, so an empty account is reported even when
                // the password is also empty.
                account_text = account.getText().toString().trim();
                password_text = password.getText().toString().trim();
                if (account_text == null || account_text.equals("")) {
                    showDialog("请输入手机号码！");
                    return;
                }
                if (password_text == null || password_text.equals("")) {
                    showDialog("请输入密码！");
                    return;
                }
                doLogin();
                break;

            case R.id.login_forget://忘记密码
                callBack.setFlag(2);
                break;

            case R.id.login_register://注册
                callBack.setFlag(3);
                break;
        }
    }

    private void doLogin() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account_text);
        map.put("password", password_text);
        // Sends the trimmed values. The progress dialog is shown first and is expected to be
        // dismissed when the response or error arrives.
        VolleyRequest request = new VolleyRequest(constant.path + "rest/user/login", this, this, map);
        mQueue.add(request);
    }

    @Override
    protected void getData(String s, Gson gson) {
        LoginModel model = gson.fromJson(s, LoginModel.class);
        // Stores the parsed body in the object returned by UserInfoUtil.getInstance(), so other
        // screens can read the logged-in user.
        UserInfoUtil.getInstance().setResponseBody(model.getResponseBody());
        SharedPreferences userInfo = getActivity().getSharedPreferences("userInfo", mactivity.MODE_PRIVATE);
        SharedPreferences.Editor edit = userInfo.edit();
        // Only the token and the account are saved, and any stored "password" entry is removed.
        edit.putString("token", model.getResponseBody().getToken_id());
        edit.putString("account", account_text);
        edit.remove("password");
        // commit() writes synchronously, so the preferences are on disk before the events below
        // are posted.
        edit.commit();
        // Two events tell other screens about the login; the doIllegalQuery event carries true.
        EventBus.getDefault().post(new doIllegalQuery(true));
        EventBus.getDefault().post(new HomeLogin());
        // A nonzero "id" extra on the launching intent opens MsgWebActivity with that id and its
        // "status" (default 0) before the login screen closes.
        if (getActivity().getIntent().getIntExtra("id", 0) != 0) {
            Intent intent = new Intent(getActivity(), MsgWebActivity.class);
            intent.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
            intent.putExtra("status", getActivity().getIntent().getIntExtra("status", 0));
            startActivity(intent);
        }
        ((Login_activity) getActivity()).close();
    }

    @Override
    protected int setId() {
        return R.layout.login_fragment;
    }


    private void showDialog(String content) {
        // One dialog is reused; each call only changes its text and resets the confirm button.
        if (dialog == null) {
            dialog = new View_Dialog(getActivity());
        }
        dialog.setContentText(content);
        dialog.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        try{
            // Removes root from its parent before the view is destroyed, so the same view can be
            // attached to a new container later. Any exception is swallowed, including the one
            // from a null parent.
            if (root != null) {
                ((ViewGroup)root.getParent()).removeView(root);
            }
        }catch (Exception e){

        }

        super.onDestroyView();
    }
}
