/*
 * Runs the bus card jobs through the balance, top-up and order screens, with a SmartCard presented
 * by NFC intent and orders kept by TrafficApi. tap delivers the card as a new intent to a screen
 * already set up. A top-up is ordered through the form, its state is set on the order store, and
 * PipClient's channel decides how paying answers; a further tap then loads the money onto the
 * card. Order state moves to TrafficApi.PAID and then to "9" once loaded, and the order screen
 * lists the tapped card's orders only while they are paid and not yet loaded. The last tests talk
 * to the card directly through ApduHelper.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dranerix.pipsdk.PipClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.CardTap;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.mianzhoutong.ApduHelper;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.InitForLoadResult;
import stubcard.SmartCard;
import stubserver.TrafficApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bus card balance, top-up, orders and load, through the screens, the card stand-in and the backend. */
public class BusCardJobsTest extends AppTestCase {

    /**
     * The number the issued card reports, which the balance screen shows and new orders record as
     * userNumber.
     */
    private static final String CARD_NO = "3100100100000001";

    /**
     * Clears any PipClient channel a test set, so the next test starts without it.
     */
    @After
    public void unpaid() {
        PipClient.setChannel(null);
    }

    /** The card is held to the phone while the screen is in front: NFC dispatch hands the tag to it. */
    public static void tap(ActivityController<?> screen, SmartCard card) {
        // Adds the card's uid as the tag id extra on top of the intent CardTap builds.
        screen.newIntent(CardTap.intent(card).putExtra(NfcAdapter.EXTRA_ID, card.uid()));
    }

    private static TrafficApi orders() {
        // The order store for the running test; order(i, key) reads field key of order i.
        return TrafficApi.current();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Tap, pick an amount, pay with 支付宝: the order is made and its pay page loaded. */
    private void orderThroughTheForm(ActivityController<BusRechargeActivity> screen, SmartCard card, int amountPosition) {
        BusRechargeActivity activity = screen.get();
        tap(screen, card);
        ((Spinner) activity.findViewById(R.id.amount_spinner)).setSelection(amountPosition);
        activity.findViewById(R.id.zhifubao_btn).performClick();
        WebView page = (WebView) activity.findViewById(R.id.webView);
        // The pay page is loaded in the background; its URL must end with the new order's id,
        // tying the page to the order just made.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith(orders().order(0, "id")));
    }

    @Test
    public void balanceQueryShowsTheCardNumberAndBalance() {
        ActivityController<CardMoneySearchActivity> screen = Robolectric.buildActivity(CardMoneySearchActivity.class).setup();
        // A blank card has no bus application and only raises a toast. The issued card then fills
        // in its number and its 50.00 balance.
        tap(screen, SmartCard.blank(2));
        assertEquals("没有发现支持的公交应用!", ShadowToast.getTextOfLatestToast());
        tap(screen, SmartCard.issued());
        assertEquals(CARD_NO, text(screen.get(), R.id.et_card));
        assertEquals("50.00", text(screen.get(), R.id.balance_tv));
    }

    @Test
    public void leavingTheBalanceOrTopUpScreenAtOnceOpensNoCardPromptAfterwards() {
        // Each screen is finished and torn down at once. After one second of main-looper time,
        // during which any delayed prompt would have fired, no dialog may exist.
        for (Class<? extends Activity> type : Arrays.asList(CardMoneySearchActivity.class, BusRechargeActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            screen.get().finish();
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(type.getSimpleName(), ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void topUpIsOrderedPaidAndLoadedOntoTheCard() {
        logIn();
        SmartCard card = SmartCard.issued();
        ActivityController<BusRechargeActivity> screen = Robolectric.buildActivity(BusRechargeActivity.class).setup();
        // Amount position 2 gives a 20.00 order for the card number.
        assertEquals("50.00", textAfterTap(screen, card));
        orderThroughTheForm(screen, card, 2);
        assertEquals("20.00", orders().order(0, "accountAmount"));
        assertEquals(CARD_NO, orders().order(0, "userNumber"));
        // The pay service's notice to the backend is not rebuilt: the test stands in for it.
        orders().setState(0, TrafficApi.PAID);
        // The channel calls afterPay at once, so pay moves the flipper to child 1, the load step.
        PipClient.setChannel((callBack, order) -> callBack.afterPay());
        screen.get().pay("{}");
        waitUntil(() -> ((ViewFlipper) screen.get().findViewById(R.id.viewFlipper)).getDisplayedChild() == 1);
        // Tapping on that step loads the order: 5000 + 2000 = 7000 cents on the card, and the
        // order state becomes 9.
        tap(screen, card);
        waitUntil(() -> screen.get().findViewById(R.id.recharge_again_container).getVisibility() == View.VISIBLE);
        assertEquals(7000, card.balance(SmartCard.BUS_ADF));
        assertEquals("9", orders().order(0, "state"));
    }

    @Test
    public void anEmptyOrderReplyClosesTheWaitDialog() {
        logIn();
        // An empty body for the order call must give the server-error toast and leave the wait
        // dialog dismissed.
        backend.route("/u-health/mzt/unifiedOrder.do", r -> "");
        ActivityController<BusRechargeActivity> screen = Robolectric.buildActivity(BusRechargeActivity.class).setup();
        tap(screen, SmartCard.issued());
        ((Spinner) screen.get().findViewById(R.id.amount_spinner)).setSelection(1);
        screen.get().findViewById(R.id.zhifubao_btn).performClick();
        waitUntil(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String textAfterTap(ActivityController<BusRechargeActivity> screen, SmartCard card) {
        tap(screen, card);
        return text(screen.get(), R.id.balance_tv);
    }

    @Test
    public void aPaidOrderIsListedForItsCardAndLoadedFromTheList() {
        logIn();
        SmartCard card = SmartCard.issued();
        ActivityController<BusRechargeActivity> form = Robolectric.buildActivity(BusRechargeActivity.class).setup();
        orderThroughTheForm(form, card, 1);
        form.get().pay("{}");
        // With no channel set, pay reports the order unpaid and the flipper stays on the form,
        // child 0.
        waitUntil(() -> "没有完成支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ViewFlipper) form.get().findViewById(R.id.viewFlipper)).getDisplayedChild());
        // The form is paused so that the order screen built next is the one receiving taps.
        form.pause();

        ActivityController<BusOrderActivity> screen = Robolectric.buildActivity(BusOrderActivity.class).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.listview);
        tap(screen, card);
        // While the order is unpaid, the tap finds nothing and the no-data view shows. After it is
        // marked PAID, the next tap lists it as 10.00 yuan.
        waitUntil(() -> screen.get().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        orders().setState(0, TrafficApi.PAID);
        tap(screen, card);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("10.00元", ((TextView) row.findViewById(R.id.order_amount)).getText().toString());
        // Pressing load and tapping again loads it: 5000 + 1000 = 6000 cents, the row leaves the
        // list and the state becomes 9.
        row.findViewById(R.id.order_load).performClick();
        tap(screen, card);
        waitUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6000, card.balance(SmartCard.BUS_ADF));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("9", orders().order(0, "state"));
        // Back in read mode: the next tap lists the card's orders again instead of loading.
        int requests = backend.log.size();
        tap(screen, card);
        waitUntil(() -> backend.log.size() > requests);
        // The first request after that tap must be orderHistory.do.
        assertTrue(backend.log.get(requests).path.endsWith("orderHistory.do"));
    }

    @Test
    public void aCardWhoseOrdersAreGoneListsNoneOfThemAnyMore() {
        logIn();
        SmartCard card = SmartCard.issued();
        ActivityController<BusRechargeActivity> form = Robolectric.buildActivity(BusRechargeActivity.class).setup();
        orderThroughTheForm(form, card, 1);
        form.pause();
        orders().setState(0, TrafficApi.PAID);

        ActivityController<BusOrderActivity> screen = Robolectric.buildActivity(BusOrderActivity.class).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.listview);
        tap(screen, card);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // State 9 marks the order as loaded, so the next tap shows no data. The list may be either
        // cleared or left without an adapter.
        orders().setState(0, 9); // loaded meanwhile
        tap(screen, card);
        waitUntil(() -> screen.get().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
    }

    @Test
    public void aTopUpMayNotTakeTheCardToOneThousandYuan() throws Exception {
        logIn();
        SmartCard card = SmartCard.issued();
        // Preloading 94000 cents gives 990.00. Adding the 10.00 of position 1 reaches 1000 yuan,
        // which the screen refuses with a toast before any order exists.
        load(card, 94000);
        ActivityController<BusRechargeActivity> screen = Robolectric.buildActivity(BusRechargeActivity.class).setup();
        assertEquals("990.00", textAfterTap(screen, card));
        ((Spinner) screen.get().findViewById(R.id.amount_spinner)).setSelection(1);
        screen.get().findViewById(R.id.zhifubao_btn).performClick();
        assertEquals("卡内总额不能超过1000元", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().orderCount());
    }

    /** Loads cents onto the card with ApduHelper, the load's MAC2 made as the issuer's host makes it. */
    private static void load(SmartCard card, int cents) throws Exception {
        // Opens IsoDep on the tag CardTap builds for the card. Before loading, it checks the
        // application, the card number and the 5000-cent balance.
        IsoDep iso = IsoDep.get(CardTap.tag(card));
        iso.connect();
        ApduHelper helper = new ApduHelper();
        assertTrue(helper.apduCheck(iso));
        assertEquals(CARD_NO, helper.apduUserNumber(iso));
        assertEquals(5000, helper.apduBalance(iso));
        // Initialise-for-load returns the old balance, a random and a trade number. MAC1 must
        // equal SmartCard's own computation over those, the old balance and the amount.
        InitForLoadResult init = helper.parseInitResult(helper.apduInitForLoad(iso, cents));
        assertEquals(5000, helper.parseMoneyHex(init.getMoney()));
        assertEquals(SmartCard.loadMac1(init.getRandom(), init.getTrade(), 5000, cents), init.getMac1());
        // MAC2 covers random, trade, amount and a fixed date and time, and the load passes the
        // same date and time.
        String mac2 = SmartCard.loadMac2(init.getRandom(), init.getTrade(), cents, "20240101", "120000");
        // Status word 9000 marks success. The balance grows by cents, and replaying the same MAC2
        // must fail.
        assertTrue(helper.apduLoad(iso, "20240101", "120000", mac2).endsWith("9000"));
        assertEquals(5000 + cents, helper.apduBalance(iso));
        assertFalse(helper.apduLoad(iso, "20240101", "120000", mac2).endsWith("9000"));
    }

    @Test
    public void amountsGoBetweenCentsYuanAndTheCardsHex() {
        ApduHelper helper = new ApduHelper();
        // Card amounts are cents written as eight hex digits, so 1000 cents is 000003E8. toCents
        // turns yuan text into cents: 20.00 becomes 2000 and 0.05 becomes 5.
        assertEquals("000003E8", helper.parseMoneyHex(1000).toUpperCase());
        assertEquals(1000, helper.parseMoneyHex("000003E8"));
        assertEquals(2000, BusOrderAdapter.toCents("20.00"));
        assertEquals(5, BusOrderAdapter.toCents("0.05"));
    }
}
