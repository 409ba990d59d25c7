/*
 * Checks the elder-care list and a member's swipe records. The list loads two members in the
 * background, and clicking the first starts the detail screen, which lists where that card was
 * swiped. The detail screen is built through an ActivityController so it can be destroyed, after
 * which the test checks that no further backend requests follow.
 */
package cn.garnotra.ilife.android.chip_life;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.LookAfterOldAndYoungActivity;
import cn.garnotra.ilife.android.chip_life.ui.LookAfterOldAndYoungDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ElderCareTest extends AppTestCase {

    /**
     * Builds a fresh row view at position and returns the text of its view id.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void whomILookAfterAndWhereTheirCardWasSwiped() throws InterruptedException {
        logIn();
        Activity members = Robolectric.buildActivity(LookAfterOldAndYoungActivity.class).setup().get();
        ListView list = members.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The row view carries its own click handling, so clicking the built view starts the
        // detail screen.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("张大爷", ((TextView) first.findViewById(R.id.name)).getText().toString());
        first.performClick();
        Intent detail = shadowOf(members).getNextStartedActivity();

        ActivityController<LookAfterOldAndYoungDetailActivity> controller =
                Robolectric.buildActivity(LookAfterOldAndYoungDetailActivity.class, detail).setup();
        ListView records = (ListView) controller.get().findViewById(R.id.listview);
        waitUntil(() -> records.getAdapter() != null);
        assertEquals(2, records.getAdapter().getCount());
        assertEquals("春熙路公交站", row(records, 0, R.id.position));
        assertEquals("锦江区社区卫生服务中心", row(records, 1, R.id.position));
        controller.destroy();
        // The request count is taken right after destroy, so any request made afterwards would
        // show up as a difference.
        int asked = backend.log.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // past the next 5 s poll
        // The real-time sleep gives work running outside the main looper time to send a request
        // before the count is compared.
        Thread.sleep(1000);
        assertEquals(asked, backend.log.size());
    }
}
