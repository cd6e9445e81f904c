/*
 * Loads a single message, chosen by the id passed in the intent, from userMsgDetailById and fills
 * the title, send-time and body views. initData sends the request. onResponse decodes the reply
 * with Common_util.decode and parses it with Gson. It then shows the message, or shows the
 * server's msg as a toast when is is not 1.
 */
package com.example.yunfangcar.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.yunfangcar.R;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.MessageDetailModel;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;

/**消息详情**/
public class MessageDetailActivity extends BaseActivity implements Response.Listener<String>, Response.ErrorListener{
    @Override
    protected void initData() {
        //初始化标题
        initTitle();
        initdata();
    }

    /**标题**/
    private void initTitle() {
        View view = findViewById(R.id.back);
        TextView textView = (TextView)findViewById(R.id.title_text);
        textView.setText("消息详情");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
    }

    /**初始化数据**/
    private void initdata() {
        String mobile = UserInfoUtil.getInstance().getResponseBody().getAccount();
        // If the id extra is missing, the request sends 0.
        int id = getIntent().getIntExtra("id",0);
        // The account and the id go straight into the query string of a GET request, and this
        // activity handles both the reply and the error.
        StringRequest stringrequest = new StringRequest(constant.path+"userMsgDetailById?mobile="+mobile+"&id="+id,this,this);
        mQueue.add(stringrequest);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
    }

    @Override
    public void onResponse(String s) {
        String result = Common_util.decode(s);
        Gson gson = new Gson();
        Log.e("MsgDetail",result);
        MessageDetailModel messageDetailModel = gson.fromJson(result,MessageDetailModel.class);
        if(messageDetailModel.getIs() == 1){
            initView(messageDetailModel);
        }else{
            Toast.makeText(this,messageDetailModel.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void getData(String result, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.activity_message_detail;
    }

    /**初始化控件***/
    private void initView(MessageDetailModel messageDetailModel) {
        TextView title = (TextView)findViewById(R.id.message_detail_title);
        TextView time = (TextView)findViewById(R.id.message_detail_time);
        TextView content = (TextView)findViewById(R.id.message_detail_content);
        title.setText(messageDetailModel.getData().getMsgTitle());
        time.setText(messageDetailModel.getData().getMsgSendTime());
        // The body is converted to full-width characters and indented with two full-width spaces.
        content.setText("　　"+ToSBC(messageDetailModel.getData().getMsgContent()));
    }

    /**
     * 半角转换为全角
     */
    public String ToSBC(String input) {
        // Null or empty input is returned unchanged.
        if(!TextUtils.isEmpty(input)){
            char c[] = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                // An ASCII space becomes the ideographic space U+3000. Characters from '!' to '~'
                // are shifted by 65248 into the full-width block, so 'A' (65) becomes 65313, which
                // is U+FF21. Control characters, DEL and non-ASCII text are left as they are.
                if (c[i] == ' ') {
                    c[i] = '\u3000';
                } else if (c[i] > ' ' && c[i] < '\177') {
                    c[i] = (char) (c[i] + 65248);
                }
            }
            input = new String(c);
        }
        return input;
    }
}
