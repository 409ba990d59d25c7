/*
 * Part of the backend stand-in (see Backend): the endpoints of bills, utilities, broadcast TV, elder care and community services (chip_life).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChipLifeApi {

    private static final String P = "/u-health/";

    private final JsonObject seed = Backend.seed("chip_life.json").getAsJsonObject();
    private final JsonObject recharge = seed.getAsJsonObject("recharge");
    /** 水电气缴费 payments made through toCharge.do, oldest first */
    private final List<Map<String, Object>> charges = new ArrayList<>();
    private final JsonArray bills = seed.getAsJsonObject("my").getAsJsonArray("bills");
    /** 绵阳缴费 orders made through unifiedorder.do, oldest first */
    private final List<JsonObject> myOrders = new ArrayList<>();
    private final JsonObject broadcast = seed.getAsJsonObject("broadcast");
    /** 广电 pay orders (seeded history, then those made through AirpayList.do), oldest first */
    private final JsonArray tvOrders = broadcast.getAsJsonArray("orders");

    private ChipLifeApi() {
    }

    static void register(Backend backend) {
        ChipLifeApi api = new ChipLifeApi();
        api.registerRecharge(backend);
        api.registerMianyang(backend);
        api.registerBroadcast(backend);
        api.registerOthers(backend);
    }

    // ---- 水电气缴费 (chargecost, wrapper {code, msg, nData}) ----

    private void registerRecharge(Backend backend) {
        backend.route(P + "chargecost/searchProvince.do", req -> options(recharge.getAsJsonArray("provinces")));
        backend.route(P + "chargecost/searchCity.do", req -> options(where(recharge.getAsJsonArray("cities"), "provid", req.get("provid"))));
        backend.route(P + "chargecost/searchType.do", req -> {
            // the types some company of the chosen city collects
            JsonArray types = new JsonArray();
            JsonArray companies = where(recharge.getAsJsonArray("companies"), "cityid", req.get("cityid"));
            for (JsonElement type : recharge.getAsJsonArray("types")) {
                if (!where(companies, "type", str(type, "id")).isEmpty()) types.add(type);
            }
            return options(types);
        });
        backend.route(P + "chargecost/searchPayUnit.do", req -> options(where(where(recharge.getAsJsonArray("companies"),
                "cityid", req.get("cityid")), "type", req.get("payProjectId"))));
        backend.route(P + "chargecost/searchWay.do", req -> {
            JsonObject company = first(recharge.getAsJsonArray("companies"), "id", req.get("payUnitId"));
            if (company == null) return codeReply("1", "缴费单位不存在", null);
            List<Object> ways = new ArrayList<>();
            for (JsonElement way : company.getAsJsonArray("ways")) {
                ways.add(map("id", way.getAsString(), "name", way.getAsString()));
            }
            return codeReply("0", "成功", ways);
        });
        backend.route(P + "chargecost/searchProductInfo.do", req -> {
            List<Object> products = new ArrayList<>();
            for (JsonElement product : where(recharge.getAsJsonArray("products"), "payUnitId", req.get("payUnitId"))) {
                products.add(map("productId", str(product, "productId"), "productName", str(product, "productName")));
            }
            return products.isEmpty() ? codeReply("1", "该单位暂无缴费产品", null) : codeReply("0", "成功", products);
        });
        backend.route(P + "chargecost/searchBalance.do", req -> {
            JsonObject account = rechargeAccount(req.get("payUnitId"), req.get("account"));
            if (account == null) return codeReply("1", "缴费账号不存在", null);
            List<Object> data = new ArrayList<>();
            data.add(map("balance", account.get("balance").getAsBigDecimal().toPlainString(),
                    "balanceAmount", str(account, "balanceAmount"), "contractNo", str(account, "contractNo"),
                    "payMentDay", str(account, "payMentDay"), "param1", req.get("productId")));
            return codeReply("0", "成功", data);
        });
        backend.route(P + "chargecost/toCharge.do", req -> {
            JsonObject account = rechargeAccount(req.get("payUnitId"), req.get("account"));
            java.math.BigDecimal fee = new java.math.BigDecimal(req.get("fee", "0"));
            if (account == null) return codeReply("1", "缴费账号不存在", null);
            if (fee.signum() <= 0) return codeReply("1", "缴费金额有误", null);
            account.addProperty("balance", account.get("balance").getAsBigDecimal().subtract(fee));
            Map<String, Object> charge = map("orderNo", "CZ" + (charges.size() + 1), "account", req.get("account"),
                    "payUnitId", req.get("payUnitId"), "fee", fee.toPlainString(), "userId", req.get("userId"));
            charges.add(charge);
            List<Object> data = new ArrayList<>();
            data.add(charge);
            return codeReply("0", "缴费成功", data);
        });
    }

    // ---- 绵阳水电气 (mztchargecost, wrapper {meta: {code, message}, data}) ----

    private void registerMianyang(Backend backend) {
        backend.route(P + "mztchargecost/servicequery.do", req -> {
            JsonObject bill = bill(req.get("serviceType"), req.get("userNumber"));
            return bill == null ? meta(1, "未查询到该户号的账单", null) : meta(0, "处理成功", bill);
        });
        backend.route(P + "mztchargecost/unifiedorder.do", req -> {
            JsonObject bill = bill(req.get("service_type"), req.get("user_number"));
            if (bill == null) return meta(1, "未查询到该户号的账单", null);
            double amount;
            try {
                amount = Double.parseDouble(req.get("account_amount"));
            } catch (RuntimeException e) {
                return meta(1, "缴费金额有误", null);
            }
            if (amount <= 0) return meta(1, "缴费金额有误", null);
            JsonObject account = new JsonObject();
            account.addProperty("service_type", Integer.parseInt(req.get("service_type")));
            account.addProperty("user_number", req.get("user_number"));
            account.addProperty("account_amount", amount);
            JsonObject order = new JsonObject();
            order.addProperty("id", "MY" + (1000 + myOrders.size() + 1));
            order.addProperty("status", "0");
            order.addProperty("amounts", amount);
            order.addProperty("userId", req.get("userId"));
            order.addProperty("time_start", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
            order.add("service_account", account);
            myOrders.add(order);
            return meta(0, "处理成功", order);
        });
        backend.route(P + "mztchargecost/orderpay.do", req -> {
            JsonObject order = myOrder(req.get("orderId"));
            if (order == null) return meta(1, "订单不存在", null);
            if ("1".equals(str(order, "status"))) return meta(1, "订单已支付", null);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("merchantOrderNo", str(order, "id"));
            attributes.addProperty("orderAmt", str(order, "amounts"));
            attributes.addProperty("payUrl", "http://" + System.getProperty("ilife.server", "127.0.0.1")
                    + ":8882" + P + "mztchargecost/payPage.do?orderId=" + str(order, "id"));
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("code", req.get("payType"));
            payInfo.addProperty("amounts", order.get("amounts").getAsDouble());
            payInfo.add("attributes", attributes);
            JsonObject data = order.deepCopy();
            data.add("pay_info", payInfo);
            return meta(0, "处理成功", data);
        });
        // the pay page: hands the order to the pay client the app exposes as pipClient
        backend.route(P + "mztchargecost/payPage.do", req -> {
            JsonObject order = myOrder(req.get("orderId"));
            if (order == null) return "<html><body>订单不存在</body></html>";
            return "<html><body><script>pipClient.pay('{\"orderId\":\"" + str(order, "id") + "\",\"amount\":"
                    + str(order, "amounts") + "}');</script></body></html>";
        });
        backend.route(P + "mztchargecost/modifyState.do", req -> {
            JsonObject order = myOrder(req.get("orderId"));
            if (order == null) return meta(1, "订单不存在", null);
            if (!"1".equals(str(order, "status"))) {
                order.addProperty("status", "1");
                JsonObject account = order.getAsJsonObject("service_account");
                settle(bill(str(account, "service_type").replaceFirst("^(\\d)$", "0$1"), str(account, "user_number")),
                        account.get("account_amount").getAsDouble());
            }
            return meta(0, "处理成功", order);
        });
        backend.route(P + "mztchargecost/servicestate.do", req -> {
            JsonArray orders = new JsonArray();
            for (JsonObject order : myOrders) {
                String type = str(order.getAsJsonObject("service_account"), "service_type");
                if (req.get("type") == null || Integer.parseInt(req.get("type")) == Integer.parseInt(type)) orders.add(order);
            }
            return meta(0, "处理成功", orders);
        });
    }

    /** The bill of a user number, with its amount due worked out from what is owed. */
    private JsonObject bill(String serviceType, String userNumber) {
        JsonObject bill = first(where(bills, "service_type", serviceType), "user_number", userNumber);
        if (bill != null && "11".equals(serviceType)) {
            java.math.BigDecimal due = java.math.BigDecimal.ZERO;
            for (int i = 1; i <= bill.get("bill_num").getAsInt(); i++) {
                due = due.add(bill.get("bill_amount" + i).getAsBigDecimal()).add(bill.get("bill_penalty" + i).getAsBigDecimal());
            }
            bill.addProperty("account_amount", due.doubleValue());
        }
        return bill;
    }

    /** A paid order clears the bill; electricity paid beyond the amount due goes to the balance. */
    private static void settle(JsonObject bill, double paid) {
        if (bill == null) return;
        switch (str(bill, "service_type")) {
            case "11":
                bill.addProperty("bill_num", 0);
                break;
            case "12":
                bill.addProperty("account_amount", "0.00");
                bill.addProperty("num", "0");
                break;
            case "02":
                bill.addProperty("balance", bill.get("balance").getAsDouble() + paid - bill.get("account_amount").getAsDouble());
                bill.addProperty("account_amount", 0.0);
                break;
            default:
                bill.addProperty("account_amount", 0.0);
                bill.addProperty("bill_penalty", 0.0);
        }
    }

    private JsonObject myOrder(String id) {
        for (JsonObject order : myOrders) {
            if (str(order, "id").equals(id)) return order;
        }
        return null;
    }

    private static Map<String, Object> meta(int code, String message, Object data) {
        return map("meta", map("code", code, "message", message, "info", code == 0 ? "OK" : "FAIL"), "data", data);
    }

    // ---- 广电缴费 (wrapper {messageStatus, message, t, tList}) ----

    private void registerBroadcast(Backend backend) {
        backend.route(P + "scclgdaccountinfo/appList.do", req -> {
            JsonObject account = first(where(broadcast.getAsJsonArray("accounts"), "cardType", req.get("QueryType")),
                    "cardNum", req.get("QueryValue"));
            return account == null ? status("0", "未查询到该账户", null, null) : status("1", "成功", account, null);
        });
        backend.route(P + "scclgdaccountinfo/AirpayList.do", req -> {
            JsonObject account = first(broadcast.getAsJsonArray("accounts"), "cardNum", req.get("CardId"));
            if (account == null) return status("0", "未查询到该账户", null, null);
            String payAccept = "GD" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + (100 + tvOrders.size());
            JsonObject order = new JsonObject();
            order.addProperty("payAccept", payAccept);
            order.addProperty("ukerUserId", req.get("ukerUserId"));
            order.addProperty("cardID", req.get("CardId"));
            order.addProperty("cardName", str(account, "custName"));
            order.addProperty("payDate", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
            order.addProperty("payMoney", req.get("PayMoney"));
            order.addProperty("payResult", "0");
            order.addProperty("payResultDsc", "待支付");
            tvOrders.add(order);
            // The sign in this order string is only the hex of Java's String.hashCode of the trade
            // number, made with no key. A pay provider's order string instead carries a keyed
            // signature, with its sign type, that the pay client checks.
            return status("1", "成功", map("out_trade_no", payAccept, "resultSign", "partner=\"SCGD\"&out_trade_no=\"" + payAccept
                    + "\"&subject=\"广电收视费\"&total_fee=\"" + req.get("PayMoney") + "\"&sign=\"" + Integer.toHexString(payAccept.hashCode()) + "\""), null);
        });
        backend.route(P + "airpay/findOrderList.do", req -> {
            List<Object> mine = new ArrayList<>();
            for (JsonElement order : where(tvOrders, "ukerUserId", req.get("ukerUserId"))) {
                mine.add(0, map("payaccept", str(order, "payAccept"), "paydate", str(order, "payDate"),
                        "paydesc", "广电收视费 " + str(order, "payMoney") + "元 " + str(order, "payResultDsc")));
            }
            return status("1", "成功", null, page(mine, req.get("paging.start"), req.get("paging.pageSize")));
        });
        backend.route(P + "scclgdaccountinfo/orderList.do", req -> {
            JsonObject order = first(tvOrders, "payAccept", req.get("OrderId"));
            if (order == null) return status("0", "订单不存在", null, null);
            JsonObject info = order.deepCopy();
            info.addProperty("myOrderId", str(order, "payAccept"));
            return status("1", "成功", info, null);
        });
    }

    private static Map<String, Object> status(String status, String message, Object t, List<?> tList) {
        return map("messageStatus", status, "message", message, "t", t, "tList", tList);
    }

    /** One page of a list; start counts from 1. */
    private static List<Object> page(List<Object> all, String start, String pageSize) {
        int from = Math.max(Integer.parseInt(start) - 1, 0);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Integer.parseInt(pageSize), all.size())));
    }

    // ---- 车险订单, 老幼看护 ----

    private void registerOthers(Backend backend) {
        backend.route(P + "insurancepayments/findPayData.do", req -> {
            List<Object> orders = new ArrayList<>();
            for (JsonElement order : where(seed.getAsJsonArray("insurance"), "owneridNo", req.get("owneridNo"))) {
                orders.add(order);
            }
            return status("1", "成功", null, page(orders, req.get("paging.start"), req.get("paging.pageSize")));
        });
        JsonObject lookafter = seed.getAsJsonObject("lookafter");
        backend.route(P + "userrelation/getUserRecord.do", req -> {
            List<Object> relations = new ArrayList<>();
            for (JsonElement relation : where(lookafter.getAsJsonArray("relations"), "relatedUserId", req.get("relatedUserId"))) {
                relations.add(relation);
            }
            return status("1", "成功", null, relations);
        });
        backend.route(P + "chiplifeoldandyoungnurse/readOldAndYoungNurseRecord.do", req -> {
            List<Object> records = new ArrayList<>();
            for (JsonElement record : where(lookafter.getAsJsonArray("records"), "userRelationCardId", req.get("userRelationCardId"))) {
                records.add(record);
            }
            return status("1", "成功", null, records);
        });
    }

    private JsonObject rechargeAccount(String payUnitId, String account) {
        return first(where(recharge.getAsJsonArray("accounts"), "payUnitId", payUnitId), "account", account);
    }

    private static Map<String, Object> options(JsonArray items) {
        List<Object> data = new ArrayList<>();
        for (JsonElement item : items) {
            data.add(map("id", str(item, "id"), "name", str(item, "name")));
        }
        return codeReply("0", "成功", data);
    }

    private static Map<String, Object> codeReply(String code, String msg, List<Object> nData) {
        return map("code", code, "msg", msg, "nData", nData == null ? new ArrayList<>() : nData);
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String str(JsonElement item, String field) {
        JsonElement value = item.getAsJsonObject().get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The items whose field equals the value. */
    static JsonArray where(JsonArray items, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (value != null && value.equals(str(item, field))) found.add(item);
        }
        return found;
    }

    static JsonObject first(JsonArray items, String field, String value) {
        JsonArray found = where(items, field, value);
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }
}
