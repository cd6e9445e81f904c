/*
 * Static screen that shows the refund review result: it sets the title, reveals the refund_success
 * block and closes on back; it queues no request, so getData stays empty.
 */
package com.example.yunfangcar.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.google.gson.Gson;

public class RefundResultActivity extends BaseActivity {

    @Override
    protected void initData() {
        initView();
    }

    private void initView() {
        LinearLayout refund_success = (LinearLayout) findViewById(R.id.refund_success);
        TextView title = (TextView) findViewById(R.id.title_text);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        title.setText("审核结果");
        back.setOnClickListener(this);
        refund_success.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getData(String result, Gson gson) {

    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, so any click here means back.
        finishWithAnim();
    }

    @Override
    protected int setId() {
        return R.layout.activity_refund_result;
    } // 退款结果

}
