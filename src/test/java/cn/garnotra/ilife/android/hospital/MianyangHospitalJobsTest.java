/*
 * Drives the hospital screens end to end with the backend answering each request: clinic-card
 * binding, bill payment through Alipay, cost records and lab reports. Patients are kept in two
 * static holders, the PalmDB database and the current user in MyProvder. @Before clears both, and
 * patient() fills them as the bind screen would, making the first inserted patient current.
 * Payment tests script PayTask's answer through setChannel, and @After removes the script. List
 * screens are waited on until their adapters hold the expected number of rows, and detail screens
 * are built from the intent the list started.
 */
package cn.garnotra.ilife.android.hospital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangLaboratoryTestActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangSectionPaymentActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangSectionPaymentHistoryActivity;
import cn.garnotra.ilife.android.hospital.datebase.PalmDB;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import stubserver.HospitalApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mianyang No.3 hospital: bind a clinic card, switch patients, bills and their Alipay payment,
 * costs and lab reports.
 */
public class MianyangHospitalJobsTest extends AppTestCase {

    /**
     * Both holders are static, so without this a patient stored in one test would still be current
     * in the next.
     */
    @Before
    public void forgetPatients() {
        MyProvder.getInstance().setUserInfo(null);
        PalmDB.instance = null;
    }

    /**
     * A channel left set would answer the next test's payment with this test's script.
     */
    @After
    public void unpaid() {
        PayTask.setChannel(null);
    }

    @Test
    public void bindClinicCardThenListTheBills() {
        ActivityController<GhcMianYangSectionPaymentActivity> bills = Robolectric.buildActivity(GhcMianYangSectionPaymentActivity.class).setup();
        // With no patient bound, opening the bills screen starts the bind screen for a result. The
        // same intent builds that screen and later delivers its result.
        Intent toBind = shadowOf(bills.get()).getNextStartedActivityForResult().intent;
        Activity bind = Robolectric.buildActivity(BindClinicCardActivity.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.name_edit_text)).setText("张三");
        ((EditText) bind.findViewById(R.id.card_id_edit_text)).setText("510104199001011230");
        ((EditText) bind.findViewById(R.id.clinic_card_edit_text)).setText("MY30000001");
        bind.findViewById(R.id.bind_button).performClick();
        // Binding completes asynchronously. Once the screen finishes, the entered card number is
        // the tmh of the first stored patient.
        waitUntil(bind::isFinishing);
        assertEquals("MY30000001", PalmDB.getInstance(bind).findAll().get(0).getTmh());
        // Result code 0 is Android's RESULT_CANCELED. After it arrives, the bills screen loads the
        // two bills of the bound card.
        shadowOf(bills.get()).receiveResult(toBind, 0, null);
        ListView list = (ListView) bills.get().findViewById(R.id.fee_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void clinicPayScreenOpensWithItsList() {
        Activity pay = Robolectric.buildActivity(ClinicPayActivity.class).setup().get();
        // Opened with no patient, the clinic pay list already has an adapter, holding zero rows.
        assertEquals(0, ((ListView) pay.findViewById(R.id.fee_list)).getAdapter().getCount());
    }

    @Test
    public void bindClinicCardRefusesACardOfAnotherName() {
        // Same ID and clinic card as 张三 elsewhere but another name, so the bind is refused and no
        // patient becomes current.
        Activity bind = Robolectric.buildActivity(BindClinicCardActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.name_edit_text)).setText("李四");
        ((EditText) bind.findViewById(R.id.card_id_edit_text)).setText("510104199001011230");
        ((EditText) bind.findViewById(R.id.clinic_card_edit_text)).setText("MY30000001");
        bind.findViewById(R.id.bind_button).performClick();
        waitUntil(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!MyProvder.getInstance().checkUser(bind));
    }

    @Test
    public void switchPatientShowsTheOtherPatientsBills() {
        // 张三 becomes current because he is inserted first, while 李四 only joins the stored
        // patients.
        patient("张三", "MY30000001");
        patient("李四", "MY39999999");
        ActivityController<GhcMianYangSectionPaymentActivity> bills = Robolectric.buildActivity(GhcMianYangSectionPaymentActivity.class).setup();
        ListView list = (ListView) bills.get().findViewById(R.id.fee_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        bills.get().findViewById(R.id.menu_img).performClick();
        // The menu opens a dialog whose grid lists the stored patients. Position 1 is 李四, whose
        // card has no bills.
        GridView patients = ShadowDialog.getLatestDialog().findViewById(R.id.ghc_user_gv);
        patients.performItemClick(null, 1, 1);
        assertEquals("李四", MyProvder.getInstance().getUserInfo().getName());
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    /** Today's bill of the bound patient, opened from the bills list, paid with 支付宝. */
    private static Activity payTodaysBillByAlipay() {
        patient("张三", "MY30000001");
        ActivityController<GhcMianYangSectionPaymentActivity> bills = Robolectric.buildActivity(GhcMianYangSectionPaymentActivity.class).setup();
        ListView list = (ListView) bills.get().findViewById(R.id.fee_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 0 is today's bill. Position 1 is the bill of another day that
        // aBillOfAnotherDayCannotBePaid uses.
        list.performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(ClinicPayDetailActivity.class, shadowOf(bills.get()).getNextStartedActivity()).setup().get();
        // The pay area is shown only after the detail has loaded a payable bill. Pressing pay
        // opens a dialog of payment methods.
        waitUntil(() -> detail.findViewById(R.id.ghc_pay_layout).isShown());
        detail.findViewById(R.id.ghc_btn_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ghc_pay_alipay).performClick();
        return detail;
    }

    @Test
    public void payTodaysBillByAlipayEndsUnpaid() {
        Activity detail = payTodaysBillByAlipay();
        // With no scripted channel the payment does not succeed, and the pay area stays visible.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.ghc_pay_layout).isShown());
    }

    @Test
    public void aBillIsPaidOnlyOnceAlipayHasPaidItsTrade() {
        // Alipay's answer says paid, but no payment reached the merchant: the server's check refuses it.
        PayTask.setChannel(order -> "resultStatus={9000};memo={};result={}");
        payTodaysBillByAlipay();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // This time Alipay pays the trade and notifies the merchant, as the test does here.
        PayTask.setChannel(order -> {
            // The order string carries out_trade_no="…", and group 1 is the text between the
            // quotes. For example, out_trade_no="T1" gives T1, which keys the server's trade
            // table.
            Matcher trade = Pattern.compile("out_trade_no=\"([^\"]+)\"").matcher(order);
            assertTrue(trade.find());
            // Marking the trade TRADE_SUCCESS on the server is what lets the same 9000 answer end
            // in success, where the first attempt failed.
            HospitalApi.current().trades.get(trade.group(1)).addProperty("trade_status", "TRADE_SUCCESS");
            return "resultStatus={9000};memo={};result={}";
        });
        // This second call stores 张三 again and reopens the bills, and the current patient from the
        // first call stays as it is.
        payTodaysBillByAlipay();
        waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBillOfAnotherDayCannotBePaid() {
        patient("张三", "MY30000001");
        ActivityController<GhcMianYangSectionPaymentActivity> bills = Robolectric.buildActivity(GhcMianYangSectionPaymentActivity.class).setup();
        ListView list = (ListView) bills.get().findViewById(R.id.fee_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        Activity detail = Robolectric.buildActivity(ClinicPayDetailActivity.class, shadowOf(bills.get()).getNextStartedActivity()).setup().get();
        // The bill at position 1 is of another day, so the detail refuses it with 订单过期 and never
        // shows the pay area.
        waitUntil(() -> "订单过期，无法发起付款".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail.findViewById(R.id.ghc_pay_layout).isShown());
    }

    @Test
    public void costsAndTheirDetail() {
        patient("张三", "MY30000001");
        ActivityController<GhcMianYangSectionPaymentHistoryActivity> costs = Robolectric.buildActivity(GhcMianYangSectionPaymentHistoryActivity.class).setup();
        ListView list = (ListView) costs.get().findViewById(R.id.fee_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        Activity detail = Robolectric.buildActivity(ClinicFeeDetailActivity.class, shadowOf(costs.get()).getNextStartedActivity()).setup().get();
        // The padding spaces in the labels belong to the expected text, and the amount is shown
        // with two decimals and 元.
        assertEquals("金        额：80.00元", ((TextView) detail.findViewById(R.id.fee_tv)).getText().toString());
        assertEquals("性        别：男", ((TextView) detail.findViewById(R.id.sex_tv)).getText().toString());
    }

    @Test
    public void labReportsAndTheirResults() {
        patient("张三", "MY30000001");
        ActivityController<GhcMianYangLaboratoryTestActivity> reports = Robolectric.buildActivity(GhcMianYangLaboratoryTestActivity.class).setup();
        ListView list = (ListView) reports.get().findViewById(R.id.fee_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(TestReportDetailActivity.class, shadowOf(reports.get()).getNextStartedActivity()).setup().get();
        ListView results = (ListView) detail.findViewById(R.id.result_listview);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        // The expected age is computed from the same ID number with IdcardUtils rather than fixed,
        // so the assertion does not depend on the current year.
        assertEquals("年龄：" + cn.garnotra.ilife.android.tool.IdcardUtils.getAgeByIdCard("510104199001011230"),
                ((TextView) detail.findViewById(R.id.age_tv)).getText().toString());
    }

    @Test
    public void aLabReportThatFailsToLoadStopsLoadingAndCanBeLeft() {
        patient("张三", "MY30000001");
        ActivityController<GhcMianYangLaboratoryTestActivity> reports = Robolectric.buildActivity(GhcMianYangLaboratoryTestActivity.class).setup();
        ListView list = (ListView) reports.get().findViewById(R.id.fee_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The route is replaced after the list has loaded, so only the report detail request
        // fails.
        backend.route("/u-health/my3manage/getReportInfo.do", req -> {
            throw new IllegalStateException("server down");
        });
        list.performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(TestReportDetailActivity.class, shadowOf(reports.get()).getNextStartedActivity()).setup().get();
        // Although the request failed, the progress area must hide and the back button must still
        // finish the screen.
        waitUntil(() -> !detail.findViewById(R.id.progress_linear).isShown());
        detail.findViewById(R.id.ilife_back).performClick();
        assertTrue(detail.isFinishing());
    }

    /** A bound patient, as the bind screen leaves it. */
    private static void patient(String name, String tmh) {
        My3PatientUser user = new My3PatientUser();
        user.setName(name);
        // The two ID numbers differ only in their last two characters: 30 for 张三 and 47 for anyone
        // else.
        user.setiDCard("5101041990010112" + (name.equals("张三") ? "30" : "47"));
        user.setTmh(tmh);
        PalmDB.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).insert(user);
        // Only the first patient stored since the reset becomes current, which the
        // patient-switching test relies on.
        if (MyProvder.getInstance().getUserInfo() == null) {
            MyProvder.getInstance().setUserInfo(user);
        }
    }
}
