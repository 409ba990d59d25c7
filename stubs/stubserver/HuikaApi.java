/*
 * Part of the backend stand-in (see Backend): the endpoints of points, exchange orders and card bag
 * (huika), Sichuan Airlines miles and Yibin social security. Points accounts, orders, airline
 * members and social-security records are seeded from huika.json; the card bag lists the cards
 * LifeApi keeps.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class HuikaApi {

    private static final String U = "/u-health/";
    /** Points that make one unit of money, and the least that can be exchanged. */
    static final int POINTS_PER_YUAN = 100;

    private static volatile HuikaApi current;

    /** userId → points account {accountId, mobile, points, uMoney}. */
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** Points orders, oldest first: {userId, type, orderNum, itemName, payment, orderTime}. */
    final List<JsonObject> orders = new ArrayList<>();
    /** mobile → the last verification code sent to it. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final JsonArray members;
    private final JsonArray redeemOrders;
    /** idNo → social-security person with its accounts and payment records. */
    final Map<String, JsonObject> persons = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextOrder = 1;

    private HuikaApi() {
        JsonObject seed = Backend.seed("huika.json").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            accounts.put(e.getAsJsonObject().get("userId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            orders.add(e.getAsJsonObject());
        }
        members = seed.getAsJsonArray("members");
        redeemOrders = seed.getAsJsonArray("redeemOrders");
        for (JsonElement e : seed.getAsJsonArray("persons")) {
            persons.put(e.getAsJsonObject().get("AAC002").getAsString(), e.getAsJsonObject());
        }
    }

    /** The state of the running backend, for tests. */
    public static HuikaApi current() {
        return current;
    }

    /** The last verification code sent to a mobile, as the SMS would carry it. */
    public String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** The points of a user's account. */
    public int points(String userId) {
        return accounts.get(userId).get("points").getAsInt();
    }

    static void register(Backend backend) {
        HuikaApi api = new HuikaApi();
        current = api;
        backend.route(U + "mobileappums/cardList.do", api::cardList);
        backend.route(U + "mzt/queryAccount.do", api::queryAccount);
        backend.route(U + "mzt/verifycode.do", api::verifyCode);
        backend.route(U + "mzt/pointsExchange.do", api::pointsExchange);
        backend.route(U + "mzt/queryOrder.do", api::queryOrder);
        backend.route(U + "ffpmw4/loginGetScalUser.do", api::flightLogin);
        backend.route(U + "ffpmw4/getScalMilesRecord.do", api::milesRecord);
        backend.route(U + "mobileappums/queryInformation.do", api::shebaoPerson);
        backend.route(U + "mobileappums/queryMedicalInformation.do", r -> api.personList(r, "medicalInformation", "accountInformation"));
        backend.route(U + "mobileappums/queryRetirementInformation.do", r -> api.personList(r, "retirementInformation", "accountInformation"));
        backend.route(U + "mobileappums/paymentMedicalRecord.do", r -> api.personList(r, "medicalRecord", "medicalRecord"));
        backend.route(U + "mobileappums/paymentRetirementRecord.do", r -> api.personList(r, "retirementRecord", "retirementRecord"));
        backend.route(U + "mobileappums/binding.do", api::bind);
    }

    // ---- card bag ----

    private Object cardList(Backend.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject card : LifeApi.current().cards.values()) {
            if (r.get("userId", "").equals(LifeApi.str(card, "userId"))) list.add(card);
        }
        JsonObject reply = new JsonObject();
        reply.add("card", list);
        return reply;
    }

    // ---- points ----

    private Object queryAccount(Backend.Request r) {
        JsonObject account = accounts.get(r.get("userId", ""));
        JsonObject reply = new JsonObject();
        if (account != null) {
            reply.add("accountId", account.get("accountId"));
            reply.addProperty("points", account.get("points").getAsString());
            reply.add("uMoney", account.get("uMoney"));
        }
        return reply;
    }

    private Object verifyCode(Backend.Request r) {
        String mobile = r.get("mobile", "");
        if (!mobile.matches("1\\d{10}")) return "\"手机号码错误\"";
        // The code is only kept in memory under the mobile, and no SMS goes out, whereas the real
        // service texts it to the phone; a later request replaces the earlier code.
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return "\"验证码已发送\"";
    }

    /** Status "00" done; "01" no such account, "02" wrong code, "03" bad amount, "04" too few points. */
    private Object pointsExchange(Backend.Request r) {
        JsonObject account = accounts.get(r.get("userId", ""));
        if (account == null || !r.get("accountId", "").equals(account.get("accountId").getAsString())) {
            return status("01");
        }
        String mobile = account.get("mobile").getAsString();
        String code = r.get("code", "");
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return status("02");
        int points;
        int money;
        try {
            points = Integer.parseInt(r.get("points", ""));
            money = Integer.parseInt(r.get("money", ""));
        } catch (NumberFormatException e) {
            return status("03");
        }
        if (points < POINTS_PER_YUAN || points % POINTS_PER_YUAN != 0 || money * POINTS_PER_YUAN != points) {
            return status("03");
        }
        int balance = account.get("points").getAsInt();
        if (points > balance) return status("04");
        codes.remove(mobile);
        BigDecimal uMoney = account.get("uMoney").getAsBigDecimal().add(BigDecimal.valueOf(money));
        account.addProperty("points", balance - points);
        account.addProperty("uMoney", uMoney);
        JsonObject order = new JsonObject();
        order.addProperty("userId", account.get("userId").getAsString());
        order.addProperty("type", "2");
        order.addProperty("orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++));
        order.addProperty("itemName", points + "积分兑换" + money + "元");
        order.addProperty("payment", money + "元");
        order.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        orders.add(order);
        JsonObject reply = status("00");
        reply.addProperty("balance", uMoney);
        return reply;
    }

    /** A user's orders, newest first, of one type and within a day range when given, one page when asked. */
    private Object queryOrder(Backend.Request r) {
        String type = r.get("type", "");
        String begin = r.get("beginTime", "");
        String end = r.get("endTime", "");
        List<JsonObject> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            String day = order.get("orderTime").getAsString().substring(0, 10);
            if (!order.get("userId").getAsString().equals(r.get("userId", ""))) continue;
            if (!type.isEmpty() && !type.equals(order.get("type").getAsString())) continue;
            if (!begin.isEmpty() && day.compareTo(begin) < 0) continue;
            if (!end.isEmpty() && day.compareTo(end) > 0) continue;
            found.add(order);
        }
        if (r.get("pageSize") != null) {
            int size = Integer.parseInt(r.get("pageSize"));
            int from = Math.min(found.size(), (Integer.parseInt(r.get("currentPage", "1")) - 1) * size);
            found = found.subList(from, Math.min(found.size(), from + size));
        }
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.add("Orders", list);
        return reply;
    }

    // ---- Sichuan Airlines miles ----

    /** The member field each login type is matched against. */
    private static String loginField(String loginType) {
        switch (loginType) {
            case "MemberID": return "memberID";
            case "IDCard": return "idCard";
            case "Passport": return "passport";
            case "Mobile": return "mobilePhone";
            case "Email": return "email";
            case "OtherID": return "otherID";
            default: return null;
        }
    }

    private Object flightLogin(Backend.Request r) {
        String field = loginField(r.get("loginType", ""));
        if (field == null) return message("0", "不支持的登录方式");
        JsonObject answer = new JsonObject();
        String value = r.get("loginValue", "");
        for (JsonElement e : members) {
            JsonObject member = e.getAsJsonObject();
            if (value.equals(LifeApi.str(member, field)) && r.get("password", "").equals(LifeApi.str(member, "password"))) {
                answer.add("messageHeader", header("S000", "登录成功"));
                answer.add("ID", member.get("memberID"));
                JsonObject info = member.deepCopy();
                info.remove("password");
                answer.add("memberWebLoginInfo", info);
                return message("1", null, "memberWebLoginResponseForClient", answer);
            }
        }
        answer.add("messageHeader", header("E101", "用户名或密码错误"));
        return message("1", null, "memberWebLoginResponseForClient", answer);
    }

    private Object milesRecord(Backend.Request r) {
        String memberId = r.get("memberID", "");
        if (memberId.isEmpty()) return message("0", "会员号为空");
        JsonObject answer = new JsonObject();
        boolean known = false;
        for (JsonElement e : members) {
            known |= memberId.equals(LifeApi.str(e.getAsJsonObject(), "memberID"));
        }
        if (!known) {
            answer.add("messageHeader", header("E201", "会员不存在"));
        } else {
            answer.add("messageHeader", header("S000", "查询成功"));
            JsonArray list = new JsonArray();
            for (JsonElement e : redeemOrders) {
                if (memberId.equals(LifeApi.str(e.getAsJsonObject(), "memberID"))) list.add(e);
            }
            answer.add("notFlightRedeemTempOrderInfo", list);
        }
        return message("1", null, "notFltRedeemTempOrdersQueryResponseForClient", answer);
    }

    private static JsonObject header(String errorCode, String remark) {
        JsonObject header = new JsonObject();
        header.addProperty("msgID", Long.toString(System.nanoTime()));
        header.addProperty("errorCode", errorCode);
        header.addProperty("remark", remark);
        return header;
    }

    // ---- Yibin social security ----

    private JsonObject personByNo(String pNo) {
        for (JsonObject person : persons.values()) {
            if (pNo.equals(LifeApi.str(person, "AAC001"))) return person;
        }
        return null;
    }

    private Object shebaoPerson(Backend.Request r) {
        JsonObject person = persons.get(r.get("idNo", ""));
        if (person == null) return message(null, "未查询到参保信息");
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"cardid", "bank_account", "AAC003", "AAC002", "AAB004", "aaa103", "AAC001"}) {
            reply.add(key, person.get(key));
        }
        reply.addProperty("message", person.has("boundUserId") ? "已绑定" : "未绑定");
        return reply;
    }

    private Object personList(Backend.Request r, String key, String replyKey) {
        JsonObject person = personByNo(r.get("pNo", ""));
        JsonObject reply = new JsonObject();
        reply.add(replyKey, person == null ? new JsonArray() : person.get(key));
        return reply;
    }

    private Object bind(Backend.Request r) {
        String bank = r.get("bankAccountNo", "");
        String userId = r.get("userId", "");
        for (JsonObject person : persons.values()) {
            if (!bank.isEmpty() && bank.equals(LifeApi.str(person, "bank_account")) && !userId.isEmpty()) {
                person.addProperty("boundUserId", userId);
                return status("1");
            }
        }
        return status("0");
    }

    // ---- replies ----

    private static JsonObject status(String messageStatus) {
        JsonObject reply = new JsonObject();
        reply.addProperty("messageStatus", messageStatus);
        return reply;
    }

    private static JsonObject message(String messageStatus, String message) {
        JsonObject reply = new JsonObject();
        if (messageStatus != null) reply.addProperty("messageStatus", messageStatus);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject message(String messageStatus, String message, String key, JsonObject answer) {
        JsonObject reply = message(messageStatus, message);
        reply.add(key, answer);
        return reply;
    }
}
