/*
 * Drives the tourism shop's screens through whole user jobs: browsing and filtering goods,
 * searching, filling and editing the cart, checking out, paying through WeChat, and viewing,
 * writing and cancelling orders. Helpers build activities with Robolectric, take the intent each
 * screen starts so the next screen can be built from it, advance the main looper for delayed work,
 * and find ViewPager pages and tab fragments by tag. Lists are compared by the names their
 * adapters hold, polled with waitUntil until they match exactly. TourismApi and backend hold the
 * server-side state the assertions read, and backend.route can replace an answer for one path
 * until backend.reset. Cart and order helpers must run after logIn, and addToCart must come before
 * checkout of those cart ids.
 */
package cn.garnotra.ilife.android.intelligent_tourism;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletec.mobile.konan.util.Binary;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.CardTap;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.intelligent_tourism.goods_pay.ItPayActivity;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItOrderAdpater;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.CartGoods;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.Goods;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrderList;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItCartFragment;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItCustomizedTravelActivity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItGoodsDetailActivity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomePageActivity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomePageVer2Activity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer1Activity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer2Activity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer3Activity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItOrderDetailActivity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItScenicListActivity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItSearchProductActivity;
import cn.garnotra.ilife.android.public_ui.bottom_bar.BottomTextViewGroup;
import cn.garnotra.ilife.android.wxapi.WXPayEntryActivity;
import stubcard.SmartCard;
import stubserver.Backend;
import stubserver.TourismApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tourism shop's jobs through its screens, against the stand-in tourism server. */
public class TourismJobsTest extends AppTestCase {

    /**
     * Clears the WeChat pay channel after each test so one set by one test cannot carry into the
     * next; the unpaid-payment test depends on no channel being set.
     */
    @After
    public void unpaid() {
        WXAPIFactory.setPayChannel(null);
    }

    // ---- helpers ----

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the
        // following one or null; tests that only wait use peekNextStartedActivity instead.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets delayed work of the screens (posted for later) run. */
    static void later(long millis) {
        // Moves the main looper's clock forward by the given time, running every task posted to be
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static ItHomePageVer2Activity shop(String extra, java.io.Serializable value) {
        Intent intent = new Intent().putExtra(extra, value);
        ItHomePageVer2Activity home = start(ItHomePageVer2Activity.class, intent);
        // Gives the home screen 400 ms of posted work before tests look at its pages.
        later(400);
        return home;
    }

    static Fragment page(android.support.v4.app.FragmentActivity home, int page) {
        // FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>"; this
        // returns null for a page that has not been created.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
    }

    static PullToRefreshListView pull(View root, int id) {
        return (PullToRefreshListView) root.findViewById(id);
    }

    /** The list's own adapter, without the pull and footer rows. */
    static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once header or footer rows are
        // added, so unwrapping keeps getCount and getItem to the data rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        Adapter a = rows(list);
        // A null adapter gives an empty string, the same as an empty list.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            // Each name is followed by ';', so two goods give "A;B;". Any item that is neither
            // Goods nor CartGoods is cast to ItOrderList and fails if it is something else.
            s.append(item instanceof Goods ? ((Goods) item).getGoodsName() : item instanceof CartGoods
                    ? ((CartGoods) item).getGoodsName() : ((ItOrderList) item).getGoodsNames()).append(';');
        }
        return s.toString();
    }

    static ListView goods(ItHomePageVer2Activity home, final String expected) {
        final ListView list = pull(page(home, 0).getView(), R.id.list_view).getRefreshableView();
        // Waits for an exact match of all names in order, not just a prefix.
        waitUntil(() -> expected.equals(names(list)));
        return list;
    }

    /** Adds goods to the cart on its detail screen, as the current user. */
    static void addToCart(long id, String type) {
        ItGoodsDetailActivity detail = start(ItGoodsDetailActivity.class, new Intent().putExtra("id", id).putExtra("type", type));
        TextView name = (TextView) detail.findViewById(R.id.product_name);
        // The add button is clicked only after the goods name has loaded into the detail screen.
        waitUntil(() -> name.getText().length() > 0);
        detail.findViewById(R.id.btn_add).performClick();
        waitUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** Makes an order of cart lines on the checkout screen; returns the screen. */
    static ActivityController<ItPayActivity> checkout(float total, String cartIds) {
        ActivityController<ItPayActivity> pay = Robolectric.buildActivity(ItPayActivity.class,
                new Intent().putExtra("totalPrice", total).putExtra("cartId", cartIds)).setup();
        TextView orderNum = (TextView) pay.get().findViewById(R.id.orderNum);
        // The order number appears only once the server has made the order, so this wait makes
        // sure the order exists.
        waitUntil(() -> orderNum.getText().length() > 0);
        return pay;
    }

    static String lastOrder() {
        java.util.List<String> numbers = TourismApi.current().orderNumbers();
        // Fails on an empty list, so an order must already have been made.
        return numbers.get(numbers.size() - 1);
    }

    /** An order of goods 1 paid through WeChat (answering paid) on the checkout screen; returns the screen. */
    static ActivityController<ItPayActivity> paidOrder() {
        addToCart(1, "01");
        ActivityController<ItPayActivity> pay = checkout(169f, "1");
        // The channel answers 0 to each pay request, which stands for a paid answer here.
        WXAPIFactory.setPayChannel(req -> 0);
        pay.get().findViewById(R.id.pay_button).performClick();
        waitUntil(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        // The WeChat result screen is built from the intent the pay screen started and then shows
        // the success message.
        WXPayEntryActivity result = start(WXPayEntryActivity.class, next(pay.get()));
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.error_message)).getText().toString());
        // The pay screen finishes only after a pause and resume, as when the user returns from
        // WeChat.
        pay.pause().resume();
        waitUntil(pay.get()::isFinishing);
        return pay;
    }

    static ListView orderTab(ItHomePageVer2Activity home, String tab, final String expected) {
        // Page 3 is a FragmentTabHost; each tab is a child fragment found by its tag once the
        // switch and 600 ms of posted work have run.
        FragmentTabHost tabs = (FragmentTabHost) page(home, 3).getView();
        tabs.setCurrentTabByTag(tab);
        later(600);
        Fragment f = page(home, 3).getChildFragmentManager().findFragmentByTag(tab);
        final ListView list = pull(f.getView(), R.id.order_listview).getRefreshableView();
        waitUntil(() -> expected.equals(names(list)));
        return list;
    }

    // ---- jobs ----

    @Test
    public void hubTileOpensTheShopWithTheTicketsOfTheScenicSpot() {
        logIn();
        ItHomeVer2Activity hub = start(ItHomeVer2Activity.class, new Intent());
        GridView tiles = (GridView) hub.findViewById(R.id.content);
        // Tile 0 opens the shop on its goods page; bottom-bar item 3 opens it on page 3 with the
        // cl_more button selected.
        tiles.performItemClick(tiles, 0, 0);
        ItHomePageVer2Activity home = start(ItHomePageVer2Activity.class, next(hub));
        later(400);
        goods(home, "九寨沟门票;神仙池门票;九寨沟经济一日游;九寨沟豪华一日游;九寨沟舒适一日游;九寨沟2天1晚当地游;九寨沟3天2晚深度游;");
        ((BottomTextViewGroup) hub.findViewById(R.id.bottombar)).performClick(3);
        ItHomePageVer2Activity orders = start(ItHomePageVer2Activity.class, next(hub));
        later(400);
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(orders.findViewById(R.id.cl_more).isSelected());
    }

    @Test
    public void hubVer1CartTileOpensTheShopOnItsCartPage() {
        ItHomeVer1Activity hub = start(ItHomeVer1Activity.class, new Intent());
        GridView tiles = (GridView) hub.findViewById(R.id.content);
        // Tile 5 of the first hub opens the older home screen on page 2, which holds the cart
        // fragment.
        tiles.performItemClick(tiles, 5, 5);
        ItHomePageActivity home = start(ItHomePageActivity.class, next(hub));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(home.findViewById(R.id.cl_me).isSelected());
        assertTrue(page(home, 2) instanceof ItCartFragment);
    }

    @Test
    public void webShopOrderIsSentAndPaidWithWeChatForItsAmount() {
        logIn();
        ItHomeVer3Activity shop = start(ItHomeVer3Activity.class, new Intent());
        WebView web = (WebView) shop.findViewById(R.id.shop_webview);
        // The web shop's URL ends with the logged-in user id 10001.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("hshCustomerId=10001"));
        WXAPIFactory.setPayChannel(req -> 0);
        String order = "{\"obj\":{\"orderNumber\":\"X100\",\"payableAmount\":12.5},\"list\":[{\"goodsName\":\"牦牛肉干\"}]}";
        // Feeds the WebView client a pay URL whose data parameter is the order JSON, encoded so it
        // survives as a query value.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "http://tiaozhuan.com/pay?data=" + Uri.encode(order));
        waitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), next(shop).getComponent().getClassName());
        Backend.Request prepay = backend.log.get(backend.log.size() - 1);
        // A payable amount of 12.5 reaches the prepay request as a fee of "1250" (12.5 × 100), and
        // the title is the first goods name followed by "...".
        assertEquals("1250", prepay.get("fee"));
        assertEquals("牦牛肉干...", prepay.get("title"));
    }

    @Test
    public void goodsListPagesOnPullUpAndFiltersByTheDrawersType() {
        ItHomePageVer2Activity home = shop("title", "享智游");
        ListView list = goods(home, "九寨沟门票;神仙池门票;九寨沟经济一日游;九寨沟豪华一日游;九寨沟舒适一日游;"
                + "九寨沟2天1晚当地游;九寨沟3天2晚深度游;九寨千古情演出;九寨沟星宇国际酒店;海拔3000牦牛肉干;");
        PullToRefreshListView pull = pull(page(home, 0).getView(), R.id.list_view);
        // Pulling from the end asks for the next page; the list grows from 10 to 13 rows.
        pull.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull.setRefreshing();
        waitUntil(() -> rows(list).getCount() == 13);
        GridView drawer = (GridView) page(home, 0).getView().findViewById(R.id.right_drawer);
        // Builds drawer entry 3 through the adapter and clicks it, which is enough because its
        // click handling is set in getView; the list is then filtered down to one hotel.
        drawer.getAdapter().getView(3, null, drawer).performClick();
        goods(home, "九寨沟星宇国际酒店;");
    }

    @Test
    public void scenicPickerReloadsTheGoodsOfThePickedSpot() {
        ItHomePageVer2Activity home = shop("initType", cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType.TICKET);
        ListView list = goods(home, "九寨沟门票;神仙池门票;九寨沟经济一日游;九寨沟豪华一日游;九寨沟舒适一日游;九寨沟2天1晚当地游;九寨沟3天2晚深度游;");
        // The shop asks for these goods again once their types arrive; the pick waits for that
        // answer (or 3 s, when it came before the first look), so it cannot land after the pick's.
        Object shown = rows(list).getItem(0);
        // Deadline for the wait below, three seconds from now.
        long end = System.currentTimeMillis() + 3000;
        // A new item object in row 0 shows the list was replaced by the second answer.
        waitUntil(() -> rows(list).getItem(0) != shown || System.currentTimeMillis() > end);
        page(home, 0).getView().findViewById(R.id.location).performClick();
        Intent request = next(home);
        ItScenicListActivity picker = start(ItScenicListActivity.class, request);
        ListView spots = (ListView) picker.findViewById(R.id.scenic_listview);
        waitUntil(() -> spots.getAdapter() != null && spots.getAdapter().getCount() == 2);
        spots.performItemClick(spots, 1, 1);
        // Robolectric does not pass results between activities built separately, so the picker's
        // result is handed to the home screen here.
        shadowOf(home).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        goods(home, "黄龙门票;");
    }

    @Test
    public void goodsPulledUpAfterAFailedFirstLoadAreListed() {
        backend.route("/anze-weixin2-ui/hsh/goods/getGoodsListPage", req -> {
            // Every goods request fails until backend.reset removes this route.
            throw new IllegalStateException("busy");
        });
        ItHomePageVer2Activity home = shop("title", "享智游");
        View products = page(home, 0).getView();
        // Waits for the loading indicator to hide after the failed first load.
        waitUntil(() -> products.findViewById(R.id.indicator).getVisibility() == View.GONE);
        backend.reset();
        PullToRefreshListView pull = pull(products, R.id.list_view);
        pull.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull.setRefreshing();
        // The three names expected are the three extra rows the paging test gets on its pull-up,
        // so this pull-up asks for the page after the first even though the first never loaded.
        waitUntil(() -> "旅游意外保险;九寨沟包车一日;藏家土火锅;".equals(names(pull.getRefreshableView())));
    }

    @Test
    public void scenicPickerLeftWhileLoadingListsTheSpotsOnReturn() {
        CountDownLatch held = new CountDownLatch(1);
        backend.route("/anze-weixin2-ui/hsh/scenicInfo/getScenicList", req -> {
            // Holds the answer so the picker is left while its request is still open; the server
            // thread blocks here until the latch is released.
            held.await();
            return "[]";
        });
        ActivityController<ItScenicListActivity> picker;
        try {
            picker = Robolectric.buildActivity(ItScenicListActivity.class, new Intent()).setup();
            // Iterates a copy of the log, as requests may be appended while it is read.
            waitUntil(() -> new ArrayList<>(backend.log).stream().anyMatch(r -> r.path.endsWith("getScenicList")));
            picker.pause().stop();
        } finally {
            // Released in finally so the blocked server thread is let go even if the wait above
            // fails.
            held.countDown();
        }
        backend.reset();
        // The held answer "[]" arrived while the screen was stopped; on return the screen must
        // load again and show the two spots from the normal route.
        picker.restart().resume();
        ListView spots = (ListView) picker.get().findViewById(R.id.scenic_listview);
        waitUntil(() -> spots.getAdapter() != null && spots.getAdapter().getCount() == 2);
    }

    @Test
    public void searchListsTheGoodsWhoseNameHoldsTheTypedText() {
        ItHomePageVer2Activity home = shop("initType", cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType.TICKET);
        goods(home, "九寨沟门票;神仙池门票;九寨沟经济一日游;九寨沟豪华一日游;九寨沟舒适一日游;九寨沟2天1晚当地游;九寨沟3天2晚深度游;");
        page(home, 0).getView().findViewById(R.id.tool_bar_search_input).performClick();
        ItSearchProductActivity search = start(ItSearchProductActivity.class, next(home));
        ((EditText) search.findViewById(R.id.tool_bar_search_input_it)).setText("一日游");
        final ListView results = (ListView) search.findViewById(R.id.result_listview);
        waitUntil(() -> "九寨沟经济一日游;九寨沟豪华一日游;九寨沟舒适一日游;".equals(names(results)));
        ((EditText) search.findViewById(R.id.tool_bar_search_input_it)).setText("牦牛");
        // The second query expects no rows, and names gives "" for an empty adapter.
        waitUntil(() -> "".equals(names(results)));
    }

    @Test
    public void goodsAddedOnTheDetailScreenGoIntoTheCartAndItsBadge() {
        logIn();
        ItHomePageVer2Activity home = shop("initType", cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType.TICKET);
        ListView list = goods(home, "九寨沟门票;神仙池门票;九寨沟经济一日游;九寨沟豪华一日游;九寨沟舒适一日游;九寨沟2天1晚当地游;九寨沟3天2晚深度游;");
        // Row 1 is built fresh through the adapter and its container clicked to open that goods'
        // detail screen.
        rows(list).getView(1, null, list).findViewById(R.id.container).performClick();
        Intent request = next(home);
        ItGoodsDetailActivity detail = start(ItGoodsDetailActivity.class, request);
        TextView name = (TextView) detail.findViewById(R.id.product_name);
        waitUntil(() -> "神仙池门票".equals(name.getText().toString()));
        detail.findViewById(R.id.btn_add).performClick();
        waitUntil(detail::isFinishing);
        // The detail screen's result is passed back with no data; the home screen then reloads the
        // cart badge.
        shadowOf(home).receiveResult(request, shadowOf(detail).getResultCode(), null);
        TextView badger = (TextView) home.findViewById(R.id.badger);
        waitUntil(() -> "1".equals(badger.getText().toString()));
        assertEquals("[10001 2 1]", TourismApi.current().cartLines().toString());
    }

    @Test
    public void checkoutMakesAnOrderOfTheCheckedCartLinesOnly() {
        logIn();
        addToCart(1, "01");
        addToCart(11, "04");
        ItHomePageVer2Activity home = shop("pageOffset", 2);
        assertEquals(2, ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        View cart = page(home, 2).getView();
        ListView lines = (ListView) cart.findViewById(R.id.cart_listview);
        TextView total = (TextView) cart.findViewById(R.id.tv_price_all);
        waitUntil(() -> "九寨沟门票;海拔3000牦牛肉干;".equals(names(lines)));
        assertEquals("237.0", total.getText().toString());
        rows(lines).getView(1, null, lines).findViewById(R.id.btn_radio).performClick();
        assertEquals("169.0", total.getText().toString());
        cart.findViewById(R.id.btn_pay).performClick();
        Intent pay = next(home);
        assertEquals(169f, pay.getFloatExtra("totalPrice", 0), 0);
        checkout(169f, pay.getStringExtra("cartId"));
        assertEquals("九寨沟门票", TourismApi.current().orderField(lastOrder(), "goodsNames"));
        assertEquals("[10001 11 1]", TourismApi.current().cartLines().toString());
    }

    @Test
    public void cartChangesAreSavedAndTheTotalCoversTheCheckedLines() {
        logIn();
        addToCart(1, "01");
        addToCart(11, "04");
        ItHomePageVer2Activity home = shop("pageOffset", 2);
        View cart = page(home, 2).getView();
        ListView lines = (ListView) cart.findViewById(R.id.cart_listview);
        TextView total = (TextView) cart.findViewById(R.id.tv_price_all);
        waitUntil(() -> "九寨沟门票;海拔3000牦牛肉干;".equals(names(lines)));
        rows(lines).getView(0, null, lines).findViewById(R.id.add_tv).performClick();
        waitUntil(() -> "406.0".equals(total.getText().toString()));
        assertEquals("[10001 1 2, 10001 11 1]", TourismApi.current().cartLines().toString());
        View chooseAll = cart.findViewById(R.id.btn_choose_all);
        chooseAll.performClick();
        // After two clicks no line is checked, the total is 0.0 and paying starts no screen.
        chooseAll.performClick();
        assertEquals("0.0", total.getText().toString());
        cart.findViewById(R.id.btn_pay).performClick();
        assertEquals(null, next(home));
        rows(lines).getView(0, null, lines).findViewById(R.id.btn_radio).performClick();
        assertEquals("338.0", total.getText().toString());
        rows(lines).getView(1, null, lines).findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> "九寨沟门票;".equals(names(lines)));
        assertEquals("[10001 1 2]", TourismApi.current().cartLines().toString());
    }

    @Test
    public void anEmptyAnswerToACartDeleteLeavesTheCartUsable() {
        logIn();
        addToCart(1, "01");
        // The delete path answers with an empty body.
        backend.route("/anze-weixin2-ui/hsh/shoppingCartItem/delete", req -> "");
        ItHomePageVer2Activity home = shop("pageOffset", 2);
        View cart = page(home, 2).getView();
        ListView lines = (ListView) cart.findViewById(R.id.cart_listview);
        waitUntil(() -> "九寨沟门票;".equals(names(lines)));
        rows(lines).getView(0, null, lines).findViewById(R.id.delete_btn).performClick();
        // The cart must finish loading and keep its one line instead of getting stuck.
        waitUntil(() -> cart.findViewById(R.id.indicator).getVisibility() == View.GONE);
        assertEquals("[10001 1 1]", TourismApi.current().cartLines().toString());
    }

    @Test
    public void orderRowsNameEachStateAndTreatOthersAsNewUnpaid() {
        java.util.List<ItOrderList> orders = new java.util.ArrayList<>();
        // Builds one order for each state from 0 to 6; only the state is set.
        for (int state = 0; state <= 6; state++) {
            ItOrderList order = new ItOrderList();
            order.setState(state);
            orders.add(order);
        }
        ItOrderAdpater adapter = new ItOrderAdpater(org.robolectric.RuntimeEnvironment.getApplication(), orders);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < orders.size(); i++) {
            labels.append(((TextView) adapter.getView(i, null, null).findViewById(R.id.state)).getText()).append(';');
        }
        // State 6 is shown with the same label as state 0.
        assertEquals("新建_未付款;完成;已付款;部分写卡;待审核;已取消;新建_未付款;", labels.toString());
    }

    @Test
    public void payingWithWeChatUnpaidLeavesTheOrderUnpaid() {
        logIn();
        addToCart(1, "01");
        ActivityController<ItPayActivity> pay = checkout(169f, "1");
        pay.get().findViewById(R.id.pay_button).performClick();
        // No pay channel is set here, so the prepay id is recorded but no WeChat result screen is
        // started.
        waitUntil(() -> TourismApi.current().orderField(lastOrder(), "prepayId") != null);
        assertEquals(null, next(pay.get()));
        // Returning to the pay screen makes it show the order as unpaid.
        pay.pause().resume();
        TextView status = (TextView) pay.get().findViewById(R.id.status);
        waitUntil(() -> "未支付".equals(status.getText().toString()));
    }

    @Test
    public void aPaidWeChatAnswerMarksTheOrderPaidAndListsItUnderPaid() {
        logIn();
        ActivityController<ItPayActivity> pay = paidOrder();
        // The pay screen's result code and the order's state "2" are both checked once payment
        // succeeds.
        assertEquals(422, shadowOf(pay.get()).getResultCode());
        assertEquals("2", TourismApi.current().orderField(lastOrder(), "state"));
        ItHomePageVer2Activity home = shop("pageOffset", 3);
        orderTab(home, "paid", "九寨沟门票;");
        // The paid order appears only under the paid tab, not under not_pay.
        orderTab(home, "not_pay", "");
    }

    @Test
    public void writingAPaidTicketPutsItsRecordOnTheTappedCard() {
        logIn();
        paidOrder();
        ItOrderList row = new ItOrderList();
        row.setOrderNum(lastOrder());
        // The detail screen gets an order holding only its number, and type 3.
        ActivityController<ItOrderDetailActivity> detail = Robolectric.buildActivity(ItOrderDetailActivity.class,
                new Intent().putExtra("ItOrderList", row).putExtra("type", 3)).setup();
        TextView state = (TextView) detail.get().findViewById(R.id.state);
        waitUntil(() -> "已付款".equals(state.getText().toString()));
        detail.get().findViewById(R.id.action_write).performClick();
        SmartCard card = SmartCard.issued();
        // The card tap reaches the detail screen through onNewIntent after the write action
        // starts.
        detail.newIntent(CardTap.intent(card));
        waitUntil(detail.get()::isFinishing);
        assertEquals(ItOrderDetailActivity.RESULT_CODE_WRITE, shadowOf(detail.get()).getResultCode());
        // The record written to the card must start with the given bytes.
        assertTrue(Binary.bytes2HexDigits(card.record(SmartCard.RECORD_AID, 1, 1)).startsWith("80020008"));
    }

    @Test
    public void orderDetailPaysAnOrderThenCancelsItWithTheTypedReason() {
        logIn();
        addToCart(1, "01");
        checkout(169f, "1");
        String number = lastOrder();
        ItHomePageVer2Activity home = shop("pageOffset", 3);
        ListView orders = orderTab(home, "not_pay", "九寨沟门票;");
        // Position 1 is used because the list counts a header row before the orders, which rows()
        // leaves out.
        orders.performItemClick(orders, 1, 1);
        ActivityController<ItOrderDetailActivity> unpaid = Robolectric.buildActivity(ItOrderDetailActivity.class, next(home)).setup();
        TextView state = (TextView) unpaid.get().findViewById(R.id.state);
        waitUntil(() -> "新建_未付款".equals(state.getText().toString()));
        WXAPIFactory.setPayChannel(req -> 0);
        unpaid.get().findViewById(R.id.action_pay).performClick();
        waitUntil(() -> shadowOf(unpaid.get()).peekNextStartedActivity() != null);
        start(WXPayEntryActivity.class, next(unpaid.get()));
        // The unpaid detail screen finishes after resume once WeChat has answered paid.
        unpaid.pause().resume();
        waitUntil(unpaid.get()::isFinishing);
        orders = orderTab(home, "paid", "九寨沟门票;");
        orders.performItemClick(orders, 1, 1);
        ItOrderDetailActivity paid = start(ItOrderDetailActivity.class, next(home));
        TextView paidState = (TextView) paid.findViewById(R.id.state);
        waitUntil(() -> "已付款".equals(paidState.getText().toString()));
        // A paid order has a write action the user can click.
        assertTrue(paid.findViewById(R.id.action_write).hasOnClickListeners());
        paid.findViewById(R.id.action_cancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_input)).setText("行程有变");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(paid::isFinishing);
        assertEquals("行程有变", TourismApi.current().orderField(number, "canelReason"));
        // The cancelled order moves to the returned tab.
        orderTab(home, "returned", "九寨沟门票;");
    }

    @Test
    public void customizedTravelOpensTheShopOnThePickedTrip() {
        ItCustomizedTravelActivity travel = start(ItCustomizedTravelActivity.class, new Intent());
        travel.findViewById(R.id.time_container).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first trip length in the dialog before searching.
        shadowOf(days).clickOnItem(0);
        travel.findViewById(R.id.search_btn).performClick();
        // Lets a second of posted work run so the trip list is filled.
        later(1000);
        ListView trips = (ListView) travel.findViewById(R.id.product_listview);
        assertEquals(3, trips.getAdapter().getCount());
        trips.performItemClick(trips, 0, 0);
        Intent shop = next(travel);
        // The picked trip opens the shop with its keyword, so the shop lists only the matching
        // goods.
        assertEquals("经济一日游", shop.getStringExtra("keyWord"));
        ItHomePageVer2Activity home = start(ItHomePageVer2Activity.class, shop);
        later(400);
        goods(home, "九寨沟经济一日游;");
    }
}
