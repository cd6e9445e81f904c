/*
 * Shows a car's exterior photos (the request sends imgType=0) as a thumbnail grid, with a
 * full-screen swipeable viewer. initData finds the grid and then issues one Volley request for the
 * image list of the car whose "id" comes from the fragment arguments. The response callback parses
 * the list into carImageModel, fills the grid, wires item clicks and builds the popup viewer over
 * the same list. The grid and the pager therefore share carImageModel.getData(), so a grid
 * position is also a pager page.
 */
package com.example.yunfangcar.frament;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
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

public class car_image1_fragment extends BaseFragment {

    private GridView gridview;
    private CarImageModel carImageModel;
    private ViewPager image_detail;
    private PopupWindow popupWindow;
    private View popu_view;
    private Button button;
    /**
     * Image loader settings: cache in memory and on disk, and decode as RGB_565, which stores 2
     * bytes per pixel instead of 4.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Takes the argument bundle as given; it must carry an int under "id", which initdata reads to
     * build the request URL.
     */
    public static car_image1_fragment newInstance(Bundle args) {
        car_image1_fragment fragment = new car_image1_fragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Order matters: initview must set gridview before the response callback in initdata uses it.
     */
    @Override
    protected void initData() {
        initview();
        initdata();
    }

    @Override
    protected void getData(String s, Gson gson) {

    }

    @Override
    protected int setId() {
        return R.layout.car_image1_frangment;
    }

    private void initdata() {
        RequestQueue mQueue = baseActivity.mQueue;
        // Requests the image list for the car id from the arguments, with imgType=0, from the
        // app's base API path.
        StringRequest stringrequest = new StringRequest(constant.path+"getImgUrlList?carId="+getArguments().getInt("id")+"&imgType=0",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The body is decoded by Common_util before Gson parses it as JSON.
                        String res = Common_util.decode(s);
                        Gson gson = new Gson();
                        carImageModel = gson.fromJson(res,CarImageModel.class);
                        // The grid adapter and the pager adapter built later get the same list, so
                        // their positions line up.
                        gridview.setAdapter(new car_image_gridview_adapter(carImageModel.getData(),getActivity()));
                        // This listener reads image_detail, button and popupWindow, which
                        // initpopuwindow creates a few lines below. Clicks can only arrive after
                        // this callback returns, so those fields are set by then.
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Opens the viewer on the tapped image: grid position i becomes
                                // pager page i.
                                image_detail.setCurrentItem(i);
                                // Java evaluates i+1 as a number before joining strings. Tapping
                                // index 2 in a 10-image list shows "3/10".
                                button.setText(i+1+"/"+carImageModel.getData().size());
                                // Centers the popup over the fragment's root view.
                                popupWindow.showAtLocation(root, Gravity.CENTER,0,0);
                            }
                        });
                        // Builds the popup only after carImageModel is set, because the pager
                        // adapter reads its data.
                        initpopuwindow();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network or server error the grid stays empty and a toast shows the
                        // error text.
                        volleyError.printStackTrace();
                        showToast("网络不可用");
                    }
                });
        // The queue comes from the host activity, so this request shares that activity's queue.
        mQueue.add(stringrequest);
    }

    private void initview() {
        gridview = (GridView) root.findViewById(R.id.car_image1_gridview);
    }
    private void initpopuwindow() {
        // A new popup, view and pager are built on each successful response.
        popupWindow = new PopupWindow();
        // Inflates with no parent; the popup's own width and height below decide the size.
        popu_view = getLayoutInflater(getArguments()).inflate(R.layout.car_image_detail, null);
        popupWindow.setContentView(popu_view);
        // Focusable lets the popup take key input, such as Back, while it is shown.
        popupWindow.setFocusable(true);
        // ARGB color with alpha 0xb0, so the content behind shows through dimmed black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        // MATCH_PARENT in both directions makes the viewer cover the whole screen.
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.car_image_detail_anim_style);
        // The pager adapter gets the same list as the grid, so page i is grid item i.
        image_detail = (ViewPager) popu_view.findViewById(R.id.car_image_detail);
        image_detail.setAdapter(new my_pager_adapter(carImageModel.getData(), getActivity()));
        button = (Button) popu_view.findViewById(R.id.pager_of_viewpager);
        // Keeps the "n/total" counter in step when the user swipes instead of tapping the grid.
        image_detail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Same 1-based numbering as the grid click: page 0 of 5 shows "1/5".
                button.setText(i + 1 + "/" + carImageModel.getData().size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
