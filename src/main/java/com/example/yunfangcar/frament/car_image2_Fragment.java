/*
 * Shows a car's photos for imgType=1 in a thumbnail grid with a full-screen swipeable viewer,
 * reusing the layout of car_image1_fragment. The fragment inflates its own root in onCreateView,
 * then finds the grid and sends one Volley request for the car id in its arguments. The response
 * callback parses the list into carImageModel, fills the grid, wires item clicks and builds the
 * popup pager over the same list, so a grid position is also a pager page.
 */
package com.example.yunfangcar.frament;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.yunfangcar.Adapter.car_image_gridview_adapter;
import com.example.yunfangcar.Adapter.my_pager_adapter;
import com.example.yunfangcar.Model.CarImageModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class car_image2_Fragment extends BaseFragment {

    private GridView gridview;
    private CarImageModel carImageModel;
    private ViewPager image_detail;
    private PopupWindow popupWindow;
    private View popu_view;
    private Button button;
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * The argument bundle must hold an int under "id", which initdata puts in the request URL.
     */
    public static car_image2_Fragment newInstance(Bundle args) {
        car_image2_Fragment fragment = new car_image2_Fragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets root before initview and initdata run, because both read it: initview finds the grid in
     * it and the grid click centers the popup over it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses car_image1's grid layout; the only difference in the request is imgType=1.
        root = inflater.inflate(R.layout.car_image1_frangment,null);
        initview();
        initdata();
        return root;
    }

    /**
     * Left empty because onCreateView already runs initview and initdata.
     */
    @Override
    protected void initData() {}
    @Override
    protected void getData(String s, Gson gson) {

    }

    /**
     * Returns 0; the layout is inflated directly in onCreateView instead.
     */
    @Override
    protected int setId() {
        return 0;
    }

    private void initdata() {
        RequestQueue mQueue = baseActivity.mQueue;
        // Same endpoint as the first image tab, with imgType=1.
        StringRequest stringrequest = new StringRequest(constant.path + "getImgUrlList?carId=" + getArguments().getInt("id") + "&imgType=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The body is decoded before Gson parses it into CarImageModel.
                        String res = Common_util.decode(s);
                        Gson gson = new Gson();
                        // Logs the decoded body at error level before it is parsed.
                        Log.e("`````res````", res + "````````````````````");
                        carImageModel = gson.fromJson(res, CarImageModel.class);
                        gridview.setAdapter(new car_image_gridview_adapter(carImageModel.getData(), getActivity()));
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Grid position i is pager page i because both adapters get
                                // carImageModel.getData().
                                image_detail.setCurrentItem(i);
                                // i+1 is added as a number first: tapping index 0 of 8 shows
                                // "1/8".
                                button.setText(i + 1 + "/" + carImageModel.getData().size());
                                popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
                            }
                        });
                        // Runs after carImageModel is assigned, because the pager adapter needs
                        // its list. Clicks come only after this callback ends, so the popup fields
                        // are set before use.
                        initpopuwindow();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        showToast("网络不可用");
                    }
                });
        mQueue.add(stringrequest);
    }

    private void initview() {
        gridview = (GridView) root.findViewById(R.id.car_image1_gridview);
    }

    private void initpopuwindow() {
        popupWindow = new PopupWindow();
        // Inflates from getContext() with no parent; the popup's MATCH_PARENT size below sets the
        // view's size.
        popu_view = LayoutInflater.from(getContext()).inflate(R.layout.car_image_detail, null);
        popupWindow.setContentView(popu_view);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.car_image_detail_anim_style);
        image_detail = (ViewPager) popu_view.findViewById(R.id.car_image_detail);
        // Same list as the grid, so the counter total and the page count agree.
        image_detail.setAdapter(new my_pager_adapter(carImageModel.getData(), getActivity()));
        button = (Button) popu_view.findViewById(R.id.pager_of_viewpager);
        image_detail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Updates the counter on swipes; page 4 of 12 shows "5/12".
                button.setText(i + 1 + "/" + carImageModel.getData().size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
