/*
 * Drives the app's card screens under Robolectric. Most tests log in, build an activity, click the
 * job's button, then tap the card by passing CardTap.intent(card) to newIntent. They check the
 * result in three places: on the SmartCard itself, in the Tsm map of applet states keyed by SEID,
 * and in CardApi's installed map. Jobs finish on their own time, so most checks after a tap go
 * through waitUntil or the toast poll. The static helpers are package-visible so CardRulesTest can
 * reuse them.
 */
package cn.garnotra.ilife.android.life;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.CardTap;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.e_traffic.CityAppletLoadActivity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer2Activity;
import cn.garnotra.ilife.android.life.card.BackgroundSynchronizeDataService;
import cn.garnotra.ilife.android.life.mianzhoutong.ApduTestActivity;
import cn.garnotra.ilife.android.life.mianzhoutong.RegisterSEActivity;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.model.UnFinishedOperate;
import cn.garnotra.ilife.android.life.ui.sample.APDUTestActivity;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseWindow;
import cn.garnotra.ilife.android.life.ui.sample.AskCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.CardApplicationFragment;
import cn.garnotra.ilife.android.life.ui.sample.CardMainActivity;
import cn.garnotra.ilife.android.life.ui.sample.CategoryActivity;
import cn.garnotra.ilife.android.life.ui.sample.KaiTongJiLuActivity;
import cn.garnotra.ilife.android.life.ui.sample.LoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.MyCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.TypeIntroduceActivity;
import cn.garnotra.ilife.android.tool.TextManager;
import cn.garnotra.ilife.android.uhealth.UHealthHomeActivity;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import stubcard.SmartCard;
import stubserver.CardApi;
import stubserver.LifeApi;
import stubserver.TrafficApi;
import stubtsm.Tsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card jobs through the app's screens, with the card stand-in tapped and the TSM stand-in. */
public class CardJobsTest extends AppTestCase {

    /**
     * Key under which Tsm keeps this applet's state. The lock test expects "LOCKED" there, and the
     * type-introduce test removes it so the TSM agrees with the card.
     */
    static final String XZY = "2A831AC6285C1524A102020000001E";
    /**
     * AID the ask-card test expects the card to hold once it has installed the applet in the first
     * row of the list.
     */
    static final String TFT_AID = "315041592E5359532E4444463031";
    /**
     * Toast text that waitForToast waits for after each TSM job.
     */
    static final String DONE = "操作成功！";

    /**
     * JUnit makes a new test instance for each test, so each test gets its own card from
     * SmartCard.issued(). Every tap below delivers this card, except in the register test.
     */
    private final SmartCard card = SmartCard.issued();

    /**
     * Runs before each test, so any screen built inside the test already sees NFC hardware and the
     * granted permissions.
     */
    @Before
    public void nfcAndPermissions() {
        enableNfc();
    }

    static void enableNfc() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs the seeded user in with the seeded card as the current card, as a card login leaves them. */
    static ILifeCard logInWithCard() {
        logIn();
        // Reads the card's JSON record for the issued SEID from LifeApi and maps it into ILifeCard
        // with Gson, just as the app's card login would store it.
        ILifeCard current = new Gson().fromJson(LifeApi.current().card(SmartCard.ISSUED_SEID), ILifeCard.class);
        MyApplication.getInstance().setCurrentCard(current);
        // Returned so a caller can alter the card it set; CardRulesTest gives it another SEID.
        return current;
    }

    /** Waits until the activity starts another one and returns its intent. */
    static Intent waitForStart(Activity activity) {
        // A one-element array lets the lambda hand out the intent. getNextStartedActivity removes
        // each intent from the shadow's queue, so the intent that ended the wait has to be kept
        // here.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for a TSM job: the library polls its result 10 s after the request, then every 6 s. */
    static void waitForToast(String text) {
        // A 40 s deadline covers the first poll at 10 s and the polls at 16, 22, 28 and 34 s.
        long end = System.currentTimeMillis() + 40000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            // Each pass hands control to waitUntil once before the latest toast is compared again.
            waitUntil(() -> true);
        }
        // Asserted after the loop, so a job that never ends fails with the expected and actual
        // toast text rather than hanging.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The row view of a list's adapter, as the list would show it. */
    static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Passing a null convertView makes the adapter build a new row. Clicks on it reach
        // whatever listeners the adapter attached, even though no list on screen holds this row.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares any CharSequence, so styled text also matches. Returns null when nothing matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and the
        // cast only runs on groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Map<String, String> appletsOnServer() {
        // Applet statuses the server holds for card id "1", keyed by applet id. In these tests a
        // lock leaves "1", an install leaves "0", and a delete removes the key.
        return CardApi.current().installed.get("1");
    }

    /** CardMainActivity showing the seeded card's applets, at the page of the one at the index. */
    private ActivityController<CardMainActivity> cardMain(int page) {
        logInWithCard();
        ActivityController<CardMainActivity> main = Robolectric.buildActivity(CardMainActivity.class).setup();
        // The applet pager lives in the fragment with id R.id.fragment on the activity's fragment
        // manager.
        CardApplicationFragment applets = (CardApplicationFragment) main.get().getFragmentManager().findFragmentById(R.id.fragment);
        // The page is set only after getApplets returns non-null, so the index refers to the
        // loaded applets. Page 1 is used for lock, delete and write-record; page 0 for set-main.
        waitUntil(() -> applets.getApplets() != null);
        applets.getmViewPager().setCurrentItem(page);
        return main;
    }

    @Test
    public void nfcCardLoginOpensHomeWithTheCard() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // A card tap on the login screen alone does the whole card login.
        login.newIntent(CardTap.intent(card));
        assertEquals(UHealthHomeActivity.class.getName(), waitForStart(login.get()).getComponent().getClassName());
        // "10001" is the seeded user the card is bound to.
        assertEquals("10001", MyApplication.getInstance().getCurrentUser().getUserId());
        assertEquals(SmartCard.ISSUED_SEID, MyApplication.getInstance().getCurrentCard().getSeID());
    }

    @Test
    public void bindCardChoosesTheTappedCardOfTheUser() throws Exception {
        logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AccountLoginChooseWindow(host).show();
        // Finds the dialog's "是" button by its text inside the dialog window and clicks it.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        // The choose screen is built from the intent the dialog's host started for a result, so it
        // opens as the app would open it.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<AccountLoginChooseCardActivity> choose =
                Robolectric.buildActivity(AccountLoginChooseCardActivity.class, intent).setup();
        choose.newIntent(CardTap.intent(card));
        // The screen finishing with RESULT_OK is the signal that the bind succeeded.
        waitUntil(() -> choose.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose.get()).getResultCode());
        assertEquals(SmartCard.ISSUED_SEID, MyApplication.getInstance().getCurrentCard().getSeID());
    }

    @Test
    public void lockAppletLocksItOnTheCardAndTheServer() throws Exception {
        ActivityController<CardMainActivity> main = cardMain(1);
        // The job is chosen first and the tap runs it. Compare the no-job test, where the tap only
        // opens and closes the wait dialog.
        main.get().findViewById(R.id.suoding_btn).performClick();
        main.newIntent(CardTap.intent(card));
        waitForToast(DONE);
        assertTrue(card.isLocked(SmartCard.RECORD_AID));
        assertEquals("LOCKED", Tsm.start().cards.get(SmartCard.ISSUED_SEID).get(XZY));
        // The server is told after the card job, so this waits until applet "2" shows status "1".
        waitUntil(() -> "1".equals(appletsOnServer().get("2")));
        // After the lock, the lock button's label turns to its unlock text.
        assertEquals("解锁应用", ((TextView) main.get().findViewById(R.id.lock_text)).getText().toString());
    }

    @Test
    public void deleteAppletRemovesItFromTheCardAndTheServer() throws Exception {
        ActivityController<CardMainActivity> main = cardMain(1);
        main.get().findViewById(R.id.delete_btn).performClick();
        main.newIntent(CardTap.intent(card));
        waitForToast(DONE);
        assertFalse(card.holds(SmartCard.RECORD_AID));
        // Waits for applet "2" to disappear from the server's map.
        waitUntil(() -> !appletsOnServer().containsKey("2"));
        // With applet "2" gone, the page at index 1 shows the other seeded applet's name.
        assertEquals("绵州通", ((TextView) main.get().findViewById(R.id.applet_name)).getText().toString());
    }

    @Test
    public void aCardTappedWithNoJobChosenClosesTheWaitDialog() throws Exception {
        ActivityController<CardMainActivity> main = cardMain(1);
        // No button was clicked, so this tap has no job to run.
        main.newIntent(CardTap.intent(card));
        // The wait dialog has to be showing right after the tap, before it is awaited to close.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitUntil(() -> !wait.isShowing());
    }

    @Test
    public void setMainMakesThePaymentApplicationMain() throws Exception {
        ActivityController<CardMainActivity> main = cardMain(0);
        main.get().findViewById(R.id.setmain_btn).performClick();
        main.newIntent(CardTap.intent(card));
        waitForToast(DONE);
        assertEquals(SmartCard.PAYMENT_AID, card.mainPayment());
    }

    @Test
    public void writeProductRecordWritesTheTicketOnTheCard() throws Exception {
        ActivityController<CardMainActivity> main = cardMain(1);
        main.get().findViewById(R.id.xieshangpin_btn).performClick();
        main.newIntent(CardTap.intent(card));
        waitForToast(DONE);
        // Reads record 1 of the RECORD_AID applet, which the write job fills.
        assertTrue(SmartCard.hex(card.record(SmartCard.RECORD_AID, 1, 1)).startsWith("80020008"));
    }

    @Test
    public void askCardInstallsTheAppletAndTellsTheServer() throws Exception {
        logInWithCard();
        ActivityController<AskCardActivity> ask = Robolectric.buildActivity(AskCardActivity.class).setup();
        // The list adapter is set once the applet list has loaded, so the rows can only be read
        // after that.
        waitUntil(() -> ((ListView) ask.get().findViewById(R.id.ask_list)).getAdapter() != null);
        View applet = row(ask.get(), R.id.ask_list, 0);
        assertEquals("天府通", ((TextView) applet.findViewById(R.id.name)).getText().toString());
        // Clicking the ask button is what gives load_list the row whose load button is clicked
        // next.
        applet.findViewById(R.id.ask_btn).performClick();
        row(ask.get(), R.id.load_list, 0).findViewById(R.id.load_btn).performClick();
        ask.newIntent(CardTap.intent(card));
        waitForToast(DONE);
        assertTrue(card.holds(TFT_AID));
        // A new install is reported to the server with status "0" under applet id "3".
        waitUntil(() -> "0".equals(appletsOnServer().get("3")));
        // The open records list it after the seeded two.
        KaiTongJiLuActivity records = Robolectric.buildActivity(KaiTongJiLuActivity.class).setup().get();
        waitUntil(() -> ((ListView) records.findViewById(R.id.listview)).getAdapter() != null);
        // Two seeded records plus the new one make 3 rows, and the new one sits at index 2.
        assertEquals(3, ((ListView) records.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("天府通", ((TextView) row(records, R.id.listview, 2).findViewById(R.id.appName)).getText().toString());
    }

    @Test
    public void cityBusLoadFindsMianzhoutongOnceTheTsmHasInstalledIt() throws Exception {
        logInWithCard();
        // 绵州通 comes off the card first: its purse and directory
        card.transceive(SmartCard.bytes("00A4040008A000000003000000"));
        card.transceive(SmartCard.bytes("80E400000F4F0D" + SmartCard.BUS_ADF));
        card.transceive(SmartCard.bytes("80E40000104F0E" + SmartCard.BUS_DDF));
        // Drops the applet's entry from the Tsm map, so the TSM and the card agree that it is
        // gone.
        Tsm.start().cards.get(SmartCard.ISSUED_SEID).remove("2A831AC6285C1624A1047100000081");
        // The server's entry for applet "1" goes too, so all three places agree.
        appletsOnServer().remove("1");
        ActivityController<CityAppletLoadActivity> check = Robolectric.buildActivity(CityAppletLoadActivity.class).setup();
        check.get().findViewById(R.id.btn).performClick();
        check.newIntent(CardTap.intent(card));
        // This toast is checked right after the tap, without waiting.
        assertEquals("卡片上并没有此应用,请申请加载", ShadowToast.getTextOfLatestToast());
        // AskCardActivity is built from the intent the check screen started, so it carries
        // whatever extras the check screen put in.
        ActivityController<AskCardActivity> ask = Robolectric.buildActivity(AskCardActivity.class, waitForStart(check.get())).setup();
        waitUntil(() -> ((ListView) ask.get().findViewById(R.id.ask_list)).getAdapter() != null);
        row(ask.get(), R.id.ask_list, 0).findViewById(R.id.ask_btn).performClick();
        row(ask.get(), R.id.load_list, 0).findViewById(R.id.load_btn).performClick();
        ask.newIntent(CardTap.intent(card));
        waitForToast(DONE);
        // After the install, the same check run with the same tap now reports that the card holds
        // the applet.
        check.get().findViewById(R.id.btn).performClick();
        check.newIntent(CardTap.intent(card));
        assertEquals("此卡已经安装了此应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeIntroduceInstallsTheTypesAppletWhenStartedWithOnlyTheType() throws Exception {
        logInWithCard();
        // 享智游 comes off the card first, as its delete job would leave it
        card.transceive(SmartCard.bytes("00A4040008A000000003000000"));
        card.transceive(SmartCard.bytes("80E40000104F0E" + SmartCard.RECORD_AID));
        // Removes the applet's Tsm entry as well, in step with the card.
        Tsm.start().cards.get(SmartCard.ISSUED_SEID).remove(XZY);
        appletsOnServer().remove("2");
        // The screen is given only the type extra "6".
        ActivityController<TypeIntroduceActivity> intro = Robolectric.buildActivity(TypeIntroduceActivity.class,
                new Intent().putExtra("type", "6")).setup();
        // The download click is repeated inside the condition until a showing dialog appears, so
        // the test does not depend on when the screen becomes ready to act.
        waitUntil(() -> {
            intro.get().findViewById(R.id.download_btn).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        intro.newIntent(CardTap.intent(card));
        waitForToast(DONE);
        assertTrue(card.holds(SmartCard.RECORD_AID));
        assertEquals("0", appletsOnServer().get("2"));
        // Once installed, the screen moves on to ItHomeVer2Activity.
        assertEquals(ItHomeVer2Activity.class.getName(), waitForStart(intro.get()).getComponent().getClassName());
    }

    @Test
    public void myCardsListsTheUsersCardsAndMakesTheChosenOneCurrent() throws Exception {
        logIn();
        MyCardActivity cards = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        waitUntil(() -> ((ListView) cards.findViewById(R.id.listview)).getAdapter() != null);
        View first = row(cards, R.id.listview, 0);
        // The first row shows the seeded card's number as its name.
        assertEquals("3100100100000001", ((TextView) first.findViewById(R.id.cardname)).getText().toString());
        // Clicking the row is what makes that card current and opens CategoryActivity.
        first.performClick();
        assertEquals(SmartCard.ISSUED_SEID, MyApplication.getInstance().getCurrentCard().getSeID());
        assertEquals(CategoryActivity.class.getName(), waitForStart(cards).getComponent().getClassName());
    }

    @Test
    public void failedNotificationsAreReplayedAndForgotten() throws Exception {
        ArrayList<UnFinishedOperate> queued = new ArrayList<>();
        // Three queued notifications: a lock of applet "2" with status "1", a remove of applet
        // "1", and an install of applet "3".
        queued.add(operate(UnFinishedOperate.LOCK, "2", "1"));
        queued.add(operate(UnFinishedOperate.REMOVE, "1", null));
        UnFinishedOperate install = operate(UnFinishedOperate.INSTALL, "3", null);
        // The install entry also carries the SEID and user id; the other two do not set them.
        install.seid = SmartCard.ISSUED_SEID;
        install.userId = "10001";
        queued.add(install);
        TextManager file = new TextManager(RuntimeEnvironment.getApplication(), BackgroundSynchronizeDataService.FILENAME);
        // Writes the queue into the file the service reads, before the service is created.
        file.WriteObject(queued);
        // Creating the service is enough to start the replay.
        Robolectric.buildService(BackgroundSynchronizeDataService.class).create();
        // The file vanishing is the signal that the queue was replayed and forgotten. The server's
        // map is then checked against the three entries.
        waitUntil(() -> !file.isExist());
        assertEquals("1", appletsOnServer().get("2"));
        assertFalse(appletsOnServer().containsKey("1"));
        assertEquals("0", appletsOnServer().get("3"));
    }

    /**
     * Sets cardId "1", the same card id CardApi keys its installed map by. status stays null for
     * the remove and install entries.
     */
    private static UnFinishedOperate operate(int type, String cardAppId, String status) {
        UnFinishedOperate operate = new UnFinishedOperate();
        operate.type = type;
        operate.cardAppId = cardAppId;
        operate.cardId = "1";
        operate.status = status;
        return operate;
    }

    @Test
    public void registerSeGivesABlankCardItsSeid() throws Exception {
        SmartCard blank = SmartCard.blank(42);
        ActivityController<RegisterSEActivity> register = Robolectric.buildActivity(RegisterSEActivity.class).setup();
        register.newIntent(CardTap.intent(blank));
        TextView log = register.get().findViewById(R.id.log);
        // Same 40 s poll as waitForToast, but it watches for the log view getting any text.
        long end = System.currentTimeMillis() + 40000;
        while (log.getText().length() == 0 && System.currentTimeMillis() < end) {
            waitUntil(() -> true);
        }
        // The log text doubles as the failure message, so a failed registration shows what the
        // screen wrote.
        assertTrue(log.getText().toString(), log.getText().toString().contains("registerSE :true"));
        // The tapped card has to come out of registration with an SEID, and the Tsm has to know
        // that SEID.
        assertNotNull(blank.seid());
        assertTrue(Tsm.start().cards.containsKey(blank.seid()));
    }

    @Test
    public void apduTestSendsTheRawCommandToTheCard() throws Exception {
        ActivityController<APDUTestActivity> test = Robolectric.buildActivity(APDUTestActivity.class).setup();
        // The screen prints its exchange with the card to System.out, so standard out is captured
        // while the tap runs.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on so every println reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            test.newIntent(CardTap.intent(card));
        } finally {
            // Restored in finally, so a failing tap does not leave later tests printing into this
            // buffer.
            System.setOut(out);
        }
        // the card's own answer: it knows no reader class FF command
        assertTrue(printed.toString(), printed.toString().contains("--->6e00"));
    }

    @Test
    public void topUpTestLoadsAPaidOrderOntoTheBusCard() throws Exception {
        // Creates an order through the server's unifiedOrder endpoint for the seeded card number,
        // with amount 1.00 and balance 50.00.
        HttpURLConnection order = (HttpURLConnection) new URL(ILifeConstants.PATH
                + "/mzt/unifiedOrder.do?userNumber=3100100100000001&accountAmount=1.00&balance=50.00").openConnection();
        assertEquals(200, order.getResponseCode());
        // Marks order 0 as paid, so the next tap finds a paid order to load.
        TrafficApi.current().setState(0, TrafficApi.PAID);
        ActivityController<ApduTestActivity> test = Robolectric.buildActivity(ApduTestActivity.class).setup();
        // This screen also gets the tag id extra, set to the card's uid.
        test.newIntent(CardTap.intent(card).putExtra(NfcAdapter.EXTRA_ID, card.uid()));
        // 5100 is the 50.00 balance plus the 1.00 amount from the order URL, counted in
        // hundredths.
        waitUntil(() -> card.balance(SmartCard.BUS_ADF) == 5100);
        // The order is used up: the next tap loads nothing.
        test.newIntent(CardTap.intent(card).putExtra(NfcAdapter.EXTRA_ID, card.uid()));
        waitUntil(() -> "没有已支付的充值订单".equals(ShadowToast.getTextOfLatestToast()));
        // The second tap must leave the balance at 5100.
        assertEquals(5100, card.balance(SmartCard.BUS_ADF));
    }
}
