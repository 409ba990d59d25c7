/*
 * Tests the screen that exchanges points for money: each test logs in, opens JifenExchangeActivity
 * with a points balance, and drives its on-screen keypad, SMS-code button and confirm button. The
 * assertions read the toasts and dialogs the screen shows, the last request in backend.log, and
 * the points HuikaApi holds for user 10001. The first test follows a successful exchange through
 * to the result intent; the second checks each rejected amount and then the rejected-code path,
 * which must leave the screen open.
 */
package cn.garnotra.ilife.android.huika;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.huika.jifentong.JifenExchangeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.HuikaApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Points → money exchange: the keypad, the SMS code and the amount rules. */
public class PointsExchangeTest extends AppTestCase {

    private JifenExchangeActivity open(int points) {
        // The balance goes in the "jifen" extra as an int; the second test shows the screen's
        // maximum is 1200 for a balance of 1250.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JifenExchangeActivity.class).putExtra("jifen", points);
        return Robolectric.buildActivity(JifenExchangeActivity.class, intent).setup().get();
    }

    /** Presses the keypad keys of the text, one by one. */
    static void type(JifenExchangeActivity activity, String keys) {
        // Assumes each child of the keyboard is a row ViewGroup holding only Buttons; any other
        // child fails the cast.
        ViewGroup keypad = (ViewGroup) activity.findViewById(R.id.keyboard);
        for (char key : keys.toCharArray()) {
            for (int row = 0; row < keypad.getChildCount(); row++) {
                ViewGroup keys1 = (ViewGroup) keypad.getChildAt(row);
                for (int i = 0; i < keys1.getChildCount(); i++) {
                    Button button = (Button) keys1.getChildAt(i);
                    // Every button whose label equals the character is clicked, so a duplicated
                    // label would type twice, and a character with no key is skipped without
                    // error.
                    if (button.getText().toString().equals(String.valueOf(key))) button.performClick();
                }
            }
        }
    }

    /** Types an amount on the keypad and confirms; returns the toast shown. */
    static String confirm(JifenExchangeActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.et)).setText("");
        // The field is cleared first so that each call starts from an empty amount instead of
        // appending to the previous one.
        type(activity, amount);
        activity.findViewById(R.id.btn).performClick();
        // Returns the newest toast, which may be one left by an earlier call if this confirm shows
        // none.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void exchangeSendsTheTypedCodeAndLowersThePoints() {
        logIn();
        JifenExchangeActivity activity = open(1250);
        // The amount field takes focus so that the keypad types into it.
        activity.findViewById(R.id.et).requestFocus();
        type(activity, "300");
        activity.findViewById(R.id.get_identify).performClick();
        // The code is sent asynchronously, so smsCode for this phone number stays null until it
        // arrives.
        waitUntil(() -> HuikaApi.current().smsCode("13800138000") != null);
        String code = HuikaApi.current().smsCode("13800138000");
        type(activity, code);
        activity.findViewById(R.id.btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(activity::isFinishing);

        // The last logged request must carry the code that was typed, which shows the code reached
        // the server.
        assertEquals(code, backend.log.get(backend.log.size() - 1).get("code"));
        // 1250 minus the 300 exchanged leaves 950, both on the server and in the "newjifen" extra.
        assertEquals(950, HuikaApi.current().points("10001"));
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("950", result.getStringExtra("newjifen"));
        assertEquals(15.5f, Float.parseFloat(result.getStringExtra("balance")), 0.001);
    }

    @Test
    public void amountMustBeWholeWithinThePointsAndAtLeastAHundred() {
        logIn();
        JifenExchangeActivity activity = open(1250);
        assertEquals("最多兑换1200积分", ((TextView) activity.findViewById(R.id.get_all)).getText().toString());
        // The four refusals are each checked in turn: empty input, a non-integer (12.5), more than
        // the 1250 held (1300), and less than 100 (50).
        assertEquals("你的输入为空", confirm(activity, ""));
        assertEquals("数字格式不对", confirm(activity, "12.5"));
        assertEquals("积分不足", confirm(activity, "1300"));
        assertEquals("输入积分太少", confirm(activity, "50"));

        // 250 is rounded down to 200; a wrong code is refused and the screen stays open.
        confirm(activity, "250");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("输入的积分数量不能兑换成整数的K币，建议兑换200个积分", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((EditText) activity.findViewById(R.id.identify_et)).setText("000000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "兑换失败+[02]".equals(ShadowToast.getTextOfLatestToast()));
        // Even with the wrong code the request is sent with the suggested 200 points, but the
        // balance stays 1250 and the activity does not finish.
        assertEquals("200", backend.log.get(backend.log.size() - 1).get("points"));
        assertEquals(1250, HuikaApi.current().points("10001"));
        assertFalse(activity.isFinishing());
    }
}
