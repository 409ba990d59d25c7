/*
 * A Robolectric test of the health home screen. Tapping a grid tile on a pager page starts that
 * service's screen, and the bottom bar's me button moves the pager to page 3 and marks itself
 * selected.
 */
package cn.garnotra.ilife.android.health_general_card;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHomePageVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMianYangLaboratoryTestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health home: four pages under a bottom bar, each a banner over a grid of services.
 */
public class HealthHomeTest extends AppTestCase {

    @Test
    public void healthHomeTabsOpenTheirServices() {
        logIn();
        GhcHomePageVer1Activity home = Robolectric.buildActivity(GhcHomePageVer1Activity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        // Tile 1 of page 0 is tapped through the grid's item-click path, with a null view,
        // position 1 and id 1.
        page(home, 0).performItemClick(null, 1, 1);
        assertEquals(GhcHospitalAppointmentVer1Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Page 3 is made current first, so the pager can create that page's fragment before
        // page(home, 3) looks it up.
        home.findViewById(R.id.me).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.me).isSelected());
        page(home, 3).performItemClick(null, 1, 1);
        assertEquals(GhcMianYangLaboratoryTestActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The services grid of the home's page at this position. */
    private static GridView page(GhcHomePageVer1Activity home, int position) {
        // The tag has the android:switcher:<pager id>:<position> form that FragmentPagerAdapter
        // gives the fragments it adds. Only pages that adapter has already created are found; for
        // any other page the lookup is null and getView() throws.
        return (GridView) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position)
                .getView().findViewById(R.id.content);
    }
}
