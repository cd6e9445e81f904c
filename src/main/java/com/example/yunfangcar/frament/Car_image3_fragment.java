/*
 * Shows a car's images in a grid and in a full-screen pager: it inflates its own layout in
 * onCreateView, requests the image list for the "id" argument, and on reply fills the grid and
 * builds a popup holding a ViewPager over the same image data. Tapping a grid cell opens the popup
 * at that image, and a button shows the position as "n/total". It does not use BaseFragment's view
 * caching or response handling, so the abstract hooks are left empty.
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

public class Car_image3_fragment extends BaseFragment {
    private GridView gridview;
    private ViewPager image_detail;
    private PopupWindow popupWindow;
    private DisplayImageOptions options=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    private Button button;
    private View popu_view;
    private CarImageModel carImageModel;
    public static Car_image3_fragment newInstance(Bundle bundle) {
        Car_image3_fragment f = new Car_image3_fragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Overrides BaseFragment's version, so the root is inflated again and a new request is sent
     * every time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root =inflater.inflate(R.layout.car_image1_frangment, null);
        initview();
        initdata();
        return root;
    }

    /**
     * Empty because onCreateView here never enters the base flow; setId's 0 is likewise never used
     * for inflation.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void getData(String s, Gson gson) {

    }

    @Override
    protected int setId() {
        return 0;
    }

    private void initdata() {
        // Uses the activity's shared queue. The response skips
        // BaseFragment.onResponse, so neither the "is" check nor progress dismissal applies.
        RequestQueue mQueue=baseActivity.mQueue;
        // StringRequest without a method argument issues a GET. Example: an "id" argument of 15
        // gives path + "getImgUrlList?carId=15&imgType=2".
        StringRequest stringrequest=new StringRequest(constant.path + "getImgUrlList?carId=" + this.getArguments().getInt("id") + "&imgType=2" , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String res = Common_util.decode(response);
                Gson gson=new Gson();
                Log.e("`````res````",res+"````````````````````");
                carImageModel=gson.fromJson(res,CarImageModel.class);
                // The grid and the pager are both built from carImageModel.getData(), so a grid
                // position is also a valid pager index.
                gridview.setAdapter(new car_image_gridview_adapter(carImageModel.getData(),getActivity()));
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        image_detail.setCurrentItem(position);
                        // The counter is 1-based: tapping position 2 of 10 images shows "3/10".
                        button.setText((position+1)+"/"+carImageModel.getData().size());
                        popupWindow.showAtLocation(root, Gravity.CENTER,0,0);
                    }
                });
                // Runs in the same callback right after the listener is attached, so the popup,
                // pager and button exist before any tap can be handled on the main thread.
                initpopuwindow();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showToast("网络不可用");
            }
        });
        mQueue.add(stringrequest);
    }

    private void initview() {
        gridview = (GridView) root.findViewById(R.id.car_image1_gridview);
    }

    private void initpopuwindow(){

        popupWindow=new PopupWindow();
        popu_view=LayoutInflater.from(getContext()).inflate(R.layout.car_image_detail,null);
        popupWindow.setContentView(popu_view);
        // Full-window, focusable popup drawn over a partly transparent background.
        popupWindow.setFocusable(true);
        ColorDrawable dw=new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.car_image_detail_anim_style);
        image_detail = (ViewPager) popu_view.findViewById(R.id.car_image_detail);
        image_detail.setAdapter(new my_pager_adapter(carImageModel.getData(),getActivity()));
        button = (Button) popu_view.findViewById(R.id.pager_of_viewpager);
        image_detail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes inside the popup, in the same 1-based
                // format as the grid tap.
                button.setText((position + 1) + "/" + carImageModel.getData().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
