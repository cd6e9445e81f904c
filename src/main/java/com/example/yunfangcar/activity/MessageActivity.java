/*
 * Lists the user's push messages in a RecyclerView and fetches them from rest/news/pushMsgList in
 * pages of twenty. initData builds the list and requests the first page. Scrolling to the last
 * item while AllowFresh is true moves the range forward and requests the next page. Each reply
 * arrives in getData, which appends to the data list behind the adapter and then opens or closes
 * paging.
 */
package com.example.yunfangcar.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.yunfangcar.Adapter.MessageAdapter;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.userMsgListModel;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**消息通知**/
public class MessageActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * onScrolled updates this on every scroll, and the idle check reads it once scrolling stops.
     */
    private int lastVisibleItem;
    private MessageAdapter messageAdapter;
    private List<userMsgListModel.responseBody> data = new ArrayList<>();
    /**
     * Gate for loading more: false while a page request is in flight and after an empty page
     * arrives.
     */
    private Boolean AllowFresh = true;
    /**
     * The first request sends start 1 and top 20; each load-more adds 20 to both values.
     */
    private int pageStart = 1;
    private int pageEnd = 20;
    private TextView noMessage;
    @Override
    protected void initData() {
        initview();
        showProgress();
        doConnect(); //加载数据
    }
    /**初始化***/
    private void initview() {
        View back = findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title_text);
        noMessage = (TextView)findViewById(R.id.no_message);
        title.setText("消息通知");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithAnim();
            }
        });
        //实例化reincleview
        mRecyclerView = (RecyclerView)findViewById(R.id.message_recycleView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //滚动
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //滑动停止
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //自动加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == messageAdapter.getItemCount()) {
                    //判断当前运动状态及最后显示的位置
                    //是否允许刷新
                    if(AllowFresh) {
                        // Closed until this page arrives, so the counters move once per page.
                        AllowFresh = false;
                        // Example: with 20 rows loaded, the last visible position is 19, and 19 +
                        // 1 == 20, so the next request sends start 21 and top 40.
                        pageStart = pageStart+20;
                        pageEnd = pageEnd+20;
                        doConnect();
                    }
                }
            }
            // 获取最后一个可见位置
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The adapter holds the same list that getData appends to, so notifyDataSetChanged is
        // enough to show the new rows.
        messageAdapter = new MessageAdapter(this,data);
        mRecyclerView.setAdapter(messageAdapter);
    }

    /***加载信息***/
    private void doConnect() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Requires a logged-in user, because the token comes from the stored login response.
        hashMap.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        hashMap.put("start", pageStart+"");
        hashMap.put("top", pageEnd+"");
        VolleyRequest volleyRequest = new VolleyRequest(constant.path+"rest/news/pushMsgList", this, this, hashMap);
        mQueue.add(volleyRequest);
    }

    @Override
    protected void getData(String result, Gson gson) {
        userMsgListModel listModel = gson.fromJson(result,userMsgListModel.class);
        // Appending first lets the running total decide the empty view, while the size of this
        // page decides paging.
        data.addAll(listModel.getResponseBody());
        // With no rows at all, the empty-list text is shown. An empty later page sets AllowFresh
        // to false so scrolling stops requesting more. A non-empty page reopens paging and
        // refreshes the list.
        if(data.size() == 0){
            noMessage.setVisibility(View.VISIBLE);
        }else if(listModel.getResponseBody().size() == 0){
            AllowFresh = false;
        }else{
            AllowFresh = true;
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Reopens paging after a failed request so the next scroll to the bottom can send another
        // request.
        AllowFresh = true;
    }

    @Override
    protected int setId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
