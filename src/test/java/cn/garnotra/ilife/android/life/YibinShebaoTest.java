/*
 * Exercises the social-security flow in three tests. The first checks that the service's two
 * detail queries run concurrently. The second checks how the search screen handles a failed person
 * query. The third walks from the card grid through the social-security grid to the records screen
 * and the bank binding. The `grid` and `cell` helpers read the first child of a screen's content
 * group and a text cell from the first row of a record page. `into` turns both JSON callbacks into
 * entries in one list, so a test can wait on that list and then check the entry's type. The screen
 * tests sign in with `logIn` and use the inherited `backend` routes and its request log.
 */
package cn.garnotra.ilife.android.life;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity;
import cn.garnotra.ilife.android.life.ui.sample.HuikaActivity;
import cn.garnotra.ilife.android.life.ui.sample.ShebaoActivity;
import cn.garnotra.ilife.android.life.shebao.ShebaoChaXunService;
import cn.garnotra.ilife.android.life.shebao.YanglaoInformationList;
import cn.garnotra.ilife.android.life.ui.sample.YibinShebaoSearch;

import org.apache.http.Header;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Yibin social security: huika grid → social-security grid → information and payments, bank binding. */
public class YibinShebaoTest extends AppTestCase {

    /**
     * Assumes the grid is the first child of the `R.id.content` group; if the layout put another
     * view first, this cast would fail.
     */
    private static GridView grid(android.app.Activity activity) {
        return (GridView) ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
    }

    /**
     * Reads only the first row of a record page, so each page check covers the first record shown;
     * it fails if the page has no rows.
     */
    private static String cell(LinearLayout rows, int id) {
        return ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    /**
     * Both callbacks append to the same list, so the list holds either the parsed bean or the
     * `Throwable`. A non-empty list means the request finished either way, and the caller tells
     * which by the entry's type.
     */
    private static <T> ILifeJsonResponseInterface<T> into(List<Object> answers) {
        return new ILifeJsonResponseInterface<T>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, T bean) {
                answers.add(bean);
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                answers.add(error);
            }
        };
    }

    /**
     * The latches make each request wait on the other. The pension request stays open until the
     * medical answer has been seen, and the medical request starts only after the pension request
     * is held. If the service sent the two one after the other, or over one shared connection, the
     * medical answer could never arrive and the waits below would not finish.
     */
    @Test
    public void detailQueriesSentAtOnceEachAnswerOnTheirOwnConnection() {
        ShebaoChaXunService service = new ShebaoChaXunService(RuntimeEnvironment.getApplication());
        // `pensionHeld` opens once the pension request is inside the interceptor;
        // `medicalAnswered` opens only after the test has seen the medical result.
        CountDownLatch pensionHeld = new CountDownLatch(1);
        CountDownLatch medicalAnswered = new CountDownLatch(1);
        // The pension query, once it has its connection, waits until the medical query sent beside it has answered.
        ((DefaultHttpClient) service.getHttpClient().getHttpClient()).addRequestInterceptor((request, context) -> {
            try {
                // A URI containing "Retirement" marks the pension request. Every other request,
                // here the medical one, waits until the pension request is held, so the medical
                // answer can only come while the pension request is still open.
                if (request.getRequestLine().getUri().contains("Retirement")) {
                    pensionHeld.countDown();
                    medicalAnswered.await();
                } else {
                    pensionHeld.await();
                }
            } catch (InterruptedException e) {
                // A request interceptor may only throw `IOException`, so an interruption is
                // wrapped; the request then fails and the callback records the error instead of a
                // bean.
                throw new IOException(e);
            }
        }, 0);
        List<Object> pension = new ArrayList<>();
        List<Object> medical = new ArrayList<>();
        service.chaShebaoYanglao("P15110000123", into(pension));
        service.chaShebaoYiliao("P15110000123", into(medical));
        // The medical result must arrive while the pension request is still blocked; only then is
        // the pension request released.
        waitUntil(() -> !medical.isEmpty());
        medicalAnswered.countDown();
        waitUntil(() -> !pension.isEmpty());
        // The assertion message is the recorded object, so if a `Throwable` was stored instead of
        // the list bean, the failure prints it.
        assertTrue(String.valueOf(pension.get(0)), pension.get(0) instanceof YanglaoInformationList);
    }

    /**
     * The route throws, so the person query fails. The test then expects the network-failure toast
     * and both progress views hidden, so a failure does not leave the screen stuck behind a
     * spinner.
     */
    @Test
    public void aFailedPersonQueryUnblocksTheScreen() {
        logIn();
        backend.route("/u-health/mobileappums/queryInformation.do", r -> {
            throw new IllegalStateException("busy");
        });
        // No click follows, so the person query starts while the screen is being set up.
        YibinShebaoSearch search = Robolectric.buildActivity(YibinShebaoSearch.class).setup().get();
        waitUntil(() -> "网络连接失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.findViewById(R.id.progress_linear).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.yiliao_loading).getVisibility());
    }

    @Test
    public void socialSecurityShowsTheRecordsAndBindsTheBank() {
        logIn();
        HuikaActivity huika = Robolectric.buildActivity(HuikaActivity.class).setup().get();
        // Position 1 on the card grid starts the social-security screen. Robolectric only records
        // the intent, so it is fed into a new controller to build that screen.
        grid(huika).performItemClick(null, 1, 1);
        ShebaoActivity shebao = Robolectric.buildActivity(ShebaoActivity.class, shadowOf(huika).getNextStartedActivity()).setup().get();
        // The wait covers the grid's item listener being attached after setup; a click made before
        // that would do nothing.
        waitUntil(() -> grid(shebao).getOnItemClickListener() != null);

        // Position 1 opens hospital booking with the Yibin area id 511500 and the area name as
        // extras.
        grid(shebao).performItemClick(null, 1, 1);
        Intent booking = shadowOf(shebao).getNextStartedActivity();
        assertEquals(GhcHospitalAppointmentVer1Activity.class.getName(), booking.getComponent().getClassName());
        assertEquals("511500", booking.getStringExtra("areAreaId"));
        assertEquals("宜宾", booking.getStringExtra("areaName"));

        // Position 0 opens the records search screen.
        grid(shebao).performItemClick(null, 0, 0);
        YibinShebaoSearch search = Robolectric.buildActivity(YibinShebaoSearch.class, shadowOf(shebao).getNextStartedActivity()).setup().get();
        LinearLayout[] pages = {(LinearLayout) search.findViewById(R.id.yiliaobaoxian_fragment), (LinearLayout) search.findViewById(R.id.yiliaojiaocun_fragment),
                (LinearLayout) search.findViewById(R.id.yanglaobaoxian_fragment), (LinearLayout) search.findViewById(R.id.yanglaojiaocun_fragment)};
        // The wait ends once the four pages hold four rows in total. The cell checks below then
        // need at least one row on each page.
        waitUntil(() -> pages[0].getChildCount() + pages[1].getChildCount() + pages[2].getChildCount() + pages[3].getChildCount() == 4);
        assertEquals("张三", ((TextView) search.findViewById(R.id.name)).getText().toString());
        // Each record lands in its own columns: medical balance, the unit account of a medical
        // payment, the unit's cumulative pension and the unit's pension payment.
        assertEquals("1830.50", cell(pages[0], R.id.yue));
        assertEquals("60.00", cell(pages[1], R.id.danweijiaofei));
        assertEquals("18600.00", cell(pages[2], R.id.danweileiji));
        assertEquals("400.00", cell(pages[3], R.id.danweitongchou));

        TextView bind = (TextView) search.findViewById(R.id.bangding);
        // After the tap, the label must change to the bound text and the view must be disabled.
        // The last logged request must carry the bank account number.
        bind.performClick();
        waitUntil(() -> "已绑定".equals(bind.getText().toString()));
        assertFalse(bind.isEnabled());
        assertEquals("6217003810000000123", backend.log.get(backend.log.size() - 1).get("bankAccountNo"));
    }
}
