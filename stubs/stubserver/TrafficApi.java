/*
 * Part of the backend stand-in (see Backend): the endpoints of bus card top-ups (Mianzhoutong,
 * e_traffic): orders and their pay page, the orders of a card, the load onto the card (the
 * card's MAC1 checked and MAC2 issued under its load key, as the card stand-in stubcard.SmartCard
 * computes them), the credit confirmation and the order notice.
 * An order starts unpaid (state 0). That it was paid (state 8) is the pay service's notice, which
 * is not rebuilt (a billing service): only tests set it. A load needs a paid order of the card and
 * amount that no load has used up yet (a load the card never credited, its trade counter still the
 * same, uses up nothing); the order notice after the load marks it loaded (state 9).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stubcard.SmartCard;

public final class TrafficApi {

    private static final String U = "/u-health/mzt/";
    private static final Gson GSON = new Gson();
    public static final int UNPAID = 0;
    public static final int PAID = 8;

    private static volatile TrafficApi current;

    /** order id → order as the app reads it, plus serviceType, userNumber, phCardNo and state. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** serial no. → the load it names: cardNo, amount (cents), orderId, the card's tradeTimes, and tac once confirmed. */
    final Map<String, JsonObject> loads = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextSerial = 1;

    private TrafficApi() {
    }

    /** The state of the running backend, for tests. */
    public static TrafficApi current() {
        return current;
    }

    /** The orders made so far. */
    public int orderCount() {
        return orders.size();
    }

    /** A field of the index-th order made, as text. */
    public String order(int index, String field) {
        return orders.values().toArray(new JsonObject[0])[index].get(field).getAsString();
    }

    /** Sets the state of the index-th order made: only tests set it paid, for the pay service's notice. */
    public void setState(int index, int state) {
        orders.values().toArray(new JsonObject[0])[index].addProperty("state", state);
    }

    static void register(Backend backend) {
        TrafficApi api = new TrafficApi();
        current = api;
        backend.route(U + "unifiedOrder.do", api::unifiedOrder);
        backend.route(U + "orderPay.do", api::orderPay);
        backend.route(U + "payPage.do", api::payPage);
        backend.route(U + "orderHistory.do", api::orderHistory);
        backend.route(U + "initialize.do", api::initialize);
        backend.route(U + "credit.do", api::credit);
        backend.route(U + "orderNotify.do", api::orderNotify);
    }

    /** Yuan with two decimals ("20.00") in cents. */
    static int cents(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).intValueExact();
    }

    private static String yuan(int cents) {
        return new BigDecimal(cents).movePointLeft(2).toPlainString();
    }

    private static JsonObject reply(int code, String message, Object data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("meta", meta);
        reply.add("data", data == null ? null : GSON.toJsonTree(data));
        return reply;
    }

    private Object unifiedOrder(Backend.Request r) {
        String card = r.get("userNumber", "");
        int amount = cents(r.get("accountAmount", "0"));
        if (card.isEmpty() || amount <= 0) {
            return reply(1, "卡号或金额不对", null);
        }
        if (cents(r.get("balance", "0")) + amount >= 100000) {
            return reply(2, "卡内总额不能超过1000元", null);
        }
        JsonObject order = new JsonObject();
        String id = String.format("MZT%08d", nextOrder++);
        order.addProperty("id", id);
        order.addProperty("serviceType", r.get("serviceType", ""));
        order.addProperty("userNumber", card);
        order.addProperty("accountAmount", yuan(amount));
        order.addProperty("phCardNo", r.get("phCardNo", ""));
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("state", UNPAID);
        orders.put(id, order);
        return reply(0, "下单成功", Map.of("id", id));
    }

    private Object orderPay(Backend.Request r) {
        JsonObject order = orders.get(r.get("orderId", ""));
        if (order == null) {
            return reply(1, "订单不存在", null);
        }
        if (order.get("state").getAsInt() != UNPAID) {
            return reply(2, "订单已支付", null);
        }
        String page = "http://" + System.getProperty("ilife.server", "127.0.0.1") + ":8882" + U
                + "payPage.do?orderId=" + order.get("id").getAsString();
        JsonObject attributes = new JsonObject();
        attributes.addProperty("payUrl", page);
        attributes.addProperty("frontendUrl", page);
        attributes.addProperty("orderCreateTime", order.get("createTime").getAsString());
        JsonObject payInfo = new JsonObject();
        payInfo.add("attributes", attributes);
        JsonObject data = new JsonObject();
        data.add("id", order.get("id"));
        data.add("pay_info", payInfo);
        return reply(0, "成功", data);
    }

    /** The pay service's page of an order: its button hands the order to the app's pay client. */
    private Object payPage(Backend.Request r) {
        JsonObject order = orders.get(r.get("orderId", ""));
        if (order == null) {
            throw new IllegalArgumentException("订单不存在");
        }
        String json = "{\"orderId\":\"" + order.get("id").getAsString() + "\"}";
        return "<html><body><p>绵州通充值 " + order.get("accountAmount").getAsString() + " 元</p>"
                + "<button onclick='pipClient.pay(" + GSON.toJson(json) + ")'>支付</button></body></html>";
    }

    private Object orderHistory(Backend.Request r) {
        String card = r.get("account", "");
        String type = r.get("type", "");
        int state = Integer.parseInt(r.get("state", "0"));
        int page = Math.max(1, Integer.parseInt(r.get("page", "1")));
        int size = Integer.parseInt(r.get("pageSize", "20"));
        JsonArray found = new JsonArray();
        int skip = (page - 1) * size;
        for (JsonObject order : orders.values()) {
            if (order.get("userNumber").getAsString().equals(card) && order.get("serviceType").getAsString().equals(type)
                    && order.get("state").getAsInt() == state && skip-- <= 0 && found.size() < size) {
                found.add(order);
            }
        }
        return reply(0, "成功", found);
    }

    private static JsonObject loadReply(boolean success, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", String.valueOf(success));
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    /** Init-for-load: checks the card's MAC1, uses up a paid order, then issues the LOAD's date, time and MAC2. */
    private Object initialize(Backend.Request r) {
        String card = r.get("cardNo", "");
        int amount = cents(r.get("amount", "0"));
        String random = r.get("random", "");
        String seq = r.get("tradeTimes", "");
        if (!SmartCard.loadMac1(random, seq, cents(r.get("balance", "0")), amount).equals(r.get("mac1"))) {
            return loadReply(false, "MAC1校验失败", null);
        }
        String paid = null;
        for (JsonObject order : orders.values()) {
            String id = order.get("id").getAsString();
            if (paid == null && order.get("userNumber").getAsString().equals(card) && order.get("state").getAsInt() == PAID
                    && cents(order.get("accountAmount").getAsString()) == amount
                    && loads.values().stream().noneMatch(l -> l.get("orderId").getAsString().equals(id)
                            && !l.get("tradeTimes").getAsString().equals(seq))) {
                paid = id;
            }
        }
        if (paid == null) {
            return loadReply(false, "没有已支付的充值订单", null);
        }
        Date now = new Date();
        String date = new SimpleDateFormat("yyyyMMdd").format(now);
        String time = new SimpleDateFormat("HHmmss").format(now);
        String serial = String.format("%012d", nextSerial++);
        JsonObject load = new JsonObject();
        load.addProperty("cardNo", card);
        load.addProperty("amount", amount);
        load.addProperty("orderId", paid);
        load.addProperty("tradeTimes", seq);
        loads.put(serial, load);
        JsonObject data = new JsonObject();
        data.addProperty("endDate", date);
        data.addProperty("endTime", time);
        data.addProperty("mac2", SmartCard.loadMac2(random, seq, amount, date, time));
        data.addProperty("serialNo", serial);
        return loadReply(true, "成功", data);
    }

    private JsonObject load(String serial, String card, int amount) {
        JsonObject load = loads.get(serial);
        if (load == null || !load.get("cardNo").getAsString().equals(card) || load.get("amount").getAsInt() != amount) {
            throw new IllegalArgumentException("没有这笔圈存: " + serial);
        }
        return load;
    }

    private Object credit(Backend.Request r) {
        JsonObject load = load(r.get("serialNo", ""), r.get("cardNo", ""), cents(r.get("amount", "0")));
        load.addProperty("tac", r.get("tac", ""));
        return loadReply(true, "成功", null);
    }

    /** The order's state after its load: the load named by verifyCode must be of its card and amount. */
    private Object orderNotify(Backend.Request r) {
        JsonObject order = orders.get(r.get("orderId", ""));
        if (order == null) {
            throw new IllegalArgumentException("订单不存在");
        }
        load(r.get("verifyCode", ""), order.get("userNumber").getAsString(), cents(order.get("accountAmount").getAsString()));
        order.addProperty("state", Integer.parseInt(r.get("state", "0")));
        return "success";
    }
}
