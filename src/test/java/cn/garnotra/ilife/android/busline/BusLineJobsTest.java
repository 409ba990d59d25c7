package cn.garnotra.ilife.android.busline;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.fragment.BusLineMapFragment;
import cn.garnotra.ilife.android.busline.utils.StrUtil;
import cn.garnotra.ilife.android.busline.view.XListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby stops, line search and line detail, through the screens and the AMap stand-ins. */
public class BusLineJobsTest extends AppTestCase {

    /**
     * Clears the latitude override so that the next test gets the default fix, which these tests
     * treat as Tianfu Square.
     */
    @After
    public void backAtTianfuSquare() {
        System.clearProperty("ilife.location.lat");
    }

    /**
     * Joins the text of every TextView under the view, depth first, each followed by one space;
     * other leaf views add nothing. An empty TextView still adds its space, so the texts "A", ""
     * and "B" give "A  B ", which is why the expected strings contain double spaces.
     */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void nearbyStopsListTheirLinesAndOpenARunningOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // First fix far from any stop: the list stays empty.
        System.setProperty("ilife.location.lat", "30.90");
        Activity screen = Robolectric.buildActivity(BusCurrentStationActivity.class).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.bus_line_current_station_lv);
        waitUntil(() -> screen.findViewById(R.id.progress_linear).getVisibility() == View.GONE);
        // A count of 2 means no stop rows, because the list adds one row before the stops and one
        // after them (the loop further down reads only rows 1 to count-2).
        assertEquals(2, list.getAdapter().getCount());
        // The next fix, at Tianfu Square.
        System.clearProperty("ilife.location.lat");
        // Moves the main looper clock 10 seconds ahead so that the delayed work that brings the
        // next fix can run, now without the override.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> list.getAdapter().getCount() > 2);
        // Row 1 is the nearest stop, since row 0 is the extra top row.
        View nearest = list.getAdapter().getView(1, null, list);
        assertTrue(text(nearest), text(nearest).startsWith("天府广场  0米 16路(火车北站--省体育馆)"));
        ViewGroup lines = (ViewGroup) nearest.findViewById(R.id.station_lines);
        // The test expects a tap on the fifth line entry to start nothing, while the first entry
        // opens BusLineInfoActivity.
        lines.getChildAt(4).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        lines.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusLineInfoActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aPullBeforeTheFirstFixWaitsForIt() {
        BusCurrentStationActivity screen = Robolectric.buildActivity(BusCurrentStationActivity.class).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.bus_line_current_station_lv);
        // The location permission is still being asked, so no fix has come yet.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A 500-pixel downward drag (down at y 0, up at y 500) asks the list to refresh while the
        // permission request is still open and no fix exists yet.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 500, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Granting the permission does not call back on its own, so the result for request code
        // 100 is delivered by hand, as the system would deliver it after the dialog; the list must
        // then still fill.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
    }

    @Test
    public void aFixAfterALoadMoreListsNoStopTwice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity screen = Robolectric.buildActivity(BusCurrentStationActivity.class).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.bus_line_current_station_lv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // firstPage includes the two extra rows, and the first child of the last row is the
        // load-more control clicked next.
        int firstPage = list.getAdapter().getCount();
        ((ViewGroup) list.getAdapter().getView(firstPage - 1, null, list)).getChildAt(0).performClick();
        waitUntil(() -> list.getAdapter().getCount() > firstPage);
        int twoPages = list.getAdapter().getCount();
        // After the second page arrives, the clock is advanced to bring a new fix. The test waits
        // for any change in the count and then requires every stop row's text to be distinct.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> list.getAdapter().getCount() != twoPages);
        List<String> stops = new ArrayList<>();
        // Rows 1 to count-2 are stops; the first and last rows are skipped.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            stops.add(text(list.getAdapter().getView(i, null, list)));
        }
        // The set drops equal texts, so the sizes match only when no stop repeats; on failure the
        // message prints all the rows.
        assertEquals(stops.toString(), stops.size(), new HashSet<>(stops).size());
    }

    /** Types a query and searches; returns the text of the rows found. */
    private static String search(Activity screen, String query) {
        ((EditText) screen.findViewById(R.id.tool_bar_search_input)).setText(query);
        screen.findViewById(R.id.search_text).performClick();
        // Runs what the click posted to the main looper before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.result_listview);
        StringBuilder rows = new StringBuilder();
        // A list without an adapter gives an empty string; otherwise each row becomes its text
        // followed by "|".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.append(text(list.getAdapter().getView(i, null, list))).append("|");
        }
        return rows.toString();
    }

    @Test
    public void lineSearchShowsTheMatchingLinesAndOpensTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusSearchActivity.class).putExtra("city_code", "028");
        Activity screen = Robolectric.buildActivity(BusSearchActivity.class, intent).setup().get();
        assertEquals("58路(双楠--春熙路) 双楠 -春熙路 06:00 -23:00 票价：1.0元 |"
                + "58路(春熙路--双楠) 春熙路 -双楠 06:00 -23:00 票价：1.0元 |", search(screen, "58"));
        // No line is named so: the lines of the stop of that name.
        assertEquals(4, search(screen, "盐市口").split("\\|").length);
        // A query with no match must make the no_data view visible.
        search(screen, "999路");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());

        search(screen, "16路");
        ListView list = (ListView) screen.findViewById(R.id.result_listview);
        // performItemClick needs a row view, so the adapter builds the view for position 1 of the
        // 16路 results.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The recorded intent is passed to a new controller to open the detail screen.
        Activity info = Robolectric.buildActivity(BusLineInfoActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("16路", ((TextView) info.findViewById(R.id.tool_bar_title)).getText().toString());
        View station = info.findViewById(R.id.fragment_container);
        // The station view's text starts with the two terminals, the first and last times, the
        // distance and the fare; its station list has 7 rows.
        assertTrue(text(station), text(station).startsWith("省体育馆 -火车北站 06:30 22:30 里程:6公里 票价:2.0元 "));
        assertEquals(7, ((ListView) station.findViewById(R.id.bus_line_station_info_lv)).getAdapter().getCount());
        info.findViewById(R.id.map_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking map_img puts the map fragment into fragment_container, where it is expected to
        // show 7 markers, one per station row above.
        BusLineMapFragment map = (BusLineMapFragment) info.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(7, ((MapView) map.getView()).getMap().getMapScreenMarkers().size());
    }

    @Test
    public void aRowStillOpensItsLineAfterASearchThatFindsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusSearchActivity.class).putExtra("city_code", "028");
        Activity screen = Robolectric.buildActivity(BusSearchActivity.class, intent).setup().get();
        search(screen, "58");
        search(screen, "999路");
        ListView list = (ListView) screen.findViewById(R.id.result_listview);
        // After a search that finds nothing, row 0 from the earlier 58 search must still build
        // and, when clicked, open the line detail.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(BusLineInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lineNamesAreCutAtTheirFirstBracket() {
        // getLineName keeps the text before the first ASCII "(". A name without one comes back
        // whole, and so does a name that has only the full-width "（". Null gives null.
        assertEquals("126路客运", StrUtil.getLineName("126路客运(龙泉驿公交站(机场线)--大面)"));
        assertEquals("16路", StrUtil.getLineName("16路"));
        assertEquals("58路（双楠）", StrUtil.getLineName("58路（双楠）"));
        assertNull(StrUtil.getLineName(null));
    }
}
