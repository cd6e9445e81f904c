/*
 * Robolectric tests that drive the account, mine-tab and settings flows through the real screens
 * against the Backend class. Before each test, setUp resets shared state through TestSupport,
 * clears the cached user and builds a SplashActivity opened on the mine tab. The helpers type into
 * fields, read and confirm the View_Dialog on screen, and turn started intents into running
 * activities with TestSupport.follow. editFor plays both sides of a start-for-result round trip.
 * Tests wait on conditions with waitFor, and they use TestSupport.idleFor where a countdown has to
 * elapse or a layout has to settle.
 */
package com.example.yunfangcar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.View.View_Dialog;
import com.example.yunfangcar.View.updateDialog;
import com.example.yunfangcar.activity.CarDetailActivity;
import com.example.yunfangcar.activity.CollectActivity;
import com.example.yunfangcar.activity.FeedBackActivity;
import com.example.yunfangcar.activity.HistoryActivity;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.activity.SetNickActivity;
import com.example.yunfangcar.activity.SetSignActivity;
import com.example.yunfangcar.activity.Setting_activity;
import com.example.yunfangcar.activity.SplashActivity;
import com.example.yunfangcar.activity.UserInfoActivity;
import com.example.yunfangcar.activity.WebViewActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.DbHelperUtil;
import com.example.yunfangcar.util.MyDatabaseHelper;
import com.example.yunfangcar.util.UserInfoUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static com.example.yunfangcar.TestSupport.visibleTexts;
import static com.example.yunfangcar.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account (login, register, password reset, session expiry, logout), the mine tab and its pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * DEMO logs in with PASSWORD and is already registered, while NEW is a number that registers
     * successfully in these tests.
     */
    private static final String DEMO = "13800000000", PASSWORD = "abc123", NEW = "13912345678";
    private ActivityController<SplashActivity> main;
    private SplashActivity home;

    @Before
    public void setUp() throws Exception {
        // The same reset is used mid-test to make the server forget the session, so each test
        // starts with no session.
        TestSupport.reset();
        // UserInfoUtil is reached through getInstance, so a user left over from an earlier test is
        // cleared explicitly.
        UserInfoUtil.getInstance().setResponseBody(null);
        main = Robolectric.buildActivity(SplashActivity.class).setup();
        home = main.get();
        // Every test begins on the mine tab, where the mine_* buttons and the logged-in and
        // logged-out sections are reachable.
        home.findViewById(R.id.menu_mine).performClick();
        // A condition that always holds gives waitFor a single pass, which these tests use to let
        // the work queued by the last click run before they continue.
        waitFor(() -> true);
    }

    // ---- helpers ----

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The message of the View_Dialog on screen, or null. */
    private static String dialogText() {
        // getShownDialogs also includes dialogs that were dismissed, so only a View_Dialog that is
        // still showing counts; the first one found is returned.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof View_Dialog && d.isShowing()) return ((TextView) d.findViewById(R.id.view_dialog_text)).getText().toString();
        return null;
    }

    private static void confirmDialog() {
        // The right-hand button is pressed on every View_Dialog still showing, which these tests
        // use as the confirm action.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof View_Dialog && d.isShowing()) d.findViewById(R.id.view_dialog_right).performClick();
    }

    /** The texts shown once the screen has been laid out again. */
    private static List<String> shownTexts(View root) {
        // idleFor(100) lets a pending refresh settle so the collected texts reflect the current
        // state.
        TestSupport.idleFor(100);
        return visibleTexts(root);
    }

    private static void waitForToast(String text) throws Exception {
        // Only the latest toast is compared, so an earlier toast with the expected text does not
        // satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the login screen from the mine tab's login button. */
    private Login_activity openLogin() throws Exception {
        home.findViewById(R.id.mine_Login).performClick();
        // follow turns the intent that home just started into a running activity of the type the
        // caller expects.
        Login_activity login = TestSupport.follow(home);
        waitFor(() -> true);
        return login;
    }

    private static void submit(Login_activity login, String account, String password) {
        type(login, R.id.Login_account, account);
        type(login, R.id.Login_password, password);
        login.findViewById(R.id.Login_dologin).performClick();
    }

    /** Logs in through the login screen and comes back to the mine tab. */
    private void logIn(String account, String password) throws Exception {
        Login_activity login = openLogin();
        submit(login, account, password);
        // The login screen finishes on success, and pausing and resuming the main activity makes
        // the mine tab reload and show the logged-in user.
        waitFor(login::isFinishing);
        main.pause().resume();
    }

    /** Sends the SMS code from a register/forget page and returns the code the server holds. */
    private static String sendCode(Activity login, int phoneId, int sendId, String phone) throws Exception {
        type(login, phoneId, phone);
        login.findViewById(sendId).performClick();
        // The success dialog is confirmed so that it is gone before later dialogText checks. The
        // code is then read from Backend, because no SMS is delivered.
        waitFor(() -> "验证码发送成功！".equals(dialogText()));
        confirmDialog();
        return Backend.smsCode(phone);
    }

    private <T extends Activity> T open(int id) throws Exception {
        home.findViewById(id).performClick();
        return TestSupport.follow(home);
    }

    /** Starts the screen that was started for a result, and hands its result back. */
    private static void editFor(Activity from, int rowId, Class<? extends Activity> editor, int fieldId, String text, int confirmId) {
        from.findViewById(rowId).performClick();
        // The clicked row must start the given editor for a result. The editor is built from that
        // same intent, filled in and confirmed, and its result code and data are delivered back to
        // the starting activity.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(editor.getName(), request.intent.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(editor, request.intent).setup().get();
        type(edit, fieldId, text);
        edit.findViewById(confirmId).performClick();
        shadowOf(from).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private List<String> mineTexts() {
        // Only the logged-in section of the mine tab is read, so texts from the logged-out section
        // cannot match.
        return shownTexts(home.findViewById(R.id.mine_islogin));
    }

    // ---- the jobs ----

    @Test
    public void loginShowsTheUserOnTheMineTabAndHidesTheHomeLink() throws Exception {
        View homeLink = home.findViewById(R.id.home_login);
        assertEquals(View.VISIBLE, homeLink.getVisibility());
        Login_activity login = openLogin();
        submit(login, DEMO, PASSWORD);
        waitFor(login::isFinishing);
        // The home link hides as soon as the login finishes, with no resume needed, whereas the
        // mine tab's texts only appear after pause and resume.
        assertEquals(View.GONE, homeLink.getVisibility());
        main.pause().resume();
        assertTrue(mineTexts().containsAll(Arrays.asList("云返车友", DEMO, "开好车，过好日子")));
        assertEquals(DEMO, home.getSharedPreferences("userInfo", 0).getString("account", null));
        // After a login only the account is saved; the password is not stored.
        assertNull(home.getSharedPreferences("userInfo", 0).getString("password", null));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Login_activity login = openLogin();
        submit(login, DEMO, "abc999");
        waitForToast("密码错误");
        // A refused login keeps the login screen open and stores no user body.
        assertFalse(login.isFinishing());
        assertNull(UserInfoUtil.getInstance().getResponseBody());
    }

    @Test
    public void withoutANetworkLoginTheCodeAndRegisterCloseTheirSpinner() throws Exception {
        Login_activity login = openLogin();
        String server = constant.path;
        // The base path is pointed at a local port where every request fails. Each of the three
        // actions only has to close its progress dialog pd, and finally restores the real path
        // even when a wait fails.
        constant.path = "http://127.0.0.1:1/";
        try {
            submit(login, DEMO, PASSWORD);
            waitFor(() -> !login.pd.isShowing());
            login.findViewById(R.id.login_register).performClick();
            waitFor(() -> true);
            type(login, R.id.register_account, NEW);
            login.findViewById(R.id.register_get_msg).performClick();
            waitFor(() -> !login.pd.isShowing());
            type(login, R.id.register_message, "123456");
            type(login, R.id.register_password, "pass99");
            type(login, R.id.register_username, "新车主");
            login.findViewById(R.id.register_doRegister).performClick();
            waitFor(() -> !login.pd.isShowing());
        } finally {
            constant.path = server;
        }
    }

    @Test
    public void registerWithTheSmsCodeThenLogInAsTheNewUser() throws Exception {
        Login_activity login = openLogin();
        login.findViewById(R.id.login_register).performClick();
        waitFor(() -> true);
        String code = sendCode(login, R.id.register_account, R.id.register_get_msg, NEW);
        // The backend issues six-digit codes.
        assertEquals(6, code.length());
        TestSupport.idleFor(60000); // the countdown ends: the number can be corrected again
        assertTrue(login.findViewById(R.id.register_account).isEnabled());
        type(login, R.id.register_message, code);
        type(login, R.id.register_password, "pass99");
        type(login, R.id.register_username, "新车主");
        login.findViewById(R.id.register_doRegister).performClick();
        // After the success dialog is confirmed, the same Login_activity accepts the new
        // credentials through submit.
        waitFor(() -> "注册成功，快去登录吧！".equals(dialogText()));
        confirmDialog();
        waitFor(() -> true);
        submit(login, NEW, "pass99");
        waitFor(login::isFinishing);
        // The user name entered at registration is what the logged-in user body carries.
        assertEquals("新车主", UserInfoUtil.getInstance().getResponseBody().getUser_name());
    }

    @Test
    public void registerRefusesARegisteredNumberAWrongCodeAndAWeakPassword() throws Exception {
        Login_activity login = openLogin();
        login.findViewById(R.id.login_register).performClick();
        waitFor(() -> true);
        type(login, R.id.register_account, DEMO);
        login.findViewById(R.id.register_get_msg).performClick();
        // An already-registered number is refused when a code is requested, before any code is
        // sent.
        waitForToast("该手机号已注册");

        String code = sendCode(login, R.id.register_account, R.id.register_get_msg, NEW);
        // This always picks a code that differs from the real one: if the real code is "000000" it
        // types "111111", and otherwise, for example with "482913", it types "000000".
        type(login, R.id.register_message, code.equals("000000") ? "111111" : "000000");
        type(login, R.id.register_password, "pass99");
        type(login, R.id.register_username, "新车主");
        login.findViewById(R.id.register_doRegister).performClick();
        waitForToast("验证码错误");

        // A password without a digit is stopped on the screen: the code stays unused on the server.
        type(login, R.id.register_message, code);
        type(login, R.id.register_password, "abcdefg");
        login.findViewById(R.id.register_doRegister).performClick();
        // The password rule is checked on the screen, so the dialog is already showing without any
        // wait.
        assertEquals("密码为不少于6位数的英文加字母组合", dialogText());
        type(login, R.id.register_password, "pass99");
        login.findViewById(R.id.register_doRegister).performClick();
        // The same code still registers here, which shows that neither the wrong-code attempt nor
        // the locally refused password used it up.
        waitFor(() -> "注册成功，快去登录吧！".equals(dialogText()));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() throws Exception {
        Login_activity login = openLogin();
        login.findViewById(R.id.login_forget).performClick();
        waitFor(() -> true);
        String code = sendCode(login, R.id.forget_account, R.id.forget_sendmsg, DEMO);
        // The countdown on the forget page also has to run out before the number field is enabled
        // again.
        TestSupport.idleFor(60000);
        assertTrue(login.findViewById(R.id.forget_account).isEnabled());
        type(login, R.id.forget_sms, code);
        type(login, R.id.forget_password, "new456");
        login.findViewById(R.id.forget_doforget).performClick();
        waitFor(() -> "密码修改成功!快去登录吧!".equals(dialogText()));
        confirmDialog();
        waitFor(() -> true);
        submit(login, DEMO, "new456");
        // Logging in with the new password finishing the screen is the proof that the reset
        // reached the server.
        waitFor(login::isFinishing);
    }

    @Test
    public void anExpiredSessionOpensLoginAndTheScreenLoadsAgainAfterIt() throws Exception {
        logIn(DEMO, PASSWORD);
        TestSupport.reset(); // the server forgets the session
        // The favourites screen needs a session, and it is built from the intent the mine tab
        // started.
        home.findViewById(R.id.mine_collect).performClick();
        ActivityController<CollectActivity> screen =
                Robolectric.buildActivity(CollectActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CollectActivity collect = screen.get();
        waitForToast("登录过期！请重新登录！");
        ShadowActivity.IntentForResult request = shadowOf(collect).getNextStartedActivityForResult();
        // The expired session makes the favourites screen start the login screen for a result with
        // this request code.
        assertEquals(10001, request.requestCode);
        Login_activity login = Robolectric.buildActivity(Login_activity.class, request.intent).setup().get();
        waitFor(() -> true);
        submit(login, DEMO, PASSWORD);
        waitFor(login::isFinishing);
        // The result is delivered between pause and resume, in the order a real return from
        // another activity takes, and the screen then reloads instead of closing.
        screen.pause();
        shadowOf(collect).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        screen.resume();
        waitFor(() -> collect.findViewById(R.id.no_collect).getVisibility() == View.VISIBLE);
        assertFalse(collect.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionTheSavedLoginAndTheChat() throws Exception {
        logIn(DEMO, PASSWORD);
        // The chat login is made only so that logout has a chat session to end, and its callback
        // does nothing.
        EMClient.getInstance().login(DEMO, "chat", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        home.findViewById(R.id.mine_login_out).performClick();
        assertNull(UserInfoUtil.getInstance().getResponseBody());
        SharedPreferences prefs = home.getSharedPreferences("userInfo", 0);
        // The concatenation equals "" only when all three values are empty strings; a missing key
        // would add "null". So logout overwrites the keys with empty values.
        assertEquals("", prefs.getString("token", null) + prefs.getString("account", null) + prefs.getString("password", null));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_unlogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.mine_islogin).getVisibility());
    }

    @Test
    public void userInfoEditsShowThereAndOnTheMineTab() throws Exception {
        logIn(DEMO, PASSWORD);
        UserInfoActivity info = open(R.id.mine_userinfo);
        // These are the default profile texts shown before any edit.
        assertTrue(shownTexts(info.getWindow().getDecorView()).containsAll(Arrays.asList("云返车友", "开好车，过好日子", "男")));

        editFor(info, R.id.userinfo_nick_layout, SetNickActivity.class, R.id.set_nick_et, "老司机", R.id.set_nick_confirm);
        editFor(info, R.id.userinfo_sign_layout, SetSignActivity.class, R.id.set_sign_edit, "一路顺风", R.id.set_sign_confirm);
        info.findViewById(R.id.userinfo_sex_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_woman).performClick();
        info.findViewById(R.id.userinfo_portrait_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked image's content Uri is what the profile then stores as the portrait.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        assertTrue(shownTexts(info.getWindow().getDecorView()).containsAll(Arrays.asList("老司机", "一路顺风", "女")));
        assertEquals(photo.toString(), UserInfoUtil.getInstance().getResponseBody().getPortrait());
        // The mine tab only shows the edited nickname and signature after the main activity is
        // resumed.
        main.pause().resume();
        assertTrue(mineTexts().containsAll(Arrays.asList("老司机", "一路顺风")));
    }

    @Test
    public void settingsPagesCacheVersionAndUpdateCheck() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(home.getCacheDir(), "page.cache"))) {
            // 2048 bytes in the cache directory make the size shown on the settings page non-zero.
            out.write(new byte[2048]);
        }
        Setting_activity settings = open(R.id.mine_setting);
        TextView size = (TextView) settings.findViewById(R.id.setting_data_size);
        assertFalse(size.getText().toString().equals("0B"));
        assertEquals("V 2.3.3", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());

        settings.findViewById(R.id.setting_about).performClick();
        WebViewActivity about = TestSupport.follow(settings);
        assertEquals(constant.path + "rest/user/company", about.getIntent().getStringExtra("url"));
        settings.findViewById(R.id.setting_guide).performClick();
        assertEquals(constant.path + "rest/user/carguide", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        settings.findViewById(R.id.setting_score).performClick();
        assertEquals("market://details?id=com.example.yunfangcar", shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.setting_clean_data).performClick();
        // Cleaning updates the size text at once, without any wait.
        assertEquals("0B", size.getText().toString());

        settings.findViewById(R.id.feedback_update).performClick();
        waitForToast("已是最新版本！");
        // The first check reports the app as up to date. Once apk_version is changed in Backend's
        // data, the next check opens updateDialog with three log entries.
        Backend.initd().addProperty("apk_version", "13");
        settings.findViewById(R.id.feedback_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof updateDialog);
        ListView logs = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.update_listview);
        assertEquals(3, logs.getAdapter().getCount());
    }

    @Test
    public void feedbackCountsWhatIsLeftAndIsSent() throws Exception {
        Setting_activity settings = open(R.id.mine_setting);
        settings.findViewById(R.id.setting_feedback).performClick();
        FeedBackActivity feedback = TestSupport.follow(settings);
        type(feedback, R.id.feed_back_edit, "刹车有点软");
        // The counter shows the characters left: the five-character text leaves 195 out of 200.
        assertEquals("195字", ((TextView) feedback.findViewById(R.id.feed_back_tv)).getText().toString());
        type(feedback, R.id.feedback_phone, "13911112222");
        feedback.findViewById(R.id.feedback_btn).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的意见与建议！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentlyViewedShowsTheNewestThreeAndMoreOpensThemAll() throws Exception {
        // Five rows with times 1001 to 1005 are inserted, each through a new helper on the
        // "history" database.
        for (int i = 1; i <= 5; i++)
            DbHelperUtil.insertData(new MyDatabaseHelper(home, "history", null, 1).getWritableDatabase(),
                    String.valueOf(i), "", "车" + i, 1000 + i);
        main.pause().resume();
        GridView grid = (GridView) home.findViewById(R.id.history_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // The grid holds the three newest entries, newest first, and each item is the fid string.
        assertEquals("5", grid.getAdapter().getItem(0));

        HistoryActivity history = open(R.id.more_record);
        ListView list = (ListView) history.findViewById(R.id.history_listview);
        assertEquals(5, list.getAdapter().getCount());
        // The full list is also ordered newest first, so position 1 holds fid "4", which is passed
        // on as carId.
        list.getAdapter().getView(1, null, list).performClick();
        Intent car = shadowOf(history).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("4", car.getStringExtra("carId"));
    }

    @Test
    public void favouritesListTheUsersCarsAndATapOpensTheCar() throws Exception {
        logIn(DEMO, PASSWORD);
        CollectActivity collect = open(R.id.mine_collect);
        // The favourites list starts out empty, which is shown by no_collect.
        waitFor(() -> collect.findViewById(R.id.no_collect).getVisibility() == View.VISIBLE);

        CarDetailActivity car = Robolectric.buildActivity(CarDetailActivity.class,
                new Intent(home, CarDetailActivity.class).putExtra("carId", "1")).setup().get();
        // The collect button only gets its listener once the car has loaded, so the test waits for
        // it before clicking.
        waitFor(() -> car.findViewById(R.id.detail_do_collect).hasOnClickListeners());
        car.findViewById(R.id.detail_do_collect).performClick();
        waitForToast("收藏成功");

        CollectActivity again = open(R.id.mine_collect);
        ListView list = (ListView) again.findViewById(R.id.collect_listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("奥迪A4L", ((TextView) row.findViewById(R.id.brand_detail_brand)).getText().toString());
        // Clicking the single favourite row opens the car it stands for, identified by carId "1".
        list.performItemClick(null, 0, 0);
        assertEquals("1", shadowOf(again).getNextStartedActivity().getStringExtra("carId"));
    }

    @Test
    public void hotlineAsksForThePhonePermissionThenCalls() throws Exception {
        home.findViewById(R.id.service_tel).performClick();
        // Tapping the hotline first asks for the phone permission with request code 100.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The permission is granted on the application, and the result callback is then called by
        // hand, after which the call intent is started.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }
}
