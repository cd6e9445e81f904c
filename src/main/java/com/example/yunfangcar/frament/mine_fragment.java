/*
 * Drives the account screen. A single inner click listener switches on the tapped view's ID: it
 * opens other activities, sends users with no stored response body to login first, and performs
 * logout. initData wires the listeners once. onResume rebuilds the logged-in or logged-out layout
 * from the UserInfoUtil singleton every time the fragment returns, and fills the history grid from
 * the local "history" database. The listener is kept in a field because onResume reuses it for the
 * "more" row. As a Volley listener, onResponse decodes an unread-message count and shows or hides
 * the unread marker.
 */
package com.example.yunfangcar.frament;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.yunfangcar.Adapter.HistoryGridAdapter;
import com.example.yunfangcar.Model.UserMsgCount;
import com.example.yunfangcar.R;
import com.example.yunfangcar.activity.CollectActivity;
import com.example.yunfangcar.activity.HistoryActivity;
import com.example.yunfangcar.activity.KeFuListActivity;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.activity.MessageActivity;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.activity.MyOrderActivity;
import com.example.yunfangcar.activity.ProblemActivity;
import com.example.yunfangcar.activity.Setting_activity;
import com.example.yunfangcar.activity.UserInfoActivity;
import com.example.yunfangcar.eventbusModel.doIllegalQuery;
import com.example.yunfangcar.util.Common_util;
import com.example.yunfangcar.util.MyDatabaseHelper;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both Volley callbacks itself, so the fragment can be passed directly as the success
 * and error listener of a request; only the success path changes the screen.
 */
public class mine_fragment extends HomeBaseFragment implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Created in initview and reused by onResume for the history "more" row, so initview must have
     * run before the first onResume uses it.
     */
    private Listener listener;
    private ImageView Msg;
    private View setting;
    private Button Login;
    private View login_out;
    private LinearLayout unlogin;
    private LinearLayout islogin;
    /**
     * Unread-message marker: onResponse shows it when the count is positive, and logout hides it.
     */
    private ImageView Msg_unread;
    private TextView Balance;
    @Override
    protected void initData() {
        initview();
    }
    private void initview(){
        final View guide_view = root.findViewById(R.id.guide_view);

        // Below API 19 the guide view keeps whatever visibility the layout gives it; from KitKat
        // on it is always made visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            guide_view.setVisibility(View.VISIBLE);

        }
        login_out = (LinearLayout) root.findViewById(R.id.mine_login_out);
        islogin = (LinearLayout) root.findViewById(R.id.mine_islogin);
        unlogin = (LinearLayout) root.findViewById(R.id.mine_unlogin);
        LinearLayout collect = (LinearLayout) root.findViewById(R.id.mine_collect);
        Login= (Button) root.findViewById(R.id.mine_Login);
        Msg = (ImageView) root.findViewById(R.id.mine_message);
        Msg_unread = (ImageView) root.findViewById(R.id.mine_unread_msg);
        LinearLayout my_order = (LinearLayout) root.findViewById(R.id.mine_order);
        LinearLayout problem = (LinearLayout) root.findViewById(R.id.mine_problem);
        setting = root.findViewById(R.id.mine_setting);
        LinearLayout userinfo = (LinearLayout) root.findViewById(R.id.mine_userinfo);
        listener = new Listener();
        Login.setOnClickListener(listener);
        Msg.setOnClickListener(listener);
        setting.setOnClickListener(listener);
        gethistory(listener);
        collect.setOnClickListener(listener);
        my_order.setOnClickListener(listener);
        login_out.setOnClickListener(listener);
        userinfo.setOnClickListener(listener);
        View service_in_line = root.findViewById(R.id.service_in_line);
        service_in_line.setOnClickListener(listener);
        View service_tel = root.findViewById(R.id.service_tel);
        service_tel.setOnClickListener(listener);
        problem.setOnClickListener(listener);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public void onResponse(String s) {

        // The body arrives encoded; Common_util.decode turns it into the JSON text that Gson maps
        // onto UserMsgCount.
        String res = Common_util.decode(s);
        Gson gson1 = new Gson();
        UserMsgCount userMsgCount = gson1.fromJson(res, UserMsgCount.class);
        // Only an is value of 1 changes the marker; any other value leaves it as it was. For
        // example, is=1 with data=3 shows it, and is=1 with data=0 hides it.
        if (userMsgCount.getIs() == 1){
            if (userMsgCount.getData() > 0){
                Msg_unread.setVisibility(View.VISIBLE);
            }else {
                Msg_unread.setVisibility(View.GONE);
            }
        }
    }
    /**
     * One listener serves every clickable row; the clicked view's ID picks the branch. Most
     * branches start an activity and then apply the same enter animation with no exit animation.
     */
    private class Listener implements View.OnClickListener{
        @Override
        public void onClick(View v){
            // Used by branches that only need a target class; the online-service and feedback
            // branches build their own Intent instead.
            Intent intent = new Intent();
            switch (v.getId()){

                case  R.id.service_tel://客服电话

                    Common_util.call(getActivity());
                    break;
                case  R.id.service_in_line://在线客服
                    Intent Intent = new Intent();
                    Intent.setClass(getActivity(), KeFuListActivity.class);
                    startActivity(Intent);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case  R.id.mine_message://未读消息
                    // A null response body in UserInfoUtil is the logged-out state; the tap is
                    // then forwarded to the Login button, so it runs the login branch below
                    // instead of opening messages.
                    if (UserInfoUtil.getInstance().getResponseBody() != null){
                        Intent inten = new Intent();
                        inten.setClass(getActivity(),MessageActivity.class);
                        startActivity(inten);
                        getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    }else
                    {
                        Login.performClick();
                    }
                    break;
                case  R.id.mine_Login://登录
                    intent.setClass(getActivity(), Login_activity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case  R.id.mine_userinfo://穿越到用户的信息界面
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case  R.id.mine_collect://收藏
                    // Same login gate as messages; the inner break leaves the switch before any
                    // target is set.
                    if (UserInfoUtil.getInstance().getResponseBody() == null) {
                        Login.performClick();
                        break;
                    }
                    intent.setClass(getActivity(), CollectActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case  R.id.mine_order://我的订单
                    if (UserInfoUtil.getInstance().getResponseBody() == null) {
                        Login.performClick();
                        break;
                    }
                    intent.setClass(getActivity(), MyOrderActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case  R.id.mine_setting://设置
                    intent.setClass(getActivity(), Setting_activity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case  R.id.mine_problem://问题反馈
                    Intent problem = new Intent(getActivity(), ProblemActivity.class);
                    startActivity(problem);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
                case  R.id.mine_login_out://登出

                    // In-memory login state is cleared first, so the next onResume, and any gated
                    // tap, treats the user as logged out.
                    UserInfoUtil.getInstance().setResponseBody(null);

                    // Blank strings overwrite the stored account, password and token rather than
                    // removing the keys; commit writes them synchronously before the layout
                    // switches.
                    SharedPreferences.Editor editor= getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE).edit();
                    editor.putString("account","");
                    editor.putString("password","");
                    editor.putString("token","");
                    editor.commit();
                    //显示未登录的布局
                    unlogin.setVisibility(View.VISIBLE);
                    islogin.setVisibility(View.GONE);
                    login_out.setVisibility(View.GONE);
                    Msg_unread.setVisibility(View.GONE);
                    //注销环信
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e("HX","unregistsuc");
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.e("HX","unregistFail");
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
                    //返回标志位
                    EventBus.getDefault().post(new doIllegalQuery(false));
                    break;
                // This branch is only reachable after onResume has attached the listener to
                // more_record, which it does only when history rows exist.
                case R.id.more_record://查看更多
                    intent.setClass(getActivity(), HistoryActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim,R.anim.no_anim);
                    break;
            }
        }
    }
    private void gethistory(final Listener listener){
    }

    @Override
    protected int setId() {
        // Layout resource that the base fragment inflates into root.
        return R.layout.mine_fragment;
    }

    /**
     * 界面显示控制
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a login or logout made elsewhere is shown without
        // rebuilding the fragment.
        if(UserInfoUtil.getInstance().getResponseBody() != null){
            unlogin.setVisibility(View.GONE);
            islogin.setVisibility(View.VISIBLE);
            final TextView username = (TextView) root.findViewById(R.id.mine_username);
            final TextView useraccount = (TextView) root.findViewById(R.id.mine_useraccount);
            final TextView sign= (TextView) root.findViewById(R.id.mine_sign);
            ImageView imageView= (ImageView) root.findViewById(R.id.mine_fragment_tx);
            login_out.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The portrait is loaded asynchronously by the Universal Image Loader singleton using
            // the application's shared display options.
            String portrait_url = UserInfoUtil.getInstance().getResponseBody().getPortrait();
            imageLoader.displayImage(portrait_url,imageView,MyApplication.options);
            sign.setText(UserInfoUtil.getInstance().getResponseBody().getSignature());
            username.setText(UserInfoUtil.getInstance().getResponseBody().getUser_name());
            useraccount.setText(UserInfoUtil.getInstance().getResponseBody().getAccount());
        }else {
            // The logout row is hidden along with the profile, so logout can only be tapped while
            // logged in.
            unlogin.setVisibility(View.VISIBLE);
            islogin.setVisibility(View.GONE);
            login_out.setVisibility(View.GONE);
        }
/**
 * 根据历史记录显示查看更多
 *
 * */
        final LinearLayout more_recode = (LinearLayout) root.findViewById(R.id.more_record);
        final LinearLayout none_recode = (LinearLayout) root.findViewById(R.id.none_record);
        // Opens the "history" database at version 1 and reads at most the 3 newest rows by time.
        // The cursor is handed to the adapter rather than read here, or closed when it is empty.
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getActivity(), "history", null, 1);
        GridView recode_gv = (GridView) root.findViewById(R.id.history_grid);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Newest first: with five stored rows, the grid gets the three with the latest time
        // values.
        Cursor cursor = db.rawQuery("select * from history where 1=1 order by time desc limit 3",null);
        // A non-empty cursor is handed to HistoryGridAdapter and stays open for it; an empty one
        // has no user and is closed here.
        if(cursor.getCount() >0 ){
            recode_gv.setVisibility(View.VISIBLE);
            more_recode.setVisibility(View.VISIBLE);
            none_recode.setVisibility(View.GONE);
            // The click handler for more_record is attached only here, so the "more" row opens
            // HistoryActivity only when history exists.
            more_recode.setOnClickListener(listener);
            recode_gv.setAdapter(new HistoryGridAdapter(getActivity(),cursor));
        }else {
            recode_gv.setVisibility(View.GONE);
            more_recode.setVisibility(View.GONE);
            none_recode.setVisibility(View.VISIBLE);
            cursor.close();
        }
        // The grid's adapter has all (at most 3) rows in its cursor's window, so the database can close.
        db.close();

    }

    @Override
    public void onDestroyView() {
        // Leaves the default EventBus before the view is torn down.
        EventBus.getDefault().unregister(this);
        try {
            if (root != null) {
                //检测该View是否有父组件,有的话需要从父组件中移除
                ViewGroup parent = (ViewGroup) root.getParent();
                // Detaches root from its current parent. If root has no parent, getParent returns
                // null and the exception this causes is swallowed by the catch below.
                parent.removeView(root);
            }
        }
        catch (Exception e) {
            //移除失败时忽略异常
        }
        super.onDestroyView();
    }

    @Override
    protected void getData(String res, Gson gson) {

    }

}
