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
    final List<Map<String, Object>> charges = new ArrayList<>();

    private ChipLifeApi() {
    }

    static void register(Backend backend) {
        ChipLifeApi api = new ChipLifeApi();
        api.registerRecharge(backend);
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
