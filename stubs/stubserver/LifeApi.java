/*
 * Part of the backend stand-in (see Backend): the endpoints of accounts, login, register,
 * verification codes, profile, addresses, messages, applets, the app version, app downloads and
 * the user agreement (agreement.html) (life).
 * Users and cards are seeded from life.json; passwords are kept as the app sends them (MD5).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public final class LifeApi {

    private static final String U = "/u-health/";
    /** A code stays valid this long, in milliseconds. */
    static final long CODE_LIFETIME = 5 * 60 * 1000;

    private static volatile LifeApi current;

    /** userId → user (JSON as the app reads it, plus "password"). */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** seid → card. */
    final Map<String, JsonObject> cards = new LinkedHashMap<>();
    /** phone → [code, time sent]. */
    private final Map<String, String[]> codes = new LinkedHashMap<>();
    private final JsonObject app;
    private final Random random = new Random();
    private int nextUserId = 20001;

    private LifeApi() {
        JsonObject seed = Backend.seed("life.json").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            user.addProperty("password", md5(user.get("password").getAsString()));
            users.put(user.get("userId").getAsString(), user);
        }
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            cards.put(e.getAsJsonObject().get("seid").getAsString(), e.getAsJsonObject());
        }
        app = seed.getAsJsonObject("app");
    }

    /** The state of the running backend, for tests. */
    public static LifeApi current() {
        return current;
    }

    /** The last verification code sent to a phone, as the SMS would carry it. */
    public String smsCode(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** A card as stored, by seid, or null. */
    public JsonObject card(String seid) {
        return cards.get(seid);
    }

    /** A user as stored, by phone, or null. */
    public JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (phone.equals(str(user, "phone"))) return user;
        }
        return null;
    }

    static void register(Backend backend) {
        LifeApi api = new LifeApi();
        current = api;
        backend.route(U + "mobileappums/verifyCode.do", api::verifyCode);
        backend.route(U + "mobileappums/registerUser.do", api::registerUser);
        backend.route(U + "mobileappums/login.do", api::login);
        backend.route(U + "mobileappums/loginbycard.do", api::loginByCard);
        backend.route(U + "mobileappums/loginbyPassword.do", api::loginByPassword);
        backend.route(U + "mobileappums/loginbyCode.do", api::loginByCode);
        backend.route(U + "mobileappums/FindPassword.do", api::findPassword);
        backend.route(U + "otherlogin/login.do", api::otherLogin);
        backend.route(U + "mobileappversion/isForceUpdate.do", api::isForceUpdate);
        backend.route(U + "mobileappversion/getTheNewAppVersion.do", api::newAppVersion);
        backend.route(U + "ums/agreementContent.html",
                r -> new String(Backend.readAll(LifeApi.class.getResourceAsStream("agreement.html")), StandardCharsets.UTF_8));
        // The body is a short text of "APK " and the version number, not an installable package as
        // a real app download would be.
        backend.route(U + "apk/ilife.apk", r -> ("APK " + api.app.get("verNo").getAsString()).getBytes(StandardCharsets.UTF_8));
        // Any packageKey is answered, with a text of "APK " and that key rather than a package
        // file.
        backend.route(U + "mobileappversion/downloadFirstNew.do", r -> ("APK " + r.get("packageKey", "")).getBytes(StandardCharsets.UTF_8));
    }

    private Object verifyCode(Backend.Request r) {
        String phone = r.get("phone", "");
        if (!phone.matches("1[3-9]\\d{9}")) {
            return status("02", "手机号格式不对");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        // As in HuikaApi, no message is sent; the code and its send time stay in memory, and a new
        // request for the same phone replaces both and restarts the lifetime.
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        return status("01", "验证码已发送");
    }

    /** "01" when the code is the one sent and still valid, "05" when expired, "06" when wrong. */
    private String checkCode(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code)) return "06";
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME) return "05";
        return "01";
    }

    /** Checks a code sent to a phone and, when it is right, uses it up (for UHealthApi's phone binding). */
    String useCode(String phone, String code) {
        String check = checkCode(phone, code);
        if (check.equals("01")) codes.remove(phone);
        return check;
    }

    /** The refusal of a wrong or expired code, or null when the code is right (it is then used up). */
    private JsonObject refuseCode(String phone, String code) {
        String check = useCode(phone, code);
        return check.equals("01") ? null : status(check, check.equals("05") ? "验证码超时" : "验证码不正确");
    }

    private Object registerUser(Backend.Request r) {
        String phone = r.get("phone", "");
        if (userByPhone(phone) != null) return status("01", "该手机号已注册");
        JsonObject refused = refuseCode(phone, r.get("code", ""));
        if (refused != null) return refused;
        JsonObject user = new JsonObject();
        String userId = String.valueOf(nextUserId++);
        user.addProperty("userId", userId);
        user.addProperty("loginId", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", r.get("password", ""));
        users.put(userId, user);
        return status("00", "注册成功");
    }

    private Object login(Backend.Request r) {
        String loginId = r.get("loginId", "");
        for (JsonObject user : users.values()) {
            if (loginId.equals(str(user, "loginId")) || loginId.equals(str(user, "phone"))) {
                if (r.get("password", "").equalsIgnoreCase(str(user, "password"))) {
                    return loginResult(user, null);
                }
                return status("0", "密码错误");
            }
        }
        return status("0", "用户不存在");
    }

    private Object loginByCard(Backend.Request r) {
        JsonObject card = cards.get(r.get("seid", ""));
        if (card == null || !users.containsKey(str(card, "userId"))) {
            return status("0", "该卡未绑定用户");
        }
        return loginResult(users.get(str(card, "userId")), card);
    }

    private JsonObject loginResult(JsonObject user, JsonObject designatedCard) {
        JsonObject result = status("1", "登录成功");
        result.add("user", publicUser(user));
        JsonArray owned = new JsonArray();
        for (JsonObject card : cards.values()) {
            if (str(user, "userId").equals(str(card, "userId"))) owned.add(card);
        }
        result.add("card", owned);
        if (designatedCard != null) result.add("designatedCard", designatedCard);
        return result;
    }

    private Object loginByPassword(Backend.Request r) {
        JsonObject user = userByPhone(r.get("phone", ""));
        if (user == null) return status("03", "该手机号未注册");
        if (!r.get("password", "").equalsIgnoreCase(str(user, "password"))) return status("02", "密码错误");
        JsonObject result = status("01", "登录成功");
        result.add("user", publicUser(user));
        return result;
    }

    private Object loginByCode(Backend.Request r) {
        String phone = r.get("phone", "");
        JsonObject user = userByPhone(phone);
        if (user == null) return status("03", "该手机号未注册");
        JsonObject refused = refuseCode(phone, r.get("code", ""));
        if (refused != null) return refused;
        JsonObject result = status("01", "登录成功");
        result.add("user", publicUser(user));
        return result;
    }

    private Object findPassword(Backend.Request r) {
        String phone = r.get("phone", "");
        JsonObject user = userByPhone(phone);
        if (user == null) return status("03", "该手机号未注册");
        JsonObject refused = refuseCode(phone, r.get("code", ""));
        if (refused != null) return refused;
        user.addProperty("password", r.get("password", ""));
        return status("01", "密码重置成功");
    }

    /** Signs in with a QQ or WeChat account; the first sign-in opens an account for it. */
    private Object otherLogin(Backend.Request r) {
        String key = r.get("loginFrom", "") + ":" + r.get("openID", "");
        if (r.get("openID", "").isEmpty() || r.get("accessToken", "").isEmpty()) {
            return status("0", "授权信息不完整");
        }
        JsonObject found = null;
        for (JsonObject user : users.values()) {
            if (key.equals(str(user, "openKey"))) found = user;
        }
        if (found == null) {
            found = new JsonObject();
            String userId = String.valueOf(nextUserId++);
            found.addProperty("userId", userId);
            found.addProperty("loginId", key);
            found.addProperty("openKey", key);
            users.put(userId, found);
        }
        JsonObject result = status("1", "登录成功");
        result.add("t", publicUser(found));
        return result;
    }

    private Object isForceUpdate(Backend.Request r) {
        JsonObject result = new JsonObject();
        result.addProperty("result", String.valueOf(compareVersions(r.get("versionName", "0"), app.get("forcedBelow").getAsString()) < 0));
        return result;
    }

    private Object newAppVersion(Backend.Request r) {
        if (!app.get("packageKey").getAsString().equals(r.get("packageKey"))) {
            return status("0", "没有该应用");
        }
        JsonObject result = status("1", "");
        JsonObject apk = new JsonObject();
        apk.add("verNo", app.get("verNo"));
        apk.add("url", app.get("url"));
        result.add("t", apk);
        return result;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The user as the app sees it: without the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("openKey");
        return copy;
    }

    static JsonObject status(String status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("messageStatus", status);
        result.addProperty("message", message);
        return result;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String json(Object o) {
        return new Gson().toJson(o);
    }
}
