/*
 * Exercises the health home screen's tabs through Robolectric against the UHealthApi server, whose
 * data sets the expected city, weather, app counts, list sizes and user 10001. Data arrives
 * asynchronously, so tests poll with waitUntil after setup, and each tab switch idles the main
 * looper first. home logs in and waits for the app grid, and list waits for a list view and its
 * adapter, so each test starts from a loaded screen. Started screens are read in order with
 * getNextStartedActivity, and screen results are fed back with receiveResult.
 */
package cn.garnotra.ilife.android.uhealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClUtilitiesRechargeActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcFindRegUserVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity;
import cn.garnotra.ilife.android.huika.ui.HcCardBagActivity;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.ui.sample.LoginActivity;
import cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity;
import cn.garnotra.ilife.android.life.ui.sample.NFCExceptionActivity;
import cn.garnotra.ilife.android.life.ui.sample.UpdateUserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.UHealthApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UHealthHomeTest extends AppTestCase {

    private UHealthHomeActivity home() {
        // logIn runs before the activity is built so the screen starts with a logged-in user; a
        // non-null grid adapter is the sign of readiness that every test builds on.
        logIn();
        UHealthHomeActivity activity = Robolectric.buildActivity(UHealthHomeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.uhealth_gv_app);
        waitUntil(() -> grid.getAdapter() != null);
        return activity;
    }

    private static ListView list(Activity activity, int id) {
        // The view is looked up again inside the condition because a tab's list may not exist yet
        // when polling starts; both the view and its adapter must be present before it is
        // returned.
        waitUntil(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    @Test
    public void homeTabShowsWeatherAppsNewsAndStepsAndOpensItsEntries() {
        UHealthHomeActivity activity = home();
        TextView weather = activity.findViewById(R.id.uhealth_tv_weather);
        LinearLayout sport = activity.findViewById(R.id.uhealth_ll_sport);
        TextView news = activity.findViewById(R.id.uhealth_news_title);
        // Weather, the sport chart and the news load separately, so all three are awaited before
        // any of them is checked.
        waitUntil(() -> weather.length() > 0 && sport.getChildCount() > 0 && news.length() > 0);
        assertEquals("成都市", ((TextView) activity.findViewById(R.id.uhealth_tv_city)).getText().toString());
        assertTrue(weather.getText().toString().contains("多云"));
        assertEquals("挂号成功", news.getText().toString());
        assertTrue(sport.getChildAt(0) instanceof CustomCurveSportChart);

        GridView grid = activity.findViewById(R.id.uhealth_gv_app);
        // The city 成都市 gives three apps; after the city picker test switches to 绵阳市 it expects
        // four.
        assertEquals(3, grid.getAdapter().getCount());
        ImageView sunny = activity.findViewById(R.id.uhealth_icon_iv_sunny);
        ImageView icon = grid.getAdapter().getView(0, null, grid).findViewById(R.id.gv_image);
        // Icons load asynchronously, so the weather icon and the first grid cell's image are
        // awaited before any click.
        waitUntil(() -> sunny.getDrawable() != null && icon.getDrawable() != null);
        // performItemClick passes the position twice, as position and as id; the third app opens
        // the news web page with its title and URL.
        grid.performItemClick(null, 2, 2);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(UHealthWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("健康资讯", web.getStringExtra("TITLE"));
        assertTrue(web.getStringExtra("URL").endsWith("/u-health/partner/news.html"));
        // Opening an app is also reported to the server, which counts it under the app's title;
        // the report is asynchronous, so it is polled.
        waitUntil(() -> UHealthApi.current().appCounts.containsKey("健康资讯"));

        grid.performItemClick(null, 1, 1);
        // Each getNextStartedActivity call takes one started intent, so each click is checked
        // straight after it.
        assertEquals(ClUtilitiesRechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.uhealth_tv_card_package).performClick();
        assertEquals(HcCardBagActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 0, 0);
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(GhcHospitalAppointmentVer1Activity.class.getName(), booking.getComponent().getClassName());
        // A RESULT_OK from the booking screen makes the unread-message dot visible.
        shadowOf(activity).receiveResult(booking, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.uhealth_icon_msg_point).getVisibility());

        activity.findViewById(R.id.uhealth_sport_more).performClick();
        // The sport "more" link switches to the step records list, which holds 30 rows.
        assertEquals(30, list(activity, R.id.uhealth_record_list_lv).getAdapter().getCount());
    }

    @Test
    public void cityPickerChangesTheHomeCity() {
        UHealthHomeActivity activity = home();
        activity.findViewById(R.id.uhealth_tv_city).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The city picker is started with the current city as its CITY extra.
        assertEquals("成都市", pick.getStringExtra("CITY"));

        // Two pickers are built from the same intent: one checks that choosing the current city
        // returns it unchanged, the other walks the province list.
        UHealthCityActivity same = Robolectric.buildActivity(UHealthCityActivity.class, pick).setup().get();
        same.findViewById(R.id.uhealth_tv_now_city).performClick();
        assertEquals("成都市", shadowOf(same).getResultIntent().getStringExtra("CITY"));

        UHealthCityActivity city = Robolectric.buildActivity(UHealthCityActivity.class, pick).setup().get();
        ListView list = city.findViewById(R.id.uhealth_lv_city);
        assertEquals("四川省", list.getAdapter().getItem(22));
        // Row 22 is a province; clicking it replaces the list with that province's 21 cities, and
        // clicking city row 5 ends the picker with RESULT_OK.
        list.performItemClick(null, 22, 22);
        assertEquals(21, list.getAdapter().getCount());
        list.performItemClick(null, 5, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertTrue(city.isFinishing());

        // The picker's result intent goes back to the home screen, which reloads weather and apps
        // for the new city; the weather is polled for 小雨 and the grid for four apps.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        TextView weather = activity.findViewById(R.id.uhealth_tv_weather);
        waitUntil(() -> weather.getText().toString().contains("小雨"));
        assertEquals("绵阳市", ((TextView) activity.findViewById(R.id.uhealth_tv_city)).getText().toString());
        waitUntil(() -> ((GridView) activity.findViewById(R.id.uhealth_gv_app)).getAdapter().getCount() == 4);
    }

    @Test
    public void cityPickerShowsNoRowsForTextThatNamesNoPlace() {
        UHealthCityActivity city = Robolectric.buildActivity(UHealthCityActivity.class).setup().get();
        ListView list = city.findViewById(R.id.uhealth_lv_city);
        ((SearchView) city.findViewById(R.id.uhealth_sv_city)).setQuery("火星", false);
        // setQuery with submit false only filters the list; the looper is idled so the filter
        // result reaches the list before the rows are counted.
        shadowOf(city.getMainLooper()).idle();
        // getChildCount counts displayed rows, so zero means no row is shown for a name that
        // matches no place.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void messageCentreListsTheUsersNotices() {
        UHealthHomeActivity activity = home();
        activity.findViewById(R.id.uhealth_icon_msg).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The message screen is built from the intent the bell icon started, so it gets whatever
        // extras home passed.
        UHealthMsgActivity messages = Robolectric.buildActivity(UHealthMsgActivity.class, intent).setup().get();
        ListView list = list(messages, R.id.uhealth_lv_msg);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void cardTabShowsTheUsersHealthCardPage() {
        UHealthHomeActivity activity = home();
        activity.findViewById(R.id.uhealth_tv_card).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The card tab is a fragment tagged CARD whose root view is a WebView; the URL it loads
        // carries the logged-in user's id 10001.
        WebView web = (WebView) activity.getFragmentManager().findFragmentByTag("CARD").getView();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/u-health/healthcard/card.do?userId=10001"));
    }

    @Test
    public void recordsTabMergesRegistrationsAndStepsAndSwitchesSubTabs() {
        UHealthHomeActivity activity = home();
        activity.findViewById(R.id.uhealth_tv_record).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ListView all = list(activity, R.id.uhealth_record_all_lv);
        // The combined list holds the one registration plus 10 step rows.
        assertEquals(1 + 10, all.getAdapter().getCount());

        activity.findViewById(R.id.uhealth_record_registration).performClick();
        assertEquals(1, list(activity, R.id.uhealth_registration_record_lv).getAdapter().getCount());
        activity.findViewById(R.id.uhealth_record_sport).performClick();
        assertEquals(30, list(activity, R.id.uhealth_record_list_lv).getAdapter().getCount());
    }

    @Test
    public void meTabShowsTheUserAndOpensItsEntriesAndLogsOut() {
        // A current card is set before the screen is built; the Me tab then shows the user's name,
        // a numeric balance and the version check.
        MyApplication.getInstance().setCurrentCard(new ILifeCard("3100100100000001"));
        UHealthHomeActivity activity = home();
        activity.findViewById(R.id.uhealth_tv_me).performClick();
        shadowOf(activity.getMainLooper()).idle();
        TextView money = activity.findViewById(R.id.myubi_num);
        TextView version = activity.findViewById(R.id.version_des);
        waitUntil(() -> money.length() > 0 && version.getVisibility() == View.VISIBLE);
        assertEquals("张三", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        // The balance only has to look like a number, whole or decimal, not match a fixed value.
        assertTrue(money.getText().toString().matches("\\d+(\\.\\d+)?"));
        assertEquals("已经是最新版本", version.getText().toString());

        int[] entries = {R.id.system_message_linear, R.id.user_information_linear, R.id.kaitong_linear, R.id.exception_look_linear, R.id.exit_btn};
        Class<?>[] screens = {MessageCenterActivity.class, UpdateUserActivity.class, GhcFindRegUserVer1Activity.class,
                NFCExceptionActivity.class, LoginActivity.class};
        // Entries and screens are paired by index; the last entry, exit, starts the login screen
        // and also finishes home.
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(activity.isFinishing());
    }

    private static void back(Activity activity) {
        // Both the down and the up event are sent because Activity handles back on the key-up that
        // follows a tracked key-down; idling then runs any fragment change the press queued.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void backReturnsToHomeAndLeavesOnASecondPress() {
        UHealthHomeActivity activity = home();
        activity.findViewById(R.id.uhealth_tv_me).performClick();
        // From another tab, the first back returns to the home tab by hiding ME and showing HOME.
        back(activity);
        assertTrue(activity.getFragmentManager().findFragmentByTag("ME").isHidden());
        assertFalse(activity.getFragmentManager().findFragmentByTag("HOME").isHidden());
        // On the home tab, the first press only shows the press-again toast, and the next press
        // finishes the activity.
        back(activity);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shakesAreCountedAsStepsAndStoredWhenTheTabIsLeftAndTheSensorIsLetGoWithTheScreen() {
        logIn();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the activity is built so the screen can find it and
        // register for it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<UHealthHomeActivity> controller = Robolectric.buildActivity(UHealthHomeActivity.class).setup();
        UHealthHomeActivity activity = controller.get();
        LinearLayout sport = activity.findViewById(R.id.uhealth_ll_sport);
        waitUntil(() -> sport.getChildCount() > 0);
        for (int i = 0; i < 3; i++) {
            // Each event has 20 on the z axis, and three such events are expected to count as 3
            // steps.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 20}).build());
        }
        // Leaving the home tab stores the steps on the server under user 10001 and today's date,
        // formatted as yyyy-MM-dd to match the server's key.
        activity.findViewById(R.id.uhealth_tv_me).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitUntil(() -> UHealthApi.current().steps.get("10001").getOrDefault(today, 0) == 3);
        // Running the lifecycle through to destroy must unregister the step listener, leaving the
        // sensor manager with no listeners.
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }
}
