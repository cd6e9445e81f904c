/*
 * Local stand-in for the app's backend: the start-up settings (rest/sys/initd), accounts (login,
 * SMS codes, register, password reset), favourites list, feedback and the customer-service list.
 * No SMS leaves the machine: a code is held here and written to the log.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.Backend.*;

final class AccountApi {

    private AccountApi() {
    }

    static Object handle(String path, Map<String, String> p) {
        switch (path) {
            case "rest/sys/initd": return initd();
            case "rest/user/login": return login(p);
            case "rest/user/validatecode": return validatecode(p);
            case "rest/user/register": return register(p);
            case "rest/user/findpwd": return findpwd(p);
            case "rest/user/myCollect": return CarApi.myCollect(p);
            case "rest/user/userfeedback": return feedback(p);
            case "rest/user/customerList": return customerList(p);
            default: return null;
        }
    }

    private static Object initd() {
        JsonObject s = data.getAsJsonObject("initd");
        Map<String, Object> body = pick(s, "apk_version", "ads_state", "initd_ads", "initd_img", "buyCar_count", "apkurl");
        List<String> logs = strings(s.getAsJsonArray("logsList"));
        body.put("logsList", logs);
        body.put("update_logs", String.join(" ", logs));
        return body;
    }

    private static Object login(Map<String, String> p) {
        Map<String, String> u = users.get(arg(p, "account"));
        if (u == null) throw fail("该手机号未注册");
        if (!u.get("password").equals(arg(p, "password"))) throw fail("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("account"));
        Map<String, Object> body = m("token_id", token);
        for (String k : new String[]{"user_name", "account", "portrait", "signature", "sex"}) body.put(k, u.get(k));
        return body;
    }

    private static Object validatecode(Map<String, String> p) {
        String mobile = arg(p, "mobile");
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        boolean registered = users.containsKey(mobile);
        if (arg(p, "type").equals("0") && registered) throw fail("该手机号已注册");
        if (arg(p, "type").equals("1") && !registered) throw fail("该手机号未注册");
        String code = randomDigits(6);
        smsCodes.put(mobile, code);
        lastSms.put(mobile, code);
        log("SMS to " + mobile + ": 验证码 " + code);
        return m();
    }

    /** Checks and uses up the code sent to this number. */
    private static void useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw fail("验证码错误");
        smsCodes.remove(mobile);
    }

    private static Object register(Map<String, String> p) {
        String account = arg(p, "account");
        if (users.containsKey(account)) throw fail("该手机号已注册");
        useCode(account, arg(p, "validatecode"));
        Map<String, String> u = new LinkedHashMap<>();
        u.put("account", account);
        u.put("password", arg(p, "password"));
        u.put("user_name", arg(p, "user_name"));
        u.put("portrait", img("portrait"));
        u.put("signature", "");
        u.put("sex", "");
        u.put("pay_password", str(data, "defaultPayPassword"));
        u.put("ease_pwd", randomDigits(8));
        users.put(account, u);
        return m();
    }

    private static Object findpwd(Map<String, String> p) {
        Map<String, String> u = users.get(arg(p, "account"));
        if (u == null) throw fail("该手机号未注册");
        useCode(u.get("account"), arg(p, "validatecode"));
        u.put("password", arg(p, "password"));
        return m();
    }

    private static Object feedback(Map<String, String> p) {
        if (arg(p, "feedmsg").isEmpty()) throw fail("请输入反馈内容");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("feedmsg", arg(p, "feedmsg"));
        f.put("phone", arg(p, "phone"));
        f.put("time", now());
        feedback.add(f);
        log("feedback " + f);
        return m();
    }

    /** The agents, and the user's own chat login (the account and a password held here). */
    private static Object customerList(Map<String, String> p) {
        Map<String, String> u = user(p);
        List<Object> agents = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("agents")) {
            JsonObject a = e.getAsJsonObject();
            agents.add(m("customer_id", str(a, "customer_id"), "customer_name", str(a, "customer_name"),
                    "customer_img", img("kefu-" + str(a, "customer_id"))));
        }
        return m("ease_id", u.get("account"), "ease_pwd", u.get("ease_pwd"), "customerList", agents);
    }
}
