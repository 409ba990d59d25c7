/*
 * Drives the chip-life home screen, the recharge menu and the online business hall under
 * Robolectric by clicking grid tiles and reading either the intent each click starts or the alert
 * dialog raised when nothing starts. The first two tests share the tap and dialogTitle helpers.
 * Those tests call the inherited logIn before building their screens. Where a step finishes in the
 * background, they poll with waitUntil before reading the started intent.
 */
package cn.garnotra.ilife.android.chip_life;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.BroadCastTvActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClElectricBuisnessOnline;
import cn.garnotra.ilife.android.chip_life.ui.ClHomeVer2Activity;
import cn.garnotra.ilife.android.chip_life.ui.ClMYElectricActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClRechargeVer2Activity;
import cn.garnotra.ilife.android.chip_life.ui.ClUtilitiesRechargeActivity;
import cn.garnotra.ilife.android.chip_life.ui.LookAfterOldAndYoungActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChipLifeHomeTest extends AppTestCase {

    /**
     * Clicks grid position tile with no child view, passing the position as the id too, and
     * returns the class name of the activity that click started, or null if none.
     * getNextStartedActivity removes the intent it returns, so each call sees only its own click.
     */
    private static String tap(Activity activity, int tile) {
        GridView grid = activity.findViewById(R.id.content);
        grid.performItemClick(null, tile, tile);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Reads the title of the newest AlertDialog, so it is called right after a tap that returned
     * null to read the dialog that tap raised.
     */
    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void homeTilesOpenTheirScreensOrOfferToDownloadPartnerApps() {
        logIn();
        Activity home = Robolectric.buildActivity(ClHomeVer2Activity.class).setup().get();
        // Tile 3 opens the recharge menu and tile 4 the elder-care list, following the order of
        // the home grid's items.
        assertEquals(ClRechargeVer2Activity.class.getName(), tap(home, 3));
        assertEquals(LookAfterOldAndYoungActivity.class.getName(), tap(home, 4));
        assertNull(tap(home, 1)); // the bank app is not installed
        // With no app to open, the tile starts nothing and raises a download offer, whose title is
        // checked here.
        assertEquals("点击下载爽得宝", dialogTitle());
        // Confirming the offer starts an install intent, but not at once, so the test polls with
        // peekNextStartedActivity, which leaves the intent queued for the getNextStartedActivity
        // call below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        // The MIME type is the standard one for Android package archives, which the platform
        // installer handles.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme()); // Android 7 on refuses a file: uri to another app
        // Tile 5 is a second partner app: it also starts nothing and raises its own download
        // offer.
        assertNull(tap(home, 5));
        assertEquals("点击下载食品溯源", dialogTitle());
    }

    @Test
    public void rechargeMenuAsksForTheAccountThenOpensTheBill() {
        logIn();
        Activity menu = Robolectric.buildActivity(ClRechargeVer2Activity.class).setup().get();
        // Tiles 0 and 5 open their screens directly, while tile 3 first asks for an account in a
        // dialog.
        assertEquals(ClUtilitiesRechargeActivity.class.getName(), tap(menu, 0));
        assertEquals(BroadCastTvActivity.class.getName(), tap(menu, 5));
        assertNull(tap(menu, 3)); // 绵阳电费
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the account field itself, so it is cast straight to
        // EditText.
        EditText account = (EditText) shadowOf(ask).getView();
        account.setText("020001");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The bill screen starts some time after the confirm click, hence the poll before reading
        // the intent.
        waitUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent bill = shadowOf(menu).getNextStartedActivity();
        assertEquals(ClMYElectricActivity.class.getName(), bill.getComponent().getClassName());
        // The typed account travels as the ID extra and the bill kind as TYPE; MianyangBillTest
        // builds its electricity intents with the same "02".
        assertEquals("020001", bill.getStringExtra("ID"));
        assertEquals("02", bill.getStringExtra("TYPE"));
    }

    @Test
    public void onlineBusinessHallOpensTheOperatorsPages() {
        // This test does not call logIn, and the hall still opens its page.
        Activity hall = Robolectric.buildActivity(ClElectricBuisnessOnline.class).setup().get();
        GridView grid = hall.findViewById(R.id.content);
        // Item 1 starts an activity whose url extra is the operator's client page, compared here
        // as an exact string.
        grid.performItemClick(null, 1, 1);
        assertEquals("http://www.10086.cn/cmccclient/", shadowOf(hall).getNextStartedActivity().getStringExtra("url"));
    }
}
