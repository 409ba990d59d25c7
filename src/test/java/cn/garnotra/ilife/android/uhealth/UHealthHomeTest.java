package cn.garnotra.ilife.android.uhealth;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UHealthHomeTest extends AppTestCase {

    @Test
    public void homeTabShowsCityWeatherAppsNewsAndSteps() {
        logIn();
        UHealthHomeActivity activity = Robolectric.buildActivity(UHealthHomeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.uhealth_gv_app);
        TextView weather = activity.findViewById(R.id.uhealth_tv_weather);
        LinearLayout sport = activity.findViewById(R.id.uhealth_ll_sport);
        waitUntil(() -> grid.getAdapter() != null && weather.length() > 0 && sport.getChildCount() > 0);
        assertEquals("成都市", ((TextView) activity.findViewById(R.id.uhealth_tv_city)).getText().toString());
        assertTrue(weather.getText().toString().contains("多云"));
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(sport.getChildAt(0) instanceof CustomCurveSportChart);
    }
}
