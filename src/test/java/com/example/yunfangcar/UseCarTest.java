/*
 * Robolectric tests of the use-car tab on the main screen. They cover the weather for the chosen
 * city, choosing a city from the list or by location, and logging in. They also cover registering
 * cars for violation queries, a car's record page and its deletion, and keeping the page list
 * right across failed and repeated reloads. Each test starts logged out on the tab, with 广州 chosen
 * and its weather loaded. Helpers drive the real login screen, post the event the add-car form
 * would post, and find a car's page in the tab's pager by the plate text it shows.
 */
package com.example.yunfangcar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yunfangcar.activity.CitySelectActivity;
import com.example.yunfangcar.activity.IllegalInfoActivity;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.activity.SetInfoActivity;
import com.example.yunfangcar.activity.SplashActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.eventbusModel.Msg;
import com.example.yunfangcar.eventbusModel.doIllegalQuery;
import com.example.yunfangcar.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The use-car tab: weather by city, the city picker, and the cars registered for violation queries. */
@RunWith(RobolectricTestRunner.class)
public class UseCarTest {
    private ActivityController<SplashActivity> controller;
    private SplashActivity home;

    @Before
    public void openTab() throws Exception {
        TestSupport.reset();
        // Clears the stored user so every test starts logged out; the add-car page then leads to
        // the login screen.
        UserInfoUtil.getInstance().setResponseBody(null);
        // constant.selectedCity is static state the tab reads, so it is set before the screen is
        // built.
        constant.selectedCity = "广州";
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        home = controller.get();
        home.findViewById(R.id.menu_usecar).performClick();
        // A non-empty temperature means the weather reply for 广州 has reached the tab.
        TestSupport.waitFor(() -> text(home, R.id.wearth_temperature).length() > 0);
    }

    @After
    public void close() {
        // Runs the rest of the screen's lifecycle so it does not stay resumed into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheCitysWeatherAndRefreshesIt() throws Exception {
        assertEquals("广州", text(home, R.id.usecar_address));
        assertEquals("24~31℃", text(home, R.id.wearth_temperature));
        assertEquals("多云", text(home, R.id.wearth_state));
        // Refresh reads selectedCity again: switching it to 上海 brings that city's reply, 小雨 and
        // 18~23℃.
        constant.selectedCity = "上海";
        home.findViewById(R.id.refresh_weather).performClick();
        TestSupport.waitFor(() -> text(home, R.id.wearth_state).equals("小雨"));
        assertEquals("18~23℃", text(home, R.id.wearth_temperature));
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void choosesTheCityThatTheTabThenShowsAndKeepsItForTheNextStart() throws Exception {
        home.findViewById(R.id.usecar_select_city).performClick();
        CitySelectActivity picker = TestSupport.follow(home);
        ListView list = picker.findViewById(R.id.city_select_list);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Rows appear only after the picker's list reply arrives; 6 + 1 = 7 are expected.
        assertEquals(6 + 1, list.getAdapter().getCount());

        // A fresh GPS fix plus granted permission lets the picker locate. ShenzhenGeocoder turns
        // any coordinates into 深圳市, which the picker shows without the trailing 市.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Calls the permission callback directly, as the system would after fine location was
        // allowed.
        picker.onRequestPermissionsResult(23, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor(() -> picker.findViewById(R.id.city_select).isEnabled());
        assertEquals("深圳", text(picker, R.id.city_select));

        // Picking row 2 (北京) finishes the picker; pausing and resuming the main screen makes the
        // tab read the new city and fetch its weather.
        list.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        controller.pause().resume();
        assertEquals("北京", text(home, R.id.usecar_address));
        TestSupport.waitFor(() -> text(home, R.id.wearth_temperature).equals("12~25℃"));

        constant.selectedCity = "广州"; // a new process starts with the default
        // Running the application's onCreate again restores 北京 over the default, so the choice
        // outlives the screen.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("北京", constant.selectedCity);
    }

    @Test
    public void theTabAsksForLoginBeforeRegisteringACar() {
        // While logged out, tapping the add-car page opens the login screen instead of the form.
        page(home, null).performClick();
        assertEquals(Login_activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registersACarAndShowsItsUnhandledTotals() throws Exception {
        login();
        page(home, null).performClick();
        SetInfoActivity form = TestSupport.follow(home);
        form.findViewById(R.id.usecar_select).performClick();
        AdapterView<?> grid = form.findViewById(R.id.usecar_popu_grid);
        // Grid cell 4 gives the province 粤, and city row 2 below gives 深圳.
        grid.performItemClick(null, 4, 4);
        assertEquals("粤", text(form, R.id.usecar_popu_add));
        form.findViewById(R.id.usecar_popu_city).performClick();
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) cities.getContentView().findViewById(R.id.usecar_city_list)).performItemClick(null, 2, 2);
        assertEquals("深圳", text(form, R.id.usecar_city));
        ((EditText) form.findViewById(R.id.car_licence_num)).setText("a12345");
        ((EditText) form.findViewById(R.id.enginer_number)).setText("E778899");
        ((EditText) form.findViewById(R.id.Vehicle_Identification_Number)).setText("LSVAB1234");
        // The lower-case plate a12345 comes back upper-cased behind the province, so the car's
        // page shows 粤A12345.
        form.findViewById(R.id.usecar_do_query).performClick();
        assertTrue(form.isFinishing());

        // Two pages: the add-car page and the new car's page.
        TestSupport.waitFor(() -> pager(home).getAdapter().getCount() == 2);
        View car = page(home, "粤A12345");
        assertEquals("[2]未处理", text(car, R.id.points_unhandle));
        assertEquals("共扣3分", text(car, R.id.points_dudection));
        assertEquals("罚款350元", text(car, R.id.fined));
    }

    @Test
    public void theAddCarFormOpensOnALocatedCityAndListsItsProvincesEveryCity() throws Exception {
        constant.selectedCity = "中山"; // as CitySelectActivity sets a located city
        login();
        page(home, null).performClick();
        SetInfoActivity form = TestSupport.follow(home);
        // The form opens on the chosen city rather than a default, and its city list then holds 21
        // rows.
        assertEquals("中山", text(form, R.id.usecar_city));
        form.findViewById(R.id.usecar_popu_city).performClick();
        PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(21, ((ListView) cities.getContentView().findViewById(R.id.usecar_city_list)).getAdapter().getCount());
    }

    @Test
    public void showsACarsRecordsAndDeletesIt() throws Exception {
        login();
        register("粤A12345");
        register("京N88888");
        page(home, "粤A12345").performClick();
        IllegalInfoActivity info = TestSupport.follow(home);
        ListView records = info.findViewById(R.id.illegal_info_listview);
        TestSupport.waitFor(() -> records.getAdapter() != null);
        // Three records for 粤A12345: row 0 is unhandled and row 2 handled, and the tab's [2]未处理
        // for this plate means row 1 is unhandled too.
        assertEquals(3, records.getAdapter().getCount());
        View first = records.getAdapter().getView(0, null, records);
        assertEquals("2018-03-12 08:45", text(first, R.id.illegal_time));
        assertEquals("机动车违反禁止标线指示", text(first, R.id.illegal_act));
        assertEquals("未处理", text(first, R.id.illegal_handle));
        assertEquals("已处理", text(records.getAdapter().getView(2, null, records), R.id.illegal_handle));

        // Deleting finishes the record screen and drops the car's page, leaving the add-car page
        // and 京N88888.
        info.findViewById(R.id.delete_info).performClick();
        assertTrue(info.isFinishing());
        TestSupport.waitFor(() -> pager(home).getAdapter().getCount() == 2);
        reload(); // the deleted car is gone from the next query too
        assertEquals(2, pager(home).getAdapter().getCount());
        // page throws when the plate is absent, so this call is itself the check.
        page(home, "京N88888");
    }

    @Test
    public void aRegisteredCarsTotalsAreSummedFromItsUnhandledRecordsInEachQuery() throws Exception {
        login();
        register("粤A12345");
        register("京N88888");
        register("沪C00000");
        reload();
        assertEquals(4, pager(home).getAdapter().getCount());
        // Each page counts only its own car's unhandled records: 粤A12345 has 2, deducting 3 points
        // and 350 yuan, and 沪C00000 has none, so all its totals are 0.
        assertEquals("[2]未处理 共扣3分 罚款350元", totals(page(home, "粤A12345")));
        assertEquals("[1]未处理 共扣2分 罚款100元", totals(page(home, "京N88888")));
        assertEquals("[0]未处理 共扣0分 罚款0元", totals(page(home, "沪C00000")));
    }

    @Test
    public void aFailedQueryClosesTheSpinnerAndLeavesOnlyTheAddCarPage() throws Exception {
        login();
        register("粤A12345");
        String server = constant.path;
        // Pointing the app at loopback port 1 makes the reload's request fail. path is put back in
        // finally so later requests reach the backend even if reload throws.
        constant.path = "http://127.0.0.1:1/";
        try {
            reload();
        } finally {
            constant.path = server;
        }
        // The failed reload drops the car's page but must still close the spinner, which reload
        // waits for.
        assertEquals(1, pager(home).getAdapter().getCount());
        page(home, null);
    }

    @Test
    public void theTabShownAgainWhileAReloadIsPendingKeepsOnePagePerCar() throws Exception {
        login();
        register("粤A12345");
        home.findViewById(R.id.menu_home).performClick();
        TestSupport.waitFor(() -> true);
        // The reload event arrives while the tab is hidden, and showing the tab again must not add
        // a second page for the same car.
        EventBus.getDefault().post(new doIllegalQuery(true));
        home.findViewById(R.id.menu_usecar).performClick();
        // Runs the pending tab switch at once, so the page count is read right after the tab
        // returns.
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals(2, pager(home).getAdapter().getCount());
        page(home, "粤A12345");
    }

    @Test
    public void theComingSoonIconShowsItsNotice() {
        // The coming-soon icon opens a notice dialog, and its right button closes it.
        home.findViewById(R.id.wait).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("即将开放", text(dialog.getWindow().getDecorView(), R.id.view_dialog_text));
        dialog.findViewById(R.id.view_dialog_right).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The device's geocoder: every place is in Shenzhen. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    /** Logs in through the login screen that the tab's add-car page opens. */
    private void login() throws Exception {
        // Relies on the logged-out state from openTab, since only then does the add-car page open
        // the login screen.
        page(home, null).performClick();
        Activity login = TestSupport.follow(home);
        assertTrue(login instanceof Login_activity);
        ((EditText) login.findViewById(R.id.Login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.Login_password)).setText("abc123");
        login.findViewById(R.id.Login_dologin).performClick();
        TestSupport.waitFor(() -> login.isFinishing());
        // After login the tab reloads its queries behind the progress dialog; waiting for it to
        // close keeps that reply from landing mid-test.
        TestSupport.waitFor(() -> !home.pd.isShowing());
    }

    /** Registers a car the way SetInfoActivity hands it on, and waits for its page. */
    private void register(String plate) throws Exception {
        int pages = pager(home).getAdapter().getCount();
        // Posts a Msg with fixed province, city, engine and frame numbers, so only the plate
        // varies between cars.
        EventBus.getDefault().post(new Msg("广东", "广州", plate, "E1", "V1"));
        // Counting the pages before posting lets the wait require exactly one more page.
        TestSupport.waitFor(() -> pager(home).getAdapter().getCount() == pages + 1);
    }

    /** The tab's reload on login (rest/user/queryUseCar). */
    private void reload() throws Exception {
        // The same event the app posts on login. The progress dialog closing marks the reply as
        // handled, whether it succeeded or failed.
        EventBus.getDefault().post(new doIllegalQuery(true));
        TestSupport.waitFor(() -> !home.pd.isShowing());
    }

    private static ViewPager pager(Activity home) {
        // The tab's pager is read as the first child of the usecar_illegal_query container.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.usecar_illegal_query)).getChildAt(0);
    }

    /** The record page of the plate, or the add-car page for null, as the pager shows it. */
    private static View page(Activity home, String plate) {
        ViewPager pager = pager(home);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Selecting each item without animation makes it and its neighbours the pager's
            // children, and every child is then checked, not only the current one.
            pager.setCurrentItem(i, false);
            for (int c = 0; c < pager.getChildCount(); c++) {
                TextView licence = pager.getChildAt(c).findViewById(R.id.licence_num);
                // The add-car page is the one without a licence_num view. A car page matches when
                // that view's text equals the plate, and the first match wins.
                if (plate == null ? licence == null : licence != null && plate.contentEquals(licence.getText())) return pager.getChildAt(c);
            }
        }
        throw new AssertionError("no page " + plate);
    }

    private static String totals(View page) {
        // Joins the three totals with spaces, in the form the totals test compares against.
        return text(page, R.id.points_unhandle) + " " + text(page, R.id.points_dudection) + " " + text(page, R.id.fined);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
