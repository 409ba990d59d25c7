/*
 * Covers the app's entry flows: WelcomeActivity's guide pages and exit action, registering,
 * logging in by account, by phone and password and by SMS code, resetting a password, and the NFC
 * error log. Flows that need an SMS code take it from stub LifeApi after the screen's code button
 * sends it, so each request must reach the stub before the code is typed. Most flows end by
 * waiting for LoginActivity to start UHealthHomeActivity and checking the user MyApplication then
 * holds.
 */
package cn.garnotra.ilife.android.life;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.CardTap;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.ui.sample.FindPasswordActivity;
import cn.garnotra.ilife.android.life.ui.sample.LoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.NFCExceptionActivity;
import cn.garnotra.ilife.android.life.ui.sample.RegisterActivity;
import cn.garnotra.ilife.android.life.ui.sample.WelcomeActivity;
import cn.garnotra.ilife.android.life.ui.sample.XieyiWebViewActivity;
import cn.garnotra.ilife.android.uhealth.UHealthHomeActivity;
import cn.garnotra.ilife.android.verifycode.VerifyCodeManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import stubcard.SmartCard;
import stubserver.LifeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher, registering, the logins and resetting a password.
 */
public class StartJobsTest extends AppTestCase {

    @Before
    public void allowNewCodes() {
        // VerifyCodeManager.lastSend is static and would otherwise carry over between tests;
        // zeroing it lets each test request a code at once.
        VerifyCodeManager.lastSend = 0;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the activity starts another one and returns its intent. */
    private static Intent waitForStart(Activity activity) {
        // A one-element array lets the lambda keep the intent; getNextStartedActivity consumes it,
        // so it must be saved the moment it is seen.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /** Sends a code to the phone from a screen's code button and returns the code the SMS carries. */
    private String requestCode(Activity activity, int phoneId, int buttonId, String phone) {
        type(activity, phoneId, phone);
        click(activity, buttonId);
        // The stub holds the code only once the request arrives, so this wait also covers the
        // network round trip.
        waitUntil(() -> LifeApi.current().smsCode(phone) != null);
        return LifeApi.current().smsCode(phone);
    }

    private LoginActivity loginScreen(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void launcherShowsGuidePagesAndLeadsToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Idling the main looper lets the pager finish the work queued by the page change before a
        // child is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Clicks the pager's last child view; that click must start LoginActivity and finish the
        // launcher.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void launcherLeavesTheAppOnExitAction() {
        Intent exit = new Intent().putExtra("action", WelcomeActivity.ACTION_EXIT);
        // With the exit action the launcher finishes during setup itself.
        assertTrue(Robolectric.buildActivity(WelcomeActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void registerThenLogInWithPhoneAndPassword() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.xieyi_tv);
        Activity agreement = Robolectric.buildActivity(XieyiWebViewActivity.class, nextStarted(register)).setup().get();
        // Opens the URL the agreement's web view loaded and reads the served page directly,
        // checking its content type and its heading.
        URLConnection page = new URL(shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl()).openConnection();
        assertEquals("text/html; charset=UTF-8", page.getContentType());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h2>用户服务协议</h2>"));

        String code = requestCode(register, R.id.phone_edit, R.id.yanzheng_btn, "13900139000");
        type(register, R.id.yanzheng_edit, code);
        type(register, R.id.password_edit, "secret1");
        type(register, R.id.password_again_edit, "secret1");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.register_btn);
        // Registration is confirmed on the server side by looking the user up by phone.
        waitUntil(() -> LifeApi.current().userByPhone("13900139000") != null);

        LoginActivity login = loginScreen(new Intent().putExtra("loginphone", "13900139000"));
        // A loginphone extra makes the login screen open on flipper child 3.
        assertEquals(3, ((ViewFlipper) login.findViewById(R.id.viewFlipper)).getDisplayedChild());
        ((ViewFlipper) login.findViewById(R.id.viewFlipper)).setDisplayedChild(2);
        type(login, R.id.phone_pd_password_edit, "secret1");
        click(login, R.id.phone_pd_zjdl_btn);
        assertEquals(UHealthHomeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertEquals("13900139000", MyApplication.getInstance().getCurrentUser().getPhone());
    }

    @Test
    public void registerRefusesAWrongCodeAndAKnownPhone() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        requestCode(register, R.id.phone_edit, R.id.yanzheng_btn, "13900139001");
        // A code other than the one sent; the refusal shows as a toast and no account is created.
        type(register, R.id.yanzheng_edit, "000000x");
        type(register, R.id.password_edit, "secret1");
        type(register, R.id.password_again_edit, "secret1");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.register_btn);
        waitUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LifeApi.current().userByPhone("13900139001"));

        // The seeded user's phone; registering it again must not start any screen.
        type(register, R.id.phone_edit, "13800138000");
        click(register, R.id.register_btn);
        // At least three logged requests, the code request, the first attempt and this one, so the
        // refusal has arrived before the check.
        waitUntil(() -> backend.log.size() >= 3);
        assertNull(nextStarted(register));
    }

    @Test
    public void accountLoginOpensTheHomeAndRefusesWrongOrEmptyInput() {
        LoginActivity login = loginScreen(new Intent());
        click(login, R.id.zjdl_btn);
        // The empty-input toast is checked without waiting, so it must appear before any request
        // is made.
        assertEquals("请填写账号和密码!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.account_edit, "13800138000");
        type(login, R.id.password_edit, "wrong");
        click(login, R.id.zjdl_btn);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves no user logged in.
        assertNull(MyApplication.getInstance().getCurrentUser());

        type(login, R.id.password_edit, "123456");
        click(login, R.id.zjdl_btn);
        assertEquals(UHealthHomeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        // "10001" is the seeded account that owns this phone.
        assertEquals("10001", MyApplication.getInstance().getCurrentUser().getUserId());
    }

    @Test
    public void phoneLoginBySmsCode() {
        LoginActivity login = loginScreen(new Intent());
        String code = requestCode(login, R.id.phone_fast_account_edit, R.id.get_veri_code, "13800138000");
        type(login, R.id.phone_fast_password_edit, code);
        click(login, R.id.phone_fast_zjdl_btn);
        assertEquals(UHealthHomeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertEquals("张三", MyApplication.getInstance().getCurrentUser().getName());
    }

    @Test
    public void forgotPasswordSetsTheNextLoginsPassword() {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        String code = requestCode(find, R.id.phone_edit, R.id.yanzheng_btn, "13800138000");
        type(find, R.id.vericode_edit, code);
        type(find, R.id.password_edit, "newpass1");
        type(find, R.id.password_again_edit, "newpass1");
        click(find, R.id.next);
        // Waits until the stub no longer holds a code for the phone, which the test takes as the
        // reset having used it.
        waitUntil(() -> LifeApi.current().smsCode("13800138000") == null);

        LoginActivity login = loginScreen(new Intent());
        // The new password must then work through the phone and password form.
        type(login, R.id.phone_pd_account_edit, "13800138000");
        type(login, R.id.phone_pd_password_edit, "newpass1");
        click(login, R.id.phone_pd_zjdl_btn);
        assertEquals(UHealthHomeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
    }

    @Test
    public void nfcErrorLogListsTheRecordedErrors() {
        // A card that gives no SEID at the login's check: the TSM refuses it, no login is sent.
        CardJobsTest.enableNfc();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Delivers the card tap as a new intent to the running login screen, the way NFC dispatch
        // reaches an open activity.
        login.newIntent(CardTap.intent(SmartCard.blank(9)));
        // The refusal is recorded in MyApplication's NFC exception list, which the error-log
        // screen displays.
        waitUntil(() -> !MyApplication.getInstance().getNfcExceptions().isEmpty());
        assertTrue(backend.log.stream().noneMatch(r -> r.path.endsWith("mobileappums/login.do")));
        NFCExceptionActivity log = Robolectric.buildActivity(NFCExceptionActivity.class).setup().get();
        String shown = ((TextView) log.findViewById(R.id.rootView)).getText().toString();
        // The recorded entry appears with its message in the error log's text.
        assertTrue(shown.contains("异常信息:seId is required"));
        assertFalse(shown.isEmpty());
        assertNotNull(log.findViewById(R.id.tool_bar_title));
    }
}
