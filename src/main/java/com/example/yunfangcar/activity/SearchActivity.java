/*
 * Car search screen. initData sets up the views, then sends a clickCarList request; getData turns
 * the decoded reply into a grid of hot-search buttons. doChange and showHot implement the edit
 * text's text-change callback. doChange queries queryCar with the text and shows either a result
 * list or an empty-result panel, and showHot brings the grid back. Tapping a hot button opens
 * CarDetailActivity with that car id; tapping a result first writes a row to the local history
 * database.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.Model.HotSearchModel;
import com.example.yunfangcar.Model.SearchModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.View_MyClearEditText;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.DbHelperUtil;
import com.example.yunfangcar.util.MyDatabaseHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View_MyClearEditText.IOnTextChangeCallback {


    /**
     * Current results. The list is cleared and refilled in place on each accepted reply, so it
     * stays the same object that myadapter reads.
     */
    private List<SearchModel.responseBody> lists = new ArrayList<>();
    /**
     * Hot-search entries, null until getData runs; Hotadapter is only attached after this is set.
     */
    private List<HotSearchModel.responseBody> data;
    private myadapter myadapter;
    private View_MyClearEditText editText;
    private LinearLayout no_result;
    private GridView hot;
    private ListView lv;

    @Override
    protected void initData() {
        initView();
        // Views come first because getData sets an adapter on the hot grid.
        getHotsearch();
    }

    private void initView() {
        ImageView back = (ImageView) findViewById(R.id.search_back);
        editText = (View_MyClearEditText) findViewById(R.id.search_editext);
        no_result = (LinearLayout) findViewById(R.id.no_result);
        hot = (GridView) findViewById(R.id.search_hot);
        lv = (ListView) findViewById(R.id.search_lv);
        back.setOnClickListener(this);
        myadapter = new myadapter();
        lv.setAdapter(myadapter);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finishWithAnim();
                break;
        }
    }

    @Override
    protected void getData(String decode, Gson gson) {
        HotSearchModel hotSearchModel = gson.fromJson(decode, HotSearchModel.class);
        data = hotSearchModel.getResponseBody();
        // A new adapter is attached on each reply; it reads data directly.
        hot.setAdapter(new Hotadapter());
    }

    @Override
    protected int setId() {
        return R.layout.activity_search;
    }

    @Override
    public void showHot() {
        // Hides the result list and the empty panel and shows the hot grid again.
        lv.setVisibility(View.GONE);
        no_result.setVisibility(View.GONE);
        hot.setVisibility(View.VISIBLE);
    }

    @Override
    public void doChange(String s) {
        // A new request is sent for every text change, and nothing cancels earlier ones. A reply
        // for text that is no longer in the box is dropped.
        Map<String, String> params = new HashMap<>();
        params.put("car_name", s);
        VolleyRequest request = new VolleyRequest(constant.path + "rest/car/queryCar", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                String responseinfo = Common_util.decode(s);
                Gson gson = new Gson();
                Log.e("Gson", responseinfo);
                BaseModel basemodel = gson.fromJson(responseinfo, BaseModel.class);
                // Example: typing "ab" and then "abc" sends two requests; when the "ab" reply
                // arrives, its car_name no longer equals the box text, so it is ignored.
                if (basemodel.getIs().equals("0") && params.get("car_name").equals(editText.getText().toString())) {
                    SearchModel searchModel = gson.fromJson(responseinfo, SearchModel.class);
                    // An empty result list shows only the no-result panel.
                    if (searchModel.getResponseBody().size() == 0) {
                        lv.setVisibility(View.GONE);
                        no_result.setVisibility(View.VISIBLE);
                        hot.setVisibility(View.GONE);
                    } else {
                        no_result.setVisibility(View.GONE);
                        hot.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        // Clear before addAll, so results from an earlier search never remain next
                        // to the new ones.
                        lists.clear();
                        lists.addAll(searchModel.getResponseBody());
                        myadapter.notifyDataSetChanged();
                    }
                }

            }
        }, this, params);
        mQueue.add(request);
    }

    public void getHotsearch() {
        Map<String, String> params = new HashMap<>();
        // No parameters are sent, and this activity serves as both the reply and the error
        // listener.
        VolleyRequest request = new VolleyRequest(constant.path + "rest/car/clickCarList", this, this, params);
        mQueue.add(request);
    }

    private class Hotadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            // A recycled view is reused. The click listener is set again on each call, so a reused
            // button opens the car at its current position.
            if (view == null) {
                view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.hot_search_item, null);
            }
            Button btn = (Button) view.findViewById(R.id.hot_search_btn);
            btn.setText(data.get(pos).getCar_name());
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("carId", data.get(pos).getCar_id());
                    intent.setClass(SearchActivity.this, CarDetailActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim, R.anim.no_anim);
                }
            });
            return view;
        }
    }


    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int i) {
            return lists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_lv_item, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.search_text);
            // Brand and car name joined with no separator; the same text is shown and stored in
            // the history row.
            final String name = lists.get(pos).getBrand_name() + lists.get(pos).getCar_name();
            textView.setText(name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A helper for the "history" database, version 1, is opened on each tap. The
                    // row holds the car id as text, the thumbnail, the joined name and the tap
                    // time in epoch milliseconds.
                    MyDatabaseHelper dbHelper = new MyDatabaseHelper(SearchActivity.this, "history", null, 1);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    DbHelperUtil.insertData(db, "" + lists.get(pos).getCar_id(), lists.get(pos).getThumbnail(), name, System.currentTimeMillis());
                    Intent intent = new Intent();
                    intent.putExtra("carId", lists.get(pos).getCar_id());
                    intent.setClass(SearchActivity.this, CarDetailActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim, R.anim.no_anim);
                }
            });

            return view;
        }
    }
}
