/*
 * Checks the tile home screen: where each tile leads for a signed-in user and for a guest, the
 * two-press exit on back, and the forced update when the installed version is older. `opens`
 * clicks a view and returns the intent the screen started, and `screen` reads that intent's target
 * class name. Robolectric records started activities instead of running them, so each `opens` call
 * reads the next recorded intent.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClHomeVer2Activity;
import cn.garnotra.ilife.android.e_traffic.ETrafficActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHomePageVer1Activity;
import cn.garnotra.ilife.android.huika.ui.HcHomeActivity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer3Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tile home: its tiles, settings, leaving the app, and the forced update. */
public class TileHomeTest extends AppTestCase {

    /**
     * `getNextStartedActivity` consumes the recorded intent. Each call must therefore follow a
     * click that starts a screen; if nothing was started it returns null, and `screen` would then
     * throw.
     */
    private static Intent opens(Activity home, int tile) {
        home.findViewById(tile).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheAreasForAUserAndTheIntroForAGuest() {
        logIn();
        Activity home = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals(GhcHomePageVer1Activity.class.getName(), screen(opens(home, R.id.yiliao_linear)));
        assertEquals(ItHomeVer3Activity.class.getName(), screen(opens(home, R.id.xiangzhiyou_linear)));
        assertEquals(ETrafficActivity.class.getName(), screen(opens(home, R.id.ejiaotong_linear)));
        assertEquals(ClHomeVer2Activity.class.getName(), screen(opens(home, R.id.xinshenghuo_linear)));
        assertEquals(HcHomeActivity.class.getName(), screen(opens(home, R.id.huika_linear)));
        assertEquals(SetActivity.class.getName(), screen(opens(home, R.id.btn_set)));
        // This tile is checked by the toast it shows rather than by an intent.
        home.findViewById(R.id.kongzhongchongzhi_linear).performClick();
        assertEquals("暂不支持此功能", ShadowToast.getTextOfLatestToast());

        // Guest mode is switched on for the same home screen. The traffic tile then opens the
        // introduction screen with type "7" instead of its area.
        MyApplication.getInstance().setGuest(true);
        Intent intro = opens(home, R.id.ejiaotong_linear);
        assertEquals(TypeIntroduceActivity.class.getName(), screen(intro));
        assertEquals("7", intro.getStringExtra("type"));
    }

    @Test
    public void backTwiceLeavesForTheWelcomeScreen() {
        logIn();
        CategoryActivity home = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // The first back press only shows the warning toast and keeps the screen. The second
        // press, with no delay between them here, starts the welcome screen with action 5 and
        // finishes the home screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent welcome = shadowOf(home).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), screen(welcome));
        assertEquals(5, welcome.getIntExtra("action", 0));
        assertTrue(home.isFinishing());
    }

    @Test
    public void anOutdatedVersionMustUpdateAndTheDownloadIsChecked() {
        logIn();
        Context app = RuntimeEnvironment.getApplication();
        // Lowering the reported version name to "0.9.0" makes the update check see the installed
        // app as outdated.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        Robolectric.buildActivity(CategoryActivity.class).setup();
        // Moves the main looper's clock two seconds forward, so work the screen posts with a delay
        // during startup runs before the dialog is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.log.stream().anyMatch(r -> r.path.equals("/u-health/apk/ilife.apk")));
    }
}
