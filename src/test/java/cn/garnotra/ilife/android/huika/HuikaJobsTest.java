/*
 * Exercises the huika screens against the backend: card bag, points rules page, the two tile hubs,
 * the points account and its exchange flow, the mall orders, and the exchange history with its
 * type and time filters. Most tests log in first and build the activity with Robolectric. They
 * follow each intent the screen starts by building the next activity from it, and hand results
 * back with receiveResult. Failure cases replace one backend route with a handler that throws or
 * returns an empty object. The helpers text and find walk view trees so rows and dialogs can be
 * checked by their shown text, and pickDay fills one date of the history's time popup.
 */
package cn.garnotra.ilife.android.huika;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.huika.ui.HcCardBagActivity;

import cn.garnotra.ilife.android.huika.jifentong.AccoutActivity;
import cn.garnotra.ilife.android.huika.jifentong.JifenExchangeActivity;
import cn.garnotra.ilife.android.huika.jifentong.JifenExchangeHistoryActivity;
import cn.garnotra.ilife.android.huika.jifentong.JifenQaActivity;
import cn.garnotra.ilife.android.huika.jifentong.JifenShangchengActivity;
import cn.garnotra.ilife.android.huika.jifentong.JifenTongActivity;
import cn.garnotra.ilife.android.huika.jifentong.pojo.ExchangeOrder;
import cn.garnotra.ilife.android.huika.ui.HcHomeActivity;
import cn.garnotra.ilife.android.huika.ui.HcPointsExchangeActivity;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.CardMainActivity;
import cn.garnotra.ilife.android.life.ui.sample.SichuanFlightLoginActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubserver.HuikaApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The huika jobs, through their screens against the stand-in backend. */
public class HuikaJobsTest extends AppTestCase {

    /** All the text a view shows, its children's included. */
    static String text(View view) {
        // TextView subclasses such as Button match here too. A space follows each text so the
        // texts of neighbouring views do not run together. Views that are neither a TextView nor a
        // ViewGroup add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void cardBagShowsTheUsersCards() {
        logIn();
        HcCardBagActivity activity = Robolectric.buildActivity(HcCardBagActivity.class).setup().get();
        // Advancing the main looper 700 ms lets delayed work posted by the screen run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ListView list = (ListView) activity.findViewById(R.id.card_lv);
        waitUntil(() -> list.getAdapter() != null);
        View card = list.getAdapter().getView(0, null, list);
        // The card number is shown in groups of four. The failure message is the row's whole text,
        // so a failed run shows what was on screen.
        assertTrue(text(card), text(card).contains("3100 1001 0000 0001") && text(card).contains("张三"));
    }

    @Test
    public void pointsRulesPageShipsWithTheApp() throws Exception {
        JifenQaActivity activity = Robolectric.buildActivity(JifenQaActivity.class).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.my_webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/shangcheng/integralMall.html", url);
        try (InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("每100积分兑换1元"));
        }
    }

    @Test
    public void pointsHubOpensMilesVolunteerPointsAndTheMall() {
        logIn();
        JifenTongActivity hub = Robolectric.buildActivity(JifenTongActivity.class).setup().get();
        GridView tiles = (GridView) hub.findViewById(R.id.content);
        Class<?>[] opened = {SichuanFlightLoginActivity.class, HcPointsExchangeActivity.class, JifenShangchengActivity.class};
        // Tiles 0, 3 and 6 must open the classes in opened, matched by index.
        int[] positions = {0, 3, 6};
        for (int i = 0; i < positions.length; i++) {
            tiles.performItemClick(null, positions[i], positions[i]);
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // Only the second screen is built, to check that its web URL ends with uid=10001 and
            // type 0.
            if (i == 1) {
                HcPointsExchangeActivity web = Robolectric.buildActivity(HcPointsExchangeActivity.class, next).setup().get();
                assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("?uid=10001&type=0"));
            }
        }
    }

    @Test
    public void exchangeFromThePointsAccountLowersThePointsAndShowsInTheHistory() {
        logIn();
        // The mall signs the user in, and its account link opens the points account.
        JifenShangchengActivity mall = Robolectric.buildActivity(JifenShangchengActivity.class).setup().get();
        // Idling the main looper lets the mall load its page, whose URL carries the uid and a
        // code.
        shadowOf(Looper.getMainLooper()).idle();
        WebView shop = (WebView) mall.findViewById(R.id.webView);
        assertTrue(shadowOf(shop).getLastLoadedUrl().contains("&uid=10001&code="));
        // Calling the client directly is how the test follows the page's account link, and the
        // client answers by starting the points account screen.
        shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, "http://shop.example/uker/account");
        Intent toAccount = shadowOf(mall).getNextStartedActivity();

        AccoutActivity account = Robolectric.buildActivity(AccoutActivity.class, toAccount).setup().get();
        ListView rows = (ListView) account.findViewById(R.id.listview);
        waitUntil(() -> rows.getAdapter() != null);
        View row = rows.getAdapter().getView(0, null, rows);
        // Starting balance is 1250, and exchanging 300 must leave 950 below.
        assertEquals("1250", ((TextView) row.findViewById(R.id.jifen)).getText().toString());
        row.findViewById(R.id.exchange).performClick();
        Intent toExchange = shadowOf(account).getNextStartedActivity();

        JifenExchangeActivity exchange = Robolectric.buildActivity(JifenExchangeActivity.class, toExchange).setup().get();
        // The amount field gets focus first so the typed 300 lands there.
        exchange.findViewById(R.id.et).requestFocus();
        PointsExchangeTest.type(exchange, "300");
        exchange.findViewById(R.id.get_identify).performClick();
        // The code is read back from the backend once it has been sent to the phone number, then
        // typed in.
        waitUntil(() -> HuikaApi.current().smsCode("13800138000") != null);
        PointsExchangeTest.type(exchange, HuikaApi.current().smsCode("13800138000"));
        exchange.findViewById(R.id.btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(exchange::isFinishing);
        // The exchange's own result intent is handed back with RESULT_OK, after which a fresh row
        // shows the lowered balance.
        shadowOf(account).receiveResult(toExchange, Activity.RESULT_OK, shadowOf(exchange).getResultIntent());
        row = rows.getAdapter().getView(0, null, rows);
        assertEquals("950", ((TextView) row.findViewById(R.id.jifen)).getText().toString());
        assertEquals("15.5", ((TextView) account.findViewById(R.id.ubi)).getText().toString());

        account.findViewById(R.id.query_history_order).performClick();
        JifenExchangeHistoryActivity history = Robolectric.buildActivity(JifenExchangeHistoryActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        ListView orders = (ListView) history.findViewById(R.id.exchange_history_lv);
        waitUntil(() -> orders.getAdapter() != null);
        // The list wraps its rows with header or footer views, so counts come from the wrapped
        // adapter. Index 0 is the order just made: 300 points for 3 yuan at 100 points per yuan.
        ListAdapter shown = ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter();
        assertEquals(3, shown.getCount());
        assertEquals("300积分兑换3元", ((ExchangeOrder) shown.getItem(0)).getItemName());
    }

    @Test
    public void pointsMallMenuShowsTheMallOrders() {
        logIn();
        JifenShangchengActivity mall = Robolectric.buildActivity(JifenShangchengActivity.class).setup().get();
        mall.findViewById(R.id.menu_img).performClick();
        // The menu opens a popup window, and its order_list entry switches the mall page to its
        // orders.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.order_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView orders = (ListView) mall.findViewById(R.id.listview);
        waitUntil(() -> orders.getAdapter() != null);
        assertEquals(3, orders.getAdapter().getCount());
        // Row 2, the third order, names the 保温杯 item.
        assertTrue(text(orders.getAdapter().getView(2, null, orders)).contains("保温杯"));
    }

    @Test
    public void mallOrdersThatFailToLoadShowTheError() {
        logIn();
        // Every order query now throws, and the page must end loading with 错误:500 in its result
        // view.
        backend.route("/u-health/mzt/queryOrder.do", r -> {
            throw new IllegalStateException("server down");
        });
        JifenShangchengActivity mall = Robolectric.buildActivity(JifenShangchengActivity.class).setup().get();
        // The loading and result views are siblings of the list, so they are looked up from its
        // parent.
        View page = (View) mall.findViewById(R.id.listview).getParent();
        waitUntil(() -> page.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("错误:500", ((TextView) page.findViewById(R.id.tv_result)).getText().toString());
    }

    /** The view of a tree that shows the text, or null. */
    static View find(View view, String text) {
        // The search is depth first in child order. The first view whose whole text matches wins,
        // and null means no view in the tree shows it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void huikaHubOpensPointsCardBagAndTheCardAfterChoosingOne() {
        logIn();
        HcHomeActivity hub = Robolectric.buildActivity(HcHomeActivity.class).setup().get();
        GridView tiles = (GridView) hub.findViewById(R.id.content);
        // Tile 0 opens the points hub and tile 1 the card bag.
        tiles.performItemClick(null, 0, 0);
        assertEquals(JifenTongActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        tiles.performItemClick(null, 1, 1);
        assertEquals(HcCardBagActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // No card yet: the user is asked for one, and the card screen opens once it is chosen.
        tiles.performItemClick(null, 2, 2);
        // The 是 button of the question dialog is found by its text within the dialog's decor view.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        Intent choose = shadowOf(hub).getNextStartedActivity();
        assertEquals(AccountLoginChooseCardActivity.class.getName(), choose.getComponent().getClassName());
        // Returning RESULT_OK from the card chooser makes the hub go on to the card screen.
        shadowOf(hub).receiveResult(choose, Activity.RESULT_OK, null);
        assertEquals(CardMainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyShowsTheOrdersOfARefreshAfterAnAnswerWithoutAList() {
        logIn();
        // An empty JSON object is an answer without an order list. The history must show zero rows
        // rather than fail.
        backend.route("/u-health/mzt/queryOrder.do", r -> new JsonObject());
        JifenExchangeHistoryActivity history = Robolectric.buildActivity(JifenExchangeHistoryActivity.class).setup().get();
        ListView orders = (ListView) history.findViewById(R.id.exchange_history_lv);
        waitUntil(() -> orders.getAdapter() != null);
        ListAdapter shown = ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter();
        assertEquals(0, shown.getCount());
        // After backend.reset(), choosing a type in the popup reloads the list, and the wrapped
        // adapter read earlier must then hold 2 rows.
        backend.reset();
        history.findViewById(R.id.select_type_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yiyitong_tv).performClick();
        waitUntil(() -> shown.getCount() == 2);
    }

    /** Picks a day for the start or end field of the history's time popup. */
    private static void pickDay(JifenExchangeHistoryActivity history, View popup, int field, int year, int month, int day) {
        popup.findViewById(field).performClick();
        // The date picker needs a moment on the main looper before its views exist in the
        // activity's window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The month passed in is 1-based and DatePicker's is 0-based, hence month - 1 below.
        View decor = history.getWindow().getDecorView();
        ((DatePicker) decor.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        decor.findViewById(R.id.header_confirm).performClick();
        // The longer idle lets the picked date reach the popup's field before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void historyListsOnlyTheChosenDaysAndRefusesAnEmptyRange() {
        logIn();
        JifenExchangeHistoryActivity history = Robolectric.buildActivity(JifenExchangeHistoryActivity.class).setup().get();
        ListView orders = (ListView) history.findViewById(R.id.exchange_history_lv);
        waitUntil(() -> orders.getAdapter() != null);
        history.findViewById(R.id.select_time_tv).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        // A start equal to the end is refused, since the start must be strictly earlier.
        pickDay(history, popup, R.id.start_time_tv, 2016, 3, 2);
        pickDay(history, popup, R.id.end_time_tv, 2016, 3, 2);
        popup.findViewById(R.id.enter_tv).performClick();
        assertEquals("开始时间必须早于结束时间", ShadowToast.getTextOfLatestToast());

        // The range 1 to 28 February 2016 holds exactly one order, E201602110001.
        pickDay(history, popup, R.id.start_time_tv, 2016, 2, 1);
        pickDay(history, popup, R.id.end_time_tv, 2016, 2, 28);
        popup.findViewById(R.id.enter_tv).performClick();
        ListAdapter shown = ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter();
        waitUntil(() -> shown.getCount() == 1);
        assertEquals("E201602110001", ((ExchangeOrder) shown.getItem(0)).getOrderNum());
    }
}
