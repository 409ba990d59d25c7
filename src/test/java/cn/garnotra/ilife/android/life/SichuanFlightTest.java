/*
 * Drives the Sichuan Airlines miles flow. SichuanFlightLoginActivity sends the chosen login type
 * and credentials and on success starts the person page, whose warning text links on to the
 * redemption history. Each screen is built from the intent its predecessor started. The second
 * test walks every spinner position, checking the login-type code each sends and that only the
 * member-id type accepts the given value.
 */
package cn.garnotra.ilife.android.life;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.ui.sample.SichuanFlightExchangeHistoryActivity;
import cn.garnotra.ilife.android.life.ui.sample.SichuanFlightLoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.SichuanFlightPersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.text.Spanned;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sichuan Airlines miles: login, person page, redemption history. */
public class SichuanFlightTest extends AppTestCase {

    /**
     * The spinner position selects the login type; the same positions index codes in the second
     * test.
     */
    private SichuanFlightLoginActivity login(int type, String value, String password) {
        SichuanFlightLoginActivity activity = Robolectric.buildActivity(SichuanFlightLoginActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(type);
        ((EditText) activity.findViewById(R.id.username_et)).setText(value);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void milesLoginShowsThePersonAndItsRedemptions() {
        // Position 3 sends the Mobile login type.
        SichuanFlightLoginActivity activity = login(3, "13800138000", "888888");
        // peekNextStartedActivity leaves the intent queued, so the following
        // getNextStartedActivity still returns it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toPerson = shadowOf(activity).getNextStartedActivity();

        SichuanFlightPersonActivity person = Robolectric.buildActivity(SichuanFlightPersonActivity.class, toPerson).setup().get();
        assertEquals("张三", ((TextView) person.findViewById(R.id.name)).getText().toString());
        assertEquals("15300", ((TextView) person.findViewById(R.id.BalanceMiles)).getText().toString());
        Spanned warn = (Spanned) ((TextView) person.findViewById(R.id.warn)).getText();
        // The link is a ClickableSpan inside the warning's text; clicking the first span must
        // start the history screen.
        warn.getSpans(0, warn.length(), ClickableSpan.class)[0].onClick(person.findViewById(R.id.warn));
        Intent toHistory = shadowOf(person).getNextStartedActivity();

        SichuanFlightExchangeHistoryActivity history = Robolectric.buildActivity(SichuanFlightExchangeHistoryActivity.class, toHistory).setup().get();
        ListView list = (ListView) history.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second redemption in the adapter.
        TextView product = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.productName);
        assertEquals("机上免税品代金券", product.getText().toString());
    }

    @Test
    public void eachLoginTypeSendsItsCodeAndMatchesOnlyItsField() {
        String[] codes = {"MemberID", "IDCard", "Passport", "Mobile", "Email", "OtherID"};
        for (int type = 0; type < codes.length; type++) {
            // Counts toasts beforehand so the wait below notices a new one instead of a toast from
            // an earlier attempt.
            int toasts = ShadowToast.shownToastCount();
            SichuanFlightLoginActivity activity = login(type, "6600123456", "888888");
            // Either outcome ends the wait: a started person page or a new toast.
            waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
            // Reads the loginType field of the latest backend request; the codes array order must
            // match the spinner's order.
            assertEquals(codes[type], backend.log.get(backend.log.size() - 1).get("loginType"));
            // A member id logs in only as a member id; under another type the airline's remark shows.
            assertEquals(type == 0, shadowOf(activity).getNextStartedActivity() != null);
        }
        // The latest toast comes from the last attempt, which was refused.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
