/*
 * Local stand-in for the app's backend: the promoted car's sales page, placing an order, paying
 * the deposit with the user's pay password, and the order's life after (cancel, delete, wait,
 * refund, pick-up), plus the dealer quotes. Order states (order_key): 0 unpaid, 2 cancelled,
 * 4 completed, 7 refunded, 8 refund asked, 9 paid and waiting for the car, 10 paid and ready.
 * The 易联 channel is not rebuilt: its pay page answers unpaid.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

final class OrderApi {

    private OrderApi() {
    }

    static Object handle(String path, Map<String, String> p) {
        switch (path) {
            case "rest/car/mainCarDetail": return mainCarDetail(p);
            case "rest/order/turnOrder": return turnOrder(p);
            case "rest/order/submitOrder": return submitOrder(p);
            case "rest/order/payway": return payway();
            case "rest/order/showPay": return details(order(p));
            case "rest/order/payOrder": return payOrder(p);
            case "rest/order/submitYiLianOrder": return yiLian(p);
            case "rest/order/cancelOrder": return move(order(p), "2", "只能取消待付款的订单", "0");
            case "rest/order/showCancelOrder": return details(order(p));
            case "rest/order/myOrderList": return myOrderList(p);
            case "rest/order/delOrder": return delOrder(p);
            case "rest/order/orderDetail": return orderDetail(p);
            case "rest/order/delayOrderTime": return delay(p);
            case "rest/order/applyRefund": return refund(p);
            case "rest/order/completeOrder": return move(order(p), "4", "车辆尚未到店，暂不能提车", "10");
            case "getMerchantLowPrice": return merchantLowPrice(p);
            default: return null;
        }
    }

    private static final Map<String, String> STATE_NAMES = new LinkedHashMap<>();

    static {
        STATE_NAMES.put("0", "待付款");
        STATE_NAMES.put("2", "已取消");
        STATE_NAMES.put("4", "已完成");
        STATE_NAMES.put("7", "已退款");
        STATE_NAMES.put("8", "退款审核中");
        STATE_NAMES.put("9", "等待到车");
        STATE_NAMES.put("10", "已到店，可提车");
    }

    /** The colours, branch cities and buy ways an order form offers for this car. */
    private static Map<String, Object> formLists(JsonObject car) {
        List<Object> colours = new ArrayList<>(), branches = new ArrayList<>(), ways = new ArrayList<>();
        for (JsonElement e : car.getAsJsonArray("colors")) {
            List<String> c = strings(e.getAsJsonArray());
            colours.add(m("colour_id", c.get(0), "colour_name", c.get(1), "color_value", c.get(2)));
        }
        for (JsonElement e : data.getAsJsonArray("branches")) branches.add(pick(e.getAsJsonObject(), "city_name", "branch_id"));
        for (String way : strings(data.getAsJsonArray("buyWays"))) ways.add(m("buy_way", way));
        return m("colorList", colours, "branchList", branches, "buyModelList", ways);
    }

    private static Object mainCarDetail(Map<String, String> p) {
        JsonObject main = mainCars.get(arg(p, "main_id"));
        if (main == null) throw fail("该活动车型不存在");
        JsonObject model = CarApi.model(str(main, "model_id"));
        JsonObject car = CarApi.car(str(model, "car_id"));
        String id = str(car, "car_id");
        Map<String, Object> mc = pick(model, "model_id", "model_name", "style_year", "guide_price", "ysb_price",
                "yun_mouth_price", "unit", "apare_price");
        mc.putAll(pick(car, "car_id", "car_name", "brand_name", "is_country", "deposit"));
        mc.putAll(pick(main, "note", "fours_month_money"));
        mc.put("main_car_image", CarApi.images(car, 0));
        mc.put("is_stock", CarApi.inStock(car) ? "0" : "1");
        mc.put("is_order", CarApi.inStock(car) ? "有现货" : "需预约");
        mc.put("is_month", "0");
        mc.put("fours_day_money", perDay(str(main, "fours_month_money")));
        mc.put("yun_month_money", str(model, "yun_mouth_price"));
        mc.put("yun_day_money", perDay(str(model, "yun_mouth_price")));
        mc.put("mainCarDetailUrl", base + "page/car/" + id + "/detail");
        mc.put("carDepositUrl", base + "page/car/" + id + "/deposit");
        mc.put("mainCarShareUrl", base + "page/car/" + id + "/share");
        Map<String, Object> body = m("mainCar", mc);
        body.putAll(formLists(car));
        return body;
    }

    private static String perDay(String month) {
        return new BigDecimal(month).divide(new BigDecimal(30), 0, RoundingMode.HALF_UP).toPlainString();
    }

    private static Object turnOrder(Map<String, String> p) {
        JsonObject car = CarApi.car(arg(p, "car_id"));
        JsonObject model = CarApi.model(arg(p, "model_id"));
        if (!str(model, "car_id").equals(str(car, "car_id"))) throw fail("该车款不存在");
        Map<String, Object> body = pick(car, "thumbnail", "deposit", "car_name", "brand_name");
        body.putAll(pick(model, "style_year", "apare_price", "model_name"));
        body.putAll(formLists(car));
        return body;
    }

    private static Object submitOrder(Map<String, String> p) {
        Map<String, String> u = user(p);
        JsonObject car = CarApi.car(arg(p, "car_id"));
        JsonObject model = CarApi.model(arg(p, "model_id"));
        if (!str(model, "car_id").equals(str(car, "car_id"))) throw fail("该车款不存在");
        if (branch(arg(p, "branch_id")) == null) throw fail("请选择购车城市");
        Map<String, String> o = new LinkedHashMap<>();
        o.put("order_id", newId());
        o.put("account", u.get("account"));
        o.put("model_id", str(model, "model_id"));
        for (String k : new String[]{"car_id", "car_colour", "buy_way", "buy_city", "branch_id", "licence_city", "note"}) o.put(k, arg(p, k));
        o.put("order_key", "0");
        o.put("is_apply", "0");
        o.put("order_time", now());
        o.put("cancel_order_time", "");
        o.put("valid_until", "");
        orders.put(o.get("order_id"), o);
        return m("order_id", o.get("order_id"));
    }

    private static JsonObject branch(String id) {
        for (JsonElement e : data.getAsJsonArray("branches")) if (str(e.getAsJsonObject(), "branch_id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static Object payway() {
        List<Object> list = new ArrayList<>();
        for (String name : strings(data.getAsJsonArray("payWays"))) list.add(m("para_name", name));
        return list;
    }

    /** The user's order named by order_id. */
    private static Map<String, String> order(Map<String, String> p) {
        Map<String, String> u = user(p);
        Map<String, String> o = orders.get(arg(p, "order_id"));
        if (o == null || !o.get("account").equals(u.get("account"))) throw fail("订单不存在");
        return o;
    }

    /** What the order screens show of an order (pay, cancelled, certificate, final). */
    private static Map<String, Object> details(Map<String, String> o) {
        JsonObject model = CarApi.model(o.get("model_id"));
        JsonObject car = CarApi.car(o.get("car_id"));
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"order_id", "car_id", "car_colour", "buy_way", "buy_city", "licence_city", "note", "order_time", "cancel_order_time"}) d.put(k, o.get(k));
        d.putAll(pick(car, "brand_name", "car_name", "deposit"));
        d.putAll(pick(model, "model_name", "style_year", "apare_price"));
        d.put("order_img", str(car, "thumbnail"));
        d.put("mobile", o.get("account"));
        return d;
    }

    private static Object payOrder(Map<String, String> p) {
        Map<String, String> o = order(p);
        if (!o.get("order_key").equals("0")) throw fail("该订单不是待付款状态，不能支付");
        if (arg(p, "pay_way").equals("0")) return m("tn", "TN" + o.get("order_id") + System.currentTimeMillis());
        checkPayPassword(o, p);
        o.put("order_key", CarApi.inStock(CarApi.car(o.get("car_id"))) ? "10" : "9");
        o.put("is_apply", "0");
        o.put("valid_until", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        return m();
    }

    /** The user's pay password: "pay_password" of the user in catalogue.json ("defaultPayPassword" for new users). */
    private static void checkPayPassword(Map<String, String> o, Map<String, String> p) {
        if (!arg(p, "payPwd").equals(users.get(o.get("account")).get("pay_password"))) throw fail("支付密码错误");
    }

    private static Object yiLian(Map<String, String> p) {
        Map<String, String> o = order(p);
        if (!o.get("order_key").equals("0")) throw fail("该订单不是待付款状态，不能支付");
        checkPayPassword(o, p);
        return m("redirectUrl", base + "page/yilian?orderId=" + o.get("order_id"));
    }

    /** Moves the order to a new state if it is in one of the states allowed for that step. */
    private static Object move(Map<String, String> o, String to, String refusal, String... from) {
        if (!Arrays.asList(from).contains(o.get("order_key"))) throw fail(refusal);
        o.put("order_key", to);
        if (to.equals("2")) o.put("cancel_order_time", now());
        return m();
    }

    private static Object myOrderList(Map<String, String> p) {
        String account = user(p).get("account");
        List<String> states = arg(p, "type").equals("1") ? Arrays.asList("2", "4", "7") : Arrays.asList("0", "8", "9", "10");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> o : orders.values()) {
            if (!o.get("account").equals(account) || !states.contains(o.get("order_key"))) continue;
            JsonObject car = CarApi.car(o.get("car_id"));
            list.add(0, m("order_id", o.get("order_id"), "order_key", o.get("order_key"), "car_id", o.get("car_id"),
                    "order_img", str(car, "thumbnail"), "order_state_name", STATE_NAMES.get(o.get("order_key")),
                    "order_time", o.get("order_time"), "brand_name", str(car, "brand_name"), "car_name", str(car, "car_name"),
                    "order_money", str(car, "deposit")));
        }
        return list;
    }

    private static Object delOrder(Map<String, String> p) {
        Map<String, String> o = order(p);
        if (!o.get("order_key").equals("2")) throw fail("只能删除已取消的订单");
        orders.remove(o.get("order_id"));
        return m();
    }

    private static Object orderDetail(Map<String, String> p) {
        Map<String, String> o = order(p);
        JsonObject branch = branch(o.get("branch_id"));
        Map<String, Object> d = details(o);
        d.put("branch_address", branch == null ? "" : str(branch, "branch_address"));
        d.put("branch_tel", branch == null ? "" : str(branch, "branch_tel"));
        d.put("stock_state_name", STATE_NAMES.get(o.get("order_key")));
        d.put("can_apply_time", o.get("valid_until").isEmpty() ? "" : "订单有效期至" + o.get("valid_until"));
        d.put("order_state", o.get("order_key"));
        d.put("is_apply", o.get("is_apply"));
        d.put("service_desc", "");
        return d;
    }

    /** The user chooses to wait for a car not yet in stock. */
    private static Object delay(Map<String, String> p) {
        Map<String, String> o = order(p);
        if (!o.get("order_key").equals("9") || !o.get("is_apply").equals("0")) throw fail("当前订单不能选择等待");
        o.put("is_apply", "1");
        return m();
    }

    private static Object refund(Map<String, String> p) {
        Map<String, String> o = order(p);
        move(o, "8", "当前订单不能申请退款", "9", "10");
        o.put("re_fc", arg(p, "re_fc"));
        return m();
    }

    /** Dealers' quotes for an order (outside rest/: is 1 for success, msg, data). */
    private static Object merchantLowPrice(Map<String, String> p) {
        String account = tokens.get(arg(p, "mobile"));
        Map<String, String> o = orders.get(arg(p, "orderId"));
        if (account == null) return new Raw(m("is", 0, "msg", "登录已过期，请重新登录"));
        if (o == null || !o.get("account").equals(account)) return new Raw(m("is", 0, "msg", "订单不存在"));
        JsonObject model = CarApi.model(o.get("model_id"));
        JsonObject car = CarApi.car(o.get("car_id"));
        BigDecimal guide = new BigDecimal(str(model, "guide_price"));
        List<Object> quotes = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("dealers")) {
            JsonObject d = e.getAsJsonObject();
            Map<String, Object> q = pick(d, "merchantId", "merchantName", "merchantAddress", "isTrain", "additionCondition", "note");
            q.put("quoteCarMoney", guide.subtract(new BigDecimal(str(d, "discount"))).toPlainString() + "万");
            q.put("spareMoney", str(d, "discount") + "万");
            quotes.add(q);
        }
        return new Raw(m("is", 1, "msg", "成功", "data", m("imgUrl", str(car, "thumbnail"),
                "styleDetail", str(model, "style_year") + "款 " + str(car, "brand_name") + str(car, "car_name") + " " + str(model, "model_name"),
                "guidePrice", str(model, "guide_price"),
                "orderValidity", o.get("valid_until").isEmpty() ? "" : "订单有效期至" + o.get("valid_until"),
                "mlist", quotes)));
    }
}
