/*
 * Walks the community-service screens end to end. It follows the home grid into the fee log, then
 * goes from an unpaid row through the payment form and its confirmation. It also covers the
 * community-online and telecom screens, the car-insurance order entry that depends on a current
 * card, and the JSON order post of HttpUtilService. Each screen in the fee flow is built with the
 * intent the previous step started, so extras such as the amount carry through. The last test
 * calls HttpUtilService directly with a callback that records "ok" or the failure text in arrival
 * order.
 */
package cn.garnotra.ilife.android.chip_life;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.service.HttpUtilService;
import cn.garnotra.ilife.android.chip_life.ui.CallRepairActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceOrderListActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClHomeActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClPaymentActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClPaymentConfirmActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClPaymentLogListActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClTelecomBusiActivity;
import cn.garnotra.ilife.android.chip_life.ui.CommunityOnlineActivity;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity;
import cn.garnotra.ilife.android.public_ui.NullActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityServicesTest extends AppTestCase {

    /**
     * The grid id is a parameter, though every caller here passes R.id.content_gridview. Builds
     * the cell through the adapter, clicks its R.id.content child, takes the started intent and
     * returns its class name, or null when the click starts nothing.
     */
    private static String tapCell(Activity activity, int gridId, int cell) {
        GridView grid = activity.findViewById(gridId);
        grid.getAdapter().getView(cell, null, grid).findViewById(R.id.content).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void communityFeeDemoGoesFromTheUnpaidRowToTheCardPrompt() {
        Activity home = Robolectric.buildActivity(ClHomeActivity.class).setup().get();
        // Home cell 0 opens the fee log and cell 6 the message centre.
        assertEquals(ClPaymentLogListActivity.class.getName(), tapCell(home, R.id.content_gridview, 0));
        assertEquals(MessageCenterActivity.class.getName(), tapCell(home, R.id.content_gridview, 6));

        Activity log = Robolectric.buildActivity(ClPaymentLogListActivity.class).setup().get();
        ListView rows = log.findViewById(R.id.payment_lv);
        // Row 1 is the unpaid bill and row 2 a paid one, told apart by their status text.
        assertEquals("缴费", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.status)).getText().toString());
        assertEquals("已缴费", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.status)).getText().toString());
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.content).performClick(); // paid: nothing
        assertNull(shadowOf(log).getNextStartedActivity());
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.content).performClick(); // the unpaid one
        Intent pay = shadowOf(log).getNextStartedActivity();
        // The amount extra is a string with two decimals; it is carried on to the payment and
        // confirmation screens.
        assertEquals("342.00", pay.getStringExtra("amount"));

        Activity details = Robolectric.buildActivity(ClPaymentActivity.class, pay).setup().get();
        // Pressing the button before company and house number are filled shows a toast and starts
        // nothing. After both are set, the same button starts the confirmation screen.
        details.findViewById(R.id.button).performClick();
        assertEquals("请将信息输入完整", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.company)).setText("锦江物业");
        ((EditText) details.findViewById(R.id.house_num)).setText("3-2-101");
        details.findViewById(R.id.button).performClick();
        Intent confirmIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(ClPaymentConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        Activity confirm = Robolectric.buildActivity(ClPaymentConfirmActivity.class, confirmIntent).setup().get();
        // The confirmation shows the 342.00 from the intent with a yuan sign in front.
        assertEquals("¥342.00", ((TextView) confirm.findViewById(R.id.amount)).getText().toString());
        confirm.findViewById(R.id.button).performClick();
        // Confirming ends in a showing dialog rather than a started activity, and the flow is
        // checked no further.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void communityOnlineAndTelecomBusinessOpenTheirScreens() {
        Activity online = Robolectric.buildActivity(CommunityOnlineActivity.class).setup().get();
        assertEquals(MessageCenterActivity.class.getName(), tapCell(online, R.id.content_gridview, 0));
        assertEquals(CallRepairActivity.class.getName(), tapCell(online, R.id.content_gridview, 1));
        // Cell 3 of the online grid starts no activity.
        assertNull(tapCell(online, R.id.content_gridview, 3));

        Activity telecom = Robolectric.buildActivity(ClTelecomBusiActivity.class).setup().get();
        ViewPager pager = telecom.findViewById(R.id.viewpager);
        // The telecom screen opens on pager page 2. Its grid is found only some time after setup,
        // so the test waits for it before tapping.
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> telecom.findViewById(R.id.content_gridview) != null);
        // The first telecom cell starts NullActivity.
        assertEquals(NullActivity.class.getName(), tapCell(telecom, R.id.content_gridview, 0));
    }

    @Test
    public void carInsuranceOrdersNeedACard() {
        logIn();
        Activity insurance = Robolectric.buildActivity(ClAutoInsuranceActivity.class).setup().get();
        // Even when logged in, the orders title starts nothing while no card is current. Once
        // MyApplication holds a card, the same click opens the order list.
        insurance.findViewById(R.id.tv_title_order).performClick();
        assertNull(shadowOf(insurance).getNextStartedActivity());
        MyApplication.getInstance().setCurrentCard(new ILifeCard("8800001"));
        insurance.findViewById(R.id.tv_title_order).performClick();
        assertEquals(ClAutoInsuranceOrderListActivity.class.getName(),
                shadowOf(insurance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderPostedAsJsonIsStoredOrItsFaultReported() {
        Activity activity = Robolectric.buildActivity(CallRepairActivity.class).setup().get();
        // Holds the callback results in arrival order; the waits on its size keep the second
        // request from starting before the first has answered.
        List<String> answers = new ArrayList<>();
        HttpUtilService.ResponsedCallBack callBack = new HttpUtilService.ResponsedCallBack() {
            @Override
            public void OnSucceed(String content) {
                answers.add("ok");
            }

            @Override
            public void OnFailed(String error) {
                answers.add(error);
            }
        };
        String url = ILifeConstants.XZY_SEND_ORDER_INFO;
        // A body whose obj has orderNumber and payableAmount succeeds, while an empty obj fails
        // with the incomplete-order text passed to OnFailed.
        new HttpUtilService(activity).fetchDataAndDo(url, "{\"obj\":{\"orderNumber\":\"XZY001\",\"payableAmount\":12.5},\"list\":[]}", callBack);
        // fetchDataAndDo returns before the answer arrives, so each call is followed by a wait on
        // the list size.
        waitUntil(() -> answers.size() == 1);
        new HttpUtilService(activity).fetchDataAndDo(url, "{\"obj\":{}}", callBack);
        waitUntil(() -> answers.size() == 2);
        assertEquals("ok", answers.get(0));
        assertEquals("订单信息不完整", answers.get(1));
    }
}
