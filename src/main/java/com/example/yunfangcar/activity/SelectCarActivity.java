/*
 * Car selection screen. initData requests selist, and getData parses the reply into brand,
 * main-car and hot-brand lists before calling initview, so the tabs, pager and banner are built
 * only after the reply. The pager shows the fragments held in list_fragment, brand first and
 * condition second; ResetViewPager swaps the first slot and refreshes the pager. The banner shows
 * one image per main car, and a tap opens SalesActivity with that car's main_id as the "id" extra.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.toolbox.StringRequest;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.yunfangcar.Model.SelectCarModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.View.NetworkImageHolderView;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.frament.selectByBrand_fragment;
import com.example.yunfangcar.frament.selectByCondition_fragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SelectCarActivity extends BaseActivity implements OnItemClickListener {

    private ConvenientBanner convenientBanner;
    private FragmentStatePagerAdapter vpadapter;
    private TabLayout tbSelector;
    private ViewPager viewpager;
    private View brand_select, condition_select;
    private selectByBrand_fragment brand_fragment;
    private selectByCondition_fragment condition_fragment;
    private Fragment mCurrentFragment;
    /**
     * Public lists that are set only in getData; they stay null until the selist reply has been
     * read.
     */
    public List<SelectCarModel.responseBody.brandList> brandList;
    public List<SelectCarModel.responseBody.mainCarList> mainCarList;
    public List<SelectCarModel.responseBody.hotBrandList> hotBrandList;
    /**
     * Backing list for the pager adapter; the ResetViewPager methods can replace slot 0.
     */
    private ArrayList<Fragment> list_fragment;
    private SelectCarModel selectCarModel;

    @Override
    protected void initData() {
        showProgress();
        StringRequest stringrequest = new StringRequest(constant.path + "rest/car/selist", this, this);
        mQueue.add(stringrequest);
    }

    private void initview() {
        tbSelector = (TabLayout) findViewById(R.id.tb_select_car);
        viewpager = (ViewPager) findViewById(R.id.select_car_vp);
        convenientBanner = (ConvenientBanner) findViewById(R.id.ConvenientBanner);
        brand_select = findViewById(R.id.select_by_brand_select);
        condition_select = findViewById(R.id.select_by_condition_select);
        View back = findViewById(R.id.back_text);
        back.setOnClickListener(this);
        View search_car = findViewById(R.id.search_car);
        search_car.setOnClickListener(this);
        tbSelector.setTabMode(TabLayout.MODE_FIXED);
        final List<String> tabTitles = new ArrayList<>();
        tabTitles.add("品牌选车");
        tabTitles.add("条件选车");
        // Two tabs for the two pages; their titles come from tabTitles through the adapter's
        // getPageTitle.
        tbSelector.addTab(tbSelector.newTab());
        tbSelector.addTab(tbSelector.newTab());
        brand_fragment=new selectByBrand_fragment();
        condition_fragment=new selectByCondition_fragment();
        list_fragment=new ArrayList<>();
        list_fragment.add(brand_fragment);
        list_fragment.add(condition_fragment);
        // getItem returns the held fragment instances rather than new ones, so each slot shows
        // whatever list_fragment holds at that moment.
        vpadapter=new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return list_fragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);
            }

            // 使notifyDataSetChanged时重新创建页面
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };
        viewpager.setAdapter(vpadapter);
        // Links tab taps and page swipes so the selected tab and the page stay in step.
        tbSelector.setupWithViewPager(viewpager);
        tbSelector.setTabsFromPagerAdapter(vpadapter);
        initAdImage();
    }

    private void initAdImage() {
        List<String> imgPath = new ArrayList<>();
        // imgPath follows the order of mainCarList, so a banner position in onItemClick indexes
        // the same car.
        for (int i = 0; i < mainCarList.size(); i++) {
            imgPath.add(mainCarList.get(i).getImg_path());
        }
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, imgPath).setPageIndicator(new int[]{R.drawable.ad_dot_def, R.drawable.ad_dot_sec})
                .setOnItemClickListener(this);
        // Starts auto-advancing the banner, one page every 5000 ms.
        convenientBanner.startTurning(5000);
    }

    @Override
    protected void getData(String decode, Gson gson) {
        selectCarModel = gson.fromJson(decode, SelectCarModel.class);
        brandList = selectCarModel.getResponseBody().getBrandList();
        mainCarList = selectCarModel.getResponseBody().getMainCarList();
        hotBrandList = selectCarModel.getResponseBody().getHotBrandList();
        // initview must come after the lists are set, because initAdImage reads mainCarList.
        initview();
    }

    public void addList() {
        // Passes the call through to the parsed response body; selectCarModel must already be set
        // by getData.
        selectCarModel.getResponseBody().addList();
    }

    @Override
    protected int setId() {
        return R.layout.activity_select_car;
    }

    /**
     * Puts the given fragment in the brand slot. Because getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged rebuilds the pages and shows the new fragment.
     */
    public void ResetViewPager(Fragment fragment) {
        mCurrentFragment=fragment;
        list_fragment.set(0,fragment);
        vpadapter.notifyDataSetChanged();
    }
    /**
     * Restores the original brand fragment in slot 0 and rebuilds the pages the same way.
     */
    public void ResetViewPager() {
        mCurrentFragment=brand_fragment;
        list_fragment.set(0,brand_fragment);
        vpadapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_text:
                doBack();
                break;
            case R.id.search_car:
                Intent it = new Intent();
                it.setClass(SelectCarActivity.this, SearchActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.anim, R.anim.no_anim);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnim();
        }
        // Back leaves with the exit animation and is consumed. Other keys keep the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void doBack() {
        finishWithAnim();
    }


    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, SalesActivity.class);
        // main_id is turned into a string because SalesActivity reads this extra with
        // getStringExtra.
        intent.putExtra("id",  mainCarList.get(position).getMain_id()+"");
        Log.e("id",""+mainCarList.get(position).getMain_id());
        startWithAnim(intent);
    }
}
