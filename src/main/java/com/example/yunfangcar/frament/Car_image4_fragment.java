/*
 * Shows a grid of images for one car and, when a cell is tapped, opens a full-screen popup pager
 * at that image. onCreateView inflates the layout, finds the grid, then queues a Volley request.
 * The response is decoded with Common_util and parsed into carImageModel, which fills the grid
 * adapter and, through initpopuwindow, the popup's ViewPager. The popup, pager and counter button
 * are only created after a successful response, and the grid's click handler depends on them. Both
 * grid clicks and page swipes write a "current/total" counter into the button.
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

public class Car_image4_fragment extends BaseFragment {
    private GridView gridview;
    private DisplayImageOptions options;
    private View popu_view;
    private PopupWindow popupWindow;
    private ViewPager image_detail;
    private CarImageModel carImageModel;
    private Button button;

    public static Car_image4_fragment newInstance(Bundle args) {
        Car_image4_fragment fragment = new Car_image4_fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the image-loading options once per instance: cache in memory and on disk, and decode
     * as RGB_565, which stores two bytes per pixel instead of four.
     */
    public Car_image4_fragment() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here directly, not through setId. initview must run before
        // initdata because the response handler sets the grid's adapter.
        root = inflater.inflate(R.layout.car_image1_frangment, null);
        initview();
        initdata();
        return root;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void getData(String s, Gson gson) {

    }


    @Override
    protected int setId() {
        // This class's onCreateView inflates its own layout and never calls setId, so the value
        // returned here is not used by it.
        return 0;
    }
    private void initdata() {
        RequestQueue mQueue = baseActivity.mQueue;
        // carId is the int stored under "id" in the arguments, so the fragment must be created
        // through newInstance with that key. Bundle.getInt gives 0 when the key is absent.
        StringRequest stringrequest = new StringRequest(constant.path + "getImgUrlList?carId="+getArguments().getInt("id")+"&imgType=3",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The raw body is decoded before Gson parses it into CarImageModel, and
                        // the decoded text is also what gets logged.
                        String res = Common_util.decode(response);
                        Gson gson = new Gson();
                        Log.e("`````res````", res + "````````````````````");
                        carImageModel = gson.fromJson(res, CarImageModel.class);
                        //获取适配器将数据进行适配
                        gridview.setAdapter(new car_image_gridview_adapter(carImageModel.getData(), getActivity()));
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //将每条图片的位置传给ViewPager，到时候直接可以实现点击跳到放大图片的位置
                                image_detail.setCurrentItem(position);
                                // Positions are zero-based, so tapping the third cell (position 2)
                                // of 10 images shows "3/10".
                                button.setText((position + 1) + "/" + carImageModel.getData().size());
                                popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
                            }
                        });
                        // Builds the popup and pager once the data exists. It must finish before
                        // any tap, because the click handler above uses image_detail, button and
                        // popupWindow.
                        initpopuwindow();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no adapter or popup is created, so the grid stays empty.
                error.printStackTrace();
                showToast("网络不可用");
            }
        });
        // Adding the request starts it asynchronously. Volley delivers the listener callbacks
        // later, on the main thread.
        mQueue.add(stringrequest);
    }

    private void initview() {
        gridview = (GridView) root.findViewById(R.id.car_image1_gridview);
    }


    /**
     * 初始化显示放大图片的PopupWindow及其中的ViewPager
     */
    private void initpopuwindow() {
        //创建PopupWindow
        popupWindow = new PopupWindow();
        //获取popuwindow视图布局文件
        popu_view = LayoutInflater.from(getContext()).inflate(R.layout.car_image_detail, null);
        //设置窗口的内容页面
        popupWindow.setContentView(popu_view);
        //设置是否获得焦点
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);

        //设置popuwindow的背景颜色为半透明黑色
        popupWindow.setBackgroundDrawable(dw);
        //设置popuwindow的宽度
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置popuwindow的高度
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.car_image_detail_anim_style);

        //实例化放大图片所在的ViewPager
        image_detail = (ViewPager) popu_view.findViewById(R.id.car_image_detail);
        //获取对应的适配器
        image_detail.setAdapter(new my_pager_adapter(carImageModel.getData(), getActivity()));
        // The counter button is inside the popup layout, so it is looked up from popu_view, not
        // root.
        button = (Button) popu_view.findViewById(R.id.pager_of_viewpager);
        //实现ViewPager的滑动事件
        image_detail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes: selecting index 4 of 10 images shows
                // "5/10".
                button.setText((position + 1) + "/" + carImageModel.getData().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
