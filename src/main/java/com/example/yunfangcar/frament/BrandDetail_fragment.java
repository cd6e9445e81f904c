/*
 * Shows one brand's cars: the brand name, logo URL and id arrive in the fragment arguments,
 * initData requests that brand's cars from the server, and getData flattens the merchant-grouped
 * reply into one list shown in a RecyclerView with sticky headers. Tapping a row records it in a
 * local history database and opens the car detail screen, while the close button asks the host
 * SelectCarActivity to reset its pager.
 */
package com.example.yunfangcar.frament;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yunfangcar.Adapter.BrandDetailAdapter;
import com.example.yunfangcar.Model.selectByBrandDetailModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.activity.CarDetailActivity;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.activity.SelectCarActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.DbHelperUtil;
import com.example.yunfangcar.util.MyDatabaseHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public  class  BrandDetail_fragment extends BaseFragment implements BrandDetailAdapter.BrandDetailImp {

    private String Id;
    private selectByBrandDetailModel selectByBrandDetailModel;
    private ArrayList<selectByBrandDetailModel.responseBody.merchCarList.carList> list=new ArrayList<>();
    private String brandName;

    /**
     * The bundle is expected to hold the strings "Brand", "ImgUrl" and "Id", which initview reads.
     */
    public static BrandDetail_fragment newInstance(Bundle Bundle) {
        BrandDetail_fragment fragment=new BrandDetail_fragment();
        fragment.setArguments(Bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // initview must run first because it reads Id from the arguments; the request below sends
        // that value as brand_id.
        initview();

        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("brand_id",Id);
        VolleyRequest volleyRequest=new VolleyRequest(constant.path+"rest/car/queryCarByBrand",this,this,hashMap);
                mQueue.add(volleyRequest);

    }

    private void initview(){

        ImageView close_detail = (ImageView) root.findViewById(R.id.close_detail);
        close_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDetail();
            }
        });
        Bundle bundle = getArguments();
        TextView brand = (TextView) root.findViewById(R.id.brand);
        brandName=bundle.getString("Brand");
        brand.setText(brandName);
        ImageView brand_img = (ImageView) root.findViewById(R.id.brand_img);
        String ImgUrl = bundle.getString("ImgUrl");
        Id = bundle.getString("Id");
        ImageLoader.getInstance()
                .displayImage(ImgUrl,brand_img, ((MyApplication)getActivity().getApplication()).options,null,null);
    }

    public  void closeDetail(){
        // The host must be a SelectCarActivity; the cast fails under any other activity.
        SelectCarActivity mactivity = (SelectCarActivity) getActivity();
        mactivity.ResetViewPager();
    }

    @Override
    protected void getData(String s, Gson gson) {
        selectByBrandDetailModel=gson.fromJson(s,com.example.yunfangcar.Model.selectByBrandDetailModel.class);
        // The reply groups cars by merchant; the loops copy each merchant's name onto its cars and
        // append them in order, so merchant A with two cars and merchant B with one give list =
        // [A1, A2, B1], each carrying its merchant name.
        List<selectByBrandDetailModel.responseBody.merchCarList> MerchCarList=selectByBrandDetailModel.getResponseBody().getMerchCarList();

        for (int i = 0; i < MerchCarList.size(); i++) {
            for (int j = 0; j < selectByBrandDetailModel.getResponseBody().getMerchCarList().get(i).getCarList().size(); j++) {
                MerchCarList.get(i).getCarList().get(j).setMer_name(MerchCarList.get(i).getMer_name());
                list.add(MerchCarList.get(i).getCarList().get(j));

            }
        }

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.brand_detail_recycleview);
        // The adapter is built from the same list that callBack indexes, so an adapter position
        // maps to the car stored at that index.
        BrandDetailAdapter adapter=new BrandDetailAdapter(list,getActivity());
        adapter.setBrandDetailImp(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Header content comes from the adapter passed in, which is the one set on this
        // RecyclerView.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

    }

    @Override
    protected int setId() {
        return R.layout.brand_detail_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void callBack(int pos) {
        MyDatabaseHelper dbHelper=new MyDatabaseHelper(getActivity(),"history",null,1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DbHelperUtil.insertData(db,list.get(pos).getCar_id(),list.get(pos).getThumbnail(),brandName+list.get(pos).getCar_name(),System.currentTimeMillis());

        Intent intent=new Intent();
        intent.putExtra("carId",list.get(pos).getCar_id());
        intent.setClass(getActivity(), CarDetailActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim, R.anim.no_anim);
    }
}
