/*
 * Main detail tab of CarDetailActivity that renders one car's prices, stock, sale area, deposit
 * and a "guess you like" grid. The activity owns the data: initData hands it a Handler, and each
 * message sent to it runs setData, which copies carModel and guessYouLikeLists from the activity
 * and fills the views. One Listener instance handles clicks for the page and for the promise
 * dialog, dispatching on view id to show or close the dialog, open the image gallery, change
 * style, open the customer-service list or place a call. initData creates that listener before
 * building the dialog and views, because both attach it.
 */
package com.example.yunfangcar.frament;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yunfangcar.Adapter.DetailGridViewAdapter;
import com.example.yunfangcar.Model.CarDetailModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.View.My_dialog;
import com.example.yunfangcar.activity.CarDetailActivity;
import com.example.yunfangcar.activity.Car_image_activity;
import com.example.yunfangcar.activity.KeFuListActivity;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.activity.SelectCarStyleActivity;
import com.example.yunfangcar.util.Common_util;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.ObraRenHelper;

import java.text.NumberFormat;
import java.util.List;

public class main_detail_fragment extends BaseFragment {
    private LinearLayout promise_detail;
    private CarDetailActivity mactivity;
    private My_dialog my_dialog;
    private List<CarDetailModel.responseBody.guessYouLikeList> guessYouLikeLists;
    private CarDetailModel.responseBody.car carModel;
    private ImageView carImage;
    private TextView CarName;
    private TextView GuidePrice;
    private TextView SparePrice;
    private TextView respertory;
    private TextView SaleArea;
    private TextView change_car;
    private GridView gridView;
    private LinearLayout AllAddtion;
    private LinearLayout addition;
    private TextView main_addition_text;
    private View main_addition_view;
    private TextView main_explain_text;
    private LinearLayout main_explain;
    private TextView order_money;
    private Listener listener;
    private ImageView close_promise_detail;
    private String name;
    private NumberFormat nf = NumberFormat.getInstance();
    private ObraRenHelper mObraRenHelper;


    public String styleId;
    private String url;
    private TextView tvMonthPrice;
    private TextView tvYearPrice;

    @Override
    protected void initData() {
        mactivity = (CarDetailActivity) getActivity();
        // A Handler made with no Looper binds to the looper of the thread running initData;
        // handleMessage ignores the message contents, so any message triggers a full refresh.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                setData();
            }
        };
        // The activity keeps this Handler and decides when setData runs; before that, the views
        // show only layout defaults.
        mactivity.SetHandle(handler);
        // Must come before InitMyDialog and initview, which pass listener to setOnClickListener; a
        // null listener there would leave those views unclickable.
        listener = new Listener();
        InitMyDialog();
        initview();
        setListener();
    }

    @Override
    protected void getData(String decode, Gson gson) {
    }

    @Override
    protected int setId() {
        return R.layout.fragment_main_detail_fragment;
    }

    private void initview() {
        promise_detail = (LinearLayout) root.findViewById(R.id.promise_detail);
        carImage = (ImageView) root.findViewById(R.id.main_detail_image);
        order_money = (TextView) root.findViewById(R.id.order_money);
        respertory = (TextView) root.findViewById(R.id.detail_repertory);
        CarName = (TextView) root.findViewById(R.id.detail_carName);
        GuidePrice = (TextView) root.findViewById(R.id.detail_guidePrice);
        // setFlags replaces the paint's whole flag set with strike-through, so the guide price is
        // drawn crossed out.
        GuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        SparePrice = (TextView) root.findViewById(R.id.detail_spareMoney);
        SaleArea = (TextView) root.findViewById(R.id.sale_Area);
        change_car = (TextView) root.findViewById(R.id.change_car);
        gridView = (GridView) root.findViewById(R.id.detail_gridview);
        AllAddtion = (LinearLayout) root.findViewById(R.id.hold_addition);
        addition = (LinearLayout) root.findViewById(R.id.main_addition);
        main_addition_view = root.findViewById(R.id.main_addition_view);
        View service_in_line = root.findViewById(R.id.service_in_line);
        service_in_line.setOnClickListener(listener);
        View service_tel = root.findViewById(R.id.service_tel);
        service_tel.setOnClickListener(listener);
        main_explain = (LinearLayout) root.findViewById(R.id.main_explain);
        main_addition_text = (TextView) root.findViewById(R.id.main_addition_text);
        main_explain_text = (TextView) root.findViewById(R.id.main_explain_text);
        tvMonthPrice = (TextView) root.findViewById(R.id.for_the_month_Price);
        tvYearPrice = (TextView) root.findViewById(R.id.for_the_three_year_Price);
        // Stops the grid from taking focus when its adapter is filled in.
        gridView.setFocusable(false);

    }

    private void setData() {
        carModel = mactivity.carModel;
        guessYouLikeLists = mactivity.guessYouLikeLists;

        // When mactivity.flag is set, the title, image and name from an earlier call stay as they
        // were, and CarName reuses the stored name.
        if (!mactivity.flag) {
            mactivity.Title.setText(carModel.getBrand_name() + carModel.getCar_name());
            // get(0) requires show_img to contain at least one URL.
            ImageLoader.getInstance().displayImage(carModel.getShow_img().get(0), carImage, ((MyApplication) getActivity().getApplicationContext()).options, null, null);
            name = carModel.getBrand_name() + carModel.getCar_name();
        }
        // With style year 2017, name N and model M this reads "2017款  N  M", the double spaces
        // coming from the literals.
        CarName.setText(carModel.getStyle_year() + "款  " + name + "  " + carModel.getModel_name());
        GuidePrice.setText("指导价：" + carModel.getGuide_price() + "万");
        SparePrice.setText("云商保首付约：" + carModel.getYsb_price() + "万");
        tvMonthPrice.setText("云返月供约：" + carModel.getYun_mouth_price() + carModel.getUnit());
        tvYearPrice.setText("三年实际总付约：" + carModel.getApare_price() + "万");
        respertory.setText(carModel.getIs_order());
        SaleArea.setText(carModel.getIs_country());
        order_money.setText("￥" + carModel.getDeposit());
        // Each setData call builds a new adapter over the activity's current list.
        gridView.setAdapter(new DetailGridViewAdapter(getActivity(), guessYouLikeLists));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the same list the adapter was given; this opens another
                // CarDetailActivity on top of the current one.
                intent.putExtra("carId", guessYouLikeLists.get(position).getCar_id());
                intent.setClass(getActivity(), CarDetailActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
            }
        });
    }

    /**
     * Shows both sections and then hides by case: both texts present shows both; only
     * additionCondition hides the explain block and divider; both empty hides the whole AllAddtion
     * container; only supplementExplain hides the addition block and divider. Nothing here makes
     * AllAddtion visible again once it is gone.
     */
    private void setAddData(String additionCondition, String supplementExplain) {
        addition.setVisibility(View.VISIBLE);
        main_addition_view.setVisibility(View.VISIBLE);
        main_explain.setVisibility(View.VISIBLE);
        main_addition_text.setVisibility(View.VISIBLE);
        main_explain_text.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(additionCondition) && !TextUtils.isEmpty(supplementExplain)) {
            main_addition_text.setText(additionCondition);
            main_explain_text.setText(supplementExplain);
        } else if (!TextUtils.isEmpty(additionCondition) && TextUtils.isEmpty(supplementExplain)) {
            main_explain.setVisibility(View.GONE);
            main_addition_view.setVisibility(View.GONE);
            main_addition_text.setText(additionCondition);
        } else if (TextUtils.isEmpty(additionCondition) && TextUtils.isEmpty(supplementExplain)) {
            AllAddtion.setVisibility(View.GONE);
        } else {
            addition.setVisibility(View.GONE);
            main_addition_view.setVisibility(View.GONE);
            main_explain_text.setText(supplementExplain);
        }
    }

    private void setListener() {
        promise_detail.setOnClickListener(listener);
        change_car.setOnClickListener(listener);
        carImage.setOnClickListener(listener);

    }

    /**
     * One instance serves the page views and the dialog's close button, which has an id inside the
     * dialog's own layout rather than root.
     */
    private class Listener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.promise_detail:
                    my_dialog.show();
                    break;
                case R.id.close_primise_detail:
                    my_dialog.dismiss();
                    break;
                case R.id.main_detail_image:
                    Intent intent = new Intent();
                    // The gallery receives the activity's car id, not a value from carModel.
                    intent.putExtra("id", mactivity.id);
                    intent.setClass(getActivity(), Car_image_activity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case R.id.change_car:
                    Intent SelectCar = new Intent(mactivity, SelectCarStyleActivity.class);
                    SelectCar.putExtra("id", mactivity.id);
                    SelectCar.putExtra("styleId", mactivity.styleId);
                    // Passes the current car id and style id so the picker can mark the current
                    // choice; request code 0.
                    startActivityForResult(SelectCar, 0);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case R.id.service_in_line:
                    Intent kefu=new Intent();
                    kefu.setClass(getActivity(), KeFuListActivity.class);
                    startActivity(kefu);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case R.id.service_tel:
                    // Delegates dialing to Common_util with the host activity as context.
                    Common_util.call(getActivity());
                    break;
            }
        }
    }

    private void InitMyDialog() {
        // Built once per initData; the listener only shows and dismisses this instance.
        my_dialog = new My_dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.promise_detail_popu, null);
        close_promise_detail = (ImageView) view.findViewById(R.id.close_primise_detail);
        // Uses listener, so InitMyDialog must run after listener is created.
        close_promise_detail.setOnClickListener(listener);
        my_dialog.setContentView(view);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
