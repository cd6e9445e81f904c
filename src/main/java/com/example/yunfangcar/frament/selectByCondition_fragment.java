/*
 * Runs the filter-based car search. It fetches the filter options once, builds a ConditionAdapter
 * from them and, whenever the adapter reports a selection through searchCar, asks the server how
 * many models match and shows that count on a button. The last query strings are kept in fields so
 * the button can open BrandDetail_activity with the same filters. The raw options response is kept
 * so "clear" can rebuild an unselected adapter from it.
 */
package com.example.yunfangcar.frament;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Adapter.ConditionAdapter;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.Model.CarListModel;
import com.example.yunfangcar.Model.ConditionModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.activity.BrandDetail_activity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class selectByCondition_fragment extends BaseFragment implements
		ConditionAdapter.ConditionSearch {
	private RecyclerView recyclerView;
	private Gson gson;
	private ConditionAdapter conditionAdapter;
	/**
	 * Keeps the raw option response so the clear button can parse a fresh, unselected copy.
	 */
	private String data;
	private Button car_list;
	private View car_list_ly;
	/**
	 * Bracketed filter strings from the most recent searchCar; the car_list button forwards them
	 * as they are.
	 */
	private String catval, config;
	private String json;


	@Override
	protected void initData() {
		// The fragment itself is passed as both success and error listener for the options
		// request.
		VolleyRequest volleyRequest = new VolleyRequest(constant.path
				+ "rest/car/carTermPara",
				this,
				this, new HashMap<String, String>());
		mQueue.add(volleyRequest);
	}

	@Override
	protected void getData(String res, Gson gson) {
		// Both are stored here because searchCar's response handler and the clear button use the
		// gson field, so neither can run before this method.
		this.data = res;
		this.gson = gson;
		ConditionModel conditionModel;
		conditionModel = gson.fromJson(res, ConditionModel.class);
		recyclerView = (RecyclerView) root
				.findViewById(R.id.condition_fragment_recycle);
		Button clear = (Button) root.findViewById(R.id.clear);
		car_list = (Button) root.findViewById(R.id.car_list);
		car_list_ly = root.findViewById(R.id.car_list_ly);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
				getActivity());
		mLayoutManager
				.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		conditionAdapter = new ConditionAdapter(getActivity(),
				conditionModel.getResponseBody().getCatGroup(),
				conditionModel.getResponseBody().getCarParaObjList(),
				conditionModel.getResponseBody().getConfigParaObj());
		conditionAdapter.setConditionSearch(this);
		recyclerView.setAdapter(conditionAdapter);
		clear.setOnClickListener(this);
		car_list.setOnClickListener(this);
		// An empty map yields empty catval, cfgval and attrval, so the first count covers all cars
		// with no filter.
		searchCar(new HashMap<String, String>());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.clear:
			ConditionModel conditionModel;
			// Re-parsing yields new model objects, so the new adapter starts with no selections
			// from the previous one.
			conditionModel = gson.fromJson(data, ConditionModel.class);
			conditionAdapter = new ConditionAdapter(getActivity(),
					conditionModel.getResponseBody().getCatGroup(),
					conditionModel.getResponseBody().getCarParaObjList(),
					conditionModel.getResponseBody().getConfigParaObj());
			conditionAdapter.setConditionSearch(this);
			recyclerView.setAdapter(conditionAdapter);
			// Hides the count bar until the next selection triggers searchCar again.
			car_list_ly.setVisibility(View.GONE);
			break;
		case R.id.car_list:
			Intent intent = new Intent(getActivity(),
					BrandDetail_activity.class);
			intent.putExtra("catval", catval);
			intent.putExtra("attrval", json);
			intent.putExtra("cfgval", config);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.anim,
					R.anim.no_anim);
			break;
		}
	}

	@Override
	protected int setId() {
		return R.layout.select_by_condition_fragment;
	}

	@Override
	public void searchCar(Map<String, String> params) {
		Map<String, String> param = new HashMap<String, String>();
		catval = params.get("catval");
		if (catval == null || TextUtils.isEmpty(catval)) {
			catval = "";
		} else {
			catval = "[" + catval + "]";
		}
		config = params.get("cfgval");
		if (config == null || TextUtils.isEmpty(config)) {
			config = "";
		} else {
			config = "[" + config + "]";
		}
		param.put("catval", catval);
		param.put("cfgval", config);
		json = getJson(params);
		param.put("attrval", json);
		Log.e("attrval", catval+"````"+config+"````"+json);
		VolleyRequest volleyRequest = new VolleyRequest(
				constant.path + "rest/car/queryCarCountByTerm",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The response is decoded before parsing. Only an "is" value of "0" counts
						// as success; any other value shows the first server message as a toast.
						String res=Common_util.decode(response);
						BaseModel baseModel=gson.fromJson(res,BaseModel.class);
						if (baseModel.getIs().equals("0")){
							car_list_ly.setVisibility(View.VISIBLE);
							Log.e("CarListModel",res);
							CarListModel carListModel=gson.fromJson(res,CarListModel.class);
							car_list.setText("为您找到"+carListModel.getResponseBody().getCount()+"个车型");
						}else {
							BaseErrowModel baseErrowModel=gson.fromJson(res,BaseErrowModel.class);
							showToast(baseErrowModel.getResponseBody().get(0));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						car_list_ly.setVisibility(View.GONE);
					}
				}, param);
		mQueue.add(volleyRequest);
	}

	/**
	 * 取出json
	 */
	private String getJson(Map<String, String> params) {
		// Joins the non-empty values of every key except catval and cfgval. For example, values
		// "3", "" and "9" give "[3,9]", in the map's iteration order. If every value is empty, it
		// returns "" rather than "[]".
		String json="";
		// The two keys are taken out so values() covers only attribute entries. They are put back
		// below, so the caller's map keeps them; a key that was absent stays absent.
		String Value=params.remove("catval");
		String ValueCf=params.remove("cfgval");
		Collection<String> map = params.values();
		Iterator<String> iterator = map.iterator();
		while (iterator.hasNext()) {
			String value = iterator.next();
			if (!TextUtils.isEmpty(value)) {
				if (TextUtils.isEmpty(json)) {
					json=json+value;
				}else {
					json=json+ "," +value;
				}
			}
		}
		if (!TextUtils.isEmpty(json)) {
			json = "[" + json + "]";
		}
		if (Value!=null){
			params.put("catval",Value);
		}
		if (ValueCf!=null){
			params.put("cfgval",ValueCf);
		}
		Log.e("json",json);
		return json;
	}

}
