/*
 * Shows results for one set of filter values, passed in as the extras catval, attrval and cfgval,
 * in three ConditionDetailFragment pages under a fixed TabLayout. initData builds the pages first,
 * then reads the serialized selectByConditionbean extra into a public field. The screen queues no
 * request itself, so its getData has nothing to handle.
 */
package com.example.yunfangcar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.example.yunfangcar.Model.selectByConditionbean;
import com.example.yunfangcar.R;
import com.example.yunfangcar.frament.ConditionDetailFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BrandDetail_activity extends BaseActivity {
    private View back;

    @Override
    protected int setId() {
        return R.layout.brand_detail_activity;
    }
    private ArrayList<Fragment> list_fragment;
    private ArrayList<String> list_title;
    private ViewPager viewpager;
    private FragmentStatePagerAdapter vpadapter;
    public selectByConditionbean selectByConditionbean;


    @Override
    protected void initData() {
        initview();
        getdata();

    }

    private void getdata() {
        selectByConditionbean =(selectByConditionbean) getIntent().getSerializableExtra("com.tutor.objecttran.ser");
    }

    private void initview() {
        String catval = getIntent().getStringExtra("catval");
        String attrval = getIntent().getStringExtra("attrval");
        String cfgval = getIntent().getStringExtra("cfgval");
        back = findViewById(R.id.back);
        TabLayout mTabLayout =(TabLayout) findViewById(R.id.condition_detail_tablayout);
        viewpager = (ViewPager) findViewById(R.id.condition_detail_contain);
        list_fragment =new ArrayList<>();
        // The first argument of each page is its sort key; the pages are held in the order 0, 2,
        // 1.
        list_fragment.add(ConditionDetailFragment.newInstance("0",catval,attrval,cfgval));
        list_fragment.add(ConditionDetailFragment.newInstance("2",catval,attrval,cfgval));
        list_fragment.add(ConditionDetailFragment.newInstance("1",catval,attrval,cfgval));
        Log.e("ccccccc",catval+"`"+attrval+"`"+cfgval);

        list_title= new ArrayList<>();
        list_title.add("最热门");
        list_title.add("最便宜");
        list_title.add("最贵");

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(list_title.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(list_title.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(list_title.get(1)));
        vpadapter =new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }


            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are taken in list order, so page 1 gets title 1. The modulo only matters
                // for a position of three or more.
                return list_title.get(position%list_title.size());
            }

            @Override
            public int getCount() {
                return list_fragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);
            }
        } ;
        // A limit of 2 keeps all three pages alive whichever one is shown.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(vpadapter);
        // Links the tabs to the pager after the adapter is set, so the tab labels come from
        // getPageTitle.
        mTabLayout.setupWithViewPager(viewpager);
        back.setOnClickListener(this);

    }

    /**
     * Delegates to BaseActivity, where the back view finishes the screen with the close animation.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void getData(String data, Gson gson) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
