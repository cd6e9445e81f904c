/*
 * Drives the app's ordering flow end to end under Robolectric: each test builds real activities,
 * clicks their views, follows the screens they start and polls through TestSupport until the test
 * server's replies are bound. The private helpers chain into one path. orderForm and pick fill the
 * order form, submit moves to the pay screen, payWith answers the pay dialog and certificate waits
 * for the certificate screen, so placeOrder and paidOrder reach an unpaid or a paid order in one
 * call. The @Before login runs before every test, so each test starts logged in. Stock-dependent
 * checks use car 3 for a ready car and car 2 for a waiting one.
 */
package com.example.yunfangcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.yunfangcar.Model.MyOrderModel;
import com.example.yunfangcar.Model.SalesModel;
import com.example.yunfangcar.activity.AfterCancelOrderActivity;
import com.example.yunfangcar.activity.CancelOrderActivity;
import com.example.yunfangcar.activity.CarDetailActivity;
import com.example.yunfangcar.activity.FinalActivity;
import com.example.yunfangcar.activity.GoodsDetailActivity;
import com.example.yunfangcar.activity.Login_activity;
import com.example.yunfangcar.activity.MyOrderActivity;
import com.example.yunfangcar.activity.OrderActivity;
import com.example.yunfangcar.activity.PayForOrderActivity;
import com.example.yunfangcar.activity.PayStyleActivity;
import com.example.yunfangcar.activity.PurchaseCertificateActivity;
import com.example.yunfangcar.activity.SalesActivity;
import com.example.yunfangcar.activity.SelectDealerActivity;
import com.example.yunfangcar.activity.SplashActivity;
import com.example.yunfangcar.activity.YiLianPayWebActivity;
import com.example.yunfangcar.constant.constant;
import com.example.yunfangcar.util.UserInfoUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a car, paying its deposit, and the order's life after (cancel, my orders, certificate, dealer quotes). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    // Car 3 (宝马3系, style 3001, main car 1) is in stock; car 2 (Q5L, style 2001) is not.

    /** Opens the main screen (the app's start, which notes the screen width every request sends), then logs in. */
    @Before
    public void logIn() throws Exception {
        // The shared support state is reset first. The stored login response is cleared so that
        // the wait at the end of this method cannot be met by a body left over from an earlier
        // test.
        TestSupport.reset();
        UserInfoUtil.getInstance().setResponseBody(null);
        // Only the setup side effect of the start screen is needed, and the returned controller is
        // dropped. It must run before the login click, because the requests sent afterwards depend
        // on what it records.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Login_activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
        ((EditText) login.findViewById(R.id.Login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.Login_password)).setText("abc123");
        // The click sends the login request asynchronously. The wait polls until the user util
        // holds a non-null response body, which marks the login reply as received.
        login.findViewById(R.id.Login_dologin).performClick();
        TestSupport.waitFor(() -> UserInfoUtil.getInstance().getResponseBody() != null);
    }

    private static String text(Activity a, int id) {
        // Many waits poll this until the length is above zero, taken as the sign that server data
        // has been bound to the view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Forgets the screens started so far, so that a check sees only what the next step starts. */
    private static void forgetStarted() {
        // After this, getNextStartedActivity returns null unless a later step starts a screen,
        // which is what the assertNull checks rely on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static boolean shown(Activity a, int id) {
        // INVISIBLE and GONE both count as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static SalesActivity salesPage() throws Exception {
        // The "id" extra is the string "1", the main car's id. The page is ready only once the car
        // name has arrived.
        Intent intent = new Intent().putExtra("id", "1");
        SalesActivity sales = Robolectric.buildActivity(SalesActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(sales, R.id.detail_carName).length() > 0);
        return sales;
    }

    /** Drags the sales page up by 300 px once it is scrolled to the bottom. */
    private static void swipeUp(SalesActivity sales) {
        ScrollView scroll = sales.findViewById(R.id.sales_scrollview);
        // Scrolling by the child's measured height puts the view at its bottom edge, which the
        // swipe gesture needs.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        // Both events share down time t, and the up event is stamped t + 100 ms. Its y of 600
        // against the down's 900 gives the 300 px upward move.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Taps a row of the picker that the form's view opens. */
    private static void pick(Activity form, int opener, int list, int row) throws Exception {
        form.findViewById(opener).performClick();
        // follow takes the screen the opener just started, so the opener must start exactly the
        // picker being tapped.
        Activity picker = TestSupport.follow(form);
        ListView lv = picker.findViewById(list);
        // The row is built straight from the adapter with no convert view and then clicked. The
        // pick therefore depends on a click listener set on the row view itself, not on the
        // ListView's item click.
        lv.getAdapter().getView(row, null, lv).performClick();
    }

    private static OrderActivity orderForm(String carId, String styleId) throws Exception {
        // carId and styleId choose the car and the style. The form counts as loaded once the car
        // name shows.
        Intent intent = new Intent().putExtra("carId", carId).putExtra("styleId", styleId);
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(order, R.id.order_car_name).length() > 0);
        return order;
    }

    private static PayForOrderActivity submit(Activity form) throws Exception {
        // The form finishes itself when the submit succeeds. Only after that wait is the started
        // pay screen followed, and its car name wait ensures the order details were fetched.
        form.findViewById(R.id.submit_order).performClick();
        TestSupport.waitFor(form::isFinishing);
        PayForOrderActivity pay = TestSupport.follow(form);
        TestSupport.waitFor(() -> text(pay, R.id.pay_carname).length() > 0);
        return pay;
    }

    /** An unpaid order with the first colour and branch city, on its pay screen. */
    private static PayForOrderActivity placeOrder(String carId, String styleId) throws Exception {
        OrderActivity order = orderForm(carId, styleId);
        // Row 0 in both pickers gives the default colour that the certificate, cancel and
        // after-cancel checks expect.
        pick(order, R.id.order_car_color, R.id.car_color_listview, 0);
        pick(order, R.id.order_buy_car_city, R.id.merchant_city, 0);
        return submit(order);
    }

    /** Types the pay password into the pay dialog and waits for the server's answer. */
    private static void payWith(PayForOrderActivity pay, String password) throws Exception {
        // Tests call payWith several times on one pay screen, so each attempt clears earlier
        // starts. A check afterwards sees only what this attempt opened.
        forgetStarted();
        pay.findViewById(R.id.pay_now).performClick();
        // The latest dialog is the one the pay click opened. The password goes into the second
        // child of its pswView grid.
        ViewGroup grid = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        ((EditText) grid.getChildAt(1)).setText(password);
        // The pay screen's progress dialog pd stays up while the request runs. Its closing marks
        // the answer, whether a success, a refusal or a network error.
        TestSupport.waitFor(() -> !pay.pd.isShowing());
    }

    private static PurchaseCertificateActivity certificate(Activity from) throws Exception {
        PurchaseCertificateActivity cert = TestSupport.follow(from);
        // The dealer state text is filled from the server reply, so its arrival means the
        // certificate has loaded.
        TestSupport.waitFor(() -> text(cert, R.id.dealer_sec_state).length() > 0);
        return cert;
    }

    private static PurchaseCertificateActivity paidOrder(String carId, String styleId) throws Exception {
        PayForOrderActivity pay = placeOrder(carId, styleId);
        // The correct pay password is used, so the pay screen starts the certificate that
        // certificate() follows.
        payWith(pay, "123456");
        return certificate(pay);
    }

    private static MyOrderActivity myOrders() throws Exception {
        MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView lv = my.findViewById(R.id.Order_Listview);
        // This waits for at least one row, so it only ends in tests that have placed an order
        // first.
        TestSupport.waitFor(() -> lv.getAdapter().getCount() > 0);
        return my;
    }

    // ---- the jobs ----

    @Test
    public void salesPageShowsTheMainCarAndASwipeUpAtTheBottomOpensGoodsDetail() throws Exception {
        SalesActivity sales = salesPage();
        // Each value comes from the server data for the main car, car 3 in stock.
        assertEquals("宝马3系", text(sales, R.id.title_text));
        assertEquals("有现货", text(sales, R.id.detail_repertory));
        assertEquals("￥5000", text(sales, R.id.order_money));
        assertEquals("4s店月供约：7480元", text(sales, R.id.fourS_month_money));
        assertTrue(text(sales, R.id.sale_marqueetext).startsWith("宝马3系限时特惠"));
        swipeUp(sales);
        // The started intent is only read from the shadow, not launched. It must target goods
        // detail and carry the main car's style 3001.
        Intent next = shadowOf(sales).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3001", next.getStringExtra("styleId"));
    }

    @Test
    public void goodsDetailTabsShowTheDetailPageTheParametersAndTheDepositPage() throws Exception {
        SalesActivity sales = salesPage();
        swipeUp(sales);
        // Follows the goods detail screen that the swipe started.
        GoodsDetailActivity detail = TestSupport.follow(sales);
        TabLayout tabs = detail.findViewById(R.id.detail_tablayout);
        assertEquals("参数配置", tabs.getTabAt(1).getText().toString());
        ViewPager pager = detail.findViewById(R.id.car_detail_contain);
        // Page 0 is a web page, and the URL its web view last loaded must end with car 3's detail
        // path.
        assertTrue(loadedUrl(pager, 0).endsWith("page/car/3/detail"));
        pager.setCurrentItem(1, false);
        View table = page(pager, 1).getView();
        // Each poll idles 20 ms so layout passes can run, until the parameter table shows its
        // price label.
        TestSupport.waitFor(() -> {
            TestSupport.idleFor(20);    // lets the table lay out its rows
            return TestSupport.visibleTexts(table).contains("厂商指导价");
        });
        // The jump skips smooth scrolling, and the idle lets the deposit page's web view load
        // before its URL is read.
        pager.setCurrentItem(2, false);
        TestSupport.idleFor(20);
        assertTrue(loadedUrl(pager, 2).endsWith("page/car/3/deposit"));
    }

    private static Fragment page(ViewPager pager, int i) {
        // getItem(i) returns the adapter's fragment for index i, so the adapter must be a
        // FragmentStatePagerAdapter.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static String loadedUrl(ViewPager pager, int i) {
        // Reads the URL that Robolectric's shadow last recorded for the page's buy_tip_web web
        // view.
        return shadowOf((WebView) page(pager, i).getView().findViewById(R.id.buy_tip_web)).getLastLoadedUrl();
    }

    @Test
    public void placeAnOrderWithColourBuyWayCitiesAndRemark() throws Exception {
        OrderActivity order = orderForm("3", "3001");
        // Row 1 is picked in every picker, so each value on the pay screen differs from the row 0
        // defaults of placeOrder.
        pick(order, R.id.order_car_color, R.id.car_color_listview, 1);
        // The buy way picker reuses the colour list's id, car_color_listview.
        pick(order, R.id.pay_style, R.id.car_color_listview, 1);
        pick(order, R.id.order_buy_car_city, R.id.merchant_city, 1);
        order.findViewById(R.id.license_city).performClick();
        // The license city is chosen in a wheel dialog. Setting the province wheel to index 1 and
        // confirming writes that choice to the form.
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.lincense_province_wheel)).setCurrentItem(1);
        wheels.findViewById(R.id.license_city_dialog_confirm).performClick();
        // The remark is typed into its own dialog. The confirm click copies it onto the form, as
        // the next assertion checks.
        order.findViewById(R.id.order_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.remark_dialog_edit)).setText("周末提车");
        remark.findViewById(R.id.remark_dialog_confirm).performClick();
        assertEquals("周末提车", text(order, R.id.order_remark_text));

        // Submitting shows that every choice, including the wheel-picked license city, reaches the
        // pay screen along with the deposit amount.
        PayForOrderActivity pay = submit(order);
        assertEquals("宝石青", text(pay, R.id.pay_color));
        assertEquals("云商保分期", text(pay, R.id.pay_way));
        assertEquals("深圳", text(pay, R.id.pay_city));
        assertEquals("上海", text(pay, R.id.pay_licece_city));
        assertEquals("￥：5000元", text(pay, R.id.payOrder_subscription));
    }

    @Test
    public void payTheDepositWithThePayPasswordOpensTheCertificate() throws Exception {
        PayForOrderActivity pay = placeOrder("3", "3001");
        // The first radio button is the default channel, and payWith does not change it.
        assertEquals("云支付", text(pay, R.id.rbt_payway1));
        payWith(pay, "123456");
        PurchaseCertificateActivity cert = certificate(pay);
        // The deposit and the row 0 colour carried to the certificate show that the paid order is
        // the one just placed.
        assertEquals("已付订金：5000元", text(cert, R.id.purchase_earnest));
        assertEquals("外观颜色： 矿石白", text(cert, R.id.purchase_color));
    }

    @Test
    public void theYiLianChannelOpensItsPayPageAndLeavesTheOrderUnpaid() throws Exception {
        PayForOrderActivity pay = placeOrder("3", "3001");
        // The order id extra from the pay screen's intent is later matched against the web page's
        // URL.
        String orderId = pay.getIntent().getStringExtra("orderId");
        assertEquals("易联", text(pay, R.id.rbt_payway2));
        // Choosing the second channel makes the pay request open a web page instead of the
        // certificate, and the pay screen finishes.
        pay.findViewById(R.id.rbt_payway2).performClick();
        payWith(pay, "123456");
        assertTrue(pay.isFinishing());
        YiLianPayWebActivity page = TestSupport.follow(pay);
        WebView web = page.findViewById(R.id.yilian_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("page/yilian?orderId=" + orderId));
        // The order list still shows this order as awaiting payment, because paying was handed to
        // the web page.
        MyOrderActivity my = myOrders();
        assertTrue(TestSupport.visibleTexts(my.findViewById(R.id.Order_Listview)).contains("待付款"));
    }

    @Test
    public void cancelAnUnpaidOrderThenOrderTheCarAgain() throws Exception {
        PayForOrderActivity pay = placeOrder("3", "3001");
        // The cancel button starts the cancel screen, which shows the order's car name.
        pay.findViewById(R.id.cancel_order).performClick();
        Activity cancel = TestSupport.follow(pay);
        assertTrue(text(cancel, R.id.cancel_order_name).contains("宝马3系"));
        cancel.findViewById(R.id.cancel_order_btn).performClick();
        TestSupport.waitFor(cancel::isFinishing);
        AfterCancelOrderActivity after = TestSupport.follow(cancel);
        TestSupport.waitFor(() -> text(after, R.id.cancel_time).length() > 0);
        // A confirmed cancellation also finishes the pay screen it came from.
        assertTrue(pay.isFinishing());
        assertEquals("矿石白", text(after, R.id.after_color));
        // Ordering again starts the car detail screen for the same car id, 3.
        after.findViewById(R.id.resubmit_order).performClick();
        Intent again = shadowOf(after).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("3", again.getStringExtra("carId"));
    }

    @Test
    public void myOrdersOpenEachOrderByItsStateAndSwipeDeletesACancelledOne() throws Exception {
        // Three orders are set up: unpaid car 3, paid car 3 and car 2 cancelled before payment.
        PayForOrderActivity unpaid = placeOrder("3", "3001");
        paidOrder("3", "3001");
        PayForOrderActivity cancelled = placeOrder("2", "2001");
        cancelled.findViewById(R.id.cancel_order).performClick();
        Activity cancel = TestSupport.follow(cancelled);
        cancel.findViewById(R.id.cancel_order_btn).performClick();
        TestSupport.waitFor(cancel::isFinishing);

        MyOrderActivity my = myOrders();
        ListView lv = my.findViewById(R.id.Order_Listview);
        assertEquals(2, lv.getAdapter().getCount());    // newest first: the paid order, then the unpaid one
        // open shows that a tap routes by state: a paid order goes to its certificate and an
        // unpaid one to its pay screen.
        assertEquals(PurchaseCertificateActivity.class, open(my, 0));
        assertEquals(PayForOrderActivity.class, open(my, 1));
        assertEquals(0, menu(lv, 1).getChildCount());   // only a cancelled order can be deleted

        // The competion_order tab lists only the cancelled order, whose tap leads to car detail.
        // Its menu's first child deletes it and empties that list.
        my.findViewById(R.id.competion_order).performClick();
        TestSupport.waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals(CarDetailActivity.class, open(my, 0));
        menu(lv, 0).getChildAt(0).performClick();
        TestSupport.waitFor(() -> lv.getAdapter().getCount() == 0);
        // Back on the uncompetion_order tab, row 1 must still be the unpaid order, the older of
        // the two.
        my.findViewById(R.id.uncompetion_order).performClick();
        TestSupport.waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals(unpaid.getIntent().getStringExtra("orderId"),
                ((MyOrderModel.responseBody) lv.getAdapter().getItem(1)).getOrder_id());
    }

    private static Class<?> open(MyOrderActivity my, int row) throws Exception {
        ListView lv = my.findViewById(R.id.Order_Listview);
        // performItemClick is given the row as both position and id, so it fires the ListView's
        // item click listener.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        // If the tap started nothing, getNextStartedActivity is null and this throws
        // NullPointerException, failing the test.
        return Class.forName(shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    /** The swipe menu of a row. */
    private static ViewGroup menu(ListView lv, int row) {
        // Child 1 of the row's root is taken as the menu. A menu with zero children offers no
        // delete.
        return (ViewGroup) ((ViewGroup) lv.getAdapter().getView(row, null, lv)).getChildAt(1);
    }

    @Test
    public void certificateLetsTheBuyerWaitAndPicksUpOnlyAReadyCar() throws Exception {
        // Car 2 is not in stock, so after paying its certificate waits for the car.
        PurchaseCertificateActivity waiting = paidOrder("2", "2001");
        waiting.findViewById(R.id.purchase_wait).performClick();
        // Choosing to wait shows purchase_btn, keeps purchase_btn2 hidden and disables confirm.
        TestSupport.waitFor(() -> shown(waiting, R.id.purchase_btn));
        assertFalse(shown(waiting, R.id.purchase_btn2));
        assertFalse(waiting.findViewById(R.id.confirm).isEnabled());
        forgetStarted();
        // The click still goes through despite the disabled state. The refusal toast and the lack
        // of any started screen show the server also refuses a pick-up.
        waiting.findViewById(R.id.confirm).performClick();    // the server refuses too
        TestSupport.waitFor(() -> !waiting.pd.isShowing());
        assertEquals("车辆尚未到店，暂不能提车", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(waiting).getNextStartedActivity());

        PurchaseCertificateActivity ready = paidOrder("3", "3001");
        // For the in-stock car 3, confirming finishes the certificate and opens the final screen
        // with the car's name.
        ready.findViewById(R.id.confirm).performClick();
        TestSupport.waitFor(ready::isFinishing);
        FinalActivity fin = TestSupport.follow(ready);
        TestSupport.waitFor(() -> text(fin, R.id.final_Carname).length() > 0);
        assertEquals("宝马 3系", text(fin, R.id.final_Carname));
    }

    @Test
    public void dealerQuotesListTheDealersForAnOrder() throws Exception {
        PurchaseCertificateActivity cert = paidOrder("3", "3001");
        String orderId = cert.getIntent().getStringExtra("orderId");
        // The screen expects the order id as an int extra. Integer.parseInt throws
        // NumberFormatException if the id string is not numeric.
        Intent intent = new Intent().putExtra("id", Integer.parseInt(orderId));
        SelectDealerActivity dealers = Robolectric.buildActivity(SelectDealerActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(dealers, R.id.dealers_num).length() > 0);
        assertEquals("3家", text(dealers, R.id.dealers_num));
        ListView lv = dealers.findViewById(R.id.select_dealer_lv);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("云返合作店·天河店", ((TextView) row.findViewById(R.id.item_dealer_name)).getText().toString());
        // Choosing the first dealer starts a screen carrying the same order id.
        row.findViewById(R.id.select_dealer_selection).performClick();
        assertEquals(orderId, shadowOf(dealers).getNextStartedActivity().getStringExtra("orderId"));
    }

    // ---- the rules ----

    @Test
    public void aWrongPayPasswordIsRefusedAndAnOrderCannotBePaidTwice() throws Exception {
        PayForOrderActivity pay = placeOrder("3", "3001");
        // A wrong password gets a toast and starts nothing.
        payWith(pay, "000000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // A correct second try on the same screen succeeds.
        payWith(pay, "123456");
        assertEquals(PurchaseCertificateActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        payWith(pay, "123456");    // the pay screen stays open after paying
        // A third try is refused with a toast because the order is no longer unpaid, and nothing
        // new is started.
        assertEquals("该订单不是待付款状态，不能支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void theStateAfterPayingFollowsTheStock() throws Exception {
        PurchaseCertificateActivity inStock = paidOrder("3", "3001");
        // For in-stock car 3, the paid state reads as ready to collect and confirm is shown and
        // enabled.
        assertEquals("已到店，可提车", text(inStock, R.id.dealer_sec_state));
        assertTrue(shown(inStock, R.id.purchase_btn) && inStock.findViewById(R.id.confirm).isEnabled());
        PurchaseCertificateActivity notInStock = paidOrder("2", "2001");
        // For car 2, only the waiting button purchase_btn2 is shown.
        assertEquals("等待到车", text(notInStock, R.id.dealer_sec_state));
        assertTrue(shown(notInStock, R.id.purchase_btn2));
        assertFalse(shown(notInStock, R.id.purchase_btn));
    }

    @Test
    public void aRefundMovesTheOrderToState8() throws Exception {
        PurchaseCertificateActivity cert = paidOrder("2", "2001");
        // A refund reason is typed into a dialog, and its confirm sends the refund request.
        cert.findViewById(R.id.purchase_refund).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.refund_dialog_edit)).setText("改买别的车");
        reason.findViewById(R.id.refund_dialog_confirm).performClick();
        // purchase_btn3 appears with the approval text once the request succeeds.
        TestSupport.waitFor(() -> shown(cert, R.id.purchase_btn3));
        assertEquals("退款审批中", text(cert, R.id.purchase_btn3));
        // A fresh certificate screen for the same order id shows the same state, so the refund was
        // stored by the server and not just shown locally.
        Intent again = new Intent().putExtra("orderId", cert.getIntent().getStringExtra("orderId"));
        PurchaseCertificateActivity reopened = Robolectric.buildActivity(PurchaseCertificateActivity.class, again).setup().get();
        TestSupport.waitFor(() -> shown(reopened, R.id.purchase_btn3));
        assertEquals("退款审批中", text(reopened, R.id.purchase_btn3));
        assertEquals("退款审核中", text(reopened, R.id.dealer_sec_state));
    }

    @Test
    public void theBuyWayPickerListsEveryWayItIsGiven() throws Exception {
        // Gson accepts the unquoted keys and single quotes in this JSON and builds the list as an
        // ArrayList.
        List<SalesModel.responseBody.buyModelList> ways = new Gson().fromJson("{responseBody: {buyModelList: "
                + "[{buy_way: '新车全款'}, {buy_way: '云商保分期'}, {buy_way: '以租代购'}]}}", SalesModel.class).getResponseBody().getBuyModelList();
        // The cast to Serializable works because of that ArrayList. The list is passed with a
        // current choice, and the picker must show all three ways in order.
        Intent intent = new Intent().putExtra("payStyle", "新车全款").putExtra("payStyleList", (Serializable) ways);
        PayStyleActivity picker = Robolectric.buildActivity(PayStyleActivity.class, intent).setup().get();
        ListView lv = picker.findViewById(R.id.car_color_listview);
        assertEquals(Arrays.asList("新车全款", "云商保分期", "以租代购"), TestSupport.visibleTexts(lv));
    }

    @Test
    public void aNetworkErrorWhilePayingOrCancellingClosesTheSpinner() throws Exception {
        PayForOrderActivity pay = placeOrder("3", "3001");
        // constant.path is static and shared by every test, so the real server address is kept for
        // the finally block.
        String server = constant.path;
        // Nothing listens on port 1 locally, so every request fails to connect.
        constant.path = "http://127.0.0.1:1/";
        // The finally block restores the path even if an assertion fails, so later tests reach the
        // server again.
        try {
            payWith(pay, "123456");
            // The first channel's failure shows the no-network toast.
            assertEquals("网络不可用！", ShadowToast.getTextOfLatestToast());
            pay.findViewById(R.id.rbt_payway2).performClick();
            payWith(pay, "123456");     // the 易联 channel
            // The cancel screen is followed from the pay screen, and its own spinner must close
            // after the failed request.
            pay.findViewById(R.id.cancel_order).performClick();
            CancelOrderActivity cancel = TestSupport.follow(pay);
            cancel.findViewById(R.id.cancel_order_btn).performClick();
            TestSupport.waitFor(() -> !cancel.pd.isShowing());
        } finally {
            constant.path = server;
        }
    }

    @Test
    public void cancellingAPaidOrderIsRefusedAndTheScreenClosesWithItsSpinner() throws Exception {
        PayForOrderActivity pay = placeOrder("3", "3001");
        payWith(pay, "123456");
        // The start queue is cleared, so the next started intent is the cancel screen started by
        // this click.
        forgetStarted();
        pay.findViewById(R.id.cancel_order).performClick();
        // The cancel screen is built from that intent through a controller, unlike follow, so the
        // test can destroy it later.
        ActivityController<CancelOrderActivity> cancel = Robolectric.buildActivity(CancelOrderActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        cancel.get().findViewById(R.id.cancel_order_btn).performClick();
        // The server refuses to cancel a paid order. The screen finishes with a toast and starts
        // nothing.
        TestSupport.waitFor(cancel.get()::isFinishing);
        assertEquals("只能取消待付款的订单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cancel.get()).getNextStartedActivity());
        // After destroy, the cancel screen's spinner must not still be showing.
        cancel.destroy();
        assertFalse(cancel.get().pd.isShowing());
    }
}
