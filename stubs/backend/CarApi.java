/*
 * Local stand-in for the app's backend: finding cars (brands, conditions, search), the car's own
 * screens (detail, styles, parameters, photos, share title) and favourites, computed from the
 * catalogue in catalogue.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.*;

final class CarApi {

    private CarApi() {
    }

    static Object handle(String path, Map<String, String> p) {
        switch (path) {
            case "rest/car/selist": return selist();
            case "rest/car/queryCarByBrand": return queryCarByBrand(p);
            case "rest/car/carTermPara": return data.get("carTermPara");
            case "rest/car/queryCarCountByTerm": return m("count", String.valueOf(filter(p).size()));
            case "rest/car/queryCarByTerm": return queryCarByTerm(p);
            case "rest/car/clickCarList": return clickCarList();
            case "rest/car/queryCar": return queryCar(p);
            case "rest/car/carDetail": return carDetail(p);
            case "rest/car/replaceModelDetail": return modelDetail(model(arg(p, "model_id")), null);
            case "rest/car/replaceCarModel": return replaceCarModel(p);
            case "rest/car/modelPara": return m("paraConfigList", paraTable(model(arg(p, "model_id"))));
            case "rest/car/collect": return collect(p);
            case "rest/car/carShareTitle": return shareTitle(p);
            case "getImgUrlList": return imgUrlList(p);
            default: return null;
        }
    }

    /** Fills in what the catalogue leaves to be worked out: names, prices, image URLs, the model index. */
    static void prepare(JsonObject car) {
        String id = str(car, "car_id");
        car.addProperty("brand_name", str(brands.get(str(car, "brand_id")), "brand_name"));
        car.addProperty("thumbnail", img("car-" + id));
        BigDecimal low = null, high = null;
        for (JsonElement year : car.getAsJsonArray("styles")) {
            for (JsonElement style : year.getAsJsonObject().getAsJsonArray("styleYearList")) {
                for (JsonElement me : style.getAsJsonObject().getAsJsonArray("model_list")) {
                    JsonObject model = me.getAsJsonObject();
                    model.addProperty("car_id", id);
                    model.addProperty("style_year", str(year.getAsJsonObject(), "style_year"));
                    model.addProperty("style_name", str(style.getAsJsonObject(), "style_name"));
                    // 云商保: 30% down, the rest over 36 months.
                    BigDecimal apare = new BigDecimal(str(model, "apare_price"));
                    BigDecimal down = apare.multiply(new BigDecimal("0.3")).setScale(2, RoundingMode.HALF_UP);
                    model.addProperty("ysb_price", down.toPlainString());
                    model.addProperty("yun_mouth_price", apare.subtract(down).multiply(new BigDecimal(10000))
                            .divide(new BigDecimal(36), 0, RoundingMode.HALF_UP).toPlainString());
                    model.addProperty("unit", "元/月");
                    models.put(str(model, "model_id"), model);
                    BigDecimal guide = new BigDecimal(str(model, "guide_price"));
                    if (low == null || guide.compareTo(low) < 0) low = guide;
                    if (high == null || guide.compareTo(high) > 0) high = guide;
                }
            }
        }
        car.addProperty("lower_price", low.toPlainString());
        car.addProperty("heighter_price", high.toPlainString());
    }

    static JsonObject car(String id) {
        JsonObject car = cars.get(id);
        if (car == null) throw fail("该车型不存在");
        return car;
    }

    static JsonObject model(String id) {
        JsonObject model = models.get(id);
        if (model == null) throw fail("该车款不存在");
        return model;
    }

    /** The car's default style: the first model listed. */
    static JsonObject defaultModel(JsonObject car) {
        return car.getAsJsonArray("styles").get(0).getAsJsonObject().getAsJsonArray("styleYearList").get(0)
                .getAsJsonObject().getAsJsonArray("model_list").get(0).getAsJsonObject();
    }

    static boolean inStock(JsonObject car) {
        return car.get("in_stock").getAsBoolean();
    }

    /** The photos of one of the four types (0 exterior, 1 interior, 2 space, 3 details). */
    static List<String> images(JsonObject car, int type) {
        List<String> urls = new ArrayList<>();
        JsonArray counts = car.getAsJsonArray("images");
        int n = type >= 0 && type < counts.size() ? counts.get(type).getAsInt() : 0;
        for (int i = 1; i <= n; i++) urls.add(img("car-" + str(car, "car_id") + "-" + type + "-" + i));
        return urls;
    }

    /** A car as the lists show it (brand lists, results, favourites). */
    static Map<String, Object> summary(JsonObject car) {
        return pick(car, "car_id", "brand_name", "car_name", "lower_price", "heighter_price", "thumbnail");
    }

    private static Object selist() {
        List<Object> hot = new ArrayList<>(), all = new ArrayList<>(), banner = new ArrayList<>();
        for (JsonObject b : brands.values()) {
            Map<String, Object> brand = m("brand_id", str(b, "brand_id"), "brand_name", str(b, "brand_name"),
                    "brand_logo", img("brand-" + str(b, "brand_id")), "letter", str(b, "letter"));
            all.add(brand);
            if (b.get("hot").getAsBoolean()) hot.add(brand);
        }
        for (JsonObject mc : mainCars.values()) banner.add(pick(mc, "main_id", "img_path"));
        return m("hotBrandList", hot, "brandList", all, "mainCarList", banner);
    }

    private static Object queryCarByBrand(Map<String, String> p) {
        JsonObject brand = brands.get(arg(p, "brand_id"));
        if (brand == null) throw fail("该品牌不存在");
        Map<String, List<Object>> byMaker = new LinkedHashMap<>();
        for (JsonObject car : cars.values()) {
            if (!str(car, "brand_id").equals(str(brand, "brand_id"))) continue;
            Map<String, Object> row = summary(car);
            row.put("mer_name", str(car, "mer_name"));
            byMaker.computeIfAbsent(str(car, "mer_name"), k -> new ArrayList<>()).add(row);
        }
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byMaker.entrySet()) {
            groups.add(m("mer_name", e.getKey(), "brand_logo", img("brand-" + str(brand, "brand_id")), "carList", e.getValue()));
        }
        return m("brand_id", str(brand, "brand_id"), "brand_name", str(brand, "brand_name"), "merchCarList", groups);
    }

    /** The ids in a value such as "['12','15']" ("" when nothing is chosen). */
    private static List<String> ids(String value) {
        List<String> list = new ArrayList<>();
        for (String s : value.replaceAll("[\\[\\]'\" ]", "").split(",")) if (!s.isEmpty()) list.add(s);
        return list;
    }

    /**
     * The cars meeting the chosen conditions: values of one parameter are alternatives; the
     * parameters, the category and every chosen config must all hold.
     */
    static List<JsonObject> filter(Map<String, String> p) {
        Map<String, String> paraOf = new HashMap<>();
        Map<String, JsonObject> values = new HashMap<>();
        for (JsonElement para : data.getAsJsonObject("carTermPara").getAsJsonArray("carParaObjList")) {
            for (JsonElement v : para.getAsJsonObject().getAsJsonArray("cpvList")) {
                paraOf.put(str(v.getAsJsonObject(), "car_var_id"), str(para.getAsJsonObject(), "car_para_id"));
                values.put(str(v.getAsJsonObject(), "car_var_id"), v.getAsJsonObject());
            }
        }
        Map<String, List<String>> groups = new HashMap<>();
        for (String id : ids(arg(p, "attrval"))) {
            if (paraOf.containsKey(id)) groups.computeIfAbsent(paraOf.get(id), k -> new ArrayList<>()).add(id);
        }
        List<String> cats = ids(arg(p, "catval"));
        List<String> configs = ids(arg(p, "cfgval"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject car : cars.values()) {
            if (!cats.isEmpty() && !cats.contains(str(car, "cat_id"))) continue;
            if (!strings(car.getAsJsonArray("cfg")).containsAll(configs)) continue;
            boolean ok = true;
            for (List<String> group : groups.values()) {
                boolean any = false;
                for (String id : group) any |= has(car, values.get(id));
                ok &= any;
            }
            if (ok) result.add(car);
        }
        return result;
    }

    /** Whether the car has this parameter value; a price range holds when the car's prices reach into it. */
    private static boolean has(JsonObject car, JsonObject value) {
        if (value.has("min")) {
            double low = car.get("lower_price").getAsDouble(), high = car.get("heighter_price").getAsDouble();
            return low < value.get("max").getAsDouble() && high >= value.get("min").getAsDouble();
        }
        return strings(car.getAsJsonArray("vars")).contains(str(value, "car_var_id"));
    }

    private static Object queryCarByTerm(Map<String, String> p) {
        List<JsonObject> found = filter(p);
        Comparator<JsonObject> order;
        switch (arg(p, "type")) {
            case "2": order = Comparator.comparingDouble(c -> c.get("lower_price").getAsDouble()); break;
            case "1": order = Comparator.comparingDouble(c -> -c.get("heighter_price").getAsDouble()); break;
            default: order = Comparator.comparingInt(c -> -c.get("hot").getAsInt());
        }
        found.sort(order);
        List<Object> page = new ArrayList<>();
        for (JsonObject car : page(found, p)) page.add(summary(car));
        return m("queryCarList", page);
    }

    /** Rows start..top (1-based, inclusive) of a list; empty past its end. */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int start = Math.max(1, Integer.parseInt(arg(p, "start"))), top = Integer.parseInt(arg(p, "top"));
        return start > list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(start - 1, Math.min(top, list.size())));
    }

    private static Object clickCarList() {
        List<Object> list = new ArrayList<>();
        for (String id : strings(data.getAsJsonArray("hotSearch"))) list.add(pick(car(id), "car_id", "car_name"));
        return list;
    }

    private static Object queryCar(Map<String, String> p) {
        String word = arg(p, "car_name").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject car : cars.values()) {
            if (!word.isEmpty() && (str(car, "brand_name") + str(car, "car_name")).toLowerCase().contains(word)) found.add(car);
        }
        found.sort(Comparator.comparingInt(c -> -c.get("hot").getAsInt()));
        List<Object> list = new ArrayList<>();
        for (JsonObject car : found) list.add(pick(car, "car_id", "brand_name", "car_name", "thumbnail"));
        return list;
    }

    private static Object carDetail(Map<String, String> p) {
        JsonObject car = car(arg(p, "car_id"));
        String collected = "1";
        if (!arg(p, "token_id").isEmpty()) {
            Map<String, String> fav = favourites.get(user(p).get("account"));
            if (fav != null && fav.containsKey(str(car, "car_id"))) collected = "0";
        }
        return modelDetail(defaultModel(car), collected);
    }

    /** The car shown with one of its styles; is_collect "0" means collected. */
    private static Object modelDetail(JsonObject model, String collected) {
        JsonObject car = car(str(model, "car_id"));
        String id = str(car, "car_id");
        Map<String, Object> c = pick(model, "model_id", "model_name", "style_year", "guide_price", "ysb_price",
                "yun_mouth_price", "unit", "apare_price");
        c.putAll(pick(car, "car_id", "brand_name", "car_name", "is_country", "deposit"));
        c.put("show_img", images(car, 0));
        c.put("is_order", inStock(car) ? "有现货" : "需预约");
        c.put("carShareUrl", base + "page/car/" + id + "/share");
        c.put("carProblemUrl", base + "page/car/" + id + "/faq");
        c.put("car_Problem_Url", base + "page/car/" + id + "/faq");
        c.put("car_Detail_Url", base + "page/car/" + id + "/detail");
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject o : cars.values()) if (o != car) others.add(o);
        String cat = str(car, "cat_id");
        others.sort(Comparator.<JsonObject>comparingInt(o -> str(o, "cat_id").equals(cat) ? 0 : 1)
                .thenComparingInt(o -> -o.get("hot").getAsInt()));
        List<Object> guess = new ArrayList<>();
        for (JsonObject o : others.subList(0, Math.min(4, others.size()))) {
            Map<String, Object> row = pick(o, "car_id", "brand_name", "car_name", "lower_price", "heighter_price");
            row.put("list_img", str(o, "thumbnail"));
            guess.add(row);
        }
        return m("car", c, "is_collect", collected, "paraConfigList", paraTable(model), "guessYouLikeList", guess);
    }

    private static Object replaceCarModel(Map<String, String> p) {
        List<Object> years = new ArrayList<>();
        for (JsonElement ye : car(arg(p, "car_id")).getAsJsonArray("styles")) {
            List<Object> styles = new ArrayList<>();
            for (JsonElement se : ye.getAsJsonObject().getAsJsonArray("styleYearList")) {
                List<Object> list = new ArrayList<>();
                for (JsonElement me : se.getAsJsonObject().getAsJsonArray("model_list")) {
                    list.add(pick(me.getAsJsonObject(), "model_id", "model_name", "self_value", "apare_price"));
                }
                styles.add(m("style_id", str(se.getAsJsonObject(), "style_id"), "style_name", str(se.getAsJsonObject(), "style_name"), "model_list", list));
            }
            years.add(m("style_year", str(ye.getAsJsonObject(), "style_year"), "styleYearList", styles));
        }
        return years;
    }

    /** The style's parameter table: its facts, then each config of the condition filter as 标配 or 无. */
    static List<Object> paraTable(JsonObject model) {
        JsonObject car = car(str(model, "car_id"));
        String catName = "";
        for (JsonElement cat : data.getAsJsonObject("carTermPara").getAsJsonObject("catGroup").getAsJsonArray("catList")) {
            if (str(cat.getAsJsonObject(), "cat_id").equals(str(car, "cat_id"))) catName = str(cat.getAsJsonObject(), "cat_name");
        }
        List<Object> basic = new ArrayList<>(), engine = new ArrayList<>(), config = new ArrayList<>();
        basic.add(row("厂商", str(car, "mer_name")));
        basic.add(row("级别", catName));
        basic.add(row("年款", str(model, "style_year") + "款"));
        basic.add(row("车款", str(model, "model_name")));
        basic.add(row("厂商指导价", str(model, "guide_price") + "万"));
        basic.add(row("云返价", str(model, "apare_price") + "万"));
        engine.add(row("发动机", str(model, "style_name")));
        engine.add(row("变速箱/驱动", str(model, "self_value")));
        Set<String> has = new HashSet<>(strings(car.getAsJsonArray("cfg")));
        JsonObject cfg = data.getAsJsonObject("carTermPara").getAsJsonObject("configParaObj");
        for (JsonElement e : cfg.getAsJsonArray("configList")) {
            config.add(row(str(e.getAsJsonObject(), "config_name"), has.contains(str(e.getAsJsonObject(), "config_val")) ? "标配" : "无"));
        }
        List<Object> groups = new ArrayList<>();
        groups.add(m("group_name", "基本信息", "paraList", basic));
        groups.add(m("group_name", "发动机/变速箱", "paraList", engine));
        groups.add(m("group_name", str(cfg, "cfgGroupName"), "paraList", config));
        return groups;
    }

    private static Object row(String name, String value) {
        return m("car_para_name", name, "slef_para_value", value);
    }

    private static Object collect(Map<String, String> p) {
        String account = user(p).get("account");
        JsonObject car = car(arg(p, "car_id"));
        Map<String, String> fav = favourites.computeIfAbsent(account, k -> new LinkedHashMap<>());
        if (arg(p, "coll_ident").equals("1")) fav.remove(str(car, "car_id"));
        else if (!fav.containsKey(str(car, "car_id"))) fav.put(str(car, "car_id"), newId());
        return m();
    }

    /** The user's favourites, newest first. */
    static Object myCollect(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        Map<String, String> fav = favourites.get(user(p).get("account"));
        if (fav != null) {
            for (Map.Entry<String, String> e : fav.entrySet()) {
                Map<String, Object> row = summary(car(e.getKey()));
                row.put("coll_id", e.getValue());
                list.add(0, row);
            }
        }
        return list;
    }

    private static Object shareTitle(Map<String, String> p) {
        JsonObject model = model(arg(p, "model_id"));
        JsonObject car = car(str(model, "car_id"));
        return m("carTitle", str(model, "style_year") + "款 " + str(car, "brand_name") + str(car, "car_name") + " "
                + str(model, "model_name") + "，云返价" + str(model, "apare_price") + "万", "list_img", str(car, "thumbnail"));
    }

    private static Object imgUrlList(Map<String, String> p) {
        JsonObject car = cars.get(arg(p, "carId"));
        Collection<String> urls = car == null ? new ArrayList<String>() : images(car, Integer.parseInt(arg(p, "imgType")));
        return new Raw(m("data", urls));
    }
}
