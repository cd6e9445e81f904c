/*
 * Base for fragments that load data over the network: it borrows the host activity's request queue
 * and its progress and toast helpers, inflates the layout id returned by setId and then calls
 * initData, and serves as the Volley listener for its subclasses' requests. Each response is
 * decoded, logged, and checked for an "is" field equal to "0" before the decoded text and a Gson
 * instance are passed to getData; any other value shows the first server error message.
 */
package com.example.yunfangcar.frament;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.activity.BaseActivity;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;

public abstract class BaseFragment extends Fragment implements Response.Listener<String>, Response.ErrorListener,View.OnClickListener {

    public  RequestQueue mQueue;
    protected View root;
    public BaseActivity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws; the fragment then uses that
        // activity's request queue instead of creating its own.
        baseActivity=(BaseActivity) getActivity();
        mQueue = baseActivity.mQueue;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so initData runs once per fragment
        // instance and later calls return the same view with its state.
        if (root!=null) {
            return  root;
        }else{
            root=inflater.inflate(setId(),null);
            initData();
            return root;
        }

    }

    protected abstract void initData();

    protected abstract int setId();

    public void showProgressDialog() {
        baseActivity.showProgress();
    }

    public void dismissProgress() {
        // Dismisses only if the activity has already created its progress dialog.
        if (baseActivity.pd != null)
            baseActivity.pd.dismiss();
    }
    public void showToast(String msg) {
        baseActivity.showToast(msg);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dismissProgress();
        showToast("网络不可用");
    }

    @Override
    public void onResponse(String response) {
        dismissProgress();
        String res = Common_util.decode(response);
        // log in chunks of 3000 characters
        if (res.length() > 3000) {
         int dd=   res.length() / 3000;

                    for (int i = 0; i <=dd; i++) {
                        if ((i + 1) * 3000>=res.length()) {
                           Log.e("datadata",res.substring(i * 3000));
                        }else{
                            Log.e("datadata",res.substring(i * 3000, (i + 1) * 3000));
                        }
                    }
        }else{
            Log.e("datadata",res.toString());
        }

        Gson gson=new Gson();
        BaseModel baseModel=gson.fromJson(res,BaseModel.class);
        // "0" in the "is" field means success and hands the decoded text to the subclass; anything
        // else is parsed again as an error model and its first message is shown.
        if (baseModel.getIs().equals("0")) {
            getData(res,gson);
        }else{
            BaseErrowModel baseErrowModel= gson.fromJson(res,BaseErrowModel.class);
            showToast(baseErrowModel.getResponseBody().get(0));
        }
    }

    protected abstract void getData(String res, Gson gson);

    @Override
    public void onClick(View v) {

    }
}
