/*
 * Shows the order to be cancelled, using the image and name passed in by the launching screen, and
 * sends a cancel request for that order when the cancel button is tapped. initData reads the
 * extras and wires the button. onClick then calls cancelOrder, which queues the request with this
 * activity as its listener. When getData is handed the reply, it opens AfterCancelOrderActivity
 * with the order id and closes this screen.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.Model.CancelOrderModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class CancelOrderActivity extends BaseActivity {
    private String orderId;
    private String name;
    private String img;
    private View_Dialog dialog;
    private CancelOrderModel.responseBody responseBody;
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extras keys "order_id", "name" and "img" must match what the launching screen puts
        // in; a missing extra leaves the field null.
        orderId = intent.getStringExtra("order_id");
        name = intent.getStringExtra("name");
        img = intent.getStringExtra("img");
        ImageView cancel_btn = (ImageView) findViewById(R.id.cancel_order_btn);
        ImageView im = (ImageView) findViewById(R.id.cancel_order_img);
        TextView tv = (TextView) findViewById(R.id.cancel_order_name);
        // Uses the display options held on the application object, so the cast requires the
        // application class to be MyApplication.
        ImageLoader.getInstance().displayImage(img,im,((MyApplication)getApplicationContext()).options,null,null);
        tv.setText(name);
        cancel_btn.setOnClickListener(this);
    }

    /**
     * Shows the progress indicator before queuing, and passes this activity as both listeners, so
     * the reply comes back through this class's callbacks.
     */
    private void cancelOrder(){
        showProgress();
        HashMap<String, String> params = new HashMap<>();//请求参数集合
        params.put("order_id", orderId);//订单ID

        // The token is only added when a user is logged in; otherwise the request carries only
        // order_id.
        if (UserInfoUtil.getInstance().getResponseBody() != null) {
            params.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());//用户身份标识
        }

        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/order/cancelOrder", this, this, params);
        mQueue.add(volleyRequest);
    }


    private void showDialog(String message) {
        // One dialog is made lazily and reused; each call replaces its text and button listener.
        if (dialog==null) {
            dialog = new View_Dialog(this);
        }
        dialog.setContentText(message);
        dialog.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_order_btn://取消订单
                cancelOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData(String s, Gson gson) {
        // The reply body s is not read: reaching getData counts as success. The next screen reads
        // the id under the key "orderId", not "order_id".
        Intent intent =new Intent();
        intent.putExtra("orderId",orderId);
        intent.setClass(this,AfterCancelOrderActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim,R.anim.no_anim);
        // Finishing here keeps this screen from coming back when the user presses back on the next
        // one.
        finish();
    }

    @Override
    protected int setId() {
        return R.layout.activity_cancel_order;
    }
}
