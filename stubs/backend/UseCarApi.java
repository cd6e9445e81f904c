/*
 * Local stand-in for the app's backend: the use-car tab. Weather by city and the traffic-violation
 * records by plate come from catalogue.json; the cars a user registers for violation queries are
 * held in memory, their totals summed from the plate's unhandled records.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

final class UseCarApi {

    private UseCarApi() {
    }

    static Object handle(String path, Map<String, String> p) {
        switch (path) {
            case "rest/user/queryUseCar": return queryUseCar(p);
            case "rest/user/queryWeather": return m("weatherData", weather(arg(p, "city")));
            case "rest/car/hotCity": return hotCity();
            case "rest/car/supportIllegal": return supportIllegal(p);
            case "rest/car/queryIllegal": return records(registered(p).get("license"));
            case "rest/car/delIllegal": return delIllegal(p);
            default: return null;
        }
    }

    /** The city's weather, or the data file's "默认" entry for a city it doesn't list. */
    private static Object weather(String city) {
        JsonObject all = data.getAsJsonObject("weather");
        JsonObject w = all.has(city) ? all.getAsJsonObject(city) : all.getAsJsonObject("默认");
        Map<String, Object> body = pick(w, "date", "weather", "temperature", "wind");
        body.put("dayPictureUrl", img("weather-" + str(w, "icon") + "-day"));
        body.put("nightPictureUrl", img("weather-" + str(w, "icon") + "-night"));
        return body;
    }

    /** The weather, and the logged-in user's registered cars ([] when logged out). */
    private static Object queryUseCar(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        if (!arg(p, "token_id").isEmpty()) {
            String account = user(p).get("account");
            for (Map<String, String> c : registeredCars.values()) if (c.get("account").equals(account)) list.add(summary(c));
        }
        return m("weatherData", weather(arg(p, "city")), "illegalList", list);
    }

    private static Object hotCity() {
        List<Object> list = new ArrayList<>();
        for (String city : strings(data.getAsJsonArray("hotCities"))) {
            String branchId = "";
            for (JsonElement b : data.getAsJsonArray("branches")) {
                if (str(b.getAsJsonObject(), "city_name").equals(city)) branchId = str(b.getAsJsonObject(), "branch_id");
            }
            list.add(m("branch_id", branchId, "city_name", city));
        }
        return list;
    }

    /** The data file's violation records of a plate (none when it has none). */
    private static List<Object> records(String license) {
        List<Object> list = new ArrayList<>();
        JsonArray a = data.getAsJsonObject("violations").getAsJsonArray(license);
        if (a != null) for (JsonElement e : a) list.add(pick(e.getAsJsonObject(), "date", "area", "act", "fen", "money", "handled"));
        return list;
    }

    /** A registered car with its count of unhandled violations and their points and fines. */
    private static Object summary(Map<String, String> c) {
        int count = 0, fen = 0, money = 0;
        JsonArray a = data.getAsJsonObject("violations").getAsJsonArray(c.get("license"));
        if (a != null) {
            for (JsonElement e : a) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "handled").equals("0")) continue;
                count++;
                fen += r.get("fen").getAsInt();
                money += r.get("money").getAsInt();
            }
        }
        return m("illegal_id", c.get("illegal_id"), "license", c.get("license"), "total_illegal", String.valueOf(count),
                "total_fen", String.valueOf(fen), "total_money", String.valueOf(money));
    }

    private static Object supportIllegal(Map<String, String> p) {
        Map<String, String> u = user(p);
        if (arg(p, "license").isEmpty()) throw fail("请输入车牌号");
        Map<String, String> c = new LinkedHashMap<>();
        c.put("illegal_id", newId());
        c.put("account", u.get("account"));
        for (String k : new String[]{"license", "province", "city", "frame_num", "engine_no"}) c.put(k, arg(p, k).toUpperCase());
        registeredCars.put(c.get("illegal_id"), c);
        List<Object> list = new ArrayList<>();
        list.add(summary(c));
        return m("illegalList", list);
    }

    /** The user's registered car named by illegal_id. */
    private static Map<String, String> registered(Map<String, String> p) {
        Map<String, String> u = user(p);
        Map<String, String> c = registeredCars.get(arg(p, "illegal_id"));
        if (c == null || !c.get("account").equals(u.get("account"))) throw fail("该车辆不存在");
        return c;
    }

    private static Object delIllegal(Map<String, String> p) {
        registeredCars.remove(registered(p).get("illegal_id"));
        return m();
    }
}
