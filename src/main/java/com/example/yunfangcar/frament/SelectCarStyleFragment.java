/*
 * Shows every car model of a series as one vertical list with sticky headers, and returns the
 * chosen model id to the hosting SelectCarStyleActivity. newInstance stores the year-grouped list
 * and an id in the arguments. initData flattens the groups into model_lists, copies each group's
 * style name into its models' engine field, and gives the flat list to the adapter. The adapter
 * calls callBack with a position in model_lists, which sets the activity result and closes the
 * activity.
 */
package com.example.yunfangcar.frament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.android.volley.VolleyError;
import com.example.yunfangcar.Adapter.SelectCarStyleAdapter;
import com.example.yunfangcar.Model.DetailSelectCarModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.SelectCarStyleActivity;
import com.google.gson.Gson;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCarStyleFragment extends BaseFragment implements SelectCarStyleAdapter.CarStyleImp{

    private RecyclerView recycler;
    private String year;
    private List<DetailSelectCarModel.responseBody.styleYearList> list;
    private SelectCarStyleActivity mActivity;
    private List<DetailSelectCarModel.responseBody.styleYearList.model_list>model_lists = new ArrayList<>();

    public static SelectCarStyleFragment newInstance(String id, List<DetailSelectCarModel.responseBody.styleYearList> list) {
        Bundle args = new Bundle();
        SelectCarStyleFragment fragment = new SelectCarStyleFragment();
        // The list is cast to Serializable, so the list object passed in must implement it.
        args.putSerializable("List",(Serializable)list);
        args.putString("id",id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {
        mActivity = (SelectCarStyleActivity) getActivity();
        year = getArguments().getString("year");
        list = (List<DetailSelectCarModel.responseBody.styleYearList>) getArguments().getSerializable("List");
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getModel_list().size(); j++) {
                // Tags each model with its group's style_name through setEngine, so the flat list
                // still records which group each model came from.
                list.get(i).getModel_list().get(j).setEngine(list.get(i).getStyle_name());
            }
            // Groups are appended in order, so an adapter position is a model_lists index. Groups
            // of 3 and 2 models give positions 0-2 and 3-4.
            model_lists.addAll(list.get(i).getModel_list());
        }

        recycler = (RecyclerView) root.findViewById(R.id.car_style_recycle);
        // The id from the arguments goes to the adapter unchanged.
        SelectCarStyleAdapter adapter = new SelectCarStyleAdapter(model_lists,mActivity,getArguments().getString("id"));
        adapter.setBrandDetailImp(this);
        recycler.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(mLayoutManager);
        // The decoration draws its headers from the same adapter, so the adapter supplies both the
        // rows and their header grouping.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recycler.addItemDecoration(headersDecor);
        Log.e("LList" , list.size()+"```````````````");
        Log.e("year" , "```````````````");
    }

    @Override
    protected void getData(String s, Gson gson) {

    }
    @Override
    protected int setId() {
        return R.layout.fragment_select_car_style;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
    }

    @Override
    public void callBack(int pos) {
        Bundle bundle = new Bundle();
        // pos indexes the flattened model_lists, not the original groups.
        bundle.putString("id", model_lists.get(pos).getModel_id());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        Log.e("result" , model_lists.get(pos).getModel_id());
        // The caller receives RESULT_OK with the model id under "id" before the activity finishes.
        mActivity.setResult(Activity.RESULT_OK, intent);
        //关闭当前界面
        mActivity.finishWithAnim();
    }
}
