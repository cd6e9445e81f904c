/*
 * Loads the model years for one car and shows each year as a tab over a pager page. initData shows
 * progress and queues a request that posts the intent's "id" as car_id. getData parses the JSON
 * into DetailSelectCarModel, adds a title and a SelectCarStyleFragment for each year to two
 * parallel lists, and then calls initview. initview builds the pager adapter over those lists and
 * links the TabLayout to it, so the lists must be filled before initview runs.
 */
package com.example.yunfangcar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.yunfangcar.Model.DetailSelectCarModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.frament.SelectCarStyleFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCarStyleActivity extends BaseActivity {
    /**
     * Index i here pairs with index i in list_title. getData adds to both in the same loop step,
     * so the two lists always have the same size.
     */
    private ArrayList<Fragment> list_fragment = new ArrayList<>();
    private ArrayList<String> list_title = new ArrayList<>();
    private ViewPager viewpager;
    private FragmentStatePagerAdapter vpadapter;

    /**
     * Read from the "styleId" extra and passed unchanged to every year fragment.
     */
    public String StyleId;
    public String id;
    @Override
    protected void initData() {
        showProgress();
        StyleId = getIntent().getStringExtra("styleId");
        id = getIntent().getStringExtra("id");
        HashMap<String,String>map=new HashMap<>();
        map.put("car_id",id);
        VolleyRequest volleyRequest=new VolleyRequest(constant.path+"rest/car/replaceCarModel",this,this,map);
        mQueue.add(volleyRequest);
    }


    private void initview(TabLayout tabLayout){
        viewpager = (ViewPager)findViewById(R.id.car_style_vp);
        findViewById(R.id.back).setOnClickListener(this);
        // The pages are the fragments already built in getData; the adapter creates none itself.
        vpadapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return list_fragment.size();
            }
            @Override
            public Fragment getItem(int i){
                return list_fragment.get(i);
            }
            @Override
            public int getItemPosition(Object object) {
                // always rebuild pages when the data set changes
                return POSITION_NONE;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                // Both lists have the same size and position is below getCount, so the modulo
                // leaves position unchanged. For example, with three years, position 2 gives 2 % 3
                // = 2.
                return list_title.get(position % list_title.size());

            }
        };
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(vpadapter);
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles, which replaces
        // the tabs added in getData.
        tabLayout.setupWithViewPager(viewpager);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finishWithAnim();
                break;
        }
    }

    @Override
    protected void getData(String result, Gson gson) {
        DetailSelectCarModel model = gson.fromJson(result,DetailSelectCarModel.class);
        TabLayout tabLayout =(TabLayout) findViewById(R.id.car_style_tablayout);
        List<DetailSelectCarModel.responseBody>list=model.getResponseBody();
        for (int i=0;i<list.size();i++){
            list_title.add(list.get(i).getStyle_year());
            list_fragment.add(SelectCarStyleFragment.newInstance(StyleId,list.get(i).getStyleYearList()));
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i).getStyle_year()));
        }
        initview(tabLayout);
    }

    @Override
    protected int setId() {
        return R.layout.activity_select_car_style;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
