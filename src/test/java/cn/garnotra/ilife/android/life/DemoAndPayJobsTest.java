/*
 * Covers the screens outside the card jobs: the WeChat pay test, the PIP pay page, QQ and WeChat
 * sign-in, the demo store, cart and orders, the tab shell and the demo login screens. The private
 * helpers open a screen through Robolectric's setup, read a TextView's text, and take the next
 * started intent after checking its target class. That intent is then used to open the target
 * screen, so screens are followed one after another. Requests the app sends are checked through
 * backend.log. The WeChat pay channel and the QQ login result are set only for their own test and
 * cleared in finally.
 */
package cn.garnotra.ilife.android.life;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.mianzhoutong.MianZhouTongActivity;
import cn.garnotra.ilife.android.life.ui.ChooseCardByNfcActivity;
import cn.garnotra.ilife.android.life.ui.sample.BuyAppletActivity;
import cn.garnotra.ilife.android.life.ui.sample.CartActivity;
import cn.garnotra.ilife.android.life.ui.sample.FastLoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.GuangDianTestActivity;
import cn.garnotra.ilife.android.life.ui.sample.InstallAppletActivity;
import cn.garnotra.ilife.android.life.ui.sample.LoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.OrderActivity;
import cn.garnotra.ilife.android.life.ui.sample.PhoneLoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.RegisterActivity;
import cn.garnotra.ilife.android.life.ui.sample.ResetPasswordActivity;
import cn.garnotra.ilife.android.life.ui.sample.UserInformationActivity;
import cn.garnotra.ilife.android.life.ui.sample.WXPayTestActivity;
import cn.garnotra.ilife.android.second_login.WXManager;
import cn.garnotra.ilife.android.uhealth.UHealthHomeActivity;
import cn.garnotra.ilife.android.wxapi.WXEntryActivity;
import cn.garnotra.ilife.android.wxapi.WXPayEntryActivity;

import com.dranerix.pip3.MainActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;
import stubserver.TourismApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat pay test, the PIP pay page, the second logins, the demo store and the demo screens.
 */
public class DemoAndPayJobsTest extends AppTestCase {

    /**
     * Builds the screen, runs it through setup and returns the activity, with the given intent
     * passed on unchanged.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Looks the id up from the window's decor view, so the whole window is searched, toolbar
        // included.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static Intent started(Activity activity, Class<?> expected) {
        // Takes the intent off the shadow's queue, so a second call sees the next one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void weChatPayTestAsksTheTourismServerForThePrepayOfItsOrder() {
        String[] prepayId = new String[1];
        // The pay channel records the prepay id it is handed and returns -2. The test then expects
        // the pay entry screen to show the message asserted below.
        WXAPIFactory.setPayChannel(req -> {
            prepayId[0] = req.prepayId;
            return -2;
        });
        try {
            WXPayTestActivity test = open(WXPayTestActivity.class, null);
            test.findViewById(R.id.btn).performClick();
            // peek leaves the intent queued, so started() can still take it.
            waitUntil(() -> shadowOf(test).peekNextStartedActivity() != null);
            assertEquals("用户取消", text(open(WXPayEntryActivity.class, started(test, WXPayEntryActivity.class)), R.id.error_message));
        } finally {
            WXAPIFactory.setPayChannel(null);
        }
        // The first request the backend logged must be the tourism server's unifiedOrder for this
        // screen's order number.
        Backend.Request request = backend.log.get(0);
        assertEquals("/anze-weixin2-ui/hsh/pay/unifiedOrder", request.path);
        assertEquals("0000215092909135472", request.get("orderNumber"));
        // The prepay id given to the pay channel must be the one the tourism server stored on the
        // order, and the order's state must still be "0".
        assertEquals(TourismApi.current().orderField("0000215092909135472", "prepayId"), prepayId[0]);
        assertEquals("0", TourismApi.current().orderField("0000215092909135472", "state"));
    }

    @Test
    public void pipPayPageLoadsTheTypedUrlAndAnswersUnpaid() {
        MainActivity page = open(MainActivity.class, null);
        TextView url = page.findViewById(com.dranerix.pip3.R.id.urlText);
        // The open button is the URL field's sibling at index 1 in the same parent.
        View open = ((ViewGroup) url.getParent()).getChildAt(1);
        open.performClick();
        assertEquals("URL为空", ShadowToast.getTextOfLatestToast());
        // ilife.server is a system property the test run supplies.
        url.setText("http://" + System.getProperty("ilife.server") + ":8882/pay.html");
        open.performClick();
        WebView web = page.findViewById(com.dranerix.pip3.R.id.webView);
        assertEquals(url.getText().toString(), shadowOf(web).getLastLoadedUrl());

        // pay is called directly, as the page's script would call it. After a pass through
        // waitUntil, the latest toast must still be the text from the empty-URL click.
        page.pay("{\"order\":\"1\"}");
        waitUntil(() -> true);
        assertEquals("URL为空", ShadowToast.getTextOfLatestToast());
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // The manifest must register the receiver named here as the first one for the refresh
        // action.
        assertEquals("com.dranerix.pipsdk.paychannel.wechat.AppRegister", RuntimeEnvironment.getApplication()
                .getPackageManager().queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
    }

    @Test
    public void qqSignInLogsInThroughTheServer() throws Exception {
        // Sets the result the Tencent login returns; it is cleared in finally.
        Tencent.setLoginResultForTests(new JSONObject().put("openid", "qq-7").put("access_token", "t7").put("expires_in", "7776000"));
        try {
            LoginActivity login = open(LoginActivity.class, new Intent());
            login.findViewById(R.id.qq_login_image).performClick();
            Intent[] home = new Intent[1];
            waitUntil(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
            assertEquals(UHealthHomeActivity.class.getName(), home[0].getComponent().getClassName());
            // The sign-in must post to otherlogin/login.do with loginFrom "QQ" and the openid from
            // the login result.
            Backend.Request request = backend.log.stream().filter(r -> r.path.endsWith("otherlogin/login.do")).findFirst().get();
            assertEquals("QQ", request.get("loginFrom"));
            assertEquals("qq-7", request.get("openID"));
            assertTrue(MyApplication.getInstance().getCurrentUser() != null);
        } finally {
            Tencent.setLoginResultForTests(null);
        }
    }

    @Test
    public void weChatSignInThatIsCancelledClosesTheAnswerScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the WXManager singleton so getInstance builds a new one with this application. It
        // is cleared again at the end so later tests do not share it.
        WXManager.release();
        WXManager.getInstance(app).askCode();
        // askCode starts WXEntryActivity from the application, not from an activity.
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = open(WXEntryActivity.class, answer);
        assertEquals("微信登录已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // A cancelled sign-in must not send any request to the backend.
        assertTrue(backend.log.isEmpty());
        WXManager.release();
    }

    @Test
    public void storeAppletsGoToTheCartAndArePaid() {
        BuyAppletActivity store = open(BuyAppletActivity.class, null);
        AdapterView<?> grid = (AdapterView<?>) store.findViewById(R.id.girdview);
        waitUntil(() -> grid.getAdapter() != null);
        // The store grid lists 8 applets.
        assertEquals(8, grid.getAdapter().getCount());
        store.findViewById(R.id.cart_btn).performClick();
        // With an empty cart the cart button starts nothing.
        assertNull(shadowOf(store).getNextStartedActivity());
        // Clicks positions 0, 0 and 2. The badge reads "2", so clicking the same item twice adds
        // it once.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertEquals("2", text(store, R.id.cart_num_text));
        store.findViewById(R.id.cart_btn).performClick();

        CartActivity cart = open(CartActivity.class, started(store, CartActivity.class));
        assertEquals("我的购物车", text(cart, R.id.tool_bar_title));
        ListView list = (ListView) cart.findViewById(R.id.listview);
        // The cart shows one row per distinct item, and row 1 holds the item from position 2.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("金融管理", text(list.getAdapter().getView(1, null, list), R.id.product_name));
        cart.findViewById(R.id.btn_pay).performClick();
        // Paying shows the paid toast and closes the cart.
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cart.isFinishing());
    }

    @Test
    public void anOrderInItsGroupOpensItsAppletsToInstall() {
        OrderActivity orders = open(OrderActivity.class, null);
        ListView list = (ListView) orders.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        // Group 0 shows the unpaid count 0; group 1 shows count 1 and holds order E98763437898.
        assertEquals("待付款订单（0）", text(list.getAdapter().getView(0, null, list), R.id.group_name));
        View paid = list.getAdapter().getView(1, null, list);
        assertEquals("待开通订单（1）", text(paid, R.id.group_name));
        // Clicking the parent of the order-number view opens InstallAppletActivity for that order.
        assertEquals("E98763437898", text(paid, R.id.order_number));
        ((View) paid.findViewById(R.id.order_number).getParent()).performClick();

        InstallAppletActivity install = open(InstallAppletActivity.class, started(orders, InstallAppletActivity.class));
        assertEquals("开通应用", text(install, R.id.tool_bar_title));
        ListView applets = (ListView) install.findViewById(R.id.listview);
        assertEquals("交通管理", text(applets.getAdapter().getView(1, null, applets), R.id.product_name));
    }

    @Test
    public void mianZhouTongTabsShowTheirPageAndHighlightTheirTab() {
        MianZhouTongActivity shell = open(MianZhouTongActivity.class, null);
        assertEquals("绵州通", text(shell, R.id.tool_bar_title));
        assertEquals("商城", text(shell, R.id.page_one));
        shell.findViewById(R.id.item_three).performClick();
        // The third tab flips the ViewFlipper to child index 2.
        assertEquals(2, ((ViewFlipper) shell.findViewById(R.id.viewFlipper)).getDisplayedChild());
        assertEquals("历史", text(shell, R.id.page_three));
        // The chosen tab's label takes #C5B240, and the shop label falls back to #474747.
        assertEquals(Color.parseColor("#C5B240"), ((TextView) shell.findViewById(R.id.text_history)).getCurrentTextColor());
        assertEquals(Color.parseColor("#474747"), ((TextView) shell.findViewById(R.id.text_shop)).getCurrentTextColor());
        // The back view closes the shell.
        shell.findViewById(R.id.ilife_back).performClick();
        assertTrue(shell.isFinishing());
    }

    @Test
    public void loginScreensOpenRegisterFromTheirBar() {
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, null);
        // The right-hand bar text opens RegisterActivity, both here and on FastLoginActivity.
        phone.findViewById(R.id.right_tv).performClick();
        started(phone, RegisterActivity.class);
        FastLoginActivity fast = open(FastLoginActivity.class, null);
        fast.findViewById(R.id.right_tv).performClick();
        started(fast, RegisterActivity.class);
    }

    @Test
    public void demoScreensOpenWithTheirTitles() {
        // Each demo screen shows its own title, the toolbar title on some and center_tv on others.
        assertEquals("四川广电", text(open(GuangDianTestActivity.class, null), R.id.tool_bar_title));
        assertEquals("重置密码", text(open(ResetPasswordActivity.class, null), R.id.center_tv));
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, null);
        assertEquals("密码登录", text(phone, R.id.center_tv));
        // The quick-login link on the password login screen opens FastLoginActivity with its own
        // title.
        phone.findViewById(R.id.fast_login_tv).performClick();
        assertEquals("无密码快捷登录", text(open(FastLoginActivity.class, started(phone, FastLoginActivity.class)), R.id.center_tv));
        // The last two screens only have to open without finishing.
        assertFalse(open(UserInformationActivity.class, null).isFinishing());
        assertFalse(open(ChooseCardByNfcActivity.class, null).isFinishing());
    }
}
