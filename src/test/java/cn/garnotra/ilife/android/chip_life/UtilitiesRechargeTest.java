/*
 * Exercises the utilities recharge screen, whose pages sit together in one frame layout with only
 * the current page visible. shown finds a view on the visible page. chooseProduct types the
 * account on page 0 and picks the first product on page 1. The tests then enter an amount and
 * press query, which requests an Alipay sign and, after PayTask reports a paid order, sends the
 * charge. Requests are checked through the inherited backend log. The test that changes PayTask's
 * channel resets it in a finally block, so later tests run without it. The last test checks the
 * amount rule chickFree directly.
 */
package cn.garnotra.ilife.android.chip_life;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClUtilitesRechargePayFragment;
import cn.garnotra.ilife.android.chip_life.ui.ClUtilitiesRechargeActivity;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilitiesRechargeTest extends AppTestCase {

    private boolean requested(String path) {
        // The scan runs while holding backend.log's lock, so it can be repeated from waitUntil
        // polls without racing code that adds under the same lock.
        synchronized (backend.log) {
            return backend.log.stream().anyMatch(r -> r.path.endsWith(path));
        }
    }

    /** The view of the page shown now (hidden pages stay in the frame). */
    private static View shown(Activity activity, int id) {
        ViewGroup frame = activity.findViewById(R.id.cl_frament_framelayout);
        // Returns the first match whose page is visible; a match on a hidden page is skipped, and
        // null means no visible page has the id.
        for (int i = 0; i < frame.getChildCount(); i++) {
            View view = frame.getChildAt(i).findViewById(id);
            if (view != null && frame.getChildAt(i).getVisibility() == View.VISIBLE) return view;
        }
        return null;
    }

    /** Page 0 with its chosen lists, the account typed; then the first product of page 1. */
    private void chooseProduct(Activity activity, String account) {
        ((EditText) shown(activity, R.id.cl_recharge_account_et)).setText(account);
        // After next, the product list fills in the background. The click waits for more than two
        // list items, and position 1 is the first product, as the method's comment says.
        shown(activity, R.id.cl_recharge_next_bt).performClick();
        waitUntil(() -> shown(activity, R.id.cl_pull_refresh_list) != null
                && ((PullToRefreshListView) shown(activity, R.id.cl_pull_refresh_list)).getRefreshableView().getAdapter().getCount() > 2);
        ((PullToRefreshListView) shown(activity, R.id.cl_pull_refresh_list)).getRefreshableView().performItemClick(null, 1, 1);
    }

    @Test
    public void waterBillPaymentRunsToUnpaidAlipay() {
        logIn();
        Activity activity = Robolectric.buildActivity(ClUtilitiesRechargeActivity.class).setup().get();
        Spinner way = activity.findViewById(R.id.cl_recharge_way_sp);
        waitUntil(() -> way.getAdapter() != null && way.getCount() > 0);
        // Once the way spinner is filled, the company spinner already has its default company
        // selected.
        assertEquals("成都市自来水公司", ((Spinner) activity.findViewById(R.id.cl_recharge_company_sp)).getSelectedItem());

        chooseProduct(activity, "9999999"); // no such account: back to the first page
        // The unknown account only raises a toast, so the second chooseProduct starts again from
        // page 0 with a known account.
        waitUntil(() -> "缴费账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        chooseProduct(activity, "2001001");
        waitUntil(() -> shown(activity, R.id.cl_recharge_balance) != null
                && "36".contentEquals(((TextView) shown(activity, R.id.cl_recharge_balance)).getText()));
        // The newest logged request carries the account typed on page 0.
        assertEquals("2001001", backend.log.get(backend.log.size() - 1).get("account"));
        assertEquals("水费", ((TextView) shown(activity, R.id.cl_recharge_type)).getText().toString());
        ((EditText) shown(activity, R.id.cl_recharge_free)).setText("50");
        // With PayTask's channel left unchanged, query still sends the sign request with total_fee
        // 50 and subject equal to the bill type, but toCharge.do never follows.
        shown(activity, R.id.cl_recharge_qurey_bt).performClick();

        waitUntil(() -> requested("/alipay/alipayGetSign.do"));
        assertTrue(backend.log.stream().anyMatch(r -> r.path.endsWith("/alipay/alipayGetSign.do")
                && "50".equals(r.get("total_fee")) && "水费".equals(r.get("subject"))));
        assertFalse(requested("/chargecost/toCharge.do"));
    }

    @Test
    public void aBillPaidWithoutALoginIsStillCharged() {
        // This test does not call logIn, yet the charge is still sent with fee 50 and the account.
        payFiftyOnAccount2001001();
        assertTrue(backend.log.stream().anyMatch(r -> r.path.endsWith("/chargecost/toCharge.do")
                && "50".equals(r.get("fee")) && "2001001".equals(r.get("account"))));
    }

    @Test
    public void aRefusedChargeIsNotNoticedAsPaid() {
        logIn();
        // The charge route is made to answer code 1 with a failure message. The screen toasts that
        // message, and saveContent.do is never posted.
        backend.route("/u-health/chargecost/toCharge.do", req -> "{\"code\":\"1\",\"msg\":\"缴费失败\",\"nData\":[]}");
        payFiftyOnAccount2001001();
        waitUntil(() -> "缴费失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(requested("/content/saveContent.do"));
    }

    /** Opens the screen, picks account 2001001, pays 50 through a paid Alipay and waits for the charge request. */
    private void payFiftyOnAccount2001001() {
        Activity activity = Robolectric.buildActivity(ClUtilitiesRechargeActivity.class).setup().get();
        Spinner way = activity.findViewById(R.id.cl_recharge_way_sp);
        waitUntil(() -> way.getAdapter() != null && way.getCount() > 0);
        chooseProduct(activity, "2001001");
        waitUntil(() -> shown(activity, R.id.cl_recharge_balance) != null
                && "36".contentEquals(((TextView) shown(activity, R.id.cl_recharge_balance)).getText()));
        // The channel answers every order with resultStatus 9000, which the screen treats as paid
        // and follows with the charge request.
        PayTask.setChannel(order -> "resultStatus={9000};memo={};result={}");
        try {
            ((EditText) shown(activity, R.id.cl_recharge_free)).setText("50");
            shown(activity, R.id.cl_recharge_qurey_bt).performClick();
            waitUntil(() -> requested("/chargecost/toCharge.do"));
        } finally {
            PayTask.setChannel(null);
        }
    }

    @Test
    public void rechargeAmountMustBeAWholeNumberOfYuanFromOne() {
        // chickFree accepts a whole number from 1 up, with an optional plus sign. It rejects 0, a
        // leading zero, decimals, negatives and the empty string, and a rejected input is used as
        // the assert message.
        assertTrue(ClUtilitesRechargePayFragment.chickFree("50"));
        assertTrue(ClUtilitesRechargePayFragment.chickFree("+1"));
        for (String wrong : new String[]{"0", "05", "1.5", "-3", ""}) {
            assertFalse(wrong, ClUtilitesRechargePayFragment.chickFree(wrong));
        }
    }
}
