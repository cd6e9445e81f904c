/*
 * Robolectric tests that drive the car-browsing screens through their views: the picker's brand
 * list and banner, the filter-by-condition tab and its result tabs, search, and the car detail
 * screen with its collect, style change, parameter table, FAQ page, gallery and QQ share. Each
 * test starts from a home screen built in setUp, after TestSupport.reset and after clearing the
 * stored user. Later screens are reached either by clicking and taking the started activity with
 * TestSupport.follow, or by building the activity directly from an intent. Replies that arrive
 * later are awaited with TestSupport.waitFor on a condition visible in the views. The names,
 * counts and prices asserted are the ones the replies under test carry.
 */
package com.example.yunfangcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.example.yunfangcar.Adapter.BillHeadersAdapter;
import com.example.yunfangcar.Adapter.selectByBrandAdapter;
import com.example.yunfangcar.Model.BrandCondetailDetailModel;
import com.example.yunfangcar.Model.selectByBrandModel;
import com.example.yunfangcar.activity.BrandDetail_activity;
import com.example.yunfangcar.activity.BrandListActivity;
import com.example.yunfangcar.activity.CarDetailActivity;
import com.example.yunfangcar.activity.Car_image_activity;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.activity.MyApplication;
import com.example.yunfangcar.activity.SalesActivity;
import com.example.yunfangcar.activity.SearchActivity;
import com.example.yunfangcar.activity.SelectCarActivity;
import com.example.yunfangcar.activity.SelectCarStyleActivity;
import com.example.yunfangcar.activity.SplashActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.frament.ConditionDetailFragment;
import com.example.yunfangcar.frament.selectByBrand_fragment;
import com.example.yunfangcar.util.MyDatabaseHelper;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a car (brands, banner, conditions, search) and the car's own screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Home screen built anew for each test; picker() starts from it.
     */
    private SplashActivity home;

    /** Every run of the app starts at the home screen. */
    @Before
    public void setUp() {
        TestSupport.reset();
        // Clearing the stored user makes every test begin logged out, which the collect test
        // relies on to see the login request.
        UserInfoUtil.getInstance().setResponseBody(null);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when the test begins.
        home = Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    // ---- helpers ----

    /** The car picker, opened by the home screen's buy button, with its brand list loaded. */
    private SelectCarActivity picker() throws Exception {
        // The buy button starts the picker; follow then builds the activity from that started
        // intent.
        home.findViewById(R.id.home_buy_car).performClick();
        TestSupport.idleFor(1000);
        SelectCarActivity picker = TestSupport.follow(home);
        // The brand list's view must exist before callers look up rows or adapters in it.
        TestSupport.waitFor(() -> picker.findViewById(R.id.recycleview) != null);
        return picker;
    }

    private static CarDetailActivity car(String carId) throws Exception {
        // Opens a car's detail screen directly by its carId extra, without going through a list.
        return shown(Robolectric.buildActivity(CarDetailActivity.class, new Intent().putExtra("carId", carId)).setup().get());
    }

    private static CarDetailActivity shown(Activity activity) throws Exception {
        CarDetailActivity car = (CarDetailActivity) activity;
        // The name check runs only after the view is found, and a non-empty name is taken as the
        // sign that the detail reply has been bound.
        TestSupport.waitFor(() -> car.findViewById(R.id.detail_carName) != null && text(car, R.id.detail_carName).length() > 0);
        return car;
    }

    /**
     * Reads a TextView's text by id within an activity; the View overload below does the same
     * within a row or popup.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        // A RecyclerView only has holders for laid-out rows, so the row is scrolled in first;
        // findViewHolderForAdapterPosition returns null until then.
        list.scrollToPosition(position);
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> history(Activity a) {
        // Reads the fid column of the history table, which the car lists write when a car is
        // opened.
        List<String> ids = new ArrayList<>();
        // The query has no ORDER BY, so ids come back in the database's row order;
        // try-with-resources closes the cursor.
        try (Cursor c = new MyDatabaseHelper(a, "history", null, 1).getReadableDatabase().rawQuery("select fid from history", null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }

    private static Fragment page(ViewPager pager, int i) {
        // Returns whatever the pager adapter's getItem gives for position i.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    // ---- choose by brand, banner ----

    @Test
    public void brandsSortUnderLettersAndABrandListsItsCarsByMaker() throws Exception {
        // Position 0 of the brand list is the hot-brand grid, so letter rows start at 1.
        SelectCarActivity picker = picker();
        RecyclerView brands = picker.findViewById(R.id.recycleview);
        @SuppressWarnings("unchecked")
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> headers = (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) brands.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < brands.getAdapter().getItemCount(); i++) {
            // Each position's letter header is built and bound through the adapter's own
            // sticky-header methods, pairing letter and brand name into one string such as "B 宝马".
            RecyclerView.ViewHolder header = headers.onCreateHeaderViewHolder(brands);
            headers.onBindHeaderViewHolder(header, i);
            rows.add(text(header.itemView, R.id.catalog_text) + " " + text(row(brands, i), R.id.lv_item_brand));
        }
        assertEquals(Arrays.asList("A 奥迪", "B 宝马", "D 大众", "F 丰田"), rows);
        GridView hot = row(brands, 0).findViewById(R.id.hot_brand);
        assertEquals(3, hot.getAdapter().getCount());

        // Position 2 is 宝马: 0 is the hot grid and 1 is 奥迪.
        row(brands, 2).performClick();
        BrandListActivity brand = TestSupport.follow(picker);
        assertEquals("宝马", text(brand, R.id.brand));
        RecyclerView cars = brand.findViewById(R.id.brand_detail_recycleview);
        // The brand page fills its list after a reply, hence the wait for exactly two cars.
        TestSupport.waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 2);
        assertEquals("3系 32.39-40.99万元", text(row(cars, 0), R.id.brand_detail_brand) + " " + text(row(cars, 0), R.id.brand_detail_price));
        assertEquals("X5", text(row(cars, 1), R.id.brand_detail_brand));

        // Tapping X5 starts the detail screen with carId "4" and records that id as the only
        // history entry.
        row(cars, 1).performClick();
        Intent open = shadowOf(brand).getNextStartedActivity();
        assertEquals("4", open.getStringExtra("carId"));
        assertEquals(Arrays.asList("4"), history(brand));
    }

    @Test
    public void aRemovedBrandLeavesTheList() throws Exception {
        SelectCarActivity picker = picker();
        RecyclerView brands = picker.findViewById(R.id.recycleview);
        BillHeadersAdapter adapter = (BillHeadersAdapter) brands.getAdapter();
        // Removing 宝马 at position 2 shifts 大众 up into that position.
        adapter.remove(adapter.getItem(2));     // 宝马
        assertEquals("大众", text(row(brands, 2), R.id.lv_item_brand));
    }

    @Test
    public void theLetterIndexedBrandListShowsEachRowUnderItsLetter() throws Exception {
        SelectCarActivity picker = picker();
        selectByBrand_fragment tab = (selectByBrand_fragment) page(picker.findViewById(R.id.select_car_vp), 0);
        // The JSON uses unquoted keys and single quotes; Gson's fromJson(String) parses leniently,
        // so these are accepted.
        ArrayList<selectByBrandModel.data.brand> rows = new Gson().fromJson("[{letter:'A',img:'',carBrandName:'奥迪'},{letter:'B',img:'',carBrandName:'宝马'}]",
                new TypeToken<ArrayList<selectByBrandModel.data.brand>>() {}.getType());
        // The adapter is built by hand around the brand tab fragment, so only getView's binding is
        // checked; position 1 must show its letter B with its name.
        View row = new selectByBrandAdapter(tab, rows).getView(1, null, new ListView(picker));
        assertEquals("B 宝马", text(row, R.id.catalog_text) + " " + text(row, R.id.lv_item_brand));
    }

    @Test
    public void bannerOpensTheSalesPageOfTheTappedCar() throws Exception {
        SelectCarActivity picker = picker();
        ViewGroup banner = picker.findViewById(R.id.ConvenientBanner);
        ViewPager pages = null;
        // The banner wraps its pager among other children, so the children are walked until the
        // ViewPager is found.
        for (int i = 0; pages == null; i++) if (banner.getChildAt(i) instanceof ViewPager) pages = (ViewPager) banner.getChildAt(i);
        assertEquals(2, pages.getAdapter().getCount());
        // Tapping the first banner page starts SalesActivity with that car's id "1".
        pages.getChildAt(0).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        assertEquals(SalesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
    }

    // ---- choose by condition ----

    /** Taps option `option` of filter row `row` (0 price, 1 category, 2-4 parameters, 5 config). */
    private static void choose(RecyclerView filters, int row, int option) throws Exception {
        // Each filter row holds its options in a grid; the cell at `option` may not exist until
        // the row's data arrives, hence the wait.
        GridView grid = row(filters, row).findViewById(R.id.condition_recycle_item_grid);
        TestSupport.waitFor(() -> grid.getChildCount() > option);
        View cell = grid.getChildAt(option);
        // A cell offers either a text button or an image; whichever is present is clicked.
        View button = cell.findViewById(R.id.condition_recycle_item_grid_btn);
        (button != null ? button : cell.findViewById(R.id.condition_recycle_item_grid_img)).performClick();
    }

    private SelectCarActivity conditionTab() throws Exception {
        SelectCarActivity picker = picker();
        ((ViewPager) picker.findViewById(R.id.select_car_vp)).setCurrentItem(1);
        awaitCount(picker, 9);
        return picker;
    }

    private static void awaitCount(Activity picker, int n) throws Exception {
        // The count line reads "为您找到" + n + "个车型", e.g. n = 6 gives "为您找到6个车型".
        TestSupport.waitFor(() -> picker.findViewById(R.id.car_list) != null && text(picker, R.id.car_list).equals("为您找到" + n + "个车型"));
    }

    private static List<BrandCondetailDetailModel.responseBody.queryCarList> results(ConditionDetailFragment tab) {
        // The pull-to-refresh view wraps a plain ListView; its adapter is read directly.
        ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.brand_detail_pull_lv)).getRefreshableView();
        List<BrandCondetailDetailModel.responseBody.queryCarList> cars = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) != null) cars.add((BrandCondetailDetailModel.responseBody.queryCarList) list.getAdapter().getItem(i));
        return cars;
    }

    @Test
    public void countFollowsEachChoiceAndTheListShowsTheMatchingCars() throws Exception {
        // Trace of the count: 9 → 德系 6 → plus 手动 1 → 日系 joins 德系 2 → 轿车 2 → 天窗 0 → 天窗 off 2;
        // parameters combine with AND, values of one parameter with OR.
        SelectCarActivity picker = conditionTab();
        RecyclerView filters = picker.findViewById(R.id.condition_fragment_recycle);
        choose(filters, 2, 0);          // 国别 德系
        awaitCount(picker, 6);
        choose(filters, 3, 0);          // 变速箱 手动: another parameter must hold too
        awaitCount(picker, 1);
        choose(filters, 2, 1);          // 国别 日系: values of one parameter are alternatives
        awaitCount(picker, 2);
        choose(filters, 1, 0);          // 级别 轿车
        awaitCount(picker, 2);
        choose(filters, 5, 0);          // 配置 天窗
        awaitCount(picker, 0);
        choose(filters, 5, 0);          // 天窗 again takes it off
        awaitCount(picker, 2);

        // Tapping the count line opens the result list with the same filters; its first tab, 最热门,
        // must show the same two cars in that order.
        picker.findViewById(R.id.car_list).performClick();
        BrandDetail_activity list = TestSupport.follow(picker);
        ConditionDetailFragment hottest = (ConditionDetailFragment) page(list.findViewById(R.id.condition_detail_contain), 0);
        TestSupport.waitFor(() -> hottest.getView() != null && results(hottest).size() == 2);
        assertEquals("朗逸", results(hottest).get(0).getCar_name());
        assertEquals("卡罗拉", results(hottest).get(1).getCar_name());
    }

    @Test
    public void resultTabsSortAsTheirTitlesSayAndPagingStopsAtTheEnd() throws Exception {
        SelectCarActivity picker = conditionTab();
        picker.findViewById(R.id.car_list).performClick();
        BrandDetail_activity list = TestSupport.follow(picker);
        ViewPager pager = list.findViewById(R.id.condition_detail_contain);
        ConditionDetailFragment[] tabs = new ConditionDetailFragment[3];
        // All three tabs load the full unfiltered set of 9 cars before any order is checked.
        for (int i = 0; i < 3; i++) {
            tabs[i] = (ConditionDetailFragment) page(pager, i);
            ConditionDetailFragment tab = tabs[i];
            TestSupport.waitFor(() -> tab.getView() != null && results(tab).size() == 9);
        }
        for (int i = 0; i < 3; i++) assertEquals(Arrays.asList("最热门", "最便宜", "最贵").get(i), pager.getAdapter().getPageTitle(i));
        assertEquals("朗逸", results(tabs[0]).get(0).getCar_name());
        assertEquals("埃尔法", results(tabs[0]).get(8).getCar_name());
        // Adjacent pairs are compared: 最便宜 must not fall in lower_price, 最贵 must not rise in
        // heighter_price; prices are strings, so they are parsed as doubles.
        for (int i = 1; i < 9; i++) {
            assertTrue(Double.parseDouble(results(tabs[1]).get(i - 1).getLower_price()) <= Double.parseDouble(results(tabs[1]).get(i).getLower_price()));
            assertTrue(Double.parseDouble(results(tabs[2]).get(i - 1).getHeighter_price()) >= Double.parseDouble(results(tabs[2]).get(i).getHeighter_price()));
        }

        // Pull up at the end of the dearest tab: the next 20 (rows 21-40) are past the end.
        pager.setCurrentItem(2);
        PullToRefreshListView pull = tabs[2].getView().findViewById(R.id.brand_detail_pull_lv);
        // Selecting index 9 puts the list at its last row, where pulling up asks for more.
        pull.getRefreshableView().setSelection(9);
        // A condition that is already true just lets queued work run once.
        TestSupport.waitFor(() -> true);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag from y=400 up to y=100 over 150 ms, ending with ACTION_UP, makes the
        // pull-up gesture.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
        // start moves from 1 to 21, the first row of the next page of 20.
        assertEquals(21, tabs[2].start);
        // The loading label is the pull view's last child; its text is read only while it is
        // visible, so a hidden label fails the check.
        TextView label = (TextView) pull.getChildAt(pull.getChildCount() - 1);
        assertEquals("正在加载...", label.getVisibility() == View.VISIBLE ? label.getText().toString() : "");
        TestSupport.waitFor(() -> label.getVisibility() == View.GONE);
        // The label hides again and the list still holds 9 rows, since the page past the end
        // brings none.
        assertEquals(9, results(tabs[2]).size());
    }

    // ---- search ----

    @Test
    public void searchShowsHotCarsMatchesByNameAndAnEmptyViewForNoMatch() throws Exception {
        SelectCarActivity picker = picker();
        picker.findViewById(R.id.search_car).performClick();
        SearchActivity search = TestSupport.follow(picker);
        GridView hot = search.findViewById(R.id.search_hot);
        ListView found = search.findViewById(R.id.search_lv);
        // Before any typing the search screen shows six hot cars.
        TestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 6);
        EditText box = search.findViewById(R.id.search_editext);

        box.setText("宝马");
        // Typing 宝马 shows two matching rows and hides the hot grid.
        TestSupport.waitFor(() -> found.getVisibility() == View.VISIBLE && found.getAdapter().getCount() == 2);
        assertEquals(View.GONE, hot.getVisibility());
        assertEquals(Arrays.asList("宝马3系", "宝马X5"), TestSupport.visibleTexts(found));

        box.setText("特斯拉");
        TestSupport.waitFor(() -> search.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, found.getVisibility());

        // Clearing the box restores the hot grid at once, without waiting for any reply.
        box.setText("");
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.no_result).getVisibility());

        // One-element array so the listener lambda can count finished queryCar requests.
        int[] replies = {0};
        ((MyApplication) search.getApplication()).mQueue.addRequestEventListener((request, event) -> {
            if (request.getUrl().endsWith("rest/car/queryCar") && event == RequestQueue.RequestEvent.REQUEST_FINISHED) replies[0]++;
        });
        box.setText("宝马");    // cleared before its reply comes
        box.setText("");
        // Once the late reply for 宝马 has finished, the screen must still show the hot grid, not
        // that reply's results.
        TestSupport.waitFor(() -> replies[0] == 1);
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(View.GONE, found.getVisibility());

        box.setText("朗逸");
        // Waits for exactly one laid-out row before tapping it.
        TestSupport.waitFor(() -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        assertEquals("5", shadowOf(search).getNextStartedActivity().getStringExtra("carId"));
        // Opening 朗逸 from search starts carId "5" and records only that id in history.
        assertEquals(Arrays.asList("5"), history(search));
    }

    // ---- the car's screens ----

    @Test
    public void carScreenShowsTheDefaultStyleGuessesAndThePromise() throws Exception {
        // Car 3 loads its default style; the name, guide price, stock, sale area and deposit all
        // come from that one detail reply.
        CarDetailActivity car = car("3");
        assertEquals("宝马3系", text(car, R.id.title_text));
        assertEquals("2018款  宝马3系  320Li 时尚型", text(car, R.id.detail_carName));
        assertEquals("指导价：32.39万", text(car, R.id.detail_guidePrice));
        assertEquals("有现货", text(car, R.id.detail_repertory));
        assertEquals("限广东省内上牌", text(car, R.id.sale_Area));
        assertEquals("￥5000", text(car, R.id.order_money));

        // The promise link opens a dialog whose close button dismisses it.
        car.findViewById(R.id.promise_detail).performClick();
        Dialog promise = ShadowDialog.getLatestDialog();
        assertTrue(promise.isShowing());
        promise.findViewById(R.id.close_primise_detail).performClick();
        assertFalse(promise.isShowing());

        GridView guess = car.findViewById(R.id.detail_gridview);
        // The guess grid offers four cars; tapping the first opens another detail screen, for
        // 大众朗逸.
        assertEquals(4, guess.getAdapter().getCount());
        guess.performItemClick(guess.getChildAt(0), 0, 0);
        CarDetailActivity other = shown(TestSupport.follow(car));
        assertEquals("大众朗逸", text(other, R.id.title_text));
    }

    @Test
    public void aDetailReplyThatComesBeforeTheScreenIsFirstLaidOutIsShownOnceItIs() throws Exception {
        // Only create runs here, so the detail reply can land before the screen is started and
        // laid out.
        ActivityController<CarDetailActivity> screen = Robolectric.buildActivity(CarDetailActivity.class, new Intent().putExtra("carId", "3")).create();
        // carModel being set shows the reply has arrived; only then does the lifecycle continue.
        TestSupport.waitFor(() -> screen.get().carModel != null);
        CarDetailActivity car = shown(screen.start().postCreate(null).resume().visible().get());
        assertEquals("2018款  宝马3系  320Li 时尚型", text(car, R.id.detail_carName));
    }

    @Test
    public void collectAsksForLoginThenCollectsAndUncollects() throws Exception {
        CarDetailActivity car = car("3");
        // Logged out, collect starts the login screen for a result with request code 10002.
        car.findViewById(R.id.detail_do_collect).performClick();
        ShadowActivity.IntentForResult login = shadowOf(car).getNextStartedActivityForResult();
        assertEquals(Login_activity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10002, login.requestCode);
        // The login screen is built from that intent and logs in the demo account; the result is
        // not handed back, yet the next collect works because the user is now stored.
        Activity screen = Robolectric.buildActivity(Login_activity.class, login.intent).setup().get();
        ((EditText) screen.findViewById(R.id.Login_account)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.Login_password)).setText("abc123");
        screen.findViewById(R.id.Login_dologin).performClick();
        TestSupport.waitFor(() -> UserInfoUtil.getInstance().getResponseBody() != null);

        View mark = car.findViewById(R.id.detail_image_collect);
        assertFalse(mark.isSelected());
        car.findViewById(R.id.detail_do_collect).performClick();
        TestSupport.waitFor(mark::isSelected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen for the same car shows it as collected, so the state is kept, not only
        // set on the first screen.
        CarDetailActivity again = car("3");
        View mark2 = again.findViewById(R.id.detail_image_collect);
        assertTrue(mark2.isSelected());
        again.findViewById(R.id.detail_do_collect).performClick();
        TestSupport.waitFor(() -> !mark2.isSelected());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // After the uncollect, a third screen for car 3 shows it as not collected.
        assertFalse(car("3").findViewById(R.id.detail_image_collect).isSelected());
    }

    @Test
    public void changingTheStyleShowsTheChosenOne() throws Exception {
        CarDetailActivity car = car("3");
        car.findViewById(R.id.change_car).performClick();
        ShadowActivity.IntentForResult request = shadowOf(car).getNextStartedActivityForResult();
        // The style picker is built from the exact intent the detail screen started for a result.
        SelectCarStyleActivity styles = Robolectric.buildActivity(SelectCarStyleActivity.class, request.intent).setup().get();
        ViewPager years = styles.findViewById(R.id.car_style_vp);
        TestSupport.waitFor(() -> years != null && years.getAdapter() != null);
        // Page 1 of the year pager is 2019; its first style is chosen.
        assertEquals("2019", years.getAdapter().getPageTitle(1));
        years.setCurrentItem(1);
        TestSupport.waitFor(() -> page(years, 1).getView() != null);
        RecyclerView list = page(years, 1).getView().findViewById(R.id.car_style_recycle);
        assertEquals("330Li M运动曜夜套装", text(row(list, 0), R.id.select_car_detail));
        row(list, 0).performClick();
        // Choosing a style finishes the picker.
        assertTrue(styles.isFinishing());

        // The picker's result code and intent are handed back by hand, since Robolectric does not
        // deliver them between separately built activities.
        shadowOf(car).receiveResult(request.intent, shadowOf(styles).getResultCode(), shadowOf(styles).getResultIntent());
        TestSupport.waitFor(() -> text(car, R.id.detail_carName).contains("330Li"));
        assertEquals("2019款  宝马3系  330Li M运动曜夜套装", text(car, R.id.detail_carName));
        // The detail screen reloads for the chosen style, changing both the name and the guide
        // price to 40.99万.
        assertEquals("指导价：40.99万", text(car, R.id.detail_guidePrice));
    }

    @Test
    public void theStylePickersStateCanBeKeptWhenTheAppGoesToTheBackground() throws Exception {
        CarDetailActivity car = car("3");
        car.findViewById(R.id.change_car).performClick();
        ActivityController<SelectCarStyleActivity> styles = Robolectric.buildActivity(SelectCarStyleActivity.class, shadowOf(car).getNextStartedActivity()).setup();
        ViewPager years = styles.get().findViewById(R.id.car_style_vp);
        TestSupport.waitFor(() -> years != null && years.getAdapter() != null);
        Bundle state = new Bundle();
        // This test has no assertion: it passes when pausing, stopping, saving state and writing
        // that Bundle to a Parcel all throw nothing.
        styles.pause().stop().saveInstanceState(state);
        state.writeToParcel(Parcel.obtain(), 0); // as the system keeps it
    }

    @Test
    public void parameterTabShowsTheStylesTableWithGroupsThatClose() throws Exception {
        CarDetailActivity car = car("3");
        ((ViewPager) car.findViewById(R.id.car_detail_contain)).setCurrentItem(1);
        RecyclerView table = car.findViewById(R.id.car_carparamter);
        // 15 rows in all, section headers and parameter rows together.
        TestSupport.waitFor(() -> table.getAdapter().getItemCount() == 15);
        assertEquals("基本信息", text(row(table, 0), R.id.car_parameter_text));
        assertEquals("厂商 华晨宝马", text(row(table, 1), R.id.car_carparamter_name) + " " + text(row(table, 1), R.id.car_carparamter_value));
        View camera = row(table, 12);       // 配置: 倒车影像 标配
        assertEquals("倒车影像", text(camera, R.id.car_carparamter_name));
        // Value2 being selected marks the 倒车影像 row as standard.
        assertTrue(camera.findViewById(R.id.car_carparamter_value2).isSelected());

        row(table, 0).findViewById(R.id.car_carparamter_section).performClick();
        // Tapping the 基本信息 header closes that group: 15 rows become 9, so its six rows go and
        // position 1 becomes the next header.
        TestSupport.waitFor(() -> table.getAdapter().getItemCount() == 9);
        assertEquals("发动机/变速箱", text(row(table, 1), R.id.car_parameter_text));
    }

    @Test
    public void faqTabShowsTheCarsProblemPage() throws Exception {
        CarDetailActivity car = car("3");
        ((ViewPager) car.findViewById(R.id.car_detail_contain)).setCurrentItem(2);
        TestSupport.waitFor(() -> car.findViewById(R.id.reading_web) != null);
        WebView web = car.findViewById(R.id.reading_web);
        assertEquals(constant.path + "page/car/3/faq", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void photoGalleryShowsEachTypeAndOpensThePager() throws Exception {
        CarDetailActivity car = car("3");
        car.findViewById(R.id.main_detail_image).performClick();
        // peekNextStartedActivity leaves the intent in place, so follow can still take it on the
        // next line.
        assertEquals(Car_image_activity.class.getName(), shadowOf(car).peekNextStartedActivity().getComponent().getClassName());
        Car_image_activity gallery = TestSupport.follow(car);
        // The first picture type holds four pictures.
        assertEquals(4, shownGrid(gallery, 4).getAdapter().getCount());

        gallery.findViewById(R.id.car_image_2).performClick();
        GridView grid = shownGrid(gallery, 3);
        TestSupport.waitFor(() -> grid.getChildCount() == 3);
        // Tapping the picture at position 1 opens a popup pager whose counter starts at "2/3";
        // moving to page 2 shows "3/3".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PopupWindow popup = shadowOf(gallery.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("2/3", text(popup.getContentView(), R.id.pager_of_viewpager));
        ((ViewPager) popup.getContentView().findViewById(R.id.car_image_detail)).setCurrentItem(2);
        assertEquals("3/3", text(popup.getContentView(), R.id.pager_of_viewpager));
    }

    /** The grid of the gallery tab now shown, once it holds n pictures. */
    private static GridView shownGrid(Car_image_activity gallery, int n) throws Exception {
        // One-element array so the waiting lambda can hand the grid back.
        GridView[] grid = new GridView[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
                // Only the first visible fragment with a view is checked; false makes waitFor try
                // again until its grid holds n pictures.
                if (!f.isHidden() && f.getView() != null) {
                    grid[0] = f.getView().findViewById(R.id.car_image1_gridview);
                    return grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == n;
                }
            }
            return false;
        });
        return grid[0];
    }

    @Test
    public void shareSendsTheCarsTitleAndPageToQq() throws Exception {
        CarDetailActivity car = car("3");
        Bundle[] shared = new Bundle[1];
        // The private mTencent field is replaced by a subclass that keeps the share parameters
        // instead of calling QQ.
        ReflectionHelpers.setField(car, "mTencent", new Tencent() {
            @Override
            public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
                shared[0] = params;
            }
        });
        car.findViewById(R.id.detail_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.sale_qq_share).performClick();
        TestSupport.waitFor(() -> shared[0] != null);
        // The shared link is the car's share page under constant.path, and the summary names the
        // current style.
        assertEquals(constant.path + "page/car/3/share", shared[0].getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertTrue(shared[0].getString(QQShare.SHARE_TO_QQ_SUMMARY).contains("宝马3系 320Li 时尚型"));

        // After a style switch the share names the new style.
        shared[0] = null;
        car.findViewById(R.id.change_car).performClick();
        ShadowActivity.IntentForResult request = shadowOf(car).getNextStartedActivityForResult();
        // A result with style id 3002 is fed straight in, without building the picker, to switch
        // the screen to 330Li.
        shadowOf(car).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("id", "3002"));
        TestSupport.waitFor(() -> text(car, R.id.detail_carName).contains("330Li"));
        car.findViewById(R.id.detail_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sale_qq_share).performClick();
        TestSupport.waitFor(() -> shared[0] != null);
        assertTrue(shared[0].getString(QQShare.SHARE_TO_QQ_SUMMARY).contains("宝马3系 330Li M运动曜夜套装"));
    }
}
