/*
 * Lists cars that match four filter arguments in a pull-to-refresh list, loading further pages
 * when the user pulls up. initData wires the list and adapter, then sends the first request. Each
 * response is parsed in getData and appended to the shared result list, which the adapter reads
 * directly. Paging state lives in the public start and end fields, which a pull-up advances by 20
 * before resending. Tapping a row records the car in a local "history" database and opens its
 * detail screen.
 */
package com.example.yunfangcar.frament;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.yunfangcar.Adapter.BrandDetailPulltorefreshAdapter;
import com.example.yunfangcar.Model.BrandCondetailDetailModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.activity.BrandDetail_activity;
import com.example.yunfangcar.activity.CarDetailActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.DbHelperUtil;
import com.example.yunfangcar.util.MyDatabaseHelper;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionDetailFragment extends BaseFragment {
    private BrandDetail_activity mActivity;
    private PullToRefreshListView listview;
    private BrandDetailPulltorefreshAdapter adapter;

    public ConditionDetailFragment() {

    }

    /**
     * Stores the four filter strings in the arguments. doConnect reads them back on every request,
     * so every page uses the same filters.
     */
    public static ConditionDetailFragment newInstance(String orderType, String catval, String attrval, String cfgval) {
        Bundle args = new Bundle();
        ConditionDetailFragment fragment = new ConditionDetailFragment();
        args.putString("orderType", orderType);
        args.putString("catval", catval);
        args.putString("attrval", attrval);
        args.putString("cfgval", cfgval);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // initView must run before doConnect, because getData uses listview and adapter when the
        // response arrives.
        initView(root);
        doConnect();
    }

    /**
     * Shared with the adapter by reference. getData appends to it and notifies the adapter, and
     * the click handler indexes into it.
     */
    private ArrayList<BrandCondetailDetailModel.responseBody.queryCarList> result = new ArrayList<>();

    @Override
    protected void getData(String s, Gson gson) {
        Log.e("Goss", s);
        BrandCondetailDetailModel brandCondetailDetailModel = gson.fromJson(s, BrandCondetailDetailModel.class);
        List<BrandCondetailDetailModel.responseBody.queryCarList> list = brandCondetailDetailModel.getResponseBody().getQueryCarList();
        // Pages are appended, never replaced, so later pages follow earlier ones. An empty page
        // adds nothing but still ends the refresh below.
        result.addAll(list);
        // Stops the pull-up indicator so the user can pull again.
        listview.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int setId() {
        return R.layout.fragment_condition_detail;
    }

    private ILoadingLayout startLabels;

    private void doConnect() {
        showProgressDialog();
        Map<String, String> hashMap = new HashMap<>();
        // "start" and "top" carry the current window. It begins at 1 and 20 and shifts by 20 on
        // each pull-up.
        hashMap.put("start", start + "");
        hashMap.put("top", end + "");
        Log.e("start_end", start + "    " + end);
        hashMap.put("type", getArguments().getString("orderType"));
        hashMap.put("catval", getArguments().getString("catval"));
        hashMap.put("attrval", getArguments().getString("attrval"));
        hashMap.put("cfgval", getArguments().getString("cfgval"));
        VolleyRequest request = new VolleyRequest(constant.path + "rest/car/queryCarByTerm", this, this, hashMap);
        mQueue.add(request);
    }

    private void initView(View v) {
        mActivity = (BrandDetail_activity) getActivity();
        listview = (PullToRefreshListView) v.findViewById(R.id.brand_detail_pull_lv);
        // The proxy sets the text on the pull indicator. Both the pull and the release label
        // prompt for loading more.
        startLabels = listview.getLoadingLayoutProxy();
        startLabels.setPullLabel("上拉加载更多");
        startLabels.setRefreshingLabel("正在加载...");
        startLabels.setReleaseLabel("上拉加载更多");
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The window advances before the request is sent, so the first pull-up turns 1..20
                // into 21..40.
                start += 20;
                end += 20;
                Log.e("start__end", start + "~~~~~~" + end);
                doConnect();
            }
        });
        adapter = new BrandDetailPulltorefreshAdapter(mActivity, result);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyDatabaseHelper dbHelper = new MyDatabaseHelper(mActivity, "history", null, 1);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // List positions are one ahead of result indexes, so row position 1 reads
                // result.get(0). The history row stores the car id as a string, the thumbnail,
                // brand name joined with car name, and the current time in milliseconds.
                DbHelperUtil.insertData(db, result.get(position - 1).getCar_id() + "", result.get(position - 1).getThumbnail(), result.get(position - 1).getBrand_name() + result.get(position - 1).getCar_name(), System.currentTimeMillis());
                Intent intent = new Intent();
                intent.putExtra("carId", result.get(position - 1).getCar_id());
                intent.setClass(mActivity, CarDetailActivity.class);
                startActivity(intent);
                // The override is applied right after startActivity, so it sets this transition's
                // enter and exit animations.
                mActivity.overridePendingTransition(R.anim.anim, R.anim.no_anim);
            }
        });
    }

    /**
     * Public paging window sent as "start" and "top". Each pull-up adds 20 to both.
     */
    public int start = 1;
    public int end = 20;
}
