/*
 * Shows one car style's details as three swipeable pages under a fixed tab strip. The first and
 * third pages are BuyTipFragment instances built from the "carMsg" and "carDeposit" intent extras,
 * and the middle page is a CarParameter_Fragment. The styleId extra is read once in initData. Each
 * time the middle page is selected, styleId is posted on the default EventBus in a DoParaModel.
 * The back button and the hardware back key both close the screen with an exit animation.
 */
package com.example.yunfangcar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.yunfangcar.R;
import com.example.yunfangcar.eventbusModel.DoParaModel;
import com.example.yunfangcar.frament.BuyTipFragment;
import com.example.yunfangcar.frament.CarParameter_Fragment;
import com.example.yunfangcar.imp.DoParameter;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情页,主要展示商品具体的参数配置,以及订金说明,主推理由
 */
public class GoodsDetailActivity extends BaseActivity {
    private ViewPager viewpager;
    /**
     * Holds the page fragments in tab order. The adapter indexes this list by position, so it must
     * stay the same length and order as list_title.
     */
    private ArrayList<Fragment> list_fragment;
    private ArrayList<String> list_title;
    private FragmentStatePagerAdapter vpadapter;
    private DoParameter doParameter;
    /**
     * This is null when the launching intent carries no "styleId" extra.
     */
    private String styleId;

    @Override
    protected int setId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initData() {
        styleId = getIntent().getStringExtra("styleId");
        ((TextView) findViewById(R.id.title_text)).setText("商品详情");
        findViewById(R.id.back).setOnClickListener(this);
        TabLayout tablayout = (TabLayout) findViewById(R.id.detail_tablayout);
        viewpager = (ViewPager) findViewById(R.id.car_detail_contain);
        list_title = new ArrayList<>();
        list_title.add("主推理由");
        list_title.add("参数配置");
        list_title.add("订金说明");
        // MODE_FIXED shares the strip's width among the three tabs instead of letting them scroll.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager later rebuilds the tabs from the adapter, so the labels finally shown
        // come from getPageTitle.
        tablayout.addTab(tablayout.newTab().setText(list_title.get(0)));
        tablayout.addTab(tablayout.newTab().setText(list_title.get(1)));
        tablayout.addTab(tablayout.newTab().setText(list_title.get(2)));
        list_fragment = new ArrayList<>();
        list_fragment.add(BuyTipFragment.newInstance(getIntent().getStringExtra("carMsg")));
        list_fragment.add(new CarParameter_Fragment());
        list_fragment.add(BuyTipFragment.newInstance(getIntent().getStringExtra("carDeposit")));
        // getItem hands back the stored instances rather than building new fragments, so each page
        // keeps the argument it was created with.
        vpadapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return list_fragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the ViewPager treat every page as changed, so all pages are
                // rebuilt whenever notifyDataSetChanged is called.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The modulo keeps the index inside list_title; with three pages, positions 0 to 2
                // map to themselves, and a position of 4 would give 4 % 3 = 1, the second title.
                return list_title.get(position % list_title.size());

            }
        };

        viewpager.setAdapter(vpadapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the parameter page, and the event is posted again every time the
                // user comes back to it.
                if(position==1){
                    // The same styleId fills both constructor arguments.
                    EventBus.getDefault().post(new DoParaModel(styleId,styleId));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Binds the tabs and pages together, so tapping a tab switches the page and swiping moves
        // the tab indicator.
        tablayout.setupWithViewPager(viewpager);

    }


    @Override
    protected void getData(String response, Gson gson) {


    }


    @Override
    public void onClick(View v) {
        // The parent handler runs first; only the back button id is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finishWithAnim();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the activity_out exit animation and is reported as
        // unhandled by returning false; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.no_anim, R.anim.activity_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);

        }

    }

}
