/*
 * Drives the message center and the open-records screen through Robolectric against the test
 * backend, each test logging in first. MessageCenterActivity is checked for what it lists and for
 * how a row opens MessageCenterDetailActivity from the intent it starts. It is also checked for
 * how it merges a SystemMessageCache written beforehand with what the server returns. The helpers
 * date messages relative to now and read titles back from the list adapter, so the date checks
 * hold on any run day.
 */
package cn.garnotra.ilife.android.life;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.message.SystemMessageCache;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.model.SystemMessage;
import cn.garnotra.ilife.android.life.ui.sample.KaiTongJiLuActivity;
import cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity;
import cn.garnotra.ilife.android.life.ui.sample.MessageCenterDetailActivity;
import cn.garnotra.ilife.android.tool.TimeFormatTool;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestCase {

    /**
     * One day in milliseconds, 86,400,000; the trailing L makes the whole product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * The adapter is set only once loading has finished, so waiting for it makes later reads of
     * the rows see the loaded data.
     */
    private static ListView list(MessageCenterActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Builds the message through Gson from JSON with content "-" and a date daysAgo days before
     * now; daysAgo times DAY is a long product, so 15 days gives 1,296,000,000 ms without
     * overflow.
     */
    private static SystemMessage message(String title, int daysAgo) {
        String date = TimeFormatTool.longToString(System.currentTimeMillis() - daysAgo * DAY, "yyyy-MM-dd HH:mm:ss");
        return new Gson().fromJson("{\"title\":\"" + title + "\",\"content\":\"-\",\"date\":\"" + date + "\"}", SystemMessage.class);
    }

    /**
     * Reads every adapter item as a SystemMessage in adapter order, so the list comparisons also
     * check the ordering.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((SystemMessage) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void systemMessagesOfTheCommunityOpenInDetail() {
        logIn();
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = list(activity);
        assertEquals(List.of("物业缴费", "版本更新", "义诊活动"), titles(list));
        // The progress bar must be hidden once the list is filled.
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());

        // Building the first row's view and clicking it must start the detail screen; its queued
        // intent is taken from the shadow and used to build that screen as the system would.
        list.getAdapter().getView(0, null, list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MessageCenterDetailActivity detail = Robolectric.buildActivity(MessageCenterDetailActivity.class, intent).setup().get();
        assertEquals("物业缴费", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("本季度物业费请于月底前缴纳。", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // The image arrives asynchronously, so the test only waits for a drawable to be set.
        waitUntil(() -> ((ImageView) detail.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void cachedMessagesOlderThanTwoWeeksAreDroppedAndNewerOnesMerged() {
        logIn();
        // Writes to the cache under "systemmessage" before the activity starts, so the message
        // center finds these entries on load.
        SystemMessageCache cache = new SystemMessageCache(MyApplication.getInstance(), "systemmessage");
        ArrayList<SystemMessage> cached = new ArrayList<>();
        // Fifteen days old, one day past two weeks, so it must be dropped; the five-day-old
        // message must stay.
        cached.add(message("旧通知", 15));
        cached.add(message("上周通知", 5));
        cache.WriteObject(cached);

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = list(activity);
        // The kept cached message comes first, followed by the messages from the server.
        assertEquals(List.of("上周通知", "版本更新", "义诊活动"), titles(list));
        // The latest request must carry the newest cached date as its time parameter, so the
        // request is keyed on what is already cached.
        assertEquals(cached.get(1).getDate(), backend.log.get(backend.log.size() - 1).get("time"));
        ArrayList<SystemMessage> saved = cache.ReadObject();
        // The merged list of three, not the two entries written above, is saved back to the cache.
        assertEquals(3, saved.size());
    }

    @Test
    public void openRecordsOfTheCurrentCard() {
        logIn();
        // The open-records screen reads the current card, so a card with an SE id is set before
        // the screen starts.
        ILifeCard card = new ILifeCard("3100100100000001");
        card.setSeID("4A4300000000000000001001");
        MyApplication.getInstance().setCurrentCard(card);
        KaiTongJiLuActivity activity = Robolectric.buildActivity(KaiTongJiLuActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("天府通", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.appName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_linear).getVisibility());
    }
}
