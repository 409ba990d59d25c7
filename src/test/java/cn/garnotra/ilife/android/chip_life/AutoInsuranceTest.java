package cn.garnotra.ilife.android.chip_life;

import android.app.Activity;
import android.widget.ListView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClAutoInsuranceOrderListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AutoInsuranceTest extends AppTestCase {

    @Test
    public void orderListPagesOnWithoutRepeatsAndOpensAnOrder() {
        logIn();
        Activity activity = Robolectric.buildActivity(ClAutoInsuranceOrderListActivity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.cl_insurance_list);
        ListView list = pull.getRefreshableView();
        // 2 + 5 means five orders plus two rows that are not orders.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 5);
        // a full first page: pulling up asks for the next one, which is empty
        pull.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // With the mode set to PULL_FROM_END, setRefreshing starts a load-more and not a reload.
        pull.setRefreshing();
        waitUntil(() -> !pull.isRefreshing());
        // The last logged request must ask from paging.start 6, the item after the five already
        // shown. An empty page leaves the count as it was and keeps the screen open.
        assertEquals("6", backend.log.get(backend.log.size() - 1).get("paging.start"));
        assertEquals(2 + 5, list.getAdapter().getCount());
        assertFalse(activity.isFinishing());

        // The clicked order's pay URL must reach the started activity in its "URL" extra.
        list.performItemClick(null, 5, 5);
        assertEquals("http://online.example/carback/pay/XRH005",
                shadowOf(activity).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void pullingUpBeforeTheFirstPageHasComeAsksForNothing() {
        logIn();
        CountDownLatch firstPage = new CountDownLatch(1);
        // The route waits up to 30 seconds on the latch and then answers success with an empty
        // tList, so the first page is still pending while the pull is made.
        backend.route("/u-health/insurancepayments/findPayData.do", req -> {
            firstPage.await(30, TimeUnit.SECONDS);
            return Map.of("messageStatus", "1", "tList", List.of());
        });
        Activity activity = Robolectric.buildActivity(ClAutoInsuranceOrderListActivity.class).setup().get();
        try {
            PullToRefreshListView pull = activity.findViewById(R.id.cl_insurance_list);
            pull.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
            pull.setRefreshing();
        } finally {
            // countDown in finally releases the backend thread even if the pull throws, instead of
            // holding it for the full 30 seconds.
            firstPage.countDown();
        }
        // An empty first page makes the screen finish. Exactly one findPayData.do call in the log
        // means the early pull sent no request of its own.
        waitUntil(activity::isFinishing); // no orders at all
        assertEquals(1, backend.log.stream().filter(r -> r.path.endsWith("/findPayData.do")).count());
    }
}
