/*
 * Drives each recharge form and the ticket screen through Robolectric by filling fields and
 * clicking pay, and checks the toast shown for each missing field and the amount each screen hands
 * on. Every pay path is checked through amountPaid, which reads the next activity the screen
 * started and requires it to be AskNormalPayActivity. The last test starts that payment screen
 * itself with an amount and walks it through a card tap, the password dialog and the card write,
 * advancing the main looper between steps.
 */
package cn.garnotra.ilife.android.sky_recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.e_traffic.BusCardJobsTest;
import cn.garnotra.ilife.android.e_traffic.ETBuyTicketsActivity;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import stubcard.SmartCard;

import static cn.garnotra.ilife.android.e_traffic.ETrafficMenusTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sky-recharge menus and forms, the ticket purchase, and the mock payment they lead to. */
public class SkyRechargeJobsTest extends AppTestCase {

    /** The amount a form hands to the payment screen. */
    private static String amountPaid(Activity form) {
        // getNextStartedActivity consumes the intent queued by the pay click, so each screen's
        // payment can be read only once; the amount comes back as the String extra exactly as the
        // screen formatted it, e.g. "30" or "230.0".
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(AskNormalPayActivity.class.getName(), pay.getComponent().getClassName());
        return pay.getStringExtra("amount");
    }

    @Test
    public void menusOpenTheFourForms() {
        // opens takes a menu activity and a menu position, and its result is compared with the
        // class name of the screen that position starts; positions 0 to 3 of the sky-recharge menu
        // lead to the four forms, and position 0 of the bus menu leads to NullActivity.
        assertEquals(BusAndUnderGroundRechargeActivity.class.getName(), opens(SkyRechargeActivity.class, 0));
        assertEquals(ETCChargeActivity.class.getName(), opens(SkyRechargeActivity.class, 1));
        assertEquals(PhoneRechargeActivity.class.getName(), opens(SkyRechargeActivity.class, 2));
        assertEquals(LifeRechargeActivity.class.getName(), opens(SkyRechargeActivity.class, 3));
        assertEquals(NullActivity.class.getName(), opens(BusAndUnderGroundRechargeActivity.class, 0));
        assertEquals(CityBusChargeActivity.class.getName(), opens(BusAndUnderGroundRechargeActivity.class, 1));
    }

    @Test
    public void busChargeAsksForTheCardThenTheAmountAndPaysIt() {
        // The city extra of 2 decides the card name shown in the toolbar title, which is checked
        // next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityBusChargeActivity.class).putExtra("city", 2);
        Activity form = Robolectric.buildActivity(CityBusChargeActivity.class, intent).setup().get();
        assertEquals("绵州通充值", ((TextView) form.findViewById(R.id.tool_bar_title)).getText().toString());
        // With both fields empty the account-number toast appears, so the card is checked before
        // the amount; each later click gets past a check only once the field before it is filled.
        form.findViewById(R.id.pay_btn).performClick();
        assertEquals("请输入户号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_card)).setText("3100100100000001");
        form.findViewById(R.id.pay_btn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.money)).setText("30");
        form.findViewById(R.id.pay_btn).performClick();
        assertEquals("30", amountPaid(form));
    }

    @Test
    public void etcChargeShowsTheBalanceAndTheInvoiceSection() {
        Activity form = Robolectric.buildActivity(ETCChargeActivity.class).setup().get();
        EditText card = (EditText) form.findViewById(R.id.et_card);
        card.setText("6201");
        // setText moves no focus, so the focus-lost listener is called by hand; that call is what
        // shows the balance, 25 for card 6201.
        card.getOnFocusChangeListener().onFocusChange(card, false);
        assertEquals("25", ((TextView) form.findViewById(R.id.tv_yue)).getText().toString());
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        // Checking the box reveals the invoice section; the payment below still needs only the
        // amount.
        assertEquals(View.VISIBLE, form.findViewById(R.id.linear_piao).getVisibility());
        ((EditText) form.findViewById(R.id.et_money)).setText("100");
        form.findViewById(R.id.pay_btn).performClick();
        assertEquals("100", amountPaid(form));
    }

    @Test
    public void phoneRechargeNeedsTheNumberAndPaysTheAmount() {
        Activity form = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.money)).setText("50");
        // The amount is filled first, so the missing phone number is the only reason this click
        // fails.
        form.findViewById(R.id.pay_btn).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.phone)).setText("13800138000");
        form.findViewById(R.id.pay_btn).performClick();
        assertEquals("50", amountPaid(form));
    }

    @Test
    public void lifeRechargePaysTheSumOfTheCheckedBills() {
        Activity form = Robolectric.buildActivity(LifeRechargeActivity.class).setup().get();
        LinearLayout bills = (LinearLayout) form.findViewById(R.id.listview);
        ((EditText) bills.getChildAt(0).findViewById(R.id.et_user)).setText("10086001");
        ((EditText) bills.getChildAt(1).findViewById(R.id.et_user)).setText("20086001");
        ((CheckBox) bills.getChildAt(1).findViewById(R.id.checkbox)).setChecked(true);
        // Only bill 1 is both checked and given an account, so the total is its 132.0; after all
        // bills are checked it is 230.0, and 230.0 − 132.0 = 98.0 is bill 0's share, the sum the
        // next test pays for bill 0 alone.
        assertEquals("132.0", ((TextView) form.findViewById(R.id.money_all)).getText().toString());
        ((CheckBox) form.findViewById(R.id.all_check)).setChecked(true);
        assertEquals("230.0", ((TextView) form.findViewById(R.id.money_all)).getText().toString());
        // This form pays through pay_text, not through a pay_btn like the other forms.
        form.findViewById(R.id.pay_text).performClick();
        assertEquals("230.0", amountPaid(form));
    }

    @Test
    public void lifeRechargeCountsACheckedBillOnlyOnceItsAccountIsEntered() {
        Activity form = Robolectric.buildActivity(LifeRechargeActivity.class).setup().get();
        LinearLayout bills = (LinearLayout) form.findViewById(R.id.listview);
        ((CheckBox) bills.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        // A checked bill with no account entered adds nothing, so the total stays 0.0.
        assertEquals("0.0", ((TextView) form.findViewById(R.id.money_all)).getText().toString());
        ((EditText) bills.getChildAt(0).findViewById(R.id.et_user)).setText("10086001");
        // Typing the account is enough for the already checked bill to count: the payment gets
        // 98.0 without the box being touched again.
        form.findViewById(R.id.pay_text).performClick();
        assertEquals("98.0", amountPaid(form));
    }

    @Test
    public void ticketsCostTwoYuanEach() {
        Activity tickets = Robolectric.buildActivity(ETBuyTicketsActivity.class).setup().get();
        View picker = tickets.findViewById(R.id.number_picker);
        // Two clicks on the picker's add button give a total of 6, which at two yuan each is 3
        // tickets, so the picker starts at 1.
        picker.findViewById(R.id.add_tv).performClick();
        picker.findViewById(R.id.add_tv).performClick();
        assertEquals("6", ((TextView) tickets.findViewById(R.id.tv_price_all)).getText().toString());
        tickets.findViewById(R.id.btn_pay).performClick();
        assertEquals("6", amountPaid(tickets));
    }

    @Test
    public void mockPaymentTakesTheCardAndPasswordThenWritesTheCard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskNormalPayActivity.class).putExtra("amount", "30");
        // The controller is kept, not only the activity, because the card-tap helper takes the
        // controller.
        ActivityController<AskNormalPayActivity> pay = Robolectric.buildActivity(AskNormalPayActivity.class, intent).setup();
        // The amount extra is shown with a yuan sign in front.
        assertEquals("¥30", ((TextView) pay.get().findViewById(R.id.amount)).getText().toString());
        pay.get().findViewById(R.id.juminjiankang_btn).performClick();
        BusCardJobsTest.tap(pay, SmartCard.issued());
        // The password prompt is a dialog, so its fields are found through the latest dialog's
        // window and not through the activity.
        View password = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) password.findViewById(R.id.pay_password)).setText("123456");
        password.findViewById(R.id.pay_sure).performClick();
        // Moving the clock on by 700 ms runs the work posted with a delay after the password is
        // confirmed; the second tap then writes the card, and another second passes before the
        // write-success toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals("交易成功，准备写卡", ShadowToast.getTextOfLatestToast());
        BusCardJobsTest.tap(pay, SmartCard.issued());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("写卡成功", ShadowToast.getTextOfLatestToast());
        // A finished payment ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
        assertTrue(pay.get().isFinishing());
    }
}
