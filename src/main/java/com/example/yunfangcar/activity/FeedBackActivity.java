/*
 * Collects written feedback and an optional phone number and posts them to the user-feedback
 * endpoint. The activity listens for its own clicks and for text changes. Back closes the screen,
 * and submit checks that the content is not empty before sending. As the user types,
 * afterTextChanged shows how many of 200 characters remain. Any reply that reaches getData is
 * treated as success: it shows a thank-you toast and closes the screen.
 */
package com.example.yunfangcar.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements TextWatcher {
    private EditText content;
    private EditText phone;
    private TextView tv;
    @Override
    protected void initData() {
        View back=findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title_text= (TextView) findViewById(R.id.title_text);
        title_text.setText("意见反馈");
        content= (EditText) findViewById(R.id.feed_back_edit);
        phone= (EditText) findViewById(R.id.feedback_phone);
        tv= (TextView) findViewById(R.id.feed_back_tv);
        // The activity is its own TextWatcher, so each edit of the content field updates the
        // remaining-count label.
        content.addTextChangedListener(this);
        Button commit= (Button) findViewById(R.id.feedback_btn);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.feedback_btn:
                String content_text=content.getText().toString();
                String phone_text=phone.getText().toString();
                // Empty content stops the submit with a toast and sends nothing. The phone number
                // is not checked.
                if(TextUtils.isEmpty(content_text)){
                    showToast("请输入内容！");
                }else {
                    commit(content_text, phone_text);
                }
                break;
        }
    }

    /**
     * 提交
     */
    private void commit(String content_text, String phone_text) {
        showProgress();
        String url="rest/user/userfeedback";
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("feedmsg",content_text);
        // getText().toString() gives a string, so the phone key is sent even when the field is
        // blank, with an empty value.
        if(phone_text!=null){
            hashMap.put("phone",phone_text);
        }
        Log.e("commit","user_id"+"phone"+phone_text);
        VolleyRequest request=new VolleyRequest(constant.path+url,FeedBackActivity.this,FeedBackActivity.this,hashMap);
        mQueue.add(request);
    }

    @Override
    protected void getData(String s, Gson gson) {
        // The reply body is not read. Getting here is taken as a successful submit, and the screen
        // closes.
        showToast("提交成功，感谢您的意见与建议！");
        finishWithAnim();
    }

    @Override
    protected int setId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 监听输入文字并显示剩余文字数
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Counts down from 200 characters; for example, 35 typed characters shows "165字".
        int size=200-s.toString().length();
        tv.setText(size+"字");
    }
}
