/*
 * Tests the water, electricity and gas bill screens, each started with an intent carrying the bill
 * TYPE and the account ID. The water test follows a bill into ClMYPaymentActivity, presses pay and
 * calls its pay method with the order id. It checks that an unpaid order ends with a failure
 * toast, result code 0 and no state-change request. The electricity tests check the two amount
 * rules that are enforced before any payment screen starts. The gas test checks that an account
 * the server does not know closes its screen with the server's message.
 */
package cn.garnotra.ilife.android.chip_life;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClMYElectricActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClMYGasActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClMYPaymentActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClMYWaterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MianyangBillTest extends AppTestCase {

    /**
     * Builds the explicit intent for a bill screen inside the app package, with the bill kind as
     * TYPE and the account as ID, the same extras the recharge menu was seen to send.
     */
    private static Intent bill(Class<?> screen, String type, String account) {
        return new Intent().setClassName("cn.garnotra.ilife.android", screen.getName())
                .putExtra("TYPE", type).putExtra("ID", account);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void waterBillOrderRunsToUnpaidPipPay() {
        logIn();
        Activity water = Robolectric.buildActivity(ClMYWaterActivity.class, bill(ClMYWaterActivity.class, "11", "110001")).setup().get();
        // The amount field stays empty until the bill query answers, so an empty field means the
        // bill is still loading.
        waitUntil(() -> !text(water, R.id.tv_my_water_money).isEmpty());
        // 44.2 is the 43.5 owed plus the 0.7 late fee shown on the info line.
        assertEquals("44.2", text(water, R.id.tv_my_water_money));
        assertEquals("202403--202404总欠费：43.5；违约金：0.7", text(water, R.id.tv_my_water_info));
        water.findViewById(R.id.bt_my_pay).performClick();
        Intent payIntent = shadowOf(water).getNextStartedActivity();
        assertEquals(ClMYPaymentActivity.class.getName(), payIntent.getComponent().getClassName());

        ClMYPaymentActivity pay = Robolectric.buildActivity(ClMYPaymentActivity.class, payIntent).setup().get();
        // The payment screen fetches its order number first, and pay is pressed only after it is
        // shown.
        waitUntil(() -> !text(pay, R.id.tv_my_pay_order).isEmpty());
        assertEquals("绵阳水费", text(pay, R.id.tv_my_pay_type));
        pay.findViewById(R.id.bt_my_pay).performClick();
        // Waits for an orderpay.do request whose orderId equals the number on screen, then for the
        // pay web view to be shown.
        waitUntil(() -> backend.log.stream().anyMatch(r -> r.path.endsWith("/mztchargecost/orderpay.do")
                && text(pay, R.id.tv_my_pay_order).equals(r.get("orderId"))));
        waitUntil(() -> pay.findViewById(R.id.wv_my_pay).isShown());
        pay.pay("{\"orderId\":\"" + text(pay, R.id.tv_my_pay_order) + "\"}"); // what the pay page calls
        waitUntil(pay::isFinishing);
        // With the order still unpaid, pay finishes the screen with a failure toast and result
        // code 0 (RESULT_CANCELED), and modifyState.do is never requested.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(pay).getResultCode());
        assertTrue(backend.log.stream().noneMatch(r -> r.path.endsWith("/mztchargecost/modifyState.do")));
    }

    @Test
    public void electricityPrepayMustCoverTheOverdraft() {
        logIn();
        Activity electric = Robolectric.buildActivity(ClMYElectricActivity.class, bill(ClMYElectricActivity.class, "02", "020002")).setup().get();
        // Account 020002 is overdrawn at -20.0. Offering 10 does not cover it, so a toast appears
        // and nothing starts, while 30 passes and is sent on as the AMOUNT extra.
        waitUntil(() -> "-20.0".equals(text(electric, R.id.tv_my_elec_balance)));
        EditText amount = electric.findViewById(R.id.et_my_elec_recharge);
        amount.setText("10");
        electric.findViewById(R.id.bt_my_pay).performClick();
        assertEquals("预存金额必须大于透支金额！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(electric).getNextStartedActivity());
        amount.setText("30");
        electric.findViewById(R.id.bt_my_pay).performClick();
        assertEquals("30", shadowOf(electric).getNextStartedActivity().getStringExtra("AMOUNT"));
    }

    @Test
    public void electricityPaymentMustExceedTheAmountDue() {
        logIn();
        Activity electric = Robolectric.buildActivity(ClMYElectricActivity.class, bill(ClMYElectricActivity.class, "02", "020001")).setup().get();
        // Account 020001 owes 80.5, so an offer of 80 is refused with a toast and no screen
        // starts.
        waitUntil(() -> "80.5".equals(text(electric, R.id.tv_my_elec_amount)));
        ((EditText) electric.findViewById(R.id.et_my_elec_recharge)).setText("80");
        electric.findViewById(R.id.bt_my_pay).performClick();
        assertEquals("缴费/预存金额必须大于应交金额！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(electric).getNextStartedActivity());
    }

    @Test
    public void aBillTheServerDoesNotKnowClosesWithItsMessage() {
        logIn();
        Activity gas = Robolectric.buildActivity(ClMYGasActivity.class, bill(ClMYGasActivity.class, "31", "319999")).setup().get();
        // Account 319999 is unknown to the server, so the screen finishes on its own and toasts
        // the server's message.
        waitUntil(gas::isFinishing);
        assertEquals("未查询到该户号的账单", ShadowToast.getTextOfLatestToast());
    }
}
