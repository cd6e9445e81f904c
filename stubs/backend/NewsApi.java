/*
 * Local stand-in for the app's backend: the user's messages (newest first, 20 a page), one message
 * as text (userMsgDetailById, outside rest/), and the FAQ, from catalogue.json.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

final class NewsApi {

    private NewsApi() {
    }

    static Object handle(String path, Map<String, String> p) {
        switch (path) {
            case "rest/news/pushMsgList": return pushMsgList(p);
            case "rest/news/problem": return problem();
            case "userMsgDetailById": return msgDetail(p);
            default: return null;
        }
    }

    /** The messages, newest first. */
    private static List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>(messages.values());
        list.sort((a, b) -> str(b, "msg_in_date").compareTo(str(a, "msg_in_date")));
        return list;
    }

    private static Object pushMsgList(Map<String, String> p) {
        user(p);
        List<Object> rows = new ArrayList<>();
        for (JsonObject msg : CarApi.page(newestFirst(), p)) {
            Map<String, Object> row = pick(msg, "msg_id", "msg_title", "msg_in_date", "msg_introduction", "type");
            row.put("msg_is_read", "0");
            row.put("msg_img", img("msg-" + str(msg, "msg_id")));
            row.put("msg_url", base + "page/msg/" + str(msg, "msg_id") + "?headNav=no");
            rows.add(row);
        }
        return rows;
    }

    private static Object problem() {
        JsonObject faq = data.getAsJsonObject("faq");
        List<Object> banner = new ArrayList<>(), questions = new ArrayList<>();
        for (JsonElement e : faq.getAsJsonArray("banner")) {
            Map<String, Object> ad = pick(e.getAsJsonObject(), "ad_id", "adv_code");
            ad.put("img_path", img("faq-banner-" + str(e.getAsJsonObject(), "ad_id")));
            ad.put("link_url", "");
            banner.add(ad);
        }
        for (JsonElement e : faq.getAsJsonArray("questions")) {
            Map<String, Object> q = pick(e.getAsJsonObject(), "news_id", "news_title");
            q.put("problemDetailUrl", base + "page/faq/" + str(e.getAsJsonObject(), "news_id"));
            questions.add(q);
        }
        return m("advList", banner, "problemList", questions);
    }

    /** One message for a registered number (outside rest/: is 1 for success, msg, data). */
    private static Object msgDetail(Map<String, String> p) {
        JsonObject msg = messages.get(arg(p, "id"));
        if (!users.containsKey(arg(p, "mobile"))) return new Raw(m("is", 0, "msg", "用户不存在"));
        if (msg == null) return new Raw(m("is", 0, "msg", "消息不存在"));
        return new Raw(m("is", 1, "msg", "成功", "data", m("msgTitle", str(msg, "msg_title"),
                "msgSendTime", str(msg, "msg_in_date"), "msgContent", str(msg, "content"))));
    }
}
