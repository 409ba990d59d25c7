/*
 * Part of the backend stand-in (see Backend): the endpoints of the tourism shop on port 5678
 * (intelligent_tourism): scenic spots, goods and their pictures (seeded from tourism.json), each
 * user's cart, orders made from cart lines (and the unpaid order of the WeChat pay test screen,
 * seeded) and their states, WeChat prepays and pay notices; and
 * the web shop's orders and prepays on the u-health server.
 * Order states: 0 new (unpaid), 1 done, 2 paid, 3 partly written to a card, 4 to be reviewed,
 * 5 cancelled. The order list types: 1 all, 2 unpaid, 3 paid (1, 2, 3), 4 returned (4, 5).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class TourismApi {

    private static final String H = "/anze-weixin2-ui/hsh/";
    private static final String U = "/u-health/";
    /** An unpaid order may be paid this long, in milliseconds. */
    private static final long PAY_WINDOW = 30 * 60 * 1000;

    private static volatile TourismApi current;

    private final JsonArray scenics;
    /** picture id → PNG, base64. */
    private final JsonObject images;
    /** id → goods as the list shows it, plus scenicId, goodsType, purchaseNotes, imageName. */
    private final Map<Long, JsonObject> goods = new LinkedHashMap<>();
    /** cart line id → line {id, userId, goodsId, quantity, date, time}. */
    private final Map<Long, JsonObject> cart = new LinkedHashMap<>();
    /** order number → order {orderNum, userId, state, payAmount, createTimestamp, payableDeadline, lines, ...}. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** web shop order number → the order header it sent. */
    private final Map<String, JsonObject> webOrders = new LinkedHashMap<>();
    private long nextLineId = 1;
    private int nextOrder = 1;

    private TourismApi() {
        JsonObject seed = Backend.seed("tourism.json").getAsJsonObject();
        scenics = seed.getAsJsonArray("scenics");
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            goods.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        images = seed.getAsJsonObject("images");
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            long now = System.currentTimeMillis();
            order.addProperty("createTimestamp", time(now));
            order.addProperty("payableDeadline", time(now + PAY_WINDOW));
            orders.put(order.get("orderNum").getAsString(), order);
        }
    }

    /** The state of the running backend, for tests. */
    public static TourismApi current() {
        return current;
    }

    /** The order numbers, oldest first. */
    public List<String> orderNumbers() {
        return new ArrayList<>(orders.keySet());
    }

    /** A field of an order as text, or null. */
    public String orderField(String orderNumber, String name) {
        JsonObject order = orders.get(orderNumber);
        return order == null || !order.has(name) ? null : order.get(name).getAsString();
    }

    /** The cart lines as "userId goodsId quantity". */
    public List<String> cartLines() {
        List<String> lines = new ArrayList<>();
        for (JsonObject l : cart.values()) lines.add(l.get("userId").getAsString() + " " + l.get("goodsId") + " " + l.get("quantity"));
        return lines;
    }

    static void register(Backend backend) {
        TourismApi api = new TourismApi();
        current = api;
        backend.route(H + "scenicInfo/getScenicList", req -> api.scenics);
        backend.route(H + "goods/getAvailableGoodsType", api::availableTypes);
        backend.route(H + "goods/getGoodsListPage", api::goodsPage);
        backend.route(H + "goods/getGoodsDetails", api::goodsDetails);
        backend.route(H + "goods/getShopCartGoodsCount", api::cartCount);
        backend.route(H + "shoppingCartItem/addShoppingCart", api::addToCart);
        backend.route(H + "shoppingCartItem/show", api::showCart);
        backend.route(H + "shoppingCartItem/update", api::updateLine);
        backend.route(H + "shoppingCartItem/delete", api::deleteLine);
        backend.route(H + "shoppingCartItem/statement", api::statement);
        backend.route(H + "pay/unifiedOrder", api::unifiedOrder);
        backend.route(H + "pay/orderQuery", api::orderQuery);
        backend.route(H + "pay/appNotifyPay", api::notifyPay);
        backend.route(H + "order/getOrderList", api::orderList);
        backend.route(H + "order/getOrderDetail", api::orderDetail);
        backend.route(H + "order/return", api::returnOrder);
        for (final Map.Entry<String, JsonElement> image : api.images.entrySet()) {
            Backend.Route picture = req -> Base64.getDecoder().decode(image.getValue().getAsString());
            backend.route(H + "image/" + image.getKey(), picture);
            backend.route("/images/" + image.getKey(), picture);
        }
        backend.route(U + "xzyzforder/xzyOrderInput.do", api::webOrderInput);
        backend.route(U + "weixinpay/weixinUniformOrder.do", api::webUnifiedOrder);
    }

    // ---- goods ----

    private Object availableTypes(Backend.Request req) {
        TreeSet<String> types = new TreeSet<>();
        for (JsonObject g : goods.values()) types.add(g.get("goodsType").getAsString());
        return reply("1", null, String.join(",", types), null);
    }

    /** Goods of the scenic spot, of the type codes (a comma list, empty for all), whose name or intro holds the search text. */
    private Object goodsPage(Backend.Request req) {
        List<String> types = codes(req.get("type", ""));
        String search = req.get("searchContent", "");
        String scenicId = req.get("scenicId", "");
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if ((scenicId.isEmpty() || scenicId.equals(g.get("scenicId").getAsString()))
                    && (types.isEmpty() || types.contains(g.get("goodsType").getAsString()))
                    && (g.get("goodsName").getAsString().contains(search) || g.get("intro").getAsString().contains(search))) {
                found.add(g);
            }
        }
        JsonArray page = page(found, req);
        return page.size() == 0 ? reply("0", "无数据", null, null) : reply("1", null, null, page);
    }

    private Object goodsDetails(Backend.Request req) {
        JsonObject g = goods.get(Long.valueOf(req.get("id", "0")));
        List<String> types = codes(req.get("type", ""));
        if (g == null || !(types.isEmpty() || types.contains(g.get("goodsType").getAsString()))) {
            return reply("0", "商品不存在", null, null);
        }
        return reply("1", null, g, null);
    }

    // ---- cart ----

    private Object addToCart(Backend.Request req) {
        JsonObject g = goods.get(Long.valueOf(req.get("goodsId", "0")));
        int quantity = Integer.parseInt(req.get("quantity", "0"));
        String user = req.get("hshCustomerId", "");
        if (g == null || quantity < 1 || user.isEmpty()) {
            return reply("0", "商品不能加入购物车", null, null);
        }
        String date = req.get("date", "");
        for (JsonObject line : cart.values()) {
            if (line.get("userId").getAsString().equals(user) && line.get("goodsId").getAsLong() == g.get("id").getAsLong()
                    && line.get("date").getAsString().equals(date)) {
                line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
                return reply("1", "已加入购物车", null, null);
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", nextLineId++);
        line.addProperty("userId", user);
        line.addProperty("goodsId", g.get("id").getAsLong());
        line.addProperty("quantity", quantity);
        line.addProperty("date", date);
        line.addProperty("time", req.get("performTime", "09:00"));
        cart.put(line.get("id").getAsLong(), line);
        return reply("1", "已加入购物车", null, null);
    }

    private List<JsonObject> cartOf(String user) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : cart.values()) {
            if (line.get("userId").getAsString().equals(user)) lines.add(line);
        }
        return lines;
    }

    private Object cartCount(Backend.Request req) {
        int count = 0;
        for (JsonObject line : cartOf(req.get("userId", ""))) count += line.get("quantity").getAsInt();
        return String.valueOf(count);
    }

    private Object showCart(Backend.Request req) {
        JsonArray list = new JsonArray();
        int quantity = 0;
        double total = 0;
        for (JsonObject line : cartOf(req.get("userId", ""))) {
            JsonObject g = goods.get(line.get("goodsId").getAsLong());
            JsonObject item = new JsonObject();
            item.add("id", line.get("id"));
            item.addProperty("goodsId", line.get("goodsId").getAsString());
            item.add("goodsType", g.get("goodsType"));
            item.add("goodsName", g.get("goodsName"));
            item.add("picId", g.get("picId"));
            item.add("salePrice", g.get("salePrice"));
            item.add("quantity", line.get("quantity"));
            item.addProperty("estimatedDate", line.get("date").getAsString() + " " + line.get("time").getAsString());
            list.add(item);
            quantity += line.get("quantity").getAsInt();
            total += line.get("quantity").getAsInt() * g.get("salePrice").getAsDouble();
        }
        JsonObject count = new JsonObject();
        count.addProperty("totalQuantity", quantity);
        count.addProperty("totalSalePrice", total);
        return reply("1", null, count, list);
    }

    private Object updateLine(Backend.Request req) {
        JsonObject line = cart.get(Long.valueOf(req.get("id", "0")));
        int quantity = Integer.parseInt(req.get("quantity", "0"));
        if (line == null || quantity < 1) {
            return reply("0", "购物车中没有该商品", null, null);
        }
        line.addProperty("quantity", quantity);
        line.addProperty("date", req.get("date", line.get("date").getAsString()));
        line.addProperty("time", req.get("time", line.get("time").getAsString()));
        return reply("1", "修改成功", null, null);
    }

    private Object deleteLine(Backend.Request req) {
        JsonObject line = cart.get(Long.valueOf(req.get("id", "0")));
        if (line == null || !line.get("userId").getAsString().equals(req.get("userId"))) {
            return reply("0", "购物车中没有该商品", null, null);
        }
        cart.remove(line.get("id").getAsLong());
        return reply("1", "删除成功", null, null);
    }

    /** Makes one unpaid order of the given cart lines of one user; they leave the cart. */
    private Object statement(Backend.Request req) {
        List<JsonObject> lines = new ArrayList<>();
        for (String id : codes(req.get("cartId", ""))) {
            JsonObject line = cart.get(Long.valueOf(id));
            if (line == null || !lines.isEmpty() && !lines.get(0).get("userId").equals(line.get("userId"))) {
                return reply("0", "购物车中没有该商品", null, null);
            }
            lines.add(line);
        }
        if (lines.isEmpty()) {
            return reply("0", "请选择商品", null, null);
        }
        long now = System.currentTimeMillis();
        String number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%04d", nextOrder++);
        JsonArray orderLines = new JsonArray();
        double amount = 0;
        List<String> names = new ArrayList<>();
        for (JsonObject line : lines) {
            cart.remove(line.get("id").getAsLong());
            JsonObject g = goods.get(line.get("goodsId").getAsLong());
            JsonObject item = new JsonObject();
            item.addProperty("goodsId", g.get("id").getAsString());
            item.addProperty("goodsType", g.get("goodsType").getAsString());
            item.addProperty("goodsName", g.get("goodsName").getAsString());
            item.addProperty("picId", g.get("picId").getAsString());
            item.addProperty("purchaseQuantity", line.get("quantity").getAsString());
            item.addProperty("salesPrice", g.get("salePrice").getAsString());
            item.addProperty("preferentialPrice", "0");
            item.addProperty("unuseQuantity", line.get("quantity").getAsString());
            item.addProperty("tradingMode", "1");
            item.addProperty("cardNumber", "");
            item.addProperty("estimatedDateStart", line.get("date").getAsString() + " " + line.get("time").getAsString());
            item.addProperty("estimatedDateEnd", line.get("date").getAsString() + " 23:59");
            orderLines.add(item);
            amount += line.get("quantity").getAsInt() * g.get("salePrice").getAsDouble();
            names.add(g.get("goodsName").getAsString());
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNum", number);
        order.add("userId", lines.get(0).get("userId"));
        order.addProperty("state", 0);
        order.addProperty("payAmount", amount);
        order.addProperty("goodsNames", String.join(",", names));
        order.addProperty("createTimestamp", time(now));
        order.addProperty("payableDeadline", time(now + PAY_WINDOW));
        order.addProperty("source", 1);
        order.add("lines", orderLines);
        orders.put(number, order);
        return reply("1", number, null, null);
    }

    // ---- pay ----

    /** A WeChat prepay for an unpaid order. */
    private Object unifiedOrder(Backend.Request req) {
        JsonObject order = orders.get(req.get("orderNumber", ""));
        JsonObject result = new JsonObject();
        result.addProperty("success", order != null && order.get("state").getAsInt() == 0);
        if (order != null && order.get("state").getAsInt() == 0) {
            JsonObject prepay = prepay(order.get("orderNum").getAsString(), "paySign");
            order.add("prepayId", prepay.get("prepayId"));
            result.add("obj", prepay);
        }
        return result;
    }

    /** PAID once paid; WITHOUT_UNIFIED_ORDER before a prepay; CLOSED when cancelled; else NOTPAY (WeChat's answer is not here). */
    private Object orderQuery(Backend.Request req) {
        JsonObject order = orders.get(req.get("orderNumber", ""));
        JsonObject result = new JsonObject();
        result.addProperty("success", order != null);
        if (order != null) {
            int state = order.get("state").getAsInt();
            result.addProperty("resultMark", state >= 1 && state <= 3 ? "PAID" : state == 4 || state == 5 ? "CLOSED"
                    : order.has("prepayId") ? "NOTPAY" : "WITHOUT_UNIFIED_ORDER");
        }
        return result;
    }

    /** The app's notice that WeChat has paid an order: an unpaid order with a prepay becomes paid. */
    private Object notifyPay(Backend.Request req) {
        JsonObject order = orders.get(req.get("orderNumber", ""));
        JsonObject result = new JsonObject();
        if (order == null || !order.has("prepayId")) {
            result.addProperty("resCode", "fail");
            result.addProperty("resMsg", "订单未下单");
        } else if (order.get("state").getAsInt() != 0 && order.get("state").getAsInt() != 2) {
            result.addProperty("resCode", "fail");
            result.addProperty("resMsg", "订单已关闭");
        } else {
            order.addProperty("state", 2);
            result.addProperty("resCode", "success");
            result.addProperty("resMsg", "付款成功");
        }
        JsonObject respond = new JsonObject();
        respond.addProperty("result", result.toString());
        return respond;
    }

    // ---- orders ----

    private Object orderList(Backend.Request req) {
        String user = req.get("userId", "");
        int type = Integer.parseInt(req.get("type", "1"));
        List<JsonElement> found = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject order = all.get(i);
            int state = order.get("state").getAsInt();
            boolean listed = type == 1 || type == 2 && (state < 1 || state > 5) || type == 3 && state >= 1 && state <= 3
                    || type == 4 && (state == 4 || state == 5);
            if (listed && order.get("userId").getAsString().equals(user)) {
                JsonObject row = order.deepCopy();
                row.remove("lines");
                found.add(row);
            }
        }
        JsonArray page = page(found, req);
        return page.size() == 0 ? reply("0", "无数据", null, null) : reply("1", null, null, page);
    }

    private Object orderDetail(Backend.Request req) {
        JsonObject order = orders.get(req.get("orderNumber", ""));
        if (order == null) {
            return reply("0", "订单不存在", null, null);
        }
        JsonObject user = LifeApi.current() == null ? null : LifeApi.current().users.get(order.get("userId").getAsString());
        JsonObject obj = new JsonObject();
        obj.add("orderNumber", order.get("orderNum"));
        obj.addProperty("state", order.get("state").getAsString());
        obj.add("payableAmount", order.get("payAmount"));
        obj.add("salesPrice", order.get("payAmount"));
        obj.addProperty("fee", 0);
        obj.addProperty("preferentialPrice", 0);
        obj.addProperty("preferentialAmount", 0);
        obj.addProperty("customerName", user == null ? order.get("userId").getAsString() : user.get("name").getAsString());
        obj.addProperty("customerPhone", user == null ? "" : user.get("phone").getAsString());
        obj.add("payableDeadline", order.get("payableDeadline"));
        obj.add("canelReason", order.get("canelReason"));
        obj.addProperty("source", order.get("source").getAsString());
        return reply("1", null, obj, order.getAsJsonArray("lines"));
    }

    /** A paid order is cancelled with its reason. */
    private Object returnOrder(Backend.Request req) {
        JsonObject order = orders.get(req.get("orderNumber", ""));
        if (order == null || order.get("state").getAsInt() != 2) {
            return reply("0", "该订单不能取消", null, null);
        }
        order.addProperty("state", 5);
        order.addProperty("canelReason", req.get("reason", ""));
        return reply("1", "取消成功", null, null);
    }

    // ---- web shop (u-health) ----

    /** The web shop's order, posted as JSON {obj:{orderNumber, payableAmount, ...}, list:[...]}. */
    private Object webOrderInput(Backend.Request req) {
        JsonObject result = new JsonObject();
        JsonObject obj = null;
        try {
            obj = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("obj");
        } catch (RuntimeException e) {
            obj = null;
        }
        if (obj == null || !obj.has("orderNumber") || !obj.has("payableAmount")) {
            result.addProperty("messageStatus", "0");
            result.addProperty("faildesc", "订单信息不完整");
        } else {
            webOrders.put(obj.get("orderNumber").getAsString(), obj);
            result.addProperty("messageStatus", "1");
        }
        return result;
    }

    /** A prepay for a web shop order whose fee (cents) is its payable amount. */
    private Object webUnifiedOrder(Backend.Request req) {
        JsonObject order = webOrders.get(req.get("orderNumber", ""));
        JsonObject result = new JsonObject();
        boolean ok = order != null && String.valueOf(Math.round(order.get("payableAmount").getAsDouble() * 100)).equals(req.get("fee"));
        result.addProperty("messageStatus", ok ? "1" : "0");
        if (ok) {
            result.add("t", prepay(req.get("orderNumber"), "sign"));
        } else {
            result.addProperty("message", "订单金额不符");
        }
        return result;
    }

    // ---- helpers ----

    private static JsonObject prepay(String orderNumber, String signName) {
        String nonce = md5(orderNumber + System.nanoTime()).substring(0, 16);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is made here from an MD5 of the order number and a nonce, whereas WeChat
        // Pay issues it from its own unified-order call. No id built here is known to WeChat.
        String prepayId = "wx" + md5(orderNumber + nonce).substring(0, 20);
        JsonObject prepay = new JsonObject();
        prepay.addProperty("prepayId", prepayId);
        prepay.addProperty("nonceStr", nonce);
        prepay.addProperty("timeStamp", timeStamp);
        // The signature here is an MD5 of just the nonce, prepay id and timestamp, with no
        // merchant key. WeChat's app-pay signature also covers the app id, partner id and package,
        // and is keyed with the merchant's key.
        prepay.addProperty(signName, md5("noncestr=" + nonce + "&prepayid=" + prepayId + "&timestamp=" + timeStamp).toUpperCase());
        return prepay;
    }

    private static JsonObject reply(String rn, String ri, Object obj, JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.addProperty("RN", rn);
        if (ri != null) reply.addProperty("RI", ri);
        if (obj instanceof String) reply.addProperty("obj", (String) obj);
        if (obj instanceof JsonElement) reply.add("obj", (JsonElement) obj);
        if (list != null) reply.add("list", list);
        return reply;
    }

    private static JsonArray page(List<JsonElement> all, Backend.Request req) {
        int page = Math.max(1, Integer.parseInt(req.get("page", "1")));
        int size = Math.max(1, Integer.parseInt(req.get("pageSize", "10")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    private static List<String> codes(String commaList) {
        List<String> codes = new ArrayList<>();
        for (String code : Arrays.asList(commaList.split(","))) {
            if (!code.trim().isEmpty()) codes.add(code.trim());
        }
        return codes;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
