/*
 * Shows a home screen with a weather panel for the selected city and a paging carousel of
 * traffic-violation summaries that ends in an add-car page. The first load posts to queryUseCar,
 * and getData fills the weather and the record list before showVp inflates one page per record
 * plus the add-car page. EventBus events drive the rest: a Msg adds one car's summary, a
 * DeleteIllgelCarModel deletes the record last opened, and a doIllegalQuery reloads everything.
 * Two lists move in step: vp_list holds the records and illegalList holds the page views, with one
 * more view than records.
 */
package com.example.yunfangcar.frament;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Model.AddNewCarModel;
import com.example.yunfangcar.Model.BaseErrowModel;
import com.example.yunfangcar.Model.DeleteIllgelCarModel;
import com.example.yunfangcar.Model.UsecarModel;
import com.example.yunfangcar.R;
import com.example.yunfangcar.Request.VolleyRequest;
import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.activity.CitySelectActivity;
import com.example.yunfangcar.activity.IllegalInfoActivity;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.activity.SetInfoActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.Msg;
import com.example.yunfangcar.eventbusModel.doIllegalQuery;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class usecar_fragment extends HomeBaseFragment {
    private Listener listener;
    private String selected_city = constant.selectedCity;
    private RollPagerView illegal_vp;
    private illegalQueryAdapter illegalQueryAdapter;
    /**
     * Page views for the carousel. Record views come first and the add-car view is kept last; the
     * views are blank templates that the adapter fills by position from vp_list.
     */
    private ArrayList<View> illegalList = new ArrayList<>();
    /**
     * Violation records shown in the carousel, indexed the same as the record pages in
     * illegalList.
     */
    private List<UsecarModel.responseBody.illegalList> vp_list = new ArrayList<>();
    private TextView home_address;
    private TextView temprature;
    private ImageView weather_icon;
    private TextView weather_state;
    private mHandle mhandle;
    /**
     * Set when the user leaves for city selection, so onResume knows to check whether the weather
     * needs reloading; refreshWeather clears it.
     */
    private boolean value = false;
    private UsecarModel usecarModel;
    private View refreshWeather;
    private View_Dialog dialog;
    private View_Dialog dialog1;
    private View guide_view;
    private View addCarView;
    private TextView title;
    /**
     * One full turn around the icon's own center, used as a spinner on the refresh button while
     * weather loads.
     */
    private RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Carousel position and record id saved when a record page is tapped; deleteInfo later uses
     * them to know which record to drop.
     */
    private int pos;
    private String id;
    private AddNewCarModel.data data;
    /**
     * Set by a doIllegalQuery event and cleared at the start of showVp, so onHiddenChanged
     * rebuilds the pages only while a requested reload has not yet rebuilt them.
     */
    private boolean showVp;


    @Override
    protected void initData() {
        mhandle = new mHandle();
        EventBus.getDefault().register(this);
        initview();
        initdata();
    }

    @Override
    protected void getData(String s, Gson gson) {
        illegalList.clear();
        UsecarModel usecarModel = gson.fromJson(s, UsecarModel.class);
        UsecarModel.responseBody.weatherData weatherData = usecarModel.getResponseBody().getWeatherData();
        String temp = weatherData.getTemperature();
        String icon = weatherData.getDayPictureUrl();
        String state = weatherData.getWeather();
        temprature.setText(temp);
        weather_state.setText(state);
        ImageLoader.getInstance().displayImage(icon, weather_icon, ((MyApplication) getActivity().getApplication()).options, null, null);
        if (usecarModel.getResponseBody().getIllegalList() != null) {
            vp_list = usecarModel.getResponseBody().getIllegalList();
        }
        showVp();
    }


    @Override
    protected int setId() {
        return R.layout.usecar_fragment;
    }

    /**
     * Sends the token only when a user is logged in, so a guest still gets the weather for the
     * chosen city. This fragment is passed as the success listener. On a network error both lists
     * are emptied and showVp leaves only the add-car page.
     */
    private void initdata() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        if (UserInfoUtil.getInstance().getResponseBody() != null) {
            map.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
        }
        map.put("city", constant.selectedCity);
        VolleyRequest request = new VolleyRequest(constant.path + "rest/user/queryUseCar", this, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                vp_list.clear();
                illegalList.clear();
                showVp();
            }
        }, map);
        mQueue.add(request);
    }

    private void initview() {
        //适配状态栏
        View guide_view = root.findViewById(R.id.guide_view);
        // The spacer under the status bar is shown only from KitKat on, where the layout can draw
        // behind a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            guide_view.setVisibility(View.VISIBLE);
        }
        LinearLayout citySelect = (LinearLayout) root.findViewById(R.id.usecar_select_city);
        illegal_vp = (RollPagerView) root.findViewById(R.id.usecar_illegal_query);
        home_address = (TextView) root.findViewById(R.id.usecar_address);
        temprature = (TextView) root.findViewById(R.id.wearth_temperature);
        weather_icon = (ImageView) root.findViewById(R.id.wearth_icon);
        weather_state = (TextView) root.findViewById(R.id.wearth_state);
        refreshWeather = root.findViewById(R.id.refresh_weather);

        ImageView wait = (ImageView) root.findViewById(R.id.wait);
        wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog1("即将开放");
            }
        });

        listener = new Listener();
        citySelect.setOnClickListener(listener);
        refreshWeather.setOnClickListener(listener);
    }

    /**
     * Each dialog is created once and reused. The text and the confirm listener are set again on
     * every call, so one instance serves any message.
     */
    private void showDialog(String content) {
        if (dialog == null) {
            dialog = new View_Dialog(getActivity());
        }
        dialog.setContentText(content);
        dialog.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showDialog1(String content) {
        if (dialog1 == null) {
            dialog1 = new View_Dialog(getActivity());
        }
        dialog1.setContentText(content);
        dialog1.setRightBtnListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Runs when a Msg event arrives with a car's province, city, plate, frame and engine numbers.
     */
    private void DoQuery(Msg msg) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        if (UserInfoUtil.getInstance().getResponseBody() != null) {
            String token = UserInfoUtil.getInstance().getResponseBody().getToken_id();
            map.put("token_id", token);
        }
        map.put("province", msg.getProvince());
        map.put("city", msg.getCity());
        map.put("license", msg.getPhpm());
        map.put("frame_num", msg.getVehicle_num());
        map.put("engine_no", msg.getEngine_num());

        String url = constant.path + "rest/car/supportIllegal";
        VolleyRequest request = new VolleyRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissProgress();
                Gson gson = new Gson();
                String res = Common_util.decode(response);
                Log.e("supportIllegal", res);
                UsecarModel usecarModel = gson.fromJson(res, UsecarModel.class);
                // An is value of "0" means success. Only the first returned record is used: it is
                // added to the end of vp_list, and a fresh template view goes to the front of
                // illegalList. Because views are filled by position, the add-car view stays last
                // and the view count remains records plus one. For example, with 2 records and 3
                // views, the count becomes 3 records and 4 views. The adapter is recreated so the
                // carousel picks up the new count.
                if (usecarModel.getIs().equals("0")) {
                    UsecarModel.responseBody.illegalList illegalList = usecarModel.getResponseBody().getIllegalList().get(0);
                    vp_list.add(illegalList);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.illegal_record_item, null);
                    usecar_fragment.this.illegalList.add(0, view);
                    illegalQueryAdapter = new illegalQueryAdapter();
                    illegal_vp.setAdapter(illegalQueryAdapter);
                    illegalQueryAdapter.notifyDataSetChanged();
                    if (usecar_fragment.this.illegalList.size() >= 1) {
                        illegal_vp.setHintView(new IconHintView(getActivity(), R.drawable.dot_sec, R.drawable.dot_def, Common_util.dip2px(getActivity(), 15)));
                    } else {
                        illegal_vp.setHintView(null);
                    }

                } else {
                    BaseErrowModel baseErrowModel = gson.fromJson(res, BaseErrowModel.class);
                    showToast(baseErrowModel.getResponseBody().get(0));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                error.printStackTrace();
            }
        }, map);
        mQueue.add(request);
    }

    /**
     * Needs id and pos from the last tapped record page. A logged-out user is sent to the login
     * screen and no request is made.
     */
    private void deleteInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("illegal_id", id);
        if (UserInfoUtil.getInstance().getResponseBody() != null) {
            map.put("token_id", UserInfoUtil.getInstance().getResponseBody().getToken_id());
            VolleyRequest request = new VolleyRequest(constant.path + "rest/car/delIllegal", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String res = Common_util.decode(response);
                    Log.e("delete", res);
                    Gson gson = new Gson();
                    DeleteIllgelCarModel deleteIllgelCarModel = gson.fromJson(res, DeleteIllgelCarModel.class);
                    if (deleteIllgelCarModel.getIs().equals("0")) {
                        // Removing any one template view is enough to keep the view count at
                        // records plus one; the record itself is removed by its saved position.
                        illegalList.remove(0);
                        vp_list.remove(pos);
                        illegalQueryAdapter = new illegalQueryAdapter();
                        illegal_vp.setAdapter(illegalQueryAdapter);
                        illegalQueryAdapter.notifyDataSetChanged();
                        if (illegalList.size() > 1) {
                            illegal_vp.setHintView(new IconHintView(getActivity(), R.drawable.dot_sec, R.drawable.dot_def, Common_util.dip2px(getActivity(), 15)));
                        } else {
                            illegal_vp.setHintView(null);
                        }
                    } else {
                        BaseErrowModel baseErrowModel = gson.fromJson(res, BaseErrowModel.class);
                        // The server's error text goes through mhandle with what set to 1, which
                        // shows it as a toast.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = baseErrowModel.getResponseBody().get(0);
                        mhandle.sendMessage(message);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showToast("网络错误！");
                    error.printStackTrace();
                }
            }, map);
            mQueue.add(request);
        } else {
            Intent intent = new Intent(getActivity(), Login_activity.class);
            startActivity(intent);
        }

    }

    /**
     * Shared click handler for the city picker and the weather refresh button, told apart by view
     * id.
     */
    private class Listener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.usecar_select_city:
                    // Marks that the city may change, so onResume reloads the weather if the label
                    // no longer matches.
                    value = true;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CitySelectActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim, R.anim.no_anim);
                    break;
                case R.id.refresh_weather:
                    refreshWeather();
                default:
                    break;
            }
        }
    }

    /**
     * Builds carousel pages from illegalList. The last position is the add-car page and every
     * earlier position binds vp_list at the same index.
     */
    private class illegalQueryAdapter extends StaticPagerAdapter {

        @Override
        public View getView(ViewGroup container, final int position) {
            Log.e("pos", "" + position + illegalList.size());
            // Record page. Its text is rebuilt on each call from vp_list, so the template views
            // never hold their own data.
            if (position != illegalList.size() - 1) {
                View view = illegalList.get(position);
                TextView unhandle = (TextView) view.findViewById(R.id.points_unhandle);
                TextView licence_num = (TextView) view.findViewById(R.id.licence_num);
                TextView point = (TextView) view.findViewById(R.id.points_dudection);
                TextView fined = (TextView) view.findViewById(R.id.fined);

                unhandle.setText("[" + vp_list.get(position).getTotal_illegal() + "]未处理");
                licence_num.setText(vp_list.get(position).getLicense());
                point.setText("共扣" + vp_list.get(position).getTotal_fen() + "分");
                fined.setText("罚款" + vp_list.get(position).getTotal_money() + "元");

                // A guest who taps a record goes to the login screen. Otherwise the position and
                // id are saved for a later delete, and the detail screen is opened with the record
                // id.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserInfoUtil.getInstance().getResponseBody() == null) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Login_activity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim, R.anim.no_anim);
                        } else {
                            pos = position;
                            id = vp_list.get(position).getIllegal_id();
                            Intent intent = new Intent();
                            intent.putExtra("id", vp_list.get(position).getIllegal_id());
                            intent.setClass(getActivity(), IllegalInfoActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim, R.anim.no_anim);
                        }
                    }
                });
            } else {
                View view = illegalList.get(position);
                // The add-car page also needs a login and opens the car info form.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserInfoUtil.getInstance().getResponseBody() == null) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), Login_activity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim, R.anim.no_anim);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), SetInfoActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim, R.anim.no_anim);
                        }
                    }
                });
            }
            return illegalList.get(position);
        }

        @Override
        public int getCount() {
            return illegalList.size();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initData so this fragment gets no events after its view
        // is gone.
        EventBus.getDefault().unregister(this);
        // Detaching the root lets the same root be attached again later. Any exception is
        // swallowed, for example when the root has no parent.
        try {
            if (root != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    /**
     * Appends views and does not clear them, so callers empty illegalList first. Example: 2
     * records give 3 pages and the dot indicator is shown; 0 records give only the add-car page
     * and no indicator.
     */
    private void showVp() {
        showVp = false;
        int size = vp_list.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.illegal_record_item, null);
            illegalList.add(view);
        }
        View addCarView = LayoutInflater.from(getActivity()).inflate(R.layout.usecar_add_car_item, null);
        illegalList.add(addCarView);
        illegalQueryAdapter = new illegalQueryAdapter();
        illegal_vp.setAdapter(illegalQueryAdapter);
        if (illegalList.size() > 1) {
            illegal_vp.setHintView(new IconHintView(getActivity(), R.drawable.dot_sec, R.drawable.dot_def, Common_util.dip2px(getActivity(), 15)));
        } else {
            illegal_vp.setHintView(null);
        }
    }

    @Subscribe
    public void onEventMainThread(Msg msg) {
        DoQuery(msg);
    }

    @Subscribe
    public void onEventMainThread(DeleteIllgelCarModel event) {
        deleteInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (!constant.selectedCity.equals(home_address.getText())) {
                refreshWeather();
            }
            home_address.setText(constant.selectedCity);
            if (showVp) {
                illegalList.clear();
                showVp();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a return from the city picker triggers the check; the label is updated in every
        // case.
        if (value) {
            if (!constant.selectedCity.equals(home_address.getText())) {
                refreshWeather();
            }
        }

        home_address.setText(constant.selectedCity);

    }

    /**
     * Shows error text passed in from the delete reply as a toast; what 1 is the only code it
     * handles.
     */
    private class mHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Spins the refresh icon for one second and queries the weather for the current city. The
     * spinner is cancelled once a reply has been parsed, whether it reports success or an error.
     */
    private void refreshWeather() {
        animation.setDuration(1000);
        refreshWeather.startAnimation(animation);
        Map<String, String> map = new HashMap<>();
        map.put("city", constant.selectedCity);
        value = false;
        String url = constant.path + "rest/user/queryWeather";
        VolleyRequest request = new VolleyRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                String res = Common_util.decode(response);
                Log.e("refresh weather", res);
                usecarModel = gson.fromJson(res, UsecarModel.class);
                if (usecarModel.getIs().equals("0")) {
                    String temp = usecarModel.getResponseBody().getWeatherData().getTemperature();
                    String icon = usecarModel.getResponseBody().getWeatherData().getDayPictureUrl();
                    String state = usecarModel.getResponseBody().getWeatherData().getWeather();
                    temprature.setText(temp);
                    weather_state.setText(state);
                    ImageLoader.getInstance().displayImage(icon, weather_icon, ((MyApplication) getActivity().getApplication()).options, null, null);
                } else {
                    BaseErrowModel baseErrowModel = gson.fromJson(res, BaseErrowModel.class);
                    showToast(baseErrowModel.getResponseBody().get(0));
                }
                animation.cancel();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, map);
        // Sets a 10-second timeout with one retry and a backoff multiplier of 1, so the retry
        // waits the same 10 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        mQueue.add(request);
    }

    @Subscribe
    public void onEventMainThread(doIllegalQuery query) {
        showVp = true;
        initdata();
    }

}
