/*
 * Loads one car's details by car id, then fills a three-tab pager (details, parameters, FAQ) and
 * wires the collect, buy and share controls. initData queues the carDetail request. onResponse
 * decodes the reply: status "0" goes to getData, "2" goes to login, and anything else shows the
 * empty view. getData looks up views and builds the pager only while flag is false. Once
 * onActivityResult brings back a different style id, flag is set and ReplaceCarModel refetches,
 * and getData then only replaces carModel and styleId and signals the bound handler. Public fields
 * such as carModel, styleId, id and guessYouLikeLists are left on the activity for other code to
 * read.
 */
package com.example.yunfangcar.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.BaseModel;
import com.example.yunfangcar.Model.CarDetailModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.ShareDialog;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.DoParaModel;
import com.example.yunfangcar.frament.CarParameter_Fragment;
import com.example.yunfangcar.frament.main_detail_fragment;
import com.example.yunfangcar.frament.reading_fragment;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.obraren.ObraRenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 车型详情
 * 主要展示车型的详情内容，车型介绍等
 */
public class CarDetailActivity extends BaseActivity {
    /**
     * viewpager的适配器
     */
    private FragmentStatePagerAdapter vpadapter;
    /**
     * 存放fragment的集合
     */
    private ArrayList<Fragment> list_fragment;
    /**
     * 存放title的集合
     */
    private ArrayList<String> list_title;
    /**
     * 收藏
     */
    private LinearLayout docollect;
    /**
     * 购买车辆
     */
    private LinearLayout buy_car;
    /**
     * 车辆购买文字标识
     */
    private TextView buy_car_text;
    /**
     * viewpager本体
     */
    private ViewPager viewpager;
    /**
     * 标题控件
     */
    public TextView Title;
    /**
     * 收藏图片控件
     */
    private ImageView collect_im;
    /**
     * 是否收藏
     */
    private boolean collect = false;
    /**
     * 分享
     */
    private View share;
    /**
     * 车款ID
     */
    public String styleId;
    /**
     * 车型ID（车辆ID）
     */
    public String id;
    /**
     * 分享窗口
     */
    private ShareDialog shareDialog;
    /**
     * 更换找呢款后跟新的车辆信息
     */
    public CarDetailModel.responseBody.car carModel;//车辆信息
    /**
     * 猜你喜欢
     */
    public List<CarDetailModel.responseBody.guessYouLikeList> guessYouLikeLists;
    /**
     * FAQ page URL, set only on the first load; a style switch does not update it.
     */
    public String problemUrl;
    /**
     * 数据变更的handler（在详情内容fragment中使用）
     */
    private Handler handler;
    /**
     * 判断车款更换的标记，如果车款切换，则为true,默认false
     */
    public boolean flag =false;

    /**
     * QQ SDK instance made in initData and handed to ShareDialog.
     */
    private Tencent mTencent;
    /**
     * 微信分享
     */
    private IWXAPI api;

    public String res;
    /**
     * Swaps the main_fragment area between its data, loading, empty and error views.
     */
    private ObraRenHelper mObraRenHelper;

    @Override
    protected int setId() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void initData() {
       // Built before any request goes out, so the loading view can be shown at once and replaced
       // by onResponse.
       mObraRenHelper = new ObraRenHelper.Builder()
                .setDataView(findViewById(R.id.main_fragment))
                .setLoadingView(LayoutInflater.from(this).inflate(R.layout.layout_loadingview,null))
                .setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview,null))
                .setErrorView(LayoutInflater.from(this).inflate(R.layout.layout_errorview,null))
                .setRefreshListener(new ErrorClickListener())
                .build();

        mObraRenHelper.showLoadingView();
        showProgress();

        // The "carId" extra is the car id used by the detail, collect and buy paths.
        id = getIntent().getStringExtra("carId");
        mTencent = Tencent.createInstance(constant.QQAPP_ID,getApplicationContext());//第二个参数是 applicationContext，上下文
        regToWX();//注册到微信
        Title = (TextView) findViewById(R.id.title_text);
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        HashMap<String, String> params = new HashMap<>();//请求参数集合
        params.put("car_id", id);
        if (UserInfoUtil.getInstance().getResponseBody() != null) {//登录的状态
            params.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        }
        // This activity is passed as both listeners, so the overridden onResponse below receives
        // the reply.
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/car/carDetail",
                this, this, params);
        mQueue.add(volleyRequest);
    }

    /**
     * 车款更换，返回新的车款的数据
     */
    private void ReplaceCarModel() {
        // Sends only model_id and no token; the reply goes through the same onResponse and
        // getData, where flag is already true, so no views are rebuilt.
        showProgress();
        HashMap<String, String> params = new HashMap<>();//请求参数集合
        params.put("model_id", styleId);
        VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/car/replaceModelDetail",
                this, this, params);
        mQueue.add(volleyRequest);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finishWithAnim();
                break;
            case R.id.detail_share:// 分享
                // Built on the first tap, and again after a style switch, from the carModel,
                // styleId and share URL current at that moment. The share button only gets a
                // listener after a successful load, so carModel is set here.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this,api,mTencent,id,styleId,1,carModel.getCarShareUrl(),
                            "","");
                }
                shareDialog.show();
                break;
            case R.id.detail_do_collect://   收藏
                docollect();
                break;
            case R.id.detail_buy_car://购买
                // Both ids are passed, so the order screen opens on the style chosen here,
                // including one picked after a switch.
                Intent intent =new Intent();
                intent.putExtra("carId",id);
                intent.putExtra("styleId",styleId);
                intent.setClass(this,OrderActivity.class);
                startWithAnim(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the WeChat API with the app id and registers it; onDestroy unregisters it, which
     * relies on initData having run.
     */
    private void regToWX(){
        api = WXAPIFactory.createWXAPI(this, constant.WXAPP_ID,true);
        api.registerApp(constant.WXAPP_ID);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        api.unregisterApp();
    }

    @Override
    protected void getData(final String result, Gson gson) {
        //车型详情
        CarDetailModel carDetailModel = gson.fromJson(result, CarDetailModel.class);
        // Replaced on every successful reply, both the first load and each style switch, so it
        // always holds the latest car data.
        carModel = carDetailModel.getResponseBody().getCar();//车辆详情
        // styleId is taken from the server's reply, overwriting the id set in onActivityResult.
        styleId = carModel.getModel_id();//车款ID
        // flag is never reset to false, so after the first switch every later reply skips this
        // block.
        if (flag==false){
            problemUrl =carModel.getCarProblemUrl();//获取FAQ的 URL
            docollect = (LinearLayout) findViewById(R.id.detail_do_collect);//收藏
            viewpager = (ViewPager) findViewById(R.id.car_detail_contain);//详情内容的viewpager
            collect_im = (ImageView) findViewById(R.id.detail_image_collect);//收藏的图标
            buy_car = (LinearLayout) findViewById(R.id.detail_buy_car);//购买车型按钮
            buy_car_text = (TextView) findViewById(R.id.buy_car_text);
            share = findViewById(R.id.detail_share);//分享按钮
            share.setOnClickListener(this);
            buy_car.setOnClickListener(this);
            docollect.setOnClickListener(this);
            list_fragment = new ArrayList<>();
            list_fragment.add(new main_detail_fragment());//详情
            list_fragment.add(new CarParameter_Fragment());//参数配置
            list_fragment.add(new reading_fragment());//常见问题
            list_title = new ArrayList<>();
            list_title.add("车款详情");
            list_title.add("参数配置");
            list_title.add("常见问题");
            TabLayout tabLayout = (TabLayout) findViewById(R.id.detail_tablayout);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.addTab(tabLayout.newTab().setText(list_title.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(list_title.get(1)));
            tabLayout.addTab(tabLayout.newTab().setText(list_title.get(2)));
            vpadapter = new mFragmentStatePagerAdapter(getSupportFragmentManager());
            viewpager.setAdapter(vpadapter);
            viewpager.addOnPageChangeListener(new PagechangeListener());
            tabLayout.setupWithViewPager(viewpager);
            // A null list leaves guessYouLikeLists at its previous value, which is null on the
            // first load.
            if (carDetailModel.getResponseBody().getGuessYouLikeList() != null) {//猜你喜欢
                guessYouLikeLists = carDetailModel.getResponseBody().getGuessYouLikeList();
            }
            // is_collect "0" marks the car as collected, and any other non-null value marks it as
            // not collected; null keeps the default of false without touching the icon.
            if (carDetailModel.getResponseBody().getIs_collect() != null&&carDetailModel.getResponseBody().getIs_collect().equals("0")) {//判断是否收藏
                collect(true);

            } else if(carDetailModel.getResponseBody().getIs_collect() != null){
                collect(false);
            }
        }
        // Tells the detail fragment to redraw from carModel, both after the first load and after a
        // style switch. A fragment not made yet draws when it binds its handler.
        if (handler != null) handler.sendEmptyMessage(0);
    }

    @Override
    public void onResponse(String response) {
        // The progress indicator is dismissed 500 ms after any reply, whatever its status.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissPrograss();
            }
        }, 500);
        // The body is decoded by Common_util.decode before JSON parsing, and getData receives the
        // decoded text. The collect callback does the same.
        String res = Common_util.decode(response);
        Log.e("replace",res);
        Gson gson = new Gson();
        BaseModel baseModel = gson.fromJson(res,BaseModel.class);
        if (baseModel.getIs().equals("0")){
            mObraRenHelper.showDataView();
            getData(res,gson);
        }else if(baseModel.getIs().equals("2")){
            showToast("登录过期！请重新登录！");
            TurnLogin(10001);
        }else {
            // 分享按钮只在首次成功加载详情后才会初始化
            if (share != null) {
                share.setVisibility(View.GONE);
            }
            mObraRenHelper.showEmptyView();
        }
    }
    /**
     * 绑定handle
     * @param handler
     */
    public void SetHandle(Handler handler) {
        // Each bind replaces the previous handler, so only the most recently bound fragment gets
        // refresh signals. If data is already loaded, it gets one right away.
        this.handler = handler;
        if (carModel != null) handler.sendEmptyMessage(0);
    }
    /**
     * 收藏车型
     */
    private void docollect() {
        // A logged-out tap goes straight to login without sending a request.
        if (UserInfoUtil.getInstance().getResponseBody() != null) {//登录的状态
            HashMap<String, String> params = new HashMap<>();//请求参数集合
            params.put("car_id", id);
            params.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
            // coll_ident is "1" when the car is already collected (asking to remove) and "0" to
            // add. The callback flips the state using collect as it stands when the reply arrives.
            if (collect) {
                params.put("coll_ident", "1");
            } else {
                params.put("coll_ident", "0");
            }
            VolleyRequest volleyRequest = new VolleyRequest(constant.path + "rest/car/collect",
                    new Response.Listener<String>() {
                @Override
                public void onResponse(String res) {
                    res = Common_util.decode(res);
                    Log.e("docollect",res);
                    Gson gson = new Gson();
                    BaseModel baseModel = gson.fromJson(res,BaseModel.class);
                    if (baseModel.getIs().equals("0")){
                        if (collect) {//取消收藏成功
                            collect(false);
                            showToast("取消成功");
                        } else {//收藏成功
                            collect(true);
                            showToast("收藏成功");
                        }
                    }else if(baseModel.getIs().equals("2")){
                        showToast("登录过期！请重新登录！");
                        TurnLogin(10002);
                    }else {
                        // On failure, the reply is parsed again as an error model and its first
                        // message is shown; this expects a non-empty list.
                        BaseErrowModel baseErrowModel = gson.fromJson(res, BaseErrowModel.class);
                        showToast(baseErrowModel.getResponseBody().get(0));
                    }
                }
            }, this, params);
            mQueue.add(volleyRequest);
        } else {
            TurnLogin(10002);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10103){
            shareDialog.dismiss();
        }else if(data!=null&&resultCode==RESULT_OK) {//判断车款切换
            String Model_id = data.getStringExtra("id");
            // Picking the style already shown causes no request.
            if (!Model_id.equals(styleId)) {
                flag =true;
                styleId = Model_id;
                shareDialog = null;
                ReplaceCarModel();//车款切换
            }
        }
    }

    /**
     * The pager has exactly three pages, one per fragment in list_fragment.
     */
    private class mFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public mFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The position is always below the count of three, so the modulo leaves it unchanged.
            return list_title.get(position % list_title.size());
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page reports itself as changed, so any notifyDataSetChanged would re-create
            // all three.
            return POSITION_NONE;
        }
        @Override
        public int getCount() {
            return list_fragment.size();
        }

    }

    private class PagechangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 此时页面停滞时
         * @param position
         */
        @Override
        public void onPageSelected(int position) {
            // Only selecting the parameter tab posts DoParaModel over EventBus, carrying the
            // current styleId and car id. The parameters shown therefore follow the latest style
            // each time that tab is opened.
            if(position==1) {
                EventBus.getDefault().post(new DoParaModel(styleId, id));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 收藏操作
     * @param isCollect
     */
    public void collect(boolean isCollect) {
        // Keeps the flag and the icon's selected state in step. It needs collect_im, which is only
        // looked up in getData's first-load branch.
        collect = isCollect;
        collect_im.setSelected(isCollect);
    }

    /**
     * 将购买车辆的背景改为灰色
     */
    public void buyCarBg(){
        // The selected state gives the gray background, and disabling stops further taps on the
        // buy button.
        buy_car.setSelected(true);
        buy_car.setEnabled(false);
        buy_car_text.setText("该产品已下架");
    }
    /**
     * 当点击加载错误view的时候调用
     */
    public class ErrorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mObraRenHelper.showLoadingView();
        }
    }



}
