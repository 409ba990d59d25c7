/*
 * Robolectric tests pin down three booking rules: which mobile and ID numbers the confirm screen's
 * validators accept, which label the appointment list adapter shows for each state code, and when
 * the detail screen shows its cancel button. Records are parsed from JSON by record(), with the
 * date set one day after or before the current time, so the outcome does not depend on when the
 * test runs.
 */
package cn.garnotra.ilife.android.health_general_card;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.history_list.MyAppointmentVer1Adapter;
import cn.garnotra.ilife.android.health_general_card.pojo.NumSourceVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.RegisterRecordVer1;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentConfirmVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentDetailVer1Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the booking jobs rest on: the patient's mobile and ID number, the state of a booking,
 * and when it can still be cancelled.
 */
public class BookingRulesTest extends AppTestCase {

    /**
     * 86,400,000 ms. The last factor is a long, so the product is a long, and adding it to
     * currentTimeMillis() or subtracting it moves a time by exactly one day.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void mobileAndIdNumberPatterns() {
        logIn();
        NumSourceVer1 source = new Gson().fromJson("{\"sourceid\":\"1\",\"hospitalId\":281,\"sourcedate\":\"" + System.currentTimeMillis()
                + "\",\"consultationfee\":5.0,\"numResourceType\":\"MORNING\"}", NumSourceVer1.class);
        // The confirm screen is started with a source under the numSource extra; only its isMobile
        // and verForm checks are used below.
        GhcAppointmentConfirmVer1Activity confirm = Robolectric.buildActivity(GhcAppointmentConfirmVer1Activity.class,
                new Intent().putExtra("numSource", source)).setup().get();
        // Eleven digits starting with 13 or 18 pass. The same length starting with 12 fails, and
        // so does a ten-digit number.
        assertTrue(confirm.isMobile("13800138000"));
        assertTrue(confirm.isMobile("18912345678"));
        assertFalse(confirm.isMobile("12800138000"));
        assertFalse(confirm.isMobile("1380013800"));
        // ID numbers of 18 digits, 17 digits plus X, or 15 digits pass; 16 digits, or a final Y,
        // fail.
        assertTrue(confirm.verForm("510104199001011230"));
        assertTrue(confirm.verForm("51010419900101123X"));
        assertTrue(confirm.verForm("510104900101123"));
        assertFalse(confirm.verForm("5101041990010112"));
        assertFalse(confirm.verForm("51010419900101123Y"));
    }

    @Test
    public void bookingStateCodesShowTheirNames() {
        // The two arrays pair by index: state 9 must show the fifth label and state 3 the last, so
        // the codes are not in numeric order.
        String[] expected = {"未使用", "成功", "过期", "等待", "已取消", "失败"};
        int[] states = {0, 1, 2, 5, 9, 3};
        List<RegisterRecordVer1> records = new ArrayList<>();
        for (int state : states) {
            // Every record is dated tomorrow, so only the state differs between rows.
            records.add(record(state, System.currentTimeMillis() + DAY));
        }
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        MyAppointmentVer1Adapter adapter = new MyAppointmentVer1Adapter(RuntimeEnvironment.getApplication(), records);
        for (int i = 0; i < states.length; i++) {
            // Each row is built with a null convertView, so it is inflated fresh and bound for
            // position i alone.
            TextView status = adapter.getView(i, null, parent).findViewById(R.id.status_text);
            assertEquals(expected[i], status.getText().toString());
        }
    }

    @Test
    public void aBookingCanBeCancelledWhileUnusedOrConfirmedAndBeforeItsDay() {
        // States 0 and 1 dated tomorrow show the button. States 9 and 2, or state 0 dated a day
        // ago, hide it, so both the state and the date must allow cancelling.
        long tomorrow = System.currentTimeMillis() + DAY;
        assertEquals(View.VISIBLE, cancelButton(record(0, tomorrow)));
        assertEquals(View.VISIBLE, cancelButton(record(1, tomorrow)));
        assertEquals(View.GONE, cancelButton(record(9, tomorrow)));
        assertEquals(View.GONE, cancelButton(record(2, tomorrow)));
        assertEquals(View.GONE, cancelButton(record(0, System.currentTimeMillis() - DAY)));
    }

    /**
     * Builds a fresh detail screen for each record, passed as the registerRecord extra, and
     * returns the visibility of its R.id.button.
     */
    private static int cancelButton(RegisterRecordVer1 record) {
        return Robolectric.buildActivity(GhcAppointmentDetailVer1Activity.class, new Intent().putExtra("registerRecord", record))
                .setup().get().findViewById(R.id.button).getVisibility();
    }

    private static RegisterRecordVer1 record(int state, long sourceDate) {
        // sourcedate is a bare number of epoch milliseconds here, while the num source above
        // carries it as a quoted string; the other fields stay fixed, so only state and date vary.
        return new Gson().fromJson("{\"registerrecordid\":\"1\",\"state\":" + state + ",\"sourcedate\":" + sourceDate
                + ",\"sourcetimetype\":1,\"patientname\":\"张三\",\"patientidcardno\":\"510104199001011230\","
                + "\"hospitalname\":\"四川省人民医院\",\"departmentname\":\"骨科\",\"doctorname\":\"赵强\"}", RegisterRecordVer1.class);
    }
}
