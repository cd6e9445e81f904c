/*
 * Base for home-screen fragments. On attach it takes the hosting HomeBaseActivity and its shared
 * request queue. It inflates the subclass's layout once and handles Volley responses for it.
 * onResponse dismisses the progress dialog and decodes the body. It passes the body to the
 * subclass's getData only when the "is" field equals "0"; otherwise it shows the first error
 * message. Subclasses supply the layout through setId and their setup through initData.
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
import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.HomeBaseActivity;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;

//首页基类
public abstract class HomeBaseFragment extends Fragment implements Response.Listener<String>,Response.ErrorListener,View.OnClickListener {
    protected View root;//需要的root
    public RequestQueue mQueue;//请求队列
    public HomeBaseActivity baseActivity;
    /**
     * The host must be a HomeBaseActivity; the cast throws ClassCastException for any other
     * activity. mQueue is then the activity's shared queue.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        //获取activity
        baseActivity = (HomeBaseActivity) getActivity();
        //获取请求队列
        mQueue = baseActivity.mQueue;
    }
    protected abstract int setId();
    protected abstract void initData();

    @Override
    public void onClick(View v) {

    }

    //获取数据
    protected abstract void getData(String s,Gson gson);
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the same view, so initData runs only once per fragment instance even
        // when the view is recreated.
        if (root!=null){
            return root;
        }
        root = inflater.inflate(setId(),null);
        initData();
        return root;
    }

    public void showProgressDialog(){
        baseActivity.showProgress();
    }//显示

    public void dismissProgress(){

    // Skips dismissal when the activity has not created its dialog yet.
    if (baseActivity.pd != null){
        baseActivity.pd.dismiss();//关闭对话框
        }
    }
    public void showToast(String content){
        baseActivity.showToast(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dismissProgress();
        showToast(getResources().getString(R.string.net_errow));

    }

    @Override
    public void onResponse(String s) {
        //关闭对话框
        dismissProgress();
        String data = Common_util.decode(s);
        Log.e("data",data);
        Gson gson = new Gson();
        // The body is parsed twice: first as BaseModel to read the status, then inside getData as
        // the subclass's own model, using the same Gson.
        BaseModel model = gson.fromJson(data,BaseModel.class);
        if (model.getIs().equals("0")){
            getData(data,gson);
        }else {
            BaseErrowModel model1 = gson.fromJson(data,BaseErrowModel.class);
            // Only the first message in the error body's list is shown.
            showToast(model1.getResponseBody().get(0));
        }
    }
}
