/*
 * Part of the backend stand-in (see Backend): the card endpoints of u-health (applets installed
 * on a card and those it may still get, their add, lock and remove notices, whose card a seid
 * is, and the mobile apps; HuikaApi lists a user's cards). Users and cards are LifeApi's; the
 * applet catalogue, the applets on each card (card id → applet id → status "0" open, "1"
 * locked) and the mobile apps are seeded from cards.json. An add joins the card's open records,
 * which UHealthApi keeps.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.LifeApi.status;
import static stubserver.LifeApi.str;

public final class CardApi {

    private static final String U = "/u-health/mobileappums/";
    private static final String ALL = "999";

    private static volatile CardApi current;

    /** applet id → applet of the catalogue. */
    private final Map<String, JsonObject> applets = new LinkedHashMap<>();
    /** card id → (applet id → status) of the applets on the card. */
    public final Map<String, Map<String, String>> installed = new LinkedHashMap<>();
    private final JsonArray mobileApps;

    private CardApi() {
        JsonObject seed = Backend.seed("cards.json").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("applets")) {
            applets.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> card : seed.getAsJsonObject("installed").entrySet()) {
            Map<String, String> on = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> a : card.getValue().getAsJsonObject().entrySet()) {
                on.put(a.getKey(), a.getValue().getAsString());
            }
            installed.put(card.getKey(), on);
        }
        mobileApps = seed.getAsJsonArray("mobileApps");
    }

    /** The state of the running backend, for tests. */
    public static CardApi current() {
        return current;
    }

    static void register(Backend backend) {
        CardApi api = new CardApi();
        current = api;
        backend.route(U + "activateApp.do", api::activated);
        backend.route(U + "unactivateApp.do", api::unactivated);
        backend.route(U + "addApp.do", api::addApp);
        backend.route(U + "lockApp.do", api::lockApp);
        backend.route(U + "removeApp.do", api::removeApp);
        backend.route(U + "checkSeid.do", api::checkSeid);
        backend.route(U + "MobileApp.do", api::mobileApps);
    }

    private static JsonObject card(String seid) {
        return LifeApi.current().cards.get(seid);
    }

    private static boolean ofType(JsonObject o, String appType) {
        return appType.equals(ALL) || appType.equals(str(o, "appType"));
    }

    private Map<String, String> on(JsonObject card) {
        return card == null ? Map.of() : installed.getOrDefault(str(card, "id"), Map.of());
    }

    /** The applets on the card with that seid, of the type asked (999: all), with their status. */
    private Object activated(Backend.Request r) {
        Map<String, String> on = on(card(r.get("seid", "")));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : on.entrySet()) {
            JsonObject applet = applets.get(e.getKey()).deepCopy();
            applet.addProperty("status", e.getValue());
            if (ofType(applet, r.get("appType", ALL))) list.add(applet);
        }
        return cardApps(list);
    }

    /** The applets of the card's product not yet on the card, of the type (and service) asked. */
    private Object unactivated(Backend.Request r) {
        JsonObject card = card(r.get("seid", ""));
        JsonArray list = new JsonArray();
        for (JsonObject applet : applets.values()) {
            if (card != null && !on(card).containsKey(str(applet, "id")) && ofType(applet, r.get("appType", ALL))
                    && r.get("cardProductId", "").equals(str(applet, "cardProductId"))
                    && r.get("serviceId", str(applet, "tsmServiceId")).equals(str(applet, "tsmServiceId"))) {
                JsonObject copy = applet.deepCopy();
                copy.addProperty("status", "0");
                list.add(copy);
            }
        }
        return cardApps(list);
    }

    private static JsonObject cardApps(JsonArray list) {
        JsonObject result = new JsonObject();
        result.add("CardApps", list);
        return result;
    }

    /** The card with that id, if it is the one with that seid (when given) and belongs to that user (when given). */
    private static JsonObject cardById(String cardId, String seid, String userId) {
        for (JsonObject card : LifeApi.current().cards.values()) {
            if (str(card, "id").equals(cardId) && (seid == null || seid.equals(str(card, "seid")))
                    && (userId == null || userId.equals(str(card, "userId")))) {
                return card;
            }
        }
        return null;
    }

    private Object addApp(Backend.Request r) {
        String appId = r.get("cardAppId", "");
        JsonObject card = cardById(r.get("cardId", ""), r.get("seid", ""), r.get("userId", ""));
        if (card == null || !applets.containsKey(appId)) return status("0", "卡片或应用不存在");
        installed.computeIfAbsent(str(card, "id"), k -> new LinkedHashMap<>()).put(appId, "0");
        UHealthApi.current().opened(str(card, "seid"), str(applets.get(appId), "cardAppName"));
        return status("1", "已开通");
    }

    private Object lockApp(Backend.Request r) {
        Map<String, String> on = installed.get(r.get("cardId", ""));
        String state = r.get("status", "");
        if (on == null || !on.containsKey(r.get("cardAppId", "")) || !state.matches("[01]")) {
            return status("0", "卡片上没有该应用");
        }
        on.put(r.get("cardAppId"), state);
        return status("1", state.equals("1") ? "已锁定" : "已解锁");
    }

    private Object removeApp(Backend.Request r) {
        Map<String, String> on = installed.get(r.get("cardId", ""));
        if (on == null || on.remove(r.get("cardAppId", "")) == null) return status("0", "卡片上没有该应用");
        return status("1", "已删除");
    }

    /** "01" when the card with that seid is the user's. */
    private Object checkSeid(Backend.Request r) {
        JsonObject card = card(r.get("seid", ""));
        if (card == null) return status("03", "卡片未登记");
        if (!r.get("userId", "").equals(str(card, "userId"))) return status("02", "此卡片不属于该用户");
        return status("01", "卡片属于该用户");
    }

    private Object mobileApps(Backend.Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement app : mobileApps) {
            if (ofType(app.getAsJsonObject(), r.get("appType", ALL))) list.add(app);
        }
        JsonObject result = new JsonObject();
        result.add("MobileAppVersions", list);
        return result;
    }
}
