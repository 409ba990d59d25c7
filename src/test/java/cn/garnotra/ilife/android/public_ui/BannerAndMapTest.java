/*
 * Checks the banner-over-grid base screen and the nearby map screens. `BannerScreen` is a minimal
 * subclass with three banner images and one grid item. Its test drives the main looper's clock to
 * see the pager advance every four seconds and stand still while paused. The map tests open the
 * nearby map with a place type and title and wait for markers. After a marker is tapped, the
 * screen either returns the place's name as a result or opens the route screen with both ends
 * marked.
 */
package cn.garnotra.ilife.android.public_ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ILifeGridViewAdapter;
import cn.garnotra.ilife.android.public_ui.map.MapLocationActivity;
import cn.garnotra.ilife.android.public_ui.map.MapNavigationActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.GridViewUpperPagerActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BannerAndMapTest extends AppTestCase {

    /** A banner screen with a grid below, as the app's service home screens make them. */
    public static class BannerScreen extends GridViewUpperPagerActivity<ILifeGridViewAdapter> {
        @Override
        protected List<Integer> getImageList() {
            return Arrays.asList(R.drawable.more, R.drawable.node, R.drawable.back_1);
        }

        @Override
        protected ILifeGridViewAdapter instanceAdapter() {
            return new ILifeGridViewAdapter(this, Arrays.asList(new NameValuePair("挂号", R.drawable.more)));
        }

        @Override
        public void onRefresh() {
        }
    }

    /**
     * Moves the main looper's clock forward, running any posted callbacks that fall due within the
     * span. The banner's timed page changes only happen through this.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannerShowsItsImagesAboveTheContentAndLoopsWhileShown() {
        ActivityController<BannerScreen> controller = Robolectric.buildActivity(BannerScreen.class).setup();
        BannerScreen screen = controller.get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.advertise_viewpager);
        ViewGroup indicator = (ViewGroup) screen.findViewById(R.id.indicator);
        // Three images give three pager pages and three indicator dots, and the content group
        // holds only the grid.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getChildCount());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.content)).getChildCount());

        int first = pager.getCurrentItem();
        // Each 4000 ms step advances one page, wrapping modulo 3; starting from page 0, it shows 1
        // and then 2.
        wait(4000);
        assertEquals((first + 1) % 3, pager.getCurrentItem());
        wait(4000);
        int shown = (first + 2) % 3;
        assertEquals(shown, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(shown).isSelected());

        // While paused, 8000 ms (two intervals) passes with no page change. After resume, one
        // interval moves on from the page that was showing.
        controller.pause();
        wait(8000);
        assertEquals(shown, pager.getCurrentItem());
        controller.resume();
        wait(4000);
        assertEquals((shown + 1) % 3, pager.getCurrentItem());
    }

    /**
     * With `result` true the screen returns the tapped place to its caller; with false it opens
     * the route screen, as the two tests below check.
     */
    private static MapLocationActivity nearbyMap(boolean result) {
        Intent intent = new Intent().putExtra("POI_TYPE_STRING", "医院").putExtra("TITLE", "附近医院")
                .putExtra("BAR_COLOR", R.color.silver).putExtra("RESULT", result);
        final MapLocationActivity map = Robolectric.buildActivity(MapLocationActivity.class, intent).setup().get();
        // Markers appear only after the place search answers, so the helper waits until the map
        // shows at least one.
        waitUntil(() -> !((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().isEmpty());
        return map;
    }

    @Test
    public void nearbyMapMarksMatchingPlacesAndReturnsTheTappedOne() {
        MapLocationActivity map = nearbyMap(true);
        assertEquals("附近医院", ((TextView) map.findViewById(R.id.tool_bar_title)).getText().toString());
        Marker marker = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0);
        String name = ((PoiItem) marker.getObject()).getTitle();
        assertTrue(name.contains("医院"));

        // `onMarkerClick` returns true, so the tap counts as handled. The detail panel then
        // appears, with its text starting with the place name.
        assertTrue(map.onMarkerClick(marker));
        assertEquals(View.VISIBLE, map.findViewById(R.id.dh_view).getVisibility());
        assertTrue(((TextView) map.findViewById(R.id.jyz_name)).getText().toString().startsWith(name));
        // With `RESULT` true the button sets `RESULT_OK` and puts the place name under "address".
        map.findViewById(R.id.dh_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(name, shadowOf(map).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void routeOpensFromTheTappedPlaceWithBothEnds() {
        MapLocationActivity map = nearbyMap(false);
        Marker marker = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0);
        map.onMarkerClick(marker);
        map.findViewById(R.id.dh_button).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(MapNavigationActivity.class.getName(), route.getComponent().getClassName());
        // Only the end latitude is compared, to within 1e-9. The map screen stays open because the
        // route screen is started rather than a result returned.
        assertEquals(((PoiItem) marker.getObject()).getLatLonPoint().getLatitude(), route.getDoubleExtra("endVar1", 0), 1e-9);
        assertFalse(map.isFinishing());

        Activity navigation = Robolectric.buildActivity(MapNavigationActivity.class, route).setup().get();
        // The route screen marks two points, matching the start and end it was given.
        assertEquals(2, ((MapView) navigation.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
    }
}
