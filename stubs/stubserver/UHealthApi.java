/*
 * Part of the backend stand-in (see Backend): the endpoints of the u-health home, records and
 * partner applications, and of the profile, addresses, open records and system messages (uhealth),
 * with a placeholder picture (a disc coloured from its name) for each app, weather kind and message.
 * Seeded from uhealth.json; dates there are given as days before today. The users it changes are
 * LifeApi's.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import static stubserver.LifeApi.status;
import static stubserver.LifeApi.str;

public final class UHealthApi {

    private static final String U = "/u-health/";
    private static final String DAY = "yyyy-MM-dd", TIME = "yyyy-MM-dd HH:mm:ss";

    private static volatile UHealthApi current;

    private final Backend backend;
    private final LifeApi life = LifeApi.current();
    private final JsonObject seed = Backend.seed("uhealth.json").getAsJsonObject();
    /** userId → day → steps. */
    public final Map<String, TreeMap<String, Integer>> steps = new LinkedHashMap<>();
    /** applicationName → times opened. */
    public final Map<String, Integer> appCounts = new LinkedHashMap<>();
    /** userId → addresses (field → value). */
    public final Map<String, List<Map<String, String>>> addresses = new LinkedHashMap<>();
    /** photoUrl → picture uploaded. */
    public final Map<String, byte[]> photos = new LinkedHashMap<>();
    private final List<JsonObject> registrations = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> openRecords = new ArrayList<>();
    private int nextAddressId = 1;

    private UHealthApi(Backend backend) {
        this.backend = backend;
        for (JsonElement e : seed.getAsJsonArray("steps")) {
            JsonObject s = e.getAsJsonObject();
            steps.computeIfAbsent(str(s, "userId"), k -> new TreeMap<>()).put(daysAgo(s, DAY), s.get("step").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            Map<String, String> a = new LinkedHashMap<>();
            a.put("id", String.valueOf(nextAddressId++));
            e.getAsJsonObject().entrySet().forEach(f -> a.put(f.getKey(), f.getValue().getAsString()));
            addresses.computeIfAbsent(a.get("userId"), k -> new ArrayList<>()).add(a);
        }
        for (JsonElement e : seed.getAsJsonArray("registrations")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("createTime", daysAgo(g, DAY) + " 09:30:00");
            g.addProperty("visitTime", format(DAY, add(new Date(), g.get("visitInDays").getAsInt())) + " " + str(g, "visitHour"));
            registrations.add(g);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("date", daysAgo(m, TIME));
            messages.add(m);
        }
        for (JsonElement e : seed.getAsJsonArray("openRecords")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("time", daysAgo(o, TIME));
            openRecords.add(o);
        }
    }

    /** The state of the running backend, for tests. */
    public static UHealthApi current() {
        return current;
    }

    /** A field of a user as LifeApi stores it, for tests. */
    public String user(String userId, String key) {
        return str(life.users.get(userId), key);
    }

    static void register(Backend backend) {
        UHealthApi api = new UHealthApi(backend);
        current = api;
        backend.route(U + "application/getApplication.do", api::applications);
        backend.route(U + "application/createAppCount.do", api::appCount);
        backend.route(U + "application/createStep.do", api::step);
        backend.route(U + "application/getRegRecord.do", api::registrations);
        backend.route(U + "weathernow/getWeatherNow.do", api::weather);
        backend.route(U + "content/getContent.do", api::contents);
        backend.route(U + "content/saveContent.do", api::saveContent);
        backend.route(U + "healthcard/card.do", api::healthCard);
        backend.route(U + "mobileappums/addUserInfo.do", api::addUserInfo);
        backend.route(U + "mobileappums/boundPhone.do", api::boundPhone);
        backend.route(U + "mobileappums/uploadImg.do", api::uploadImg);
        backend.route(U + "mobileappums/queryAddress.do", api::queryAddress);
        backend.route(U + "mobileappums/addAddress.do", api::addAddress);
        backend.route(U + "mobileappums/appOpenRecordList.do", api::openRecords);
        backend.route(U + "newspush/pushToMobile.do", api::pushToMobile);
        backend.route(U + "picture.png", r -> picture(r.get("name", "")));
        for (JsonObject m : api.messages) {
            if (!str(m, "image").isEmpty()) backend.route("/u-health" + str(m, "image"), r -> picture(str(m, "image")));
        }
        for (JsonElement e : api.seed.getAsJsonArray("applications")) {
            JsonObject app = e.getAsJsonObject();
            if (!str(app, "url").isEmpty()) {
                backend.route("/u-health" + str(app, "url"), r -> page(str(app, "applicationName"), str(app, "page")));
            }
        }
    }

    // ---- home: applications, weather, messages, steps, registrations ----

    /** The applications offered in the city (those listed for every city, "*", and its own). */
    private Object applications(Backend.Request r) {
        String city = r.get("city", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("applications")) {
            JsonObject app = e.getAsJsonObject();
            JsonArray cities = app.getAsJsonArray("cities");
            if (cities.contains(new JsonPrimitive("*")) || cities.contains(new JsonPrimitive(city))) {
                JsonObject item = new JsonObject();
                item.add("applicationName", app.get("applicationName"));
                item.add("remark", app.get("remark"));
                item.addProperty("url", str(app, "url").isEmpty() ? "" : base() + str(app, "url"));
                item.addProperty("applicationIconUrl", pictureUrl(str(app, "applicationName")));
                list.add(item);
            }
        }
        JsonObject result = status("1", "");
        result.add("tList", list);
        return result;
    }

    private Object appCount(Backend.Request r) {
        String name = r.get("applicationName", "");
        appCounts.merge(name, 1, Integer::sum);
        JsonObject result = status("1", "");
        result.addProperty("count", appCounts.get(name));
        return result;
    }

    private Object weather(Backend.Request r) {
        JsonObject weather = seed.getAsJsonObject("weather").getAsJsonObject(r.get("city", ""));
        JsonObject result = new JsonObject();
        if (weather == null) {
            result.addProperty("code", "1");
            result.addProperty("message", "暂无该城市的天气");
            return result;
        }
        result.addProperty("code", "0");
        for (Map.Entry<String, JsonElement> e : weather.entrySet()) result.add(e.getKey(), e.getValue());
        result.addProperty("dayPictureUrl", pictureUrl(str(weather, "weather")));
        return result;
    }

    /** Adds a notice (2 挂号, 3 消费提醒) to the user's list, as the app posts it after a booking or a payment. */
    private Object saveContent(Backend.Request r) {
        if (!life.users.containsKey(r.get("userId", ""))) return status("0", "用户不存在");
        JsonArray contents = seed.getAsJsonArray("contents");
        JsonObject notice = new JsonObject();
        notice.addProperty("userId", r.get("userId"));
        notice.addProperty("id", contents.size() + 1);
        notice.addProperty("typId", r.get("TypID", ""));
        notice.addProperty("title", r.get("Title", ""));
        for (String sub : new String[]{"A", "B", "C"}) {
            notice.addProperty("sub" + sub.toLowerCase(), r.get("Sub" + sub, ""));
            notice.addProperty("sub" + sub + "content", r.get("Sub" + sub + "content", ""));
        }
        notice.addProperty("amount", r.get("Amount", ""));
        notice.addProperty("remark", r.get("remark", ""));
        contents.add(notice);
        return status("1", "保存成功");
    }

    /** The user's notices (relative applications, registrations, payments), newest first. */
    private Object contents(Backend.Request r) {
        String userId = r.get("userId", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("contents")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) list.add(e);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", list.size() > 0 ? "1" : "0");
        result.addProperty("msg", list.size() > 0 ? "" : "暂无消息");
        result.addProperty("total", list.size());
        if (list.size() > 0) result.add("nData", list);
        return result;
    }

    /**
     * Records the day's steps (a day's count only grows) and answers the paging.pageSize days up
     * to that day, newest first, 0 where nothing was recorded; 10 days when no size is given.
     */
    private Object step(Backend.Request r) throws ParseException {
        String userId = r.get("userId", "");
        if (!life.users.containsKey(userId)) return status("0", "用户不存在");
        Date day = new SimpleDateFormat(DAY).parse(r.get("time", format(DAY, new Date())));
        TreeMap<String, Integer> days = steps.computeIfAbsent(userId, k -> new TreeMap<>());
        days.merge(format(DAY, day), Integer.parseInt(r.get("step", "0")), Math::max);
        JsonArray list = new JsonArray();
        for (int i = 0; i < Integer.parseInt(r.get("paging.pageSize", "10")); i++) {
            String d = format(DAY, add(day, -i));
            JsonObject item = new JsonObject();
            item.addProperty("time", d);
            item.addProperty("step", String.valueOf(days.getOrDefault(d, 0)));
            list.add(item);
        }
        JsonObject result = status("1", "");
        result.add("tList", list);
        return result;
    }

    private Object registrations(Backend.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject g : registrations) {
            if (r.get("userId", "").equals(str(g, "userId"))) list.add(g);
        }
        JsonObject result = status("1", "");
        result.add("tList", list);
        return result;
    }

    /** The user's health card page: name, ID number and the number of the user's card. */
    private Object healthCard(Backend.Request r) {
        JsonObject user = life.users.get(r.get("userId", ""));
        if (user == null) return page("健康卡", "用户不存在");
        String card = "未绑定";
        for (JsonObject c : life.cards.values()) {
            if (str(user, "userId").equals(str(c, "userId"))) card = str(c, "coverAccountNo");
        }
        return page("健康卡", "<p>姓名：" + str(user, "name") + "</p><p>身份证号：" + str(user, "idNo")
                + "</p><p>卡号：" + card + "</p>");
    }

    // ---- profile ----

    /** Sets the profile fields sent (nickName, name, sex, idNo). */
    private Object addUserInfo(Backend.Request r) {
        JsonObject user = life.users.get(r.get("userId", ""));
        if (user == null) return status("02", "用户不存在");
        for (String key : new String[]{"nickName", "name", "sex", "idNo"}) {
            if (r.get(key) != null) user.addProperty(key, r.get(key));
        }
        return status("01", "更新成功");
    }

    private Object boundPhone(Backend.Request r) {
        JsonObject user = life.users.get(r.get("userId", ""));
        String phone = r.get("phone", "");
        if (user == null) return status("02", "用户不存在");
        JsonObject owner = life.userByPhone(phone);
        if (owner != null && owner != user) return status("03", "该手机号已被绑定");
        String check = life.useCode(phone, r.get("code", ""));
        if (!check.equals("01")) return status(check, check.equals("05") ? "验证码超时" : "验证码不正确");
        user.addProperty("phone", phone);
        return status("01", "绑定成功");
    }

    /** Stores the picture sent as "file" and makes it the user's photo, served at photoUrl. */
    private Object uploadImg(Backend.Request r) {
        JsonObject user = life.users.get(r.get("userId", ""));
        byte[] file = r.files.get("file");
        if (user == null) return status("02", "用户不存在");
        if (file == null || file.length == 0) return status("03", "没有收到图片");
        String url = "/upload/" + str(user, "userId") + "_" + (photos.size() + 1) + ".jpg";
        photos.put(url, file);
        backend.route("/u-health" + url, req -> file);
        user.addProperty("photoUrl", url);
        JsonObject result = status("01", "上传成功");
        result.addProperty("photoUrl", url);
        return result;
    }

    // ---- addresses ----

    private Object queryAddress(Backend.Request r) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ukAddresses", addresses.getOrDefault(r.get("userId", ""), new ArrayList<>()));
        return result;
    }

    /** Adds an address, or changes the user's address with the id sent. */
    private Object addAddress(Backend.Request r) {
        String userId = r.get("userId", "");
        if (!life.users.containsKey(userId)) return status("02", "用户不存在");
        for (String key : new String[]{"consignee", "phone", "province", "fullAddress"}) {
            if (r.get(key, "").isEmpty()) return status("03", "地址信息不完整");
        }
        List<Map<String, String>> own = addresses.computeIfAbsent(userId, k -> new ArrayList<>());
        Map<String, String> address = null;
        for (Map<String, String> a : own) {
            if (a.get("id").equals(r.get("id"))) address = a;
        }
        if (address == null) {
            if (r.get("id") != null) return status("04", "地址不存在");
            address = new LinkedHashMap<>();
            address.put("id", String.valueOf(nextAddressId++));
            address.put("userId", userId);
            own.add(address);
        }
        for (String key : new String[]{"consignee", "phone", "province", "city", "county", "fullAddress", "postcode"}) {
            address.put(key, r.get(key, ""));
        }
        return status("01", "保存成功");
    }

    // ---- cards and messages ----

    private Object openRecords(Backend.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject o : openRecords) {
            if (r.get("seid", "").equals(str(o, "seid"))) list.add(o);
        }
        JsonObject result = new JsonObject();
        if (list.size() > 0) result.add("appOpenRecords", list);
        return result;
    }

    /** An applet opened now on the card with that seid joins its open records (CardApi's addApp). */
    void opened(String seid, String appName) {
        JsonObject o = new JsonObject();
        o.addProperty("seid", seid);
        o.addProperty("appName", appName);
        o.addProperty("time", format(TIME, new Date()));
        openRecords.add(o);
    }

    /** The community's notices (and those for all, "*") dated after time, oldest first. */
    private Object pushToMobile(Backend.Request r) {
        String community = r.get("communityId", "");
        String after = r.get("time", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            String to = str(m, "communityId");
            if ((to.equals("*") || to.equals(community)) && str(m, "date").compareTo(after) > 0) list.add(m);
        }
        list.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        JsonObject result = new JsonObject();
        result.add("tList", array);
        return result;
    }

    // ---- helpers ----

    private static String base() {
        return "http://" + System.getProperty("ilife.server", "127.0.0.1") + ":8882/u-health";
    }

    private static String pictureUrl(String name) {
        return base() + "/picture.png?name=" + URLEncoder.encode(name, StandardCharsets.UTF_8);
    }

    /** A placeholder PNG: a disc in a colour made from the name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                if ((x - 15.5) * (x - 15.5) + (y - 15.5) * (y - 15.5) <= 256) image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2>" + body + "</body></html>";
    }

    private static String daysAgo(JsonObject o, String pattern) {
        return format(pattern, add(new Date(), -o.get("daysAgo").getAsInt()));
    }

    private static Date add(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
