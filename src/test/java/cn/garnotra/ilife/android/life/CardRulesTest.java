/*
 * Checks the refusals the card screens make. Each test breaks one precondition, drives the screen
 * the way CardJobsTest does, then waits for the refusal toast or the started screen. It asserts
 * that the user, the current card or the card itself stays as it was. The login, start-wait and
 * row helpers come from CardJobsTest.
 */
package cn.garnotra.ilife.android.life;

import android.content.Intent;
import android.widget.ListView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.CardTap;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.AskCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.CardApplicationFragment;
import cn.garnotra.ilife.android.life.ui.sample.CardMainActivity;
import cn.garnotra.ilife.android.life.ui.sample.LoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.TypeIntroduceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubcard.SmartCard;
import stubserver.CardApi;
import stubserver.LifeApi;

import static cn.garnotra.ilife.android.life.CardJobsTest.logInWithCard;
import static cn.garnotra.ilife.android.life.CardJobsTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The status codes and checks the card screens rest on. */
public class CardRulesTest extends AppTestCase {

    /**
     * A new card from SmartCard.issued() for each test instance, delivered by every tap.
     */
    private final SmartCard card = SmartCard.issued();

    @Before
    public void nfcAndPermissions() {
        // Reuses CardJobsTest's NFC and permission setup, so screens here see the same device.
        CardJobsTest.enableNfc();
    }

    @Test
    public void cardLoginRefusesACardBoundToNoUser() {
        // Takes the user binding off the card's server record before the tap.
        LifeApi.current().card(SmartCard.ISSUED_SEID).remove("userId");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.newIntent(CardTap.intent(card));
        waitUntil(() -> "该卡未绑定用户".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no current user.
        assertNull(MyApplication.getInstance().getCurrentUser());
    }

    @Test
    public void bindCardRefusesACardOfAnotherUser() {
        // Binds the card on the server to another user before the seeded user logs in.
        LifeApi.current().card(SmartCard.ISSUED_SEID).addProperty("userId", "10002");
        logIn();
        ActivityController<AccountLoginChooseCardActivity> choose =
                Robolectric.buildActivity(AccountLoginChooseCardActivity.class).setup();
        choose.newIntent(CardTap.intent(card));
        waitUntil(() -> "此卡片不属于该用户".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApplication.getInstance().getCurrentCard());
        // On this refusal the choose screen stays open and no current card is set.
        assertFalse(choose.get().isFinishing());
    }

    @Test
    public void appletJobsRefuseACardThatIsNotTheChosenOne() {
        // The current card is given an SEID other than the tapped card's, and the delete button is
        // then clicked.
        logInWithCard().setSeID("4A430000000000000000FFFF");
        ActivityController<CardMainActivity> main = Robolectric.buildActivity(CardMainActivity.class).setup();
        CardApplicationFragment applets = (CardApplicationFragment) main.get().getFragmentManager().findFragmentById(R.id.fragment);
        waitUntil(() -> applets.getApplets() != null);
        main.get().findViewById(R.id.delete_btn).performClick();
        main.newIntent(CardTap.intent(card));
        waitUntil(() -> "这不是登录选择的卡片!".equals(ShadowToast.getTextOfLatestToast()));
        // The card still holds the applet, so the delete never reached the card.
        assertTrue(card.holds(SmartCard.RECORD_AID));
    }

    @Test
    public void askCardListsOnlyTheServiceItIsStartedFor() {
        logInWithCard();
        // Removes applet "2" from the server's list for card "1".
        CardApi.current().installed.get("1").remove("2");
        // Started with a serviceId extra, the screen must list exactly one row, the service with
        // that id.
        ActivityController<AskCardActivity> ask = Robolectric.buildActivity(AskCardActivity.class,
                new Intent().putExtra("serviceId", "2A831AC6285C1624A1057100000107")).setup();
        ListView list = (ListView) ask.get().findViewById(R.id.ask_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("天府通", ((android.widget.TextView) CardJobsTest.row(ask.get(), R.id.ask_list, 0)
                .findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void typeIntroduceSendsAGuestToLoginFirst() {
        // A guest clicking download is sent to LoginActivity instead.
        MyApplication.getInstance().setGuest(true);
        ActivityController<TypeIntroduceActivity> intro = Robolectric.buildActivity(TypeIntroduceActivity.class,
                new Intent().putExtra("type", "6")).setup();
        intro.get().findViewById(R.id.download_btn).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStart(intro.get()).getComponent().getClassName());
    }
}
