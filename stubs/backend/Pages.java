/*
 * Local stand-in for the app's backend: the plain HTML pages the app opens in its web views (about,
 * car-buying guide, car detail/deposit/FAQ/share pages, FAQ answers, messages, the 易联 pay page,
 * which answers unpaid) and solid-colour placeholder PNGs for every image URL it hands out.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static backend.Backend.*;

final class Pages {

    private Pages() {
    }

    static Object handle(String path, Map<String, String> p) {
        String[] part = path.split("/");
        if (path.startsWith("img/") && path.endsWith(".png")) return png(path.hashCode());
        if (path.equals("rest/user/company")) return page("公司简介", "<p>" + esc(str(data.getAsJsonObject("pages"), "company")) + "</p>");
        if (path.equals("rest/user/carguide")) return page("购车指南", "<p>" + esc(str(data.getAsJsonObject("pages"), "carguide")) + "</p>");
        if (path.equals("page/yilian")) {
            return page("易联支付", "<p>订单号：" + esc(arg(p, "orderId")) + "</p><p id=\"result\">支付结果：未支付</p>");
        }
        if (part.length == 4 && part[0].equals("page") && part[1].equals("car") && cars.containsKey(part[2])) return carPage(cars.get(part[2]), part[3]);
        if (part.length == 3 && part[0].equals("page") && part[1].equals("faq")) {
            for (JsonElement e : data.getAsJsonObject("faq").getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (str(q, "news_id").equals(part[2])) return page(str(q, "news_title"), "<p>" + esc(str(q, "answer")) + "</p>");
            }
        }
        if (part.length == 3 && part[0].equals("page") && part[1].equals("msg") && messages.containsKey(part[2])) {
            JsonObject msg = messages.get(part[2]);
            String hello = arg(p, "nickName").isEmpty() ? "" : "<p>" + esc(arg(p, "nickName")) + "，您好：</p>";
            return page(str(msg, "msg_title"), "<p>" + esc(str(msg, "msg_in_date")) + "</p>" + hello + "<p>" + esc(str(msg, "content")) + "</p>");
        }
        return null;
    }

    private static Object carPage(JsonObject car, String kind) {
        String name = str(car, "brand_name") + str(car, "car_name");
        switch (kind) {
            case "detail":
                StringBuilder rows = new StringBuilder("<table><tr><th>车款</th><th>指导价</th><th>云返价</th></tr>");
                for (JsonObject model : models.values()) {
                    if (!str(model, "car_id").equals(str(car, "car_id"))) continue;
                    rows.append("<tr><td>").append(esc(str(model, "style_year") + "款 " + str(model, "model_name")))
                            .append("</td><td>").append(esc(str(model, "guide_price"))).append("万</td><td>")
                            .append(esc(str(model, "apare_price"))).append("万</td></tr>");
                }
                return page(name + " 主推理由", "<img src=\"" + str(car, "thumbnail") + "\">" + rows + "</table><p>"
                        + (CarApi.inStock(car) ? "有现货" : "需预约") + "，" + esc(str(car, "is_country")) + "</p>");
            case "deposit":
                return page("订金说明", "<p>" + esc(name) + "订金" + esc(str(car, "deposit")) + "元。"
                        + esc(str(data.getAsJsonObject("pages"), "deposit")) + "</p>");
            case "faq":
                StringBuilder list = new StringBuilder("<ul>");
                for (JsonElement e : data.getAsJsonObject("faq").getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    list.append("<li><a href=\"").append(base).append("page/faq/").append(str(q, "news_id")).append("\">")
                            .append(esc(str(q, "news_title"))).append("</a></li>");
                }
                return page(name + " 常见问题", list + "</ul>");
            case "share":
                return page(name, "<img src=\"" + str(car, "thumbnail") + "\"><p>" + esc(name) + " " + esc(str(car, "lower_price"))
                        + "-" + esc(str(car, "heighter_price")) + "万，尽在云返汽车</p>");
            default:
                return null;
        }
    }

    private static Html page(String title, String body) {
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 160x120 PNG of one colour, picked from the image's name. */
    static byte[] png(int seed) {
        int w = 160, h = 120;
        byte r = (byte) (64 + (seed & 0x7f)), g = (byte) (64 + ((seed >> 8) & 0x7f)), b = (byte) (64 + ((seed >> 16) & 0x7f));
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] line = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    line[1 + x * 3] = r;
                    line[2 + x * 3] = g;
                    line[3 + x * 3] = b;
                }
                for (int y = 0; y < h; y++) z.write(line);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(header);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        d.writeInt(body.length);
        d.write(t);
        d.write(body);
        d.writeInt((int) crc.getValue());
    }
}
