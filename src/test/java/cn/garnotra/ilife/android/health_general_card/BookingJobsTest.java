/*
 * Robolectric tests of the registration booking flow, run against an HTTP server on port 8882. The
 * static helpers pickNumber, pickDoctor, tapFirstFreeSlot, click and position work the picker's
 * popup lists and number table as a user would. book fills in the confirm screen and submits it.
 * backendGet and bookings read back over HTTP what the server stored. Requests the app sent are
 * checked through backend.log, and waitUntil covers the asynchronous loads. Some tests also change
 * shared state: SharedPreferences entries, MyProvder's user info, PayTask's static channel and a
 * server route.
 */
package cn.garnotra.ilife.android.health_general_card;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garvevo.webservice.daomain.WorkSchedule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.CityVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.HospitalVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.NumSourceVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.PatientVer1;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirmVer1Activity;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorRecommendate;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirm2Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentListActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcDoctorListVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalListVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcSearchHospitalVer1Activity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailJDActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentListVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcFindRegUserVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcNumResourceTableFragment;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterChildItem;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItemAbstractClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking a registration on the platform: pick hospital, department, doctor and a number, confirm,
 * find the booking again and cancel it.
 */
public class BookingJobsTest extends AppTestCase {

    @Test
    public void bookRegistrationPicksADoctorsNumber() {
        logIn();
        // pickNumber returns the intent for the confirm screen without starting that screen, so
        // the extras can be checked directly.
        Intent confirm = pickNumber("四川省人民医院", "内科", "心血管内科", "李明");
        assertEquals(GhcAppointmentConfirmVer1Activity.class.getName(), confirm.getComponent().getClassName());
        assertNotNull(confirm.getSerializableExtra("numSource"));
        assertEquals(1, confirm.getIntExtra("isNeedCard", 0));
    }

    @Test
    public void numberTableAfterARotationOpensTheConfirmScreenAndTakesTheNextSchedule() {
        logIn();
        // Window focus is given before the lists are used. The lists are then found in the
        // application's latest popup window.
        ActivityController<GhcHospitalAppointmentVer1Activity> c = Robolectric.buildActivity(GhcHospitalAppointmentVer1Activity.class).setup();
        c.windowFocusChanged(true);
        pickDoctor(c, "四川省人民医院", "内科", "心血管内科", "李明");
        // recreate destroys and rebuilds the activity as a rotation does. The tap that follows
        // shows that the restored number table still opens the confirm screen.
        c.recreate();
        ShadowActivity.IntentForResult confirm = tapFirstFreeSlot(c.get());
        assertEquals(GhcAppointmentConfirmVer1Activity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals(1, confirm.intent.getIntExtra("isNeedCard", 0));

        // The next schedule fills the restored table instead of adding a second one.
        c.windowFocusChanged(true);
        pickDoctor(c, "四川省人民医院", "内科", "心血管内科", "李明");
        // Waits for the second doctor-number request and for the progress bar to hide. The
        // fragments are counted only after the table has been refilled.
        waitUntil(() -> backend.log.stream().filter(r -> r.path.endsWith("numeSearchByDoctor.do")).count() == 2
                && c.get().findViewById(R.id.progressbar_appointment).getVisibility() == View.GONE);
        // Exactly one table fragment must remain: the restored one is reused, and no second one is
        // added.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GhcNumResourceTableFragment).count());
    }

    @Test
    public void confirmRegistrationSendsTheCardAndShowsTheDetail() {
        logIn();
        // book returns once the pay dialog shows. bookings() then reads the stored record back
        // from the server, so the fields checked are the ones the app actually sent.
        Activity confirm = book(pickNumber("四川省人民医院", "内科", "心血管内科", "李明"), "SC0001");
        JsonObject booking = bookings().get(0);
        assertEquals("SC0001", booking.get("medicareno").getAsString());
        assertEquals("510104199001011230", booking.get("patientidcardno").getAsString());
        // The dialog's button starts the detail screen. Its intent is fed into a new detail
        // activity, which must show the chosen doctor and the card number.
        ShadowDialog.getLatestDialog().findViewById(R.id.ghc_pay_dialog_bt).performClick();
        Intent detail = shadowOf(confirm).getNextStartedActivity();
        ActivityController<GhcAppointmentDetailJDActivity> d = Robolectric.buildActivity(GhcAppointmentDetailJDActivity.class, detail).setup();
        assertEquals("李明", ((TextView) d.get().findViewById(R.id.doctor)).getText().toString());
        assertEquals("SC0001", ((TextView) d.get().findViewById(R.id.id_card_id)).getText().toString());
    }

    @Test
    public void findMyRegistrationAndCancelIt() {
        logIn();
        // Uses a different department, doctor and card number from the other booking tests.
        book(pickNumber("四川省人民医院", "外科", "骨科", "赵强"), "SC0002");
        ActivityController<GhcFindRegUserVer1Activity> find = Robolectric.buildActivity(GhcFindRegUserVer1Activity.class).setup();
        ListView patients = (ListView) find.get().findViewById(R.id.stored_user_listview);
        // Tapping the first stored patient starts the record list. The intent it started is used
        // to build that list screen.
        patients.performItemClick(null, 0, 0);
        ActivityController<GhcAppointmentListVer1Activity> list = Robolectric.buildActivity(GhcAppointmentListVer1Activity.class,
                shadowOf(find.get()).getNextStartedActivity()).setup();
        ListView records = (ListView) list.get().findViewById(R.id.listView);
        // The records load asynchronously, so the test waits until exactly one row is shown.
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        records.performItemClick(null, 0, 0);
        // The detail screen is started for a result, so its intent is taken from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent toDetail = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        ActivityController<GhcAppointmentDetailVer1Activity> detail = Robolectric.buildActivity(GhcAppointmentDetailVer1Activity.class, toDetail).setup();
        View cancel = detail.get().findViewById(R.id.button);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // The detail screen finishes after cancelling, and that is the signal that the cancel
        // round trip is done.
        waitUntil(() -> detail.get().isFinishing());
        // The record is read back from the server to prove the cancel reached it; its state is
        // expected to be 9.
        assertEquals(9, bookings().get(0).get("state").getAsInt());
    }

    @Test
    public void storedPatientsShowTheirIdNumbers() {
        logIn();
        // One patient has an 18-character id and the other a 15-character id, to check how each is
        // displayed.
        PatientVer1 old = new Gson().fromJson("{\"name\":\"王五\",\"idCard\":\"510104850606001\"}", PatientVer1.class);
        PatientVer1 now = new Gson().fromJson("{\"name\":\"张三\",\"idCard\":\"510104199001011230\"}", PatientVer1.class);
        // Stores the patients under the file and key that the find screen reads when it starts.
        SharedPreferenceUtils.storePojo2SharedPreference(RuntimeEnvironment.getApplication(), Arrays.asList(now, old),
                "cache_sharepreference", "patient_list_sharepreference");
        Activity find = Robolectric.buildActivity(GhcFindRegUserVer1Activity.class).setup().get();
        ListView patients = (ListView) find.findViewById(R.id.stored_user_listview);
        View row = patients.getAdapter().getView(0, null, patients);
        // The 18-character id shows its first 6 and last 4 characters with 8 asterisks between
        // them: 6 + 8 + 4 = 18.
        assertEquals("510104********1230", ((TextView) row.findViewById(R.id.id_num)).getText().toString());
        // The first row is passed back as convertView, so the recycled row must be rewritten. The
        // 15-character id is shown unmasked.
        row = patients.getAdapter().getView(1, row, patients);
        assertEquals("510104850606001", ((TextView) row.findViewById(R.id.id_num)).getText().toString());
    }

    @Test
    public void searchHospitalByNameReturnsTheTappedOne() {
        logIn();
        ActivityController<GhcHospitalAppointmentVer1Activity> c = Robolectric.buildActivity(GhcHospitalAppointmentVer1Activity.class).setup();
        c.windowFocusChanged(true);
        click(popupList(R.id.listview_left), "四川省人民医院");
        c.get().findViewById(R.id.tool_bar_search_input).performClick();
        Intent toSearch = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(GhcSearchHospitalVer1Activity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.tool_bar_search_input)).setText("第一");
        ListView results = (ListView) search.findViewById(R.id.result_listview);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        // Tapping a result sets it as the search screen's result intent, with the hospital as a
        // Serializable extra.
        Intent found = shadowOf(search).getResultIntent();
        assertEquals("成都市第一人民医院", ((HospitalVer1) found.getSerializableExtra("hospital")).getName());
        // Passing that result back to the picker with RESULT_OK makes it load the found hospital.
        // The wait ends when one of its departments appears in the right list.
        shadowOf(c.get()).receiveResult(toSearch, Activity.RESULT_OK, found);
        ListView right = popupList(R.id.listview_right);
        waitUntil(() -> position(right, "儿科") >= 0);
    }

    @Test
    public void payRegistrationOfTheNo3HospitalByAlipayEndsUnpaid() {
        logIn();
        // The five-argument pickNumber first chooses a city from the area dialog.
        Activity confirm = Robolectric.buildActivity(GhcAppointmentConfirmVer1Activity.class,
                pickNumber("绵阳", "绵阳市第三人民医院", "精神科", "心理门诊", "刘洋")).setup().get();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.pay_container).getVisibility());
        ((EditText) confirm.findViewById(R.id.mobile)).setText("13800138000");
        ((EditText) confirm.findViewById(R.id.id_card_num)).setText("MY30000001");
        // The first click runs with no channel set. Only the signing request is checked: the fee
        // is sent as "15.0" and nothing is booked.
        confirm.findViewById(R.id.zfb_pay_btn).performClick();
        waitUntil(() -> requested("/u-health/alipay/alipayGetSign.do"));
        assertEquals("15.0", backend.log.stream().filter(r -> r.path.endsWith("alipayGetSign.do")).findFirst().get().get("total_fee"));
        assertTrue(bookings().isEmpty());
        // Alipay's answer says paid, but no payment reached the merchant: the hospital books nothing.
        PayTask.setChannel(order -> "resultStatus={9000};memo={};result={}");
        // The channel is static, so finally resets it even if the wait times out. Without that,
        // later tests would still get the canned answer.
        try {
            confirm.findViewById(R.id.zfb_pay_btn).performClick();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ghc_pay_dialog_data) != null);
        } finally {
            PayTask.setChannel(null);
        }
        // The failure text, including its leading space, is compared exactly.
        assertEquals(" 挂号失败啦！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ghc_pay_dialog_data)).getText().toString());
        assertTrue(bookings().isEmpty());
    }

    @Test
    public void payRegistrationOfTheNo3HospitalSendsTheFeeInWholeFen() {
        logIn();
        // A number source is built directly with a fee of 8.2 and the current time as its date,
        // skipping the picker.
        NumSourceVer1 source = new Gson().fromJson("{\"sourceid\":\"1\",\"hospitalId\":26576,\"sourcedate\":\"" + System.currentTimeMillis()
                + "\",\"consultationfee\":8.2,\"numResourceType\":\"MORNING\"}", NumSourceVer1.class);
        Activity confirm = Robolectric.buildActivity(GhcAppointmentConfirmVer1Activity.class, new Intent().putExtra("numSource", source)).setup().get();
        ((EditText) confirm.findViewById(R.id.mobile)).setText("13800138000");
        // The canned success answer lets the flow go on to the hospital's registration request.
        PayTask.setChannel(order -> "resultStatus={9000};memo={};result={}");
        try {
            confirm.findViewById(R.id.zfb_pay_btn).performClick();
            waitUntil(() -> requested("/u-health/my3manage/doReg.do"));
        } finally {
            PayTask.setChannel(null);
        }
        // The fee goes out in whole fen as a string with no decimal point: 8.2 × 100 = 820.
        assertEquals("820", backend.log.stream().filter(r -> r.path.endsWith("my3manage/doReg.do")).findFirst().get().get("Total"));
    }

    @Test
    public void aRegistrationReplyWithoutAStatusShowsTheFailure() {
        logIn();
        Intent toConfirm = pickNumber("四川省人民医院", "内科", "心血管内科", "李明");
        // The registration route is overridden to answer an empty JSON object, so the reply
        // carries no status.
        backend.route("/u-health/jkscmanage/doReg.do", req -> "{}");
        // book waits only for a dialog that has the time field, and the failure dialog has one
        // too, so book still returns.
        book(toConfirm, "SC0001");
        assertEquals(" 挂号失败啦！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ghc_pay_dialog_data)).getText().toString());
    }

    @Test
    public void verifyClinicCardByNumberOrCreateOneFromTheIdNumber() {
        logIn();
        Activity confirm = Robolectric.buildActivity(GhcAppointmentConfirmVer1Activity.class,
                pickNumber("绵阳", "绵阳市第三人民医院", "精神科", "心理门诊", "刘洋")).setup().get();
        ((EditText) confirm.findViewById(R.id.mobile)).setText("13800138000");
        EditText card = (EditText) confirm.findViewById(R.id.id_card_num);
        ((EditText) confirm.findViewById(R.id.id_num)).setText("");
        card.setText("MY30000001");
        confirm.findViewById(R.id.check_id_num).performClick();
        waitUntil(() -> "信息验证成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful check stores the card number as the tmh of MyProvder's user info.
        assertEquals("MY30000001", MyProvder.getInstance().getUserInfo().getTmh());
        ((EditText) confirm.findViewById(R.id.patient_name)).setText("王五");
        ((EditText) confirm.findViewById(R.id.id_num)).setText("510104198506060016");
        // With the card field empty and an id number filled in, the check creates a card. Its new
        // number must start with "MY3" and differ from the first one.
        card.setText("");
        confirm.findViewById(R.id.check_id_num).performClick();
        waitUntil(() -> card.getText().toString().startsWith("MY3"));
        assertTrue(!card.getText().toString().equals("MY30000001"));
    }

    @Test
    public void legacyAppointmentListShowsTheBookingAndCancelsIt() {
        logIn();
        book(pickNumber("四川省人民医院", "外科", "骨科", "赵强"), "SC0003");
        // The "t" object of the login answer is stored as amsUser under "ghc", which the legacy
        // list screen reads.
        JsonObject amsUser = backendGet("/u-health/usersandamsuser/login.do?userId=10001").getAsJsonObject("t");
        SharedPreferenceUtils.storePojo2SharedPreference(RuntimeEnvironment.getApplication(), amsUser, "ghc", "amsUser");
        ActivityController<GhcAppointmentListActivity> list = Robolectric.buildActivity(GhcAppointmentListActivity.class).setup();
        ListView records = (ListView) list.get().findViewById(R.id.listView);
        // Waits until the legacy list shows two records.
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        records.performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(GhcAppointmentDetailActivity.class,
                shadowOf(list.get()).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("赵强", ((TextView) detail.findViewById(R.id.doctor)).getText().toString());
        ((EditText) detail.findViewById(R.id.reason)).setText("临时有事");
        detail.findViewById(R.id.button).performClick();
        waitUntil(detail::isFinishing);
        assertEquals(9, bookings().get(0).get("state").getAsInt());
    }

    @Test
    public void expertHospitalsAndDoctorsFilterByName() {
        // No logIn here; both list screens load without it.
        Activity hospitals = Robolectric.buildActivity(GhcHospitalListVer1Activity.class).setup().get();
        ListView list = (ListView) hospitals.findViewById(R.id.expert_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ((EditText) hospitals.findViewById(R.id.expert_search)).setText("省");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("四川省人民医院"));
        Activity doctors = Robolectric.buildActivity(GhcDoctorListVer1Activity.class).setup().get();
        ListView docs = (ListView) doctors.findViewById(R.id.expert_list);
        ((EditText) doctors.findViewById(R.id.expert_search)).setText("刘");
        waitUntil(() -> docs.getAdapter() != null && docs.getAdapter().getCount() == 1);
        // The doctor search gives one entry, and its text includes the hospital's name.
        assertTrue(docs.getAdapter().getItem(0).toString().contains("绵阳市第三人民医院"));
    }

    @Test
    public void bookRecommendedDoctorTellsTheCardPaymentIsNotOpen() {
        // This test stores amsUser directly instead of calling logIn. The patient name shown on
        // the screen comes from that stored user.
        JsonObject amsUser = backendGet("/u-health/usersandamsuser/login.do?userId=10001").getAsJsonObject("t");
        SharedPreferenceUtils.storePojo2SharedPreference(RuntimeEnvironment.getApplication(), amsUser, "ghc", "amsUser");
        WorkSchedule schedule = new Gson().fromJson("{\"weekDay_Date\":\"2026-12-20 星期日\"}", WorkSchedule.class);
        Intent intent = new Intent().putExtra("schedule", schedule)
                .putExtra("doctor", new DoctorRecommendate(1, "李明", 4.5f, 0, "", 3, "四川省人民医院", "心血管内科", "内科"));
        ActivityController<GhcAppointmentConfirm2Activity> c = Robolectric.buildActivity(GhcAppointmentConfirm2Activity.class, intent).setup();
        assertEquals("张三", ((TextView) c.get().findViewById(R.id.patient_name)).getText().toString());
        c.get().findViewById(R.id.btn_pay).performClick();
        // Delivering a new intent with the NFC tech-discovered action stands in for tapping a card
        // after pay.
        c.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED));
        assertEquals("暂时还未开通此功能，请直接挂号", ShadowToast.getTextOfLatestToast());
    }

    private boolean requested(String path) {
        // Matches the path exactly, unlike the endsWith filters elsewhere in this class.
        return backend.log.stream().anyMatch(r -> r.path.equals(path));
    }

    /** Fills in the confirm screen the picker opened and sends it; returns the screen once the booking is stored. */
    static Activity book(Intent toConfirm, String cardNo) {
        Activity confirm = Robolectric.buildActivity(GhcAppointmentConfirmVer1Activity.class, toConfirm).setup().get();
        ((EditText) confirm.findViewById(R.id.mobile)).setText("13800138000");
        ((EditText) confirm.findViewById(R.id.id_card_num)).setText(cardNo);
        confirm.findViewById(R.id.button).performClick();
        // The wait ends once a dialog with the time field shows; the screen is returned with the
        // dialog still open.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ghc_pay_dialog_time) != null);
        return confirm;
    }

    /** The bookings the server stored, in their JSON form. */
    private List<JsonObject> bookings() {
        // Queries the server by the logged-in patient's id number and copies each element of
        // "tList" out as a JsonObject.
        JsonArray tList = backendGet("/u-health/jkscmanage/registerRecordSearch.do?idCard=510104199001011230").getAsJsonArray("tList");
        List<JsonObject> out = new ArrayList<>();
        tList.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** What the server answers to a GET on its u-health host. */
    static JsonObject backendGet(String path) {
        try (java.io.InputStream in = new java.net.URL("http://" + System.getProperty("ilife.server", "127.0.0.1") + ":8882" + path).openStream()) {
            // Reads the whole body as UTF-8. A body that is not a JSON object makes
            // getAsJsonObject throw.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Goes through the picker screen as a user does and returns the confirm screen it opens. */
    static Intent pickNumber(String hospital, String department, String child, String doctor) {
        // A null city makes the five-argument form skip the area dialog.
        return pickNumber(null, hospital, department, child, doctor);
    }

    static Intent pickNumber(String city, String hospital, String department, String child, String doctor) {
        ActivityController<GhcHospitalAppointmentVer1Activity> c = Robolectric.buildActivity(GhcHospitalAppointmentVer1Activity.class).setup();
        c.windowFocusChanged(true);
        if (city != null) {
            c.get().findViewById(R.id.tool_bar_area).performClick();
            click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.area_listview), city);
        }
        pickDoctor(c, hospital, department, child, doctor);
        ShadowActivity.IntentForResult confirm = tapFirstFreeSlot(c.get());
        // The confirm screen must be started with request code 3.
        assertEquals(3, confirm.requestCode);
        return confirm.intent;
    }

    /** Picks the doctor in the picker's two lists and waits for the schedule table. */
    private static void pickDoctor(ActivityController<GhcHospitalAppointmentVer1Activity> c, String hospital, String department, String child, String doctor) {
        ListView left = popupList(R.id.listview_left);
        ListView right = popupList(R.id.listview_right);
        // The hospital is chosen in the left list. The department, the sub-department and then the
        // doctor are chosen in the right list, and each click first waits for its entry to load.
        click(left, hospital);
        click(right, department);
        click(right, child);
        click(right, doctor);
        // Returns only once the number table's list view exists in the picker.
        waitUntil(() -> c.get().findViewById(R.id.num_resource_list_view) != null);
    }

    /** Taps the first slot with numbers left in the table's first row; returns what it starts. */
    private static ShadowActivity.IntentForResult tapFirstFreeSlot(Activity picker) {
        ListView numbers = (ListView) picker.findViewById(R.id.num_resource_list_view);
        // Only row 0 is checked, over the morning, afternoon, day and night cells in that order.
        // If no cell starts with "剩余", nothing is clicked and the returned value is null.
        View row = numbers.getAdapter().getView(0, null, numbers);
        for (int id : new int[]{R.id.morning, R.id.afternoon, R.id.day, R.id.night}) {
            if (((TextView) row.findViewById(id)).getText().toString().startsWith("剩余")) {
                row.findViewById(id).performClick();
                break;
            }
        }
        return shadowOf(picker).getNextStartedActivityForResult();
    }

    private static ListView popupList(int id) {
        // Finds the list in the application's latest popup window, so the picker's popup must be
        // the one most recently shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Waits for the list to show the named entry and taps it. */
    static void click(ListView list, String name) {
        // Looks the position up again after the wait, because the adapter can be replaced while
        // loads finish.
        waitUntil(() -> position(list, name) >= 0);
        int p = position(list, name);
        // The position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
    }

    private static int position(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // CityVer1 items match by city and tree items by node name. Any other item is cast to
            // BodyAdapterChildItem, so an item of another type throws ClassCastException.
            String n = item instanceof CityVer1 ? ((CityVer1) item).getCity() : item instanceof BodyAdapterItemAbstractClass ? ((BodyAdapterItemAbstractClass) item).getNodeName()
                    : ((BodyAdapterChildItem) item).getNodeName();
            if (name.equals(n)) {
                return i;
            }
        }
        // Returns -1 when the adapter is null or no item has the name.
        return -1;
    }
}
