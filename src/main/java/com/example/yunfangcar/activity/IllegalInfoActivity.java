/*
 * Shows the traffic-violation records of one car. initData shows a spinner and queues a request to
 * rest/car/queryIllegal carrying the user's token and the "id" intent extra as illegal_id, then
 * sets the title and back button. getData stores the returned records in lists and either fills
 * the list through the inner adapter or shows an empty-state label. The delete button posts a
 * DeleteIllgelCarModel on the default EventBus and closes the screen. The adapter reads the shared
 * lists field directly, so it is only created after lists is set.
 */
package com.example.yunfangcar.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.Model.DeleteIllgelCarModel;
import com.example.yunfangcar.Model.IllegalInfoModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的车辆的违章信息的展示
 */
public class IllegalInfoActivity extends BaseActivity {
    /**
     * This stays null until getData assigns it, and myAdapter reads every row from it.
     */
    private List<IllegalInfoModel.responseBody> lists;

    @Override
    protected int setId() {
        return R.layout.activity_illegal_info;
    }

    @Override
    protected void initData() {
        // The spinner is shown before the request is queued.
        showProgress();
        String id = getIntent().getStringExtra("id");
        HashMap<String, String> params = new HashMap<>();
        // The token comes from the logged-in user held by UserInfoUtil.
        params.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        params.put("illegal_id", id);
        VolleyRequest request = new VolleyRequest(constant.path + "rest/car/queryIllegal", this,
                this, params);
        mQueue.add(request);
        // The title and back button are set right after the request is queued, without waiting for
        // the response.
        initView();
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.title_text);
        findViewById(R.id.back).setOnClickListener(this);
        title.setText("违章详情");
    }

    @Override
    protected void getData(String response, Gson gson) {
        // The list and the delete button are set up only here, after a response whose is equals
        // "0". The title and the back button are set up in initView.
        IllegalInfoModel model = gson.fromJson(response, IllegalInfoModel.class);
        lists = model.getResponseBody();
        ListView listView = (ListView) findViewById(R.id.illegal_info_listview);
        Button deleteInfo = (Button) findViewById(R.id.delete_info);
        // The delete button is wired whether or not any records came back.
        deleteInfo.setOnClickListener(this);
        // With no records, the list is made INVISIBLE, so it keeps its space, and the
        // no_illegal_info label is shown in its place.
        if (lists.size() > 0) {
            myAdapter adapter = new myAdapter();
            listView.setAdapter(adapter);
        } else {
            TextView info = (TextView) findViewById(R.id.no_illegal_info);
            listView.setVisibility(View.INVISIBLE);
            info.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
            case R.id.delete_info:
                // Posts an empty event for any subscriber, then closes this screen.
                EventBus.getDefault().post(new DeleteIllgelCarModel());
                finishWithAnim();
        }
    }

    public class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the record at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but their child views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.illegai_info_item, null);
            }
            TextView time = (TextView) convertView.findViewById(R.id.illegal_time);
            TextView area = (TextView) convertView.findViewById(R.id.illegal_add);
            TextView act = (TextView) convertView.findViewById(R.id.illegal_act);
            TextView fen = (TextView) convertView.findViewById(R.id.illegal_fen);
            TextView money = (TextView) convertView.findViewById(R.id.illegal_money);
            Button handle = (Button) convertView.findViewById(R.id.illegal_handle);
            time.setText(lists.get(position).getDate());
            area.setText(lists.get(position).getArea());
            act.setText(lists.get(position).getAct());
            fen.setText(lists.get(position).getFen());
            money.setText(lists.get(position).getMoney());
            // A handled value of exactly "0" gives the unprocessed label with selected false; any
            // other value gives the processed label with selected true.
            if (lists.get(position).getHandled().equals("0")) {
                handle.setText("未处理");
                handle.setSelected(false);
            } else {
                handle.setText("已处理");
                handle.setSelected(true);
            }
            return convertView;
        }
    }
}
