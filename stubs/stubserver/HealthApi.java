/*
 * Part of the backend stand-in (see Backend): the endpoints of blood donation, children, inoculation, membership, records and news (health_general_card).
 * The blood bank's donation records are seeded from health.json: per donor (idCard) the blood
 * type and each donation {date, kind "full" (ml of whole blood) or "machine" (units by
 * apheresis), amount}.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class HealthApi {

    private static final String P = "/u-health/";

    /** idCard → donor {idCard, bloodType, donations}. */
    private final Map<String, JsonObject> donors = new LinkedHashMap<>();

    private HealthApi() {
        for (JsonElement e : Backend.seed("health.json").getAsJsonObject().getAsJsonArray("donors")) {
            donors.put(e.getAsJsonObject().get("idCard").getAsString(), e.getAsJsonObject());
        }
    }

    static void register(Backend backend) {
        HealthApi api = new HealthApi();
        backend.route(P + "bloodrecord/getYearList.do", r -> api.years());
        backend.route(P + "bloodrecord/getBloodRecordBy.do", api::records);
    }

    /** The years in which the blood bank took donations, newest first. */
    private Object years() {
        TreeSet<String> years = new TreeSet<>(Collections.reverseOrder());
        for (JsonObject donor : donors.values()) {
            for (JsonElement d : donor.getAsJsonArray("donations")) {
                years.add(year(d));
            }
        }
        return reply(new ArrayList<>(years));
    }

    /** A donor's donations of the year asked ("" for every year), one row a year, newest first. */
    private Object records(Backend.Request r) {
        JsonObject donor = donors.get(r.get("idCard", "").toUpperCase());
        String year = r.get("year", "");
        Map<String, int[]> byYear = new LinkedHashMap<>();
        if (donor != null) {
            for (JsonElement d : donor.getAsJsonArray("donations")) {
                if (year.isEmpty() || year.equals(year(d))) {
                    int[] sums = byYear.computeIfAbsent(year(d), y -> new int[3]);
                    sums[0]++;
                    sums["full".equals(d.getAsJsonObject().get("kind").getAsString()) ? 1 : 2] += d.getAsJsonObject().get("amount").getAsInt();
                }
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, int[]> e : byYear.entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("year", e.getKey());
            row.put("bloodType", donor.get("bloodType").getAsString());
            row.put("bloodDonateNum", String.valueOf(e.getValue()[0]));
            row.put("bloodDonateFull", String.valueOf(e.getValue()[1]));
            row.put("offerMachineProduction", String.valueOf(e.getValue()[2]));
            rows.add(0, row);
        }
        return reply(rows);
    }

    private static String year(JsonElement donation) {
        return donation.getAsJsonObject().get("date").getAsString().substring(0, 4);
    }

    private static Map<String, Object> reply(List<?> list) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("messageStatus", "1");
        reply.put("tList", list);
        return reply;
    }
}
