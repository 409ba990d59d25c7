package cn.garnotra.ilife.android.e_traffic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.BusCurrentStationActivity;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.AskCardActivity;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import stubcard.SmartCard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The e-traffic menus and the bus applet load. */
public class ETrafficMenusTest extends AppTestCase {

    /** The screen a grid screen's tile opens. */
    static String opens(Class<? extends Activity> menu, int tile) {
        Activity screen = Robolectric.buildActivity(menu).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.content_gridview);
        grid.getAdapter().getView(tile, null, grid).findViewById(R.id.content).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void menusOpenTheirScreens() {
        logIn();
        assertEquals(CityAppletLoadActivity.class.getName(), opens(ETrafficActivity.class, 0));
        assertEquals(CityRechargeActivity.class.getName(), opens(ETrafficActivity.class, 1));
        assertEquals(CitySearchActivity.class.getName(), opens(ETrafficActivity.class, 2));
        assertEquals(BusOrderActivity.class.getName(), opens(ETrafficActivity.class, 3));
        assertEquals(BusRechargeActivity.class.getName(), opens(CityRechargeActivity.class, 0));
        assertEquals(NullActivity.class.getName(), opens(CityRechargeActivity.class, 1));
        assertEquals(CardMoneySearchActivity.class.getName(), opens(CitySearchActivity.class, 0));
        assertEquals(BusCurrentStationActivity.class.getName(), opens(CitySearchActivity.class, 1));
    }

    @Test
    public void appletLoadChecksTheCardAndAsksForTheAppletWhenMissing() {
        logIn();
        ActivityController<CityAppletLoadActivity> screen = Robolectric.buildActivity(CityAppletLoadActivity.class).setup();
        screen.get().findViewById(R.id.btn).performClick();
        BusCardJobsTest.tap(screen, SmartCard.issued());
        assertEquals("此卡已经安装了此应用", ShadowToast.getTextOfLatestToast());

        BusCardJobsTest.tap(screen, SmartCard.blank(3));
        assertEquals("卡片上并没有此应用,请申请加载", ShadowToast.getTextOfLatestToast());
        // No card chosen yet: the user picks one, then asks for the bus applet.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        Intent choose = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(AccountLoginChooseCardActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(screen.get()).receiveResult(choose, Activity.RESULT_OK, null);
        Intent ask = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(AskCardActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("2A831AC6285C1624A1047100000081", ask.getStringExtra("serviceId"));
    }
}
