package cn.garnotra.ilife.android.chip_life;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.AccountInfo;
import cn.garnotra.ilife.android.chip_life.pojo.BroadCastAccount;
import cn.garnotra.ilife.android.chip_life.pojo.OrderInfo;
import cn.garnotra.ilife.android.chip_life.ui.AddBroadCastTvAccountActivity;
import cn.garnotra.ilife.android.chip_life.ui.BroadCastInfoActivity;
import cn.garnotra.ilife.android.chip_life.ui.BroadCastPayHistoryActivity;
import cn.garnotra.ilife.android.chip_life.ui.BroadCastTvActivity;
import cn.garnotra.ilife.android.chip_life.ui.OrderInfoActivity;
import cn.garnotra.ilife.android.hospital.datebase.PalmDB;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BroadcastTvTest extends AppTestCase {

    private Activity activity;

    @Before
    public void freshAccountTable() {
        // Clears the static PalmDB.instance left over from the previous test before the user logs
        // in.
        PalmDB.instance = null;
        logIn();
    }

    /**
     * Reads the table straight from PalmDB, bypassing the screens; activity must already be set,
     * because it serves as the context.
     */
    private List<BroadCastAccount> stored() {
        return PalmDB.getInstance(activity).findAllAccount();
    }

    /**
     * Inserts an account row directly, as another screen would, without any backend call.
     */
    private void add(String cardType, String cardNo, String name) {
        BroadCastAccount account = new BroadCastAccount();
        account.setCardType(cardType);
        account.setCardNo(cardNo);
        account.setName(name);
        PalmDB.getInstance(activity).insertAccount(account);
    }

    /** Stores account 8510001, taps it in the account list and opens the fee screen it starts. */
    private void openInfoOfAccount8510001() {
        // Built without setup, so this activity only supplies a context for PalmDB before the
        // account list opens.
        activity = Robolectric.buildActivity(AddBroadCastTvAccountActivity.class).get();
        add("1", "8510001", "张三");
        activity = Robolectric.buildActivity(BroadCastTvActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.tv_payment_account_list)).performItemClick(null, 0, 0);
        // The tap may start the fee screen only after a backend answer, so the test waits for a
        // recorded intent before building BroadCastInfoActivity from it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        activity = Robolectric.buildActivity(BroadCastInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void addAccountSendsTheTypeCodeOfTheChosenType() {
        activity = Robolectric.buildActivity(AddBroadCastTvAccountActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.company_spinner)).setSelection(1);
        ((EditText) activity.findViewById(R.id.card_num_et)).setText("C2001");
        // A condition that is already true makes waitUntil idle the main looper once, so the
        // spinner's selection callback runs before the click.
        waitUntil(() -> true);
        activity.findViewById(R.id.next_step).performClick();
        // With only the company chosen, the next step shows the toast asking for an account type
        // and starts nothing.
        assertEquals("请选择账号类型", ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.card_type_spinner)).setSelection(2); // 客户编号
        waitUntil(() -> true);
        activity.findViewById(R.id.next_step).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Position 2 of the type spinner is sent as QueryType "3". The stored account gets type
        // "3" and the customer name the backend returned, 李四.
        assertEquals("3", backend.log.get(backend.log.size() - 1).get("QueryType"));
        AccountInfo info = (AccountInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("info");
        assertEquals("李四", info.getCustName());
        assertEquals("3", stored().get(0).getCardType());
        assertEquals("李四", stored().get(0).getName());
    }

    @Test
    public void accountListQueriesUpdatesAndDeletes() {
        activity = Robolectric.buildActivity(AddBroadCastTvAccountActivity.class).get();
        add("1", "8510001", "旧户名");
        // The controller is kept so that the screen can be paused and resumed later.
        ActivityController<BroadCastTvActivity> controller = Robolectric.buildActivity(BroadCastTvActivity.class).setup();
        activity = controller.get();
        ListView list = activity.findViewById(R.id.tv_payment_account_list);
        // This account is inserted after the list has loaded, so only the pause and resume that
        // follow can bring it into the list.
        add("3", "C2001", "李四"); // added on another screen: listed on return
        controller.pause().resume();
        list = activity.findViewById(R.id.tv_payment_account_list);
        // Two accounts plus the add row give 3.
        assertEquals(3, list.getAdapter().getCount()); // two accounts and the add row

        // After account_edit_tv is clicked, the row views offer update and delete controls.
        activity.findViewById(R.id.account_edit_tv).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.update).performClick();
        // Updating row 0 replaces the stored name 旧户名 with 张三 once the success toast appears, and
        // both accounts stay.
        waitUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, stored().size());
        assertEquals("张三", stored().get(0).getName());

        // The delete is checked right away without waiting; it removes C2001 and leaves 8510001.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        assertEquals(1, stored().size());
        assertEquals("8510001", stored().get(0).getCardNo());
    }

    @Test
    public void aFailedPayRequestTakesTheLoadingAway() {
        openInfoOfAccount8510001();
        // Registered after the fee screen has loaded, so only the pay request fails. The route
        // throws, and the loading bar must be visible at the click and gone after the failure
        // toast.
        backend.route("/u-health/scclgdaccountinfo/AirpayList.do", req -> {
            throw new IllegalStateException("down");
        });
        activity.findViewById(R.id.pay_img).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_loading).getVisibility());
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void feePaymentRunsToUnpaidAlipayAndTheOrderIsListedWithItsDetail() {
        openInfoOfAccount8510001();
        ListView products = activity.findViewById(R.id.product_list);
        assertEquals(1, products.getAdapter().getCount());
        // The account shows one product and an owed fee of 58.00.
        assertEquals("¥58.00元", ((TextView) activity.findViewById(R.id.account_own_fee)).getText().toString());

        activity.findViewById(R.id.pay_img).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The pay request must carry card 8510001, amount 58.00 and the logged-in user's id 10001.
        // It still ends with the 支付失败 toast, and no activity is started.
        assertTrue(backend.log.stream().anyMatch(r -> r.path.endsWith("/AirpayList.do")
                && "8510001".equals(r.get("CardId")) && "58.00".equals(r.get("PayMoney")) && "10001".equals(r.get("ukerUserId"))));
        assertNull(shadowOf(activity).getNextStartedActivity());

        Activity history = Robolectric.buildActivity(BroadCastPayHistoryActivity.class).setup().get();
        ListView orders = history.findViewById(R.id.exchange_history_lv);
        // Four rows are expected; row 0 is the header clicked next, which has no order behind it.
        waitUntil(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2 + 2);
        orders.performItemClick(null, 0, 0); // the header row
        assertEquals("订单信息缺失", ShadowToast.getTextOfLatestToast());
        // Row 1 is the newest order, the one created by the pay attempt above.
        orders.performItemClick(null, 1, 1); // the newest order: the one just made
        waitUntil(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        OrderInfo order = (OrderInfo) detail.getSerializableExtra("info");
        assertEquals("58.00", order.getPayMoney());
        // That order keeps its amount of 58.00 and is shown as still awaiting payment (待支付).
        assertEquals("待支付", order.getPayResultDsc());
    }
}
