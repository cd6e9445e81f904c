/*
 * Lists every car a brand's merchants sell, grouped under sticky headers, and opens a car's detail
 * page on tap. The brand name, logo URL and brand id arrive as Intent extras; initData shows them
 * and then requests the brand's cars by id. getData flattens the per-merchant lists into one list,
 * which both the adapter and callBack index by position. callBack also records the chosen car in a
 * local history database.
 */
package com.example.yunfangcar.activity;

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
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.DbHelperUtil;
import com.example.yunfangcar.util.MyDatabaseHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandListActivity extends BaseActivity implements BrandDetailAdapter.BrandDetailImp {
    /**
     * Only appended to, in getData; entries keep merchant order.
     */
    private ArrayList<selectByBrandDetailModel.responseBody.merchCarList.carList> list = new ArrayList<>();
    private String brandName;

    private selectByBrandDetailModel selectByBrandDetailModel;
    private String Id;
    @Override
    protected int setId() {
        return R.layout.brand_detail_fragment;
    }

    @Override
    protected void initData() {
        // initview must run first, because it reads the brand id that the request sends.
        initview();
        HashMap<String,String> params = new HashMap<>();
        params.put("brand_id",Id);
        VolleyRequest model = new VolleyRequest(constant.path+"rest/car/queryCarByBrand",this, this, params);
        mQueue.add(model);
    }

    private void initview() {
        ImageView close_detail = (ImageView) findViewById(R.id.close_detail);
        TextView title = (TextView) findViewById(R.id.title_text);
        View back = findViewById(R.id.back);
        title.setText("选车");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as finishWithAnim, written out inline.
                finish();
                overridePendingTransition(R.anim.no_anim,R.anim.close);
            }
        });
        close_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });


        // getExtras is used directly, so the launching Intent is expected to carry Brand, ImgUrl
        // and Id.
        Bundle bundle = getIntent().getExtras();
        TextView brand = (TextView) findViewById(R.id.brand);
        brandName = bundle.getString("Brand");
        brand.setText(brandName);
        ImageView brand_img = (ImageView) findViewById(R.id.brand_img);
        String ImgUrl = bundle.getString("ImgUrl");
        Id = bundle.getString("Id");
        ImageLoader.getInstance().displayImage(ImgUrl,brand_img, ((MyApplication) getApplication()).options,null,null);
    }


    @Override
    protected void getData(String data, Gson gson) {
        selectByBrandDetailModel = gson.fromJson(data,selectByBrandDetailModel.class);
        List<selectByBrandDetailModel.responseBody.merchCarList> merchCarLists = selectByBrandDetailModel.getResponseBody().getMerchCarList();
            // Each car gets its merchant's name copied in before it is added. For example,
            // merchants with 2 and 3 cars give 5 entries, the first 2 tagged with the first
            // merchant's name.
            for (int i =0; i<merchCarLists.size();i++){
                for (int j = 0;j<selectByBrandDetailModel.getResponseBody().getMerchCarList().get(i).getCarList().size();j++){
                    merchCarLists.get(i).getCarList().get(j).setMer_name(merchCarLists.get(i).getMer_name());
                    list.add(merchCarLists.get(i).getCarList().get(j));

                }
            }
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.brand_detail_recycleview);
        BrandDetailAdapter myadapter = new BrandDetailAdapter(list, this);
        myadapter.setBrandDetailImp(this);
        recycleView.setAdapter(myadapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);
        // The decoration draws headers from the adapter, which holds the flattened list in
        // merchant order.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(myadapter);
        recycleView.addItemDecoration(headersDecor);
    }

    @Override
    public void callBack(int pos) {
        MyDatabaseHelper dbhelp =new MyDatabaseHelper(BrandListActivity.this,"history",null,1);
        SQLiteDatabase sqLiteDatabase= dbhelp.getWritableDatabase();
        DbHelperUtil.insertData(sqLiteDatabase,list.get(pos).getCar_id(),list.get(pos).getThumbnail(),brandName+list.get(pos).getCar_name(),System.currentTimeMillis());
        Intent intent = new Intent();
        intent.putExtra("carId",list.get(pos).getCar_id());
        intent.setClass(BrandListActivity.this,CarDetailActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim,R.anim.no_anim);
    }
}
