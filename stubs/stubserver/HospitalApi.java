/*
 * Part of the backend stand-in (see Backend): the endpoints of hospitals, departments, doctors, bookings and clinic bills (health_general_card, hospital).
 * Hospitals, departments, doctors and their number sources, the clinic patients of the Mianyang No.3 hospital with their
 * prescriptions, costs and lab reports, and the points accounts come from hospital.json. A booking takes a number from its
 * source and is stored; the lists are read from the stored bookings; a cancel gives the number back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class HospitalApi {

    private static final String PATH = "/u-health";
    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    /** Number source columns: 上午, 下午, 白天, 晚上, in the order of the seed's slots and of numSourceTime 1, 2, 4, 3. */
    private static final String[] SLOT_NAMES = {"morningleavenum", "afternoonleavenum", "dayleavenum", "eveningleavenum"};

    private final JsonObject seed = Backend.seed("hospital.json").getAsJsonObject();
    /** Number sources by sourceid: the NumSourceVer1 fields. */
    private final Map<String, JsonObject> sources = new LinkedHashMap<>();
    /** Bookings by registerrecordid: the RegisterRecordVer1 fields, plus cId (the user) and sourceid. */
    private final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    /**
     * Alipay trades by out_trade_no, with their amount. A trade is paid once Alipay's notify to the merchant has set its
     * trade_status to TRADE_SUCCESS; that notify is not rebuilt (a pay service): only tests give it.
     */
    public final Map<String, JsonObject> trades = new LinkedHashMap<>();
    private int nextId = 1;

    private static volatile HospitalApi current;

    private HospitalApi() {
        for (JsonElement e : seed.getAsJsonArray("doctors")) {
            JsonObject doctor = e.getAsJsonObject();
            for (JsonElement s : doctor.getAsJsonArray("slots")) {
                JsonArray slot = s.getAsJsonArray();
                int days = slot.get(0).getAsInt();
                JsonObject source = new JsonObject();
                source.addProperty("sourceid", doctor.get("doctorId").getAsInt() + "-" + days);
                source.add("doctorId", doctor.get("doctorId"));
                source.add("departmentId", doctor.get("departmentId"));
                source.add("hospitalId", doctor.get("hospitalId"));
                source.addProperty("departmentname", find("departments", "departmentId", doctor.get("departmentId").getAsInt()).get("name").getAsString());
                source.addProperty("hospitalname", find("hospitals", "hospitalId", doctor.get("hospitalId").getAsInt()).get("name").getAsString());
                source.addProperty("doctorname", doctor.get("name").getAsString());
                source.add("doctortypename", doctor.get("doctortypename"));
                source.addProperty("sourcedate", String.valueOf(dayStart(days)));
                source.add("consultationfee", doctor.get("fee"));
                for (int i = 0; i < SLOT_NAMES.length; i++) {
                    source.addProperty(SLOT_NAMES[i], slot.get(i + 1).getAsInt());
                }
                sources.put(source.get("sourceid").getAsString(), source);
            }
        }
    }

    static void register(Backend backend) {
        HospitalApi api = new HospitalApi();
        current = api;
        api.registerBooking(backend);
        api.registerMianyang(backend);
        api.registerPoints(backend);
        api.registerLegacy(backend);
        api.registerExperts(backend);
    }

    /** The state of the running backend, for tests. */
    public static HospitalApi current() {
        return current;
    }

    // ---- Registration platform (jkscmanage) ----

    private void registerBooking(Backend backend) {
        backend.route(PATH + "/jkscmanage/searchArea.do", req -> ok(seed.getAsJsonArray("cities")));
        backend.route(PATH + "/jkscmanage/searchHospitalByArea.do", req -> {
            String city = req.get("cityId", "");
            String name = req.get("name", "");
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("hospitals")) {
                JsonObject h = e.getAsJsonObject();
                if ((city.isEmpty() || city.equals(h.get("cityId").getAsString())) && h.get("name").getAsString().contains(name)) {
                    out.add(h);
                }
            }
            return ok(out);
        });
        backend.route(PATH + "/jkscmanage/depListSearch.do", req -> ok(departments(req.get("hospitalId"), null)));
        backend.route(PATH + "/jkscmanage/departmentListSearch.do", req -> ok(departments(req.get("hospitalId"), req.get("departmentId"))));
        backend.route(PATH + "/jkscmanage/doctorSearch.do", req -> {
            long from = parseDay(req.get("startdate"), Long.MIN_VALUE);
            long to = parseDay(req.get("enddate"), Long.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("hospitalId").getAsString().equals(req.get("hospitalId")) && d.get("departmentId").getAsString().equals(req.get("departmentId"))
                        && !sourcesOf(d.get("doctorId").getAsString(), from, to).isEmpty()) {
                    JsonObject doctor = new JsonObject();
                    doctor.add("doctorId", d.get("doctorId"));
                    doctor.add("name", d.get("name"));
                    doctor.add("doctortypename", d.get("doctortypename"));
                    out.add(doctor);
                }
            }
            return ok(out);
        });
        backend.route(PATH + "/jkscmanage/numeSearchByDoctor.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : sourcesOf(req.get("doctorId"), parseDay(req.get("startdate"), Long.MIN_VALUE), parseDay(req.get("enddate"), Long.MAX_VALUE))) {
                out.add(s);
            }
            return ok(out);
        });
        backend.route(PATH + "/jkscmanage/doReg.do", req -> {
            JsonObject source = sources.get(req.get("sourceid"));
            if (source == null) {
                return fail("号源不存在");
            }
            String error = checkPatient(req.get("patientname"), req.get("patientidcardno"), req.get("patienttelephone"));
            if (error != null) {
                return fail(error);
            }
            if (isBlank(req.get("medicareno")) && find("hospitals", "hospitalId", source.get("hospitalId").getAsInt()).get("ismedicalcard").getAsInt() == 1) {
                return fail("请填写就诊卡号");
            }
            int type = Integer.parseInt(req.get("numSourceTime", "0"));
            if (!take(source, type)) {
                return fail("该时段已无号源");
            }
            JsonObject booking = newBooking(source, type);
            booking.addProperty("patientname", req.get("patientname"));
            booking.addProperty("patientidcardno", req.get("patientidcardno"));
            booking.addProperty("patienttelephone", req.get("patienttelephone"));
            booking.addProperty("patientsex", Integer.parseInt(req.get("patientsex", "0")));
            booking.addProperty("medicareno", req.get("medicareno"));
            booking.addProperty("cId", req.get("cId"));
            return ok(null);
        });
        backend.route(PATH + "/jkscmanage/registerRecordSearch.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : bookings.values()) {
                if (b.get("patientidcardno").getAsString().equals(req.get("idCard"))) {
                    out.add(b);
                }
            }
            return ok(out);
        });
        backend.route(PATH + "/jkscmanage/regCancel.do", req -> cancel(bookings.get(req.get("registerrecordid"))));
    }

    private JsonArray departments(String hospitalId, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("departments")) {
            JsonObject d = e.getAsJsonObject();
            JsonElement parent = d.get("superdepartmentid");
            if (d.get("hospitalId").getAsString().equals(hospitalId)
                    && (parentId == null ? parent == null : parent != null && parent.getAsString().equals(parentId))) {
                out.add(d);
            }
        }
        return out;
    }

    /** The doctor's number sources whose day lies in [from, to]. */
    private List<JsonObject> sourcesOf(String doctorId, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : sources.values()) {
            long day = Long.parseLong(s.get("sourcedate").getAsString());
            if (s.get("doctorId").getAsString().equals(doctorId) && day >= from && day <= to) {
                out.add(s);
            }
        }
        return out;
    }

    /** Takes one number of the period (numSourceTime 1 am, 2 pm, 3 night, 4 day); false when none is left. */
    private boolean take(JsonObject source, int type) {
        String slot = slotName(type);
        if (slot == null || source.get(slot).getAsInt() <= 0) {
            return false;
        }
        source.addProperty(slot, source.get(slot).getAsInt() - 1);
        return true;
    }

    private static String slotName(int type) {
        switch (type) {
            case 1: return SLOT_NAMES[0];
            case 2: return SLOT_NAMES[1];
            case 3: return SLOT_NAMES[3];
            case 4: return SLOT_NAMES[2];
            default: return null;
        }
    }

    private JsonObject newBooking(JsonObject source, int type) {
        String id = String.valueOf(nextId++);
        JsonObject booking = new JsonObject();
        booking.addProperty("registerrecordid", id);
        booking.addProperty("sourceid", source.get("sourceid").getAsString());
        booking.addProperty("state", 0);
        booking.addProperty("takeno", "A" + (100 + Integer.parseInt(id)));
        booking.addProperty("takeaddress", source.get("hospitalname").getAsString() + "门诊大厅");
        booking.add("doctorname", source.get("doctorname"));
        booking.add("departmentname", source.get("departmentname"));
        booking.add("hospitalname", source.get("hospitalname"));
        booking.addProperty("hospitalId", source.get("hospitalId").getAsString());
        booking.addProperty("sourcedate", Long.parseLong(source.get("sourcedate").getAsString()));
        booking.addProperty("sourcetimetype", type);
        bookings.put(id, booking);
        return booking;
    }

    /** A booking can be cancelled while it is unused (0) or confirmed (1) and its day has not begun; its number goes back. */
    private Object cancel(JsonObject booking) {
        if (booking == null) {
            return fail("挂号记录不存在");
        }
        int state = booking.get("state").getAsInt();
        if ((state != 0 && state != 1) || booking.get("sourcedate").getAsLong() <= System.currentTimeMillis()) {
            return fail("该挂号不能退号");
        }
        booking.addProperty("state", 9);
        booking.addProperty("cancelregtime", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        JsonObject source = sources.get(booking.get("sourceid").getAsString());
        String slot = slotName(booking.get("sourcetimetype").getAsInt());
        source.addProperty(slot, source.get(slot).getAsInt() + 1);
        return ok(null);
    }

    private static String checkPatient(String name, String idCard, String mobile) {
        if (isBlank(name)) {
            return "请填写姓名";
        }
        if (idCard == null || !idCard.matches("\\d{15}|\\d{17}[0-9Xx]")) {
            return "身份证格式不正确";
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return "手机号码格式不正确";
        }
        return null;
    }

    // ---- Mianyang No.3 hospital (my3manage) and its Alipay trades ----

    private void registerMianyang(Backend backend) {
        backend.route(PATH + "/my3manage/queryClinicCard.do", req -> {
            JsonObject patient = patientByCard(req.get("CardNo"));
            if (patient == null && !isBlank(req.get("IDCardID"))) {
                patient = find("patients", "iDCard", req.get("IDCardID"));
            }
            if (patient == null || !patient.get("name").getAsString().equals(req.get("Name"))
                    || (!isBlank(req.get("IDCardID")) && !patient.get("iDCard").getAsString().equals(req.get("IDCardID")))) {
                return fail("就诊卡信息不符");
            }
            JsonArray cards = new JsonArray();
            cards.add(patient.get("tmh"));
            return ok(cards);
        });
        backend.route(PATH + "/my3manage/registerPatient.do", req -> {
            String error = checkPatient(req.get("Name"), req.get("IDCard"), req.get("PhoneNum"));
            if (error != null) {
                return fail(error);
            }
            JsonObject patient = find("patients", "iDCard", req.get("IDCard"));
            if (patient == null) {
                patient = new JsonObject();
                patient.addProperty("tmh", String.format("MY3%07d", seed.getAsJsonArray("patients").size() + 1));
                patient.addProperty("name", req.get("Name"));
                patient.addProperty("iDCard", req.get("IDCard"));
                patient.addProperty("mobPhoneNum", req.get("PhoneNum"));
                seed.getAsJsonArray("patients").add(patient);
            }
            JsonArray list = new JsonArray();
            list.add(patient);
            Map<String, Object> reply = ok(list);
            reply.put("t", patient);
            return reply;
        });
        backend.route(PATH + "/my3manage/doReg.do", req -> {
            JsonObject patient = patientByCard(req.get("ClinicCard"));
            if (patient == null) {
                return fail("就诊卡号不存在");
            }
            JsonObject trade = trades.get(req.get("AutoTranNo"));
            if (!paid(trade) || new BigDecimal(trade.get("total_fee").getAsString()).movePointRight(2).compareTo(new BigDecimal(req.get("Total"))) != 0) {
                return fail("挂号费未支付");
            }
            JsonObject source = sources.get(req.get("ScheduleCd"));
            int type = "2".equals(req.get("AMPM")) ? 2 : 1;
            if (source == null || !take(source, type)) {
                return fail("该时段已无号源");
            }
            JsonObject booking = newBooking(source, type);
            booking.addProperty("ordercd", "MY3" + booking.get("registerrecordid").getAsString());
            booking.addProperty("patientname", req.get("Name"));
            booking.addProperty("patientidcardno", req.get("IDCardNo", ""));
            booking.addProperty("patienttelephone", req.get("Mobile"));
            booking.addProperty("medicareno", req.get("ClinicCard"));
            return ok(null);
        });
        backend.route(PATH + "/my3manage/regCancel.do", req -> {
            for (JsonObject b : bookings.values()) {
                if (b.has("ordercd") && b.get("ordercd").getAsString().equals(req.get("OrderID"))) {
                    return cancel(b);
                }
            }
            return fail("订单不存在");
        });
        backend.route(PATH + "/my3manage/getRecipeList.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("recipes")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("tmh").getAsString().equals(req.get("PatientID")) && !r.has("paid")) {
                    out.add(dated(r, "recipeDate", "execDate"));
                }
            }
            return ok(out);
        });
        backend.route(PATH + "/my3manage/payBillTrade.do", req -> {
            JsonObject trade = trades.get(req.get("AutoTranNo"));
            for (JsonElement e : seed.getAsJsonArray("recipes")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("recipeID").getAsString().equals(req.get("RecipeID")) && r.get("tmh").getAsString().equals(req.get("PatientID"))) {
                    if (!paid(trade) || new BigDecimal(trade.get("total_fee").getAsString()).compareTo(new BigDecimal(req.get("Amt"))) != 0) {
                        return fail("支付未完成");
                    }
                    r.addProperty("paid", req.get("AutoTranNo"));
                    Map<String, Object> reply = ok(null);
                    reply.put("t", dated(r, "recipeDate", "execDate"));
                    return reply;
                }
            }
            return fail("处方不存在");
        });
        backend.route(PATH + "/my3manage/queryRecipeList.do", req -> ok(ofPatient("costs", req.get("CardNo"), "operDate")));
        backend.route(PATH + "/my3manage/getReportList.do", req -> {
            long from = parseDay(req.get("StartDate"), Long.MIN_VALUE);
            long to = parseDay(req.get("EndDate"), Long.MAX_VALUE);
            JsonArray out = new JsonArray();
            for (JsonElement e : ofPatient("reports", req.get("PCode"), "submissionTime")) {
                JsonObject r = e.getAsJsonObject();
                long day = parseDay(r.get("submissionTime").getAsString().substring(0, 10), 0);
                if (r.get("reportType").getAsString().equals(req.get("ReportType")) && day >= from && day <= to) {
                    r.remove("results");
                    r.addProperty("patientName", patientByCard(req.get("PCode")).get("name").getAsString());
                    out.add(r);
                }
            }
            return ok(out);
        });
        backend.route(PATH + "/my3manage/getReportInfo.do", req -> {
            JsonObject report = find("reports", "reportID", req.get("ReportID"));
            if (report == null || !report.get("reportType").getAsString().equals(req.get("ReportType"))) {
                return fail("报告不存在");
            }
            return ok(report.getAsJsonArray("results"));
        });
        backend.route(PATH + "/my3manage/getCurrentDate.do", req -> {
            Map<String, Object> reply = ok(null);
            reply.put("t", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            return reply;
        });
        backend.route(PATH + "/alipay/alipayGetSign.do", req -> {
            String tradeNo = "T" + System.currentTimeMillis() + (nextId++);
            JsonObject trade = new JsonObject();
            trade.addProperty("out_trade_no", tradeNo);
            trade.addProperty("total_fee", req.get("total_fee"));
            trades.put(tradeNo, trade);
            JsonObject sign = new JsonObject();
            sign.addProperty("out_trade_no", tradeNo);
            // The sign here is only the hex hash code of the trade number. Alipay's order strings
            // carry a signature made over the order fields with the merchant's key, plus a
            // sign_type, and Alipay checks that signature. A string built this way would not pass
            // Alipay's own check.
            sign.addProperty("resultSign", "partner=\"" + req.get("merchantCode") + "\"&out_trade_no=\"" + tradeNo
                    + "\"&subject=\"" + req.get("subject") + "\"&total_fee=\"" + req.get("total_fee") + "\"&sign=\"" + Integer.toHexString(tradeNo.hashCode()) + "\"");
            Map<String, Object> reply = ok(null);
            reply.put("t", sign);
            return reply;
        });
        backend.route(PATH + "/alipay/alipayIsPay.do", req -> {
            JsonObject trade = trades.get(req.get("out_trade_no"));
            if (!paid(trade)) {
                return fail("未支付");
            }
            Map<String, Object> reply = ok(null);
            reply.put("t", trade);
            return reply;
        });
        backend.route(PATH + "/alipay/alipayRefund.do", req -> {
            if (trades.remove(req.get("payId")) == null) {
                return fail("无可退款的交易");
            }
            return ok(null);
        });
    }

    private JsonObject patientByCard(String tmh) {
        return isBlank(tmh) ? null : find("patients", "tmh", tmh);
    }

    /** The seed list's entries of the patient, each with its date field made from daysAgo. */
    private JsonArray ofPatient(String list, String tmh, String dateField) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("tmh").getAsString().equals(tmh)) {
                out.add(dated(e.getAsJsonObject(), dateField));
            }
        }
        return out;
    }

    private static JsonObject dated(JsonObject entry, String... fields) {
        JsonObject copy = entry.deepCopy();
        String date = format("yyyy-MM-dd HH:mm:ss", dayStart(-entry.get("daysAgo").getAsInt()) + 9 * 3600 * 1000L);
        for (String field : fields) {
            copy.addProperty(field, date);
        }
        return copy;
    }

    // ---- U-coin accounts (mzt; the points accounts are the huika area's) ----

    private void registerPoints(Backend backend) {
        backend.route(PATH + "/mzt/queryUKAccount.do", req -> {
            JsonObject a = find("accounts", "userId", req.get("userId"));
            if (a == null) {
                return new JsonObject();
            }
            JsonObject out = new JsonObject();
            out.add("accountId", a.get("ukAccountId"));
            out.add("uMoney", a.get("ukMoney"));
            return out;
        });
        backend.route(PATH + "/mzt/changeMoney.do", req -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            JsonObject a = find("accounts", "ukAccountId", req.get("accountId"));
            if (a == null) {
                reply.put("messageStatus", "01");
                return reply;
            }
            a.addProperty("ukMoney", a.get("ukMoney").getAsBigDecimal().add(new BigDecimal(req.get("money"))));
            reply.put("messageStatus", "00");
            reply.put("balance", a.get("ukMoney").getAsBigDecimal());
            return reply;
        });
    }

    // ---- The older booking system (usersandamsuser, mcreg, area, org): the same bookings, by the user who made them ----

    private void registerLegacy(Backend backend) {
        backend.route(PATH + "/usersandamsuser/login.do", req -> {
            JsonObject user = find("amsUsers", "userId", req.get("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            Map<String, Object> reply = ok(null);
            reply.put("t", user);
            return reply;
        });
        backend.route(PATH + "/mcreg/callMethod.do", req -> {
            JsonObject user = find("amsUsers", "id", req.get("userId"));
            JsonArray out = new JsonArray();
            int start = Integer.parseInt(req.get("start", "0"));
            int count = Integer.parseInt(req.get("count", "10"));
            int index = 0;
            for (JsonObject b : bookings.values()) {
                if (user != null && b.has("cId") && b.get("cId").getAsString().equals(user.get("userId").getAsString()) && index++ >= start && out.size() < count) {
                    out.add(mcReg(b));
                }
            }
            return ok(out);
        });
        backend.route(PATH + "/mcreg/cancelReg.do", req -> {
            JsonObject booking = bookings.get(req.get("regUniqueId"));
            Object reply = cancel(booking);
            if (booking != null && booking.get("state").getAsInt() == 9) {
                booking.addProperty("backReason", req.get("backReason", ""));
                ((Map<String, Object>) reply).put("message", "退号成功");
            }
            return reply;
        });
        backend.route(PATH + "/area/getAreaByParentId.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("cities")) {
                JsonObject area = new JsonObject();
                area.add("id", e.getAsJsonObject().get("areaId"));
                area.add("areaName", e.getAsJsonObject().get("city"));
                out.add(area);
            }
            return ok(out);
        });
        backend.route(PATH + "/org/getOrgByAreaName.do", req -> {
            JsonObject city = find("cities", "areaId", req.get("areAreaId", ""));
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("hospitals")) {
                JsonObject h = e.getAsJsonObject();
                if ((city == null || city.get("cityId").equals(h.get("cityId"))) && h.get("name").getAsString().contains(req.get("areaName", ""))) {
                    JsonObject org = new JsonObject();
                    org.add("id", h.get("hospitalId"));
                    org.add("orgName", h.get("name"));
                    org.add("orgGradeName", h.get("level"));
                    out.add(org);
                }
            }
            return ok(out);
        });
    }

    /** A booking as the older system shows it: isUsed "0" waiting, "2" cancelled, "3" expired. */
    private static JsonObject mcReg(JsonObject b) {
        JsonObject reg = new JsonObject();
        reg.addProperty("regId", Long.parseLong(b.get("registerrecordid").getAsString()));
        reg.add("regUniqueId", b.get("registerrecordid"));
        reg.add("userName", b.get("patientname"));
        reg.add("callPhone", b.get("patienttelephone"));
        reg.add("warrantNum", b.get("patientidcardno"));
        reg.add("orgName", b.get("hospitalname"));
        reg.add("depName", b.get("departmentname"));
        reg.add("staffName", b.get("doctorname"));
        reg.addProperty("periodName", new String[]{"全天", "上午", "下午", "晚上", "白天"}[b.get("sourcetimetype").getAsInt()]);
        reg.addProperty("orderTime", format("yyyy-MM-dd'T'HH:mm:ssXXX", b.get("sourcedate").getAsLong()));
        int state = b.get("state").getAsInt();
        reg.addProperty("isUsed", state == 9 ? "2" : b.get("sourcedate").getAsLong() <= System.currentTimeMillis() ? "3" : "0");
        if (b.has("backReason")) {
            reg.add("backReason", b.get("backReason"));
        }
        return reg;
    }

    // ---- Expert hospitals and doctors (yytmedicalinstitutions, yytspecialdoctors) ----

    private void registerExperts(Backend backend) {
        backend.route(PATH + "/yytmedicalinstitutions/findCityList.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("cities")) {
                if (e.getAsJsonObject().get("code").getAsString().startsWith(req.get("code", ""))) {
                    JsonObject city = new JsonObject();
                    city.add("code", e.getAsJsonObject().get("code"));
                    city.addProperty("name", e.getAsJsonObject().get("city").getAsString() + "市");
                    out.add(city);
                }
            }
            return ok(out);
        });
        backend.route(PATH + "/yytmedicalinstitutions/findCountiesList.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("counties")) {
                if (e.getAsJsonObject().get("code").getAsString().startsWith(req.get("code", ""))) {
                    out.add(e);
                }
            }
            return ok(out);
        });
        backend.route(PATH + "/yytmedicalinstitutions/appList.do", req -> {
            String code = req.get("divCode", req.get("cityCode", ""));
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("hospitals")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("divCode").getAsString().startsWith(code) && h.get("name").getAsString().contains(req.get("insName", ""))) {
                    JsonObject ins = new JsonObject();
                    ins.add("insName", h.get("name"));
                    ins.add("insLevel", h.get("level"));
                    ins.add("address", h.get("address"));
                    ins.add("phone", h.get("phone"));
                    out.add(ins);
                }
            }
            return ok(page(out, req));
        });
        backend.route(PATH + "/yytspecialdoctors/findDocTitleList.do", req -> ok(distinct("doctors", "doctortypename")));
        backend.route(PATH + "/yytspecialdoctors/findDocumentList.do", req -> ok(distinct("departments", "name")));
        backend.route(PATH + "/yytspecialdoctors/appList.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("doctors")) {
                JsonObject d = e.getAsJsonObject();
                String department = find("departments", "departmentId", d.get("departmentId").getAsInt()).get("name").getAsString();
                if (d.get("name").getAsString().contains(req.get("docName", "")) && d.get("doctortypename").getAsString().contains(req.get("docTitle", ""))
                        && department.contains(req.get("department", ""))) {
                    JsonObject doctor = new JsonObject();
                    doctor.add("docName", d.get("name"));
                    doctor.add("docTitle", d.get("doctortypename"));
                    doctor.addProperty("department", department);
                    doctor.addProperty("insName", find("hospitals", "hospitalId", d.get("hospitalId").getAsInt()).get("name").getAsString());
                    doctor.add("speciality", d.get("speciality"));
                    out.add(doctor);
                }
            }
            return ok(page(out, req));
        });
    }

    /** The page that paging.start and paging.pageSize ask for. */
    private static JsonArray page(JsonArray all, Backend.Request req) {
        int start = Integer.parseInt(req.get("paging.start", "0"));
        int size = Integer.parseInt(req.get("paging.pageSize", "15"));
        JsonArray out = new JsonArray();
        for (int i = start; i < all.size() && i < start + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private JsonArray distinct(String list, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (!out.contains(e.getAsJsonObject().get(field))) {
                out.add(e.getAsJsonObject().get(field));
            }
        }
        return out;
    }

    // ---- helpers ----

    private JsonObject find(String list, String field, Object value) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> ok(Object list) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("messageStatus", "1");
        reply.put("message", "成功");
        if (list != null) {
            reply.put("tList", list);
        }
        return reply;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("messageStatus", "0");
        reply.put("message", message);
        return reply;
    }

    private static boolean paid(JsonObject trade) {
        return trade != null && trade.has("trade_status") && trade.get("trade_status").getAsString().equals("TRADE_SUCCESS");
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Midnight in Shanghai, days from today. */
    private static long dayStart(int days) {
        Calendar c = Calendar.getInstance(ZONE);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** A date "yyyy-M-d" as midnight in Shanghai; a missing one as no bound. */
    private static long parseDay(String day, long none) throws Exception {
        if (isBlank(day)) {
            return none;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        f.setTimeZone(ZONE);
        return f.parse(day).getTime();
    }

    private static String format(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(ZONE);
        return f.format(time);
    }
}
