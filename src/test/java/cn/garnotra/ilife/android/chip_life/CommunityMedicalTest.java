/*
 * Covers the community-medical screens. The hospital screen's grid cells start map searches for a
 * kind of place or open the drug store screen. The transport screen's grid opens city traffic and
 * phone top-up, and the first home version switches ViewPager pages from its bottom bar. tapCell
 * does not use a grid item click: it builds the cell's view through the adapter and clicks its
 * inner R.id.content view, so the listener tested is the one the adapter attaches to each cell.
 */
package cn.garnotra.ilife.android.chip_life;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClConvenientTransportationActivity;
import cn.garnotra.ilife.android.chip_life.ui.ClHomeVer1Activity;
import cn.garnotra.ilife.android.chip_life.ui.CommunityHospitalActivity;
import cn.garnotra.ilife.android.chip_life.ui.DrugStoreActivity;
import cn.garnotra.ilife.android.e_traffic.CityTrafficActivity;
import cn.garnotra.ilife.android.public_ui.map.MapLocationActivity;
import cn.garnotra.ilife.android.sky_recharge.PhoneRechargeActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.PoiItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CommunityMedicalTest extends AppTestCase {

    /**
     * Asks the adapter for a fresh view of the cell, with nothing to recycle, clicks its
     * R.id.content child and returns the started intent, or null if none.
     */
    private static Intent tapCell(Activity activity, int cell) {
        GridView grid = activity.findViewById(R.id.content_gridview);
        grid.getAdapter().getView(cell, null, grid).findViewById(R.id.content).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void nearbyClinicsAndPharmaciesSearchTheirOwnKind() {
        Activity medical = Robolectric.buildActivity(CommunityHospitalActivity.class).setup().get();
        // Cell 2 searches hospitals and cell 3 pharmacies; POI_TYPE_STRING carries the kind of
        // place and TITLE the map screen's heading.
        assertEquals("医院", tapCell(medical, 2).getStringExtra("POI_TYPE_STRING"));
        Intent pharmacies = tapCell(medical, 3);
        assertEquals("药店", pharmacies.getStringExtra("POI_TYPE_STRING"));
        assertEquals("附近药店", pharmacies.getStringExtra("TITLE"));
        // The pharmacy intent is handed unchanged to MapLocationActivity, so the map runs the
        // search that the hospital screen asked for.
        MapLocationActivity map = Robolectric.buildActivity(MapLocationActivity.class, pharmacies).setup().get();
        AMap shown = ((MapView) map.findViewById(R.id.map)).getMap();
        // Markers appear only after the search answers, so the test polls until there is at least
        // one, then reads the PoiItem attached to the first.
        waitUntil(() -> !shown.getMapScreenMarkers().isEmpty());
        assertEquals("天府广场平价药店", ((PoiItem) shown.getMapScreenMarkers().get(0).getObject()).getTitle());
        // Cell 4 does not search the map; it opens the drug store screen directly.
        assertEquals(DrugStoreActivity.class.getName(), tapCell(medical, 4).getComponent().getClassName());
    }

    @Test
    public void convenientTransportOpensCityTrafficAndTopUps() {
        Activity transport = Robolectric.buildActivity(ClConvenientTransportationActivity.class).setup().get();
        GridView grid = transport.findViewById(R.id.content);
        // Items are clicked by position, and each started intent is taken before the next click so
        // the two do not mix.
        grid.performItemClick(null, 0, 0);
        assertEquals(CityTrafficActivity.class.getName(), shadowOf(transport).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 2, 2);
        assertEquals(PhoneRechargeActivity.class.getName(), shadowOf(transport).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeVer1BottomBarSwitchesPagesAndItsGridOpensCommunityServices() {
        Activity home = Robolectric.buildActivity(ClHomeVer1Activity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The bottom bar's more button selects pager page 2 and the home button page 0.
        home.findViewById(R.id.cl_more).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.cl_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The grid is looked up after returning to page 0; its item 0 opens the hospital screen.
        GridView grid = home.findViewById(R.id.content);
        grid.performItemClick(null, 0, 0);
        assertEquals(CommunityHospitalActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
