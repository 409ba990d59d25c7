package cn.garnotra.ilife.android.chip_life;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClUtilitiesRechargeActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UtilitiesRechargeTest extends AppTestCase {

    private boolean requested(String path) {
        synchronized (backend.log) {
            return backend.log.stream().anyMatch(r -> r.path.endsWith(path));
        }
    }

    @Test
    public void waterBillPaymentRunsToUnpaidAlipay() {
        logIn();
        Activity activity = Robolectric.buildActivity(ClUtilitiesRechargeActivity.class).setup().get();
        Spinner way = activity.findViewById(R.id.cl_recharge_way_sp);
        waitUntil(() -> way.getAdapter() != null && way.getCount() > 0);
        assertEquals("成都市自来水公司", ((Spinner) activity.findViewById(R.id.cl_recharge_company_sp)).getSelectedItem());
        ((EditText) activity.findViewById(R.id.cl_recharge_account_et)).setText("2001001");
        activity.findViewById(R.id.cl_recharge_next_bt).performClick();

        waitUntil(() -> activity.findViewById(R.id.cl_pull_refresh_list) != null
                && ((PullToRefreshListView) activity.findViewById(R.id.cl_pull_refresh_list)).getRefreshableView().getAdapter().getCount() > 2);
        ListView products = ((PullToRefreshListView) activity.findViewById(R.id.cl_pull_refresh_list)).getRefreshableView();
        products.performItemClick(null, 1, 1);

        waitUntil(() -> activity.findViewById(R.id.cl_recharge_balance) != null
                && "36".contentEquals(((TextView) activity.findViewById(R.id.cl_recharge_balance)).getText()));
        assertEquals("水费", ((TextView) activity.findViewById(R.id.cl_recharge_type)).getText().toString());
        ((EditText) activity.findViewById(R.id.cl_recharge_free)).setText("50");
        activity.findViewById(R.id.cl_recharge_qurey_bt).performClick();

        waitUntil(() -> requested("/alipay/alipayGetSign.do"));
        assertTrue(backend.log.stream().anyMatch(r -> r.path.endsWith("/alipay/alipayGetSign.do")
                && "50".equals(r.get("total_fee")) && "水费".equals(r.get("subject"))));
        assertTrue(!requested("/chargecost/toCharge.do"));
    }
}
