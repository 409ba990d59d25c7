/*
 * Robolectric tests walk the health service screens as a user would: open a screen from an intent,
 * tap views, and follow the screen it started with next(), which consumes the started intent and
 * builds that screen. Work a tap posts is run by advancing the main looper with idle(), or by
 * polling with waitUntil(). Replies between screens are passed by hand with receiveResult. Some
 * screens share state through MyApplication (myLocation, the poiItem cache and the current user),
 * and a child saved by the child form is read by the inoculation booking.
 */
package cn.garnotra.ilife.android.health_general_card;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import com.google.gson.Gson;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.squareup.timessquare.CalendarCellView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.health_general_card.pojo.DonationAppointment;
import cn.garnotra.ilife.android.health_general_card.pojo.HGCPoiItem;
import cn.garnotra.ilife.android.health_general_card.static_enums.RecordType;
import cn.garnotra.ilife.android.health_general_card.ui.ChengduJunquHospital;
import cn.garnotra.ilife.android.health_general_card.ui.DonateBloodActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcChildrenInformationManageActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcInoculationAppointmentActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcInoculationPlanActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMyChildrenDetailActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMyChildrenListActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcBabyHealthyActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcDoctorRecommendationActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcDonateAroundActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcDonationAppointmentActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcDonationHistoryActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcDonationNewsActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcGridViewActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalListActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalReservationActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMedicalRecordDetailActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMedicalRecordSearchActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcNewsActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcOrganDonationActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcPaymentDetailActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcPaymentDetailVer1Activity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcPaymentListActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcRecommendateDoctorDetailActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcRecommendateDoctorListActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcVaccinumNewsActivity;
import cn.garnotra.ilife.android.health_general_card.ui.HealthyFoodActivity;
import cn.garnotra.ilife.android.health_general_card.ui.HealthyKnowledgeActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcSelfCheckingActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcSelfCheckingInfoActivity;
import cn.garnotra.ilife.android.health_general_card.ui.SearchByKeywordActivity;
import cn.garnotra.ilife.android.health_general_card.ui.SlowDiseaseActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcVipActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcVipPayActivity;
import cn.garnotra.ilife.android.huika.jifentong.JifenShangchengActivity;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.map.MapLocationActivity;
import cn.garnotra.ilife.android.public_ui.map.MapNavigationActivity;
import cn.garnotra.ilife.android.sky_recharge.AskNormalPayActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.tool.NameValuePairString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens are built straight from intents. Tests that need a signed-in user call logIn() first;
 * others run without one or set a user themselves.
 */
public class HealthJobsTest extends AppTestCase {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent's component is set to the screen class in the app package, so the screen sees
        // the component a real launch would give it; setup() then takes it through create, start
        // and resume.
        return Robolectric.buildActivity(screen, intent.setClassName("cn.garnotra.ilife.android", screen.getName())).setup().get();
    }

    /** The screen the last one started, opened with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes an intent the shadow recorded as started. If the screen started none, this is
        // null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the target before building, so a wrong screen fails on this assertion rather than
        // later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle(int millis) {
        // Moves the main looper's clock forward by millis and runs each task that falls due in
        // that span, so delayed work posted by a tap has finished before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A view of the screen or of a dialog shown over it. */
    static View view(Activity activity, int id) {
        // Searches from the window's decor view rather than the content view, so views outside the
        // screen's own layout are found too.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** The first view of the type in the tree. */
    static <V extends View> V find(ViewGroup tree, Class<V> type) {
        // Searches depth-first in child order. The first match wins, a matching group is returned
        // without looking inside it, and the result is null when nothing in the tree matches.
        for (int i = 0; i < tree.getChildCount(); i++) {
            View child = tree.getChildAt(i);
            // A match is cast; a group that does not match is searched recursively; any other view
            // gives null, and the loop goes on.
            V found = type.isInstance(child) ? type.cast(child) : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a dialog-backed field of a form and taps a view of the dialog. */
    static void pick(Activity activity, int field, int choice) {
        view(activity, field).performClick();
        // Each 300 ms pause runs the work the tap posted, so the choice view exists before it is
        // clicked and the choice is applied before the caller goes on.
        idle(300);
        view(activity, choice).performClick();
        idle(300);
    }

    /** Fills the child form (birthday as the picker starts, today) and saves it. */
    static GhcChildrenInformationManageActivity addChild(Activity from, String name) {
        // The caller must have just tapped something that starts the form; next() consumes that
        // intent.
        GhcChildrenInformationManageActivity form = next(from, GhcChildrenInformationManageActivity.class);
        ((EditText) form.findViewById(R.id.name_et)).setText(name);
        pick(form, R.id.sex_container, R.id.sex_boy);
        // Confirming without moving the picker keeps its starting value as the birthday.
        pick(form, R.id.birthday_container, R.id.header_confirm);
        ((EditText) form.findViewById(R.id.mobile_et)).setText("13800138000");
        form.findViewById(R.id.hospital_container).performClick();
        // The hospital field starts the map screen for a result, but the map screen itself is
        // never run.
        Intent map = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MapLocationActivity.class.getName(), map.getComponent().getClassName());
        // receiveResult calls the form's onActivityResult with RESULT_OK and an address extra, the
        // reply the map screen would send.
        shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "玉林社区卫生服务中心"));
        // The form is saved only after every field is set; callers check isFinishing() on the
        // returned form.
        form.findViewById(R.id.action_btn).performClick();
        return form;
    }

    @Test
    public void sampleMedicalRecordOpensItsSections() {
        logIn();
        // RecordType.MEDICAL_RECORD picks the list whose title is checked next. The first entry is
        // opened by clicking the container's first child.
        GhcMedicalRecordSearchActivity list = open(GhcMedicalRecordSearchActivity.class,
                new Intent().putExtra("recordType", RecordType.MEDICAL_RECORD));
        assertEquals("病历列表", ((TextView) list.findViewById(R.id.tool_bar_title)).getText().toString());
        ((ViewGroup) list.findViewById(R.id.container)).getChildAt(0).performClick();

        GhcMedicalRecordDetailActivity detail = next(list, GhcMedicalRecordDetailActivity.class);
        assertEquals("病历详情", ((TextView) detail.findViewById(R.id.tool_bar_title)).getText().toString());
        assertEquals("姓名：张三", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        ListView physical = (ListView) detail.findViewById(R.id.physical_lv);
        // getItemAtPosition reads the adapter's data, so entry 1 is checked without a rendered
        // row.
        NameValuePairString temperature = (NameValuePairString) physical.getItemAtPosition(1);
        assertEquals("36.5", temperature.getValue());
    }

    @Test
    public void placeholderGridsShowTheirTilesAndOpenThePlaceholder() {
        // The two arrays are parallel: firstTiles[i] is the name of tile 0 on grids[i].
        Class<?>[] grids = {DonateBloodActivity.class, GhcBabyHealthyActivity.class, GhcOrganDonationActivity.class,
                HealthyFoodActivity.class, HealthyKnowledgeActivity.class, SlowDiseaseActivity.class};
        String[] firstTiles = {"在线预约献血", "婴儿信息建档", "我要登记", "饮食搭配", "健康概述", "电子病例查询"};
        for (int i = 0; i < grids.length; i++) {
            // The Class<?> cast only lets open() bind its type parameter; each screen must really
            // be a GhcGridViewActivity for the outer cast to pass.
            GhcGridViewActivity grid = (GhcGridViewActivity) open((Class<GhcGridViewActivity>) grids[i], new Intent());
            GridView tiles = (GridView) grid.findViewById(R.id.content);
            assertEquals(firstTiles[i], ((NameValuePair) tiles.getItemAtPosition(0)).getName());
            tiles.performItemClick(null, 0, 0);
            // Tile 0 on every grid must start NullActivity, which next() asserts.
            next(grid, NullActivity.class);
        }
    }

    @Test
    public void aMoreTileTakesTheHeightOfAFreshFirstTile() {
        // The blood-donation grid only supplies a parent and a context for rows of a separately
        // built adapter.
        GridView tiles = (GridView) open(DonateBloodActivity.class, new Intent()).findViewById(R.id.content);
        // One tile has an image and one is built with NO_DRAWABLE; both are inflated with a null
        // convertView.
        ApplicationListAdapter adapter = new ApplicationListAdapter(tiles.getContext(), Arrays.asList(
                new NameValuePair("在线预约献血", R.drawable.zxyyxx), new NameValuePair("更多", ApplicationListAdapter.NO_DRAWABLE)));
        View first = adapter.getView(0, null, tiles);
        // The image-less tile must get the same layout height as the first tile.
        assertEquals(first.getLayoutParams().height, adapter.getView(1, null, tiles).getLayoutParams().height);
    }

    @Test
    public void newsPagesOpenTheArticleTheyList() {
        GhcDonationNewsActivity donation = open(GhcDonationNewsActivity.class, new Intent());
        donation.findViewById(R.id.news1).performClick();
        GhcNewsActivity article = next(donation, GhcNewsActivity.class);
        assertEquals("献血资讯", ((TextView) article.findViewById(R.id.tool_bar_title)).getText().toString());
        // The article's title and the URL last handed to its web view are read from the screen the
        // news page started.
        assertEquals("http://www.baike.com/wiki/熊猫血", shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());

        GhcVaccinumNewsActivity vaccine = open(GhcVaccinumNewsActivity.class, new Intent());
        vaccine.findViewById(R.id.second_news).performClick();
        // article is rebuilt from the intent the vaccine page started, so nothing carries over
        // from the first article.
        article = next(vaccine, GhcNewsActivity.class);
        assertEquals("http://shanghai.xinmin.cn/msrx/2016/06/15/30150967.html",
                shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void childArchiveAddsShowsAndDeletesAChild() {
        GhcMyChildrenListActivity list = open(GhcMyChildrenListActivity.class, new Intent());
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.picture_list_view);
        // On a fresh list, tapping card 0 starts the child form that addChild then fills.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        GhcChildrenInformationManageActivity form = addChild(list, "小明");
        assertTrue(form.isFinishing());
        // The form's finish does not deliver a result here, so the list's for-result intent is
        // answered by hand with RESULT_OK and no data. idle(100) then runs any work the reply
        // posted.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle(100);

        // There are two entries: the saved child, now at position 0, and the one entry left after
        // the delete below.
        assertEquals(2, cards.getAdapter().getItemCount());
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        // The birthday stayed at today's date, so the age reads zero years.
        assertEquals("0岁", ((TextView) card.findViewById(R.id.child_age)).getText().toString());
        card.performClick();
        GhcMyChildrenDetailActivity detail = next(list, GhcMyChildrenDetailActivity.class);
        assertEquals("小明", ((TextView) detail.findViewById(R.id.child_name)).getText().toString());
        assertEquals("玉林社区卫生服务中心", ((TextView) detail.findViewById(R.id.child_address)).getText().toString());

        // The delete button is on the card fetched before the detail screen opened; after it the
        // count drops back to 1.
        card.findViewById(R.id.delete_btn).performClick();
        idle(100);
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @Test
    public void childFormCanBeSavedWithTheNameTypedLast() {
        // The same fields as addChild, but the name is typed last, after the map reply, so the
        // save button's state must follow that final edit.
        GhcMyChildrenListActivity list = open(GhcMyChildrenListActivity.class, new Intent());
        ((RecyclerView) list.findViewById(R.id.picture_list_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        GhcChildrenInformationManageActivity form = next(list, GhcChildrenInformationManageActivity.class);
        pick(form, R.id.sex_container, R.id.sex_boy);
        pick(form, R.id.birthday_container, R.id.header_confirm);
        ((EditText) form.findViewById(R.id.mobile_et)).setText("13800138000");
        form.findViewById(R.id.hospital_container).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("address", "玉林社区卫生服务中心"));
        ((EditText) form.findViewById(R.id.name_et)).setText("小明");
        assertTrue(form.findViewById(R.id.action_btn).isEnabled());
    }

    @Test
    public void inoculationIsBookedForTheStoredChild() {
        GhcMyChildrenListActivity list = open(GhcMyChildrenListActivity.class, new Intent());
        ((RecyclerView) list.findViewById(R.id.picture_list_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        addChild(list, "小明");

        // The booking screen is opened on its own, not from the list, so its location can only
        // come from the child that addChild saved.
        GhcInoculationAppointmentActivity booking = open(GhcInoculationAppointmentActivity.class, new Intent());
        assertEquals("玉林社区卫生服务中心", ((TextView) booking.findViewById(R.id.location)).getText().toString());
        GridView slots = (GridView) booking.findViewById(R.id.appoint_list);
        slots.performItemClick(null, 1, 1);
        booking.findViewById(R.id.action_btn).performClick();
        // 1100 ms of looper time lets the delayed work after the tap run before the toast and the
        // finishing state are checked.
        idle(1100);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(booking.isFinishing());
    }

    @Test
    public void inoculationPlanShowsTheVaccinesOfAnAge() {
        GhcInoculationPlanActivity plan = open(GhcInoculationPlanActivity.class, new Intent());
        GridView ages = (GridView) plan.findViewById(R.id.plan_gridview);
        // Item 9 of the age grid is a two-line label joined by a newline.
        assertEquals("1\n周岁", ages.getItemAtPosition(9));
        ages.performItemClick(null, 1, 1);
        idle(300);
        // After age 1 is tapped and 300 ms have run, both panels are looked up across the whole
        // window with view().
        assertEquals(View.GONE, view(plan, R.id.display_2).getVisibility());
        assertEquals(View.VISIBLE, view(plan, R.id.display_1).getVisibility());
    }

    @Test
    public void doctorRecommendationLeadsFromSymptomToDoctor() {
        GhcDoctorRecommendationActivity symptoms = open(GhcDoctorRecommendationActivity.class, new Intent());
        ListView illnesses = (ListView) symptoms.findViewById(R.id.illness_listview);
        illnesses.performItemClick(null, 1, 1);
        GhcRecommendateDoctorListActivity doctors = next(symptoms, GhcRecommendateDoctorListActivity.class);
        ListView list = (ListView) doctors.findViewById(R.id.illness_listview);
        // The row comes straight from the adapter with no convertView, so its clicks reach only
        // listeners set on the row and its button, not the ListView's.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_reservation).performClick();
        // The reservation button only shows a toast and starts nothing, so the next intent
        // consumed belongs to the detail screen.
        assertEquals("此功能暂未提供", ShadowToast.getTextOfLatestToast());

        row.performClick();
        GhcRecommendateDoctorDetailActivity detail = next(doctors, GhcRecommendateDoctorDetailActivity.class);
        assertEquals("王明", ((TextView) detail.findViewById(R.id.doc_name)).getText().toString());
        assertEquals(7, ((ListView) detail.findViewById(R.id.wrapcontent_listview)).getCount());
    }

    @Test
    public void hospitalInfoOpensTheChosenHospital() {
        GhcHospitalListActivity hospitals = open(GhcHospitalListActivity.class, new Intent());
        ListView list = (ListView) hospitals.findViewById(R.id.listview);
        View row = list.getAdapter().getView(1, null, list);
        // Row 1's name must match the title of the screen it opens.
        assertEquals("成都军区总医院", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.performClick();
        ChengduJunquHospital hospital = next(hospitals, ChengduJunquHospital.class);
        assertEquals("成都军区总医院", ((TextView) hospital.findViewById(R.id.tool_bar_title)).getText().toString());
    }

    @Test
    public void hospitalsNearMeAreFoundByKeywordAndChosen() {
        // A map screen records where the user is.
        open(MapLocationActivity.class, new Intent().putExtra("POI_TYPE_STRING", "医院").putExtra("TITLE", "附近医院"));
        // Waits until MyApplication.myLocation is set; the search screen is opened only after
        // that.
        waitUntil(() -> MyApplication.getInstance().myLocation != null);

        SearchByKeywordActivity search = open(SearchByKeywordActivity.class, new Intent());
        ListView results = (ListView) search.findViewById(R.id.keyword_listview);
        // The list has no adapter until the search has produced results, so the test polls for
        // one.
        waitUntil(() -> results.getAdapter() != null);
        assertEquals(HGCPoiItem.HospitalAppoinmentable.ABLE, ((HGCPoiItem) results.getItemAtPosition(0)).getAbility());

        // The SearchView is not looked up by id; the first one in the window tree is taken.
        SearchView searchView = find((ViewGroup) search.getWindow().getDecorView(), SearchView.class);
        // Passing true submits the query, as pressing search would.
        searchView.setQuery("华西", true);
        waitUntil(() -> results.getCount() == 1);
        HGCPoiItem chosen = (HGCPoiItem) results.getItemAtPosition(0);
        assertEquals("四川大学华西医院", chosen.getTitle());
        results.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The result code must be OK, and the item stored in the application cache under poiItem
        // must equal the one tapped.
        assertEquals(chosen, MyApplication.getInstance().cacheGet("poiItem", HGCPoiItem.class));
    }

    @Test
    public void selfDiagnosisShowsTheSymptomsOfTheTappedPart() {
        GhcSelfCheckingActivity body = open(GhcSelfCheckingActivity.class, new Intent());
        body.findViewById(R.id.region_chest).performClick();
        GhcSelfCheckingInfoActivity page = next(body, GhcSelfCheckingInfoActivity.class);
        // The tapped body region becomes the fragment of the asset page's URL.
        assertEquals("file:///android_asset/self_checking.html#chest",
                shadowOf((WebView) page.findViewById(R.id.info_webview)).getLastLoadedUrl());
    }

    @Test
    public void nearbyDonationSitesAreMarkedAndLeadToBookingOrRoute() {
        logIn();
        GhcDonateAroundActivity map = open(GhcDonateAroundActivity.class, new Intent());
        MapView mapView = (MapView) map.findViewById(R.id.map);
        // Markers appear some time after the screen opens, so the test polls until one is on
        // screen, then expects 7.
        waitUntil(() -> !mapView.getMap().getMapScreenMarkers().isEmpty());
        List<Marker> markers = mapView.getMap().getMapScreenMarkers();
        assertEquals(7, markers.size());
        assertEquals("天府广场献血屋", ((HGCPoiItem) markers.get(0).getObject()).getTitle());

        // Marker taps are not simulated on the map view; the listener method is called directly
        // with the first marker.
        map.onMarkerClick(markers.get(0));
        assertEquals(View.VISIBLE, map.findViewById(R.id.bottombar).getVisibility());
        map.findViewById(R.id.navigate_container).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(MapNavigationActivity.class.getName(), route.getComponent().getClassName());
        // Both values are double extras compared within 1e-9; a missing extra would read as the
        // default 0 and fail.
        assertEquals(30.6575, route.getDoubleExtra("startVar1", 0), 1e-9);
        assertEquals(30.658, route.getDoubleExtra("endVar1", 0), 1e-9);

        // The route intent was consumed above, so next() here sees the booking screen's intent.
        map.findViewById(R.id.appointment_container).performClick();
        GhcDonationAppointmentActivity booking = next(map, GhcDonationAppointmentActivity.class);
        assertEquals("天府广场献血屋", ((TextView) booking.findViewById(R.id.donation_address_tv)).getText().toString());
    }

    @Test
    public void donationIsBookedAndListedAmongTheRecords() {
        logIn();
        GhcDonationAppointmentActivity booking = open(GhcDonationAppointmentActivity.class, new Intent());
        // Birth date and sex are shown before any input, in the same year-month-day pattern used
        // for the date below.
        assertEquals("1990年01月01日", ((TextView) booking.findViewById(R.id.donation_birth_tv)).getText().toString());
        assertEquals("男", ((TextView) booking.findViewById(R.id.donation_sex_tv)).getText().toString());
        ((EditText) booking.findViewById(R.id.donation_mobile_et)).setText("13800138000");

        booking.findViewById(R.id.donation_date).performClick();
        idle(300);
        // The calendar is searched from the decor view. Its first selectable cell must be
        // tomorrow, as the assertion below checks.
        CalendarCellView day = firstSelectable((ViewGroup) booking.getWindow().getDecorView());
        day.performClick();
        view(booking, R.id.header_confirm).performClick();
        Calendar tomorrow = Calendar.getInstance();
        // add(DAY_OF_MONTH, 1) rolls over month and year ends, so the expected text is correct on
        // the last day of a month too.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(tomorrow.getTime()),
                ((TextView) booking.findViewById(R.id.donation_date_tv)).getText().toString());

        booking.findViewById(R.id.donation_address).performClick();
        Intent map = shadowOf(booking).getNextStartedActivityForResult().intent;
        // This time the map screen really runs from the intent the booking screen started, so its
        // own result is forwarded.
        MapLocationActivity sites = Robolectric.buildActivity(MapLocationActivity.class, map).setup().get();
        waitUntil(() -> !((MapView) sites.findViewById(R.id.map)).getMap().getMapScreenMarkers().isEmpty());
        Marker site = ((MapView) sites.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0);
        sites.onMarkerClick(site);
        sites.findViewById(R.id.dh_button).performClick();
        // The map screen's result code and data reach the booking screen by hand, with the same
        // request intent marking the reply.
        shadowOf(booking).receiveResult(map, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
        assertEquals("天府广场献血屋", ((TextView) booking.findViewById(R.id.donation_address_tv)).getText().toString());

        Button book = (Button) booking.findViewById(R.id.action_btn);
        // Booking stays disabled until the agreement box is ticked.
        assertFalse(book.isEnabled());
        booking.findViewById(R.id.agree).performClick();
        book.performClick();
        idle(800);
        ListView records = (ListView) booking.findViewById(R.id.picture_list_view);
        // The records list lives in the same screen, and the new booking is its last entry.
        DonationAppointment booked = (DonationAppointment) records.getItemAtPosition(records.getCount() - 1);
        assertEquals("天府广场献血屋", booked.getDonationAddress());
        assertEquals("13800138000", booked.getPhone());
    }

    @Test
    public void donationBookedAfterARotationLeadsToTheRecords() {
        logIn();
        DonationAppointment site = new DonationAppointment();
        // The info extra carries a site with a random id and the expected address.
        site.setId(UUID.randomUUID());
        site.setDonationAddress("天府广场献血屋");
        ActivityController<GhcDonationAppointmentActivity> screen = Robolectric.buildActivity(GhcDonationAppointmentActivity.class,
                new Intent().setClassName("cn.garnotra.ilife.android", GhcDonationAppointmentActivity.class.getName()).putExtra("info", site)).setup();
        // recreate() destroys the screen and builds a new one, as a rotation does; get() is read
        // after it because the old instance is gone.
        screen.recreate();
        GhcDonationAppointmentActivity booking = screen.get();
        ((EditText) booking.findViewById(R.id.donation_mobile_et)).setText("13800138000");
        booking.findViewById(R.id.donation_date).performClick();
        idle(300);
        firstSelectable((ViewGroup) booking.getWindow().getDecorView()).performClick();
        view(booking, R.id.header_confirm).performClick();
        booking.findViewById(R.id.agree).performClick();
        booking.findViewById(R.id.action_btn).performClick();
        idle(800);
        // After booking, the donation pager must be on page 1, whose list ends with the new
        // record.
        assertEquals(1, ((ViewPager) booking.findViewById(R.id.viewpager_donation)).getCurrentItem());
        ListView records = (ListView) booking.findViewById(R.id.picture_list_view);
        assertEquals("13800138000", ((DonationAppointment) records.getItemAtPosition(records.getCount() - 1)).getPhone());
    }

    static CalendarCellView firstSelectable(ViewGroup tree) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            View child = tree.getChildAt(i);
            // A cell matches only when it is selectable. Any child that did not match is searched
            // next if it is a group.
            if (child instanceof CalendarCellView && ((CalendarCellView) child).isSelectable()) {
                return (CalendarCellView) child;
            }
            CalendarCellView found = child instanceof ViewGroup ? firstSelectable((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        // The result is null when no cell is selectable; callers click it directly, so that case
        // ends the test with an exception.
        return null;
    }

    @Test
    public void donationPointsAreClaimedOnce() {
        logIn();
        // With isRecord set the screen lists records; 800 ms of looper time lets them load before
        // the count of 2 is checked.
        GhcDonationAppointmentActivity records = open(GhcDonationAppointmentActivity.class, new Intent().putExtra("isRecord", true));
        idle(800);
        ListView list = (ListView) records.findViewById(R.id.picture_list_view);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 0, 0);
        idle(300);
        // The claim dialog is found through its redirect button. Its parent is the scope, so the
        // action_btn taken is the one beside that button.
        View dialog = (View) view(records, R.id.redirect_btn).getParent();
        Button claim = (Button) dialog.findViewById(R.id.action_btn);
        claim.performClick();
        // getText() is a CharSequence, so contentEquals compares it with the expected label.
        waitUntil(() -> "已领取".contentEquals(claim.getText()));
        // The last request in the backend log must be the money change, with money set to 2.
        stubserver.Backend.Request change = backend.log.get(backend.log.size() - 1);
        assertEquals("/u-health/mzt/changeMoney.do", change.path);
        assertEquals("2", change.get("money"));
        // After the claim, the record behind row 0 is marked as added.
        assertTrue(((DonationAppointment) list.getItemAtPosition(0)).isAdded());

        dialog.findViewById(R.id.redirect_btn).performClick();
        next(records, JifenShangchengActivity.class);
    }

    @Test
    public void donationPointsClaimOfAUserWithoutAnAccountEndsWithAMessage() {
        // This user is set straight on the application without logIn(). The claim for this user
        // must end with the failure toast and a hidden indicator.
        MyApplication.getInstance().setCurrentUser(new Gson().fromJson("{\"userId\":\"10002\",\"name\":\"李四\","
                + "\"idNo\":\"510104198506060016\",\"sex\":\"MALE\"}", User.class));
        GhcDonationAppointmentActivity records = open(GhcDonationAppointmentActivity.class, new Intent().putExtra("isRecord", true));
        idle(800);
        ((ListView) records.findViewById(R.id.picture_list_view)).performItemClick(null, 0, 0);
        idle(300);
        View dialog = (View) view(records, R.id.redirect_btn).getParent();
        dialog.findViewById(R.id.action_btn).performClick();
        waitUntil(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, dialog.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void donationHistoryListsTheUsersYears() {
        logIn();
        GhcDonationHistoryActivity history = open(GhcDonationHistoryActivity.class, new Intent());
        ListView years = (ListView) history.findViewById(R.id.cl_insurance_list);
        // The list gets its adapter once the history has loaded, and must then hold 3 years.
        waitUntil(() -> years.getAdapter() != null);
        assertEquals(3, years.getCount());
        assertEquals("A型", ((TextView) history.findViewById(R.id.tv_donation_type)).getText().toString());
        // Row 1 is built from the adapter with a null convertView, and its year, count and amount
        // fields are read.
        View row = years.getAdapter().getView(1, null, years);
        assertEquals("2014", ((TextView) row.findViewById(R.id.tv_donation_time)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_donation_num)).getText().toString());
        assertEquals("400", ((TextView) row.findViewById(R.id.tv_donation_full)).getText().toString());
    }

    @Test
    public void legacyServiceGridSignsInAndOpensMembership() {
        logIn();
        GhcHospitalReservationActivity grid = open(GhcHospitalReservationActivity.class, new Intent());
        // The grid is tapped only after the toolbar progress is hidden.
        waitUntil(() -> grid.findViewById(R.id.tool_bar_progress).getVisibility() == View.GONE);
        // The grid is not looked up by id; the first GridView in the window is taken.
        GridView tiles = find((ViewGroup) grid.getWindow().getDecorView(), GridView.class);
        tiles.performItemClick(null, 0, 0);
        // Tile 0 starts the appointment screen for a result, so its intent is read from the
        // for-result list.
        assertEquals(GhcHospitalAppointmentVer1Activity.class.getName(),
                shadowOf(grid).getNextStartedActivityForResult().intent.getComponent().getClassName());

        tiles.performItemClick(null, 3, 3);
        // The membership screen keeps its controller so it can be paused and resumed later.
        ActivityController<GhcVipActivity> screen = Robolectric.buildActivity(GhcVipActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup();
        GhcVipActivity vip = screen.get();
        assertEquals("张三", ((TextView) vip.findViewById(R.id.doc_name)).getText().toString());
        vip.findViewById(R.id.button_pay).performClick();
        GhcVipPayActivity pay = next(vip, GhcVipPayActivity.class);
        pay.findViewById(R.id.btn_radio_one).performClick();
        // Radio one and then radio three are picked, so radio three is the last choice; the label
        // checked at the end is the three-month one.
        pay.findViewById(R.id.btn_radio_three).performClick();
        pay.findViewById(R.id.button_pay).performClick();
        // 2100 ms of looper time lets the pay screen's delayed finish run.
        idle(2100);
        assertTrue(pay.isFinishing());
        // No result is passed back from the pay screen; the new label is expected once the
        // membership screen has been paused and resumed.
        screen.pause().resume();
        assertEquals("三个月易医通会员", ((TextView) vip.findViewById(R.id.doc_hospital)).getText().toString());
    }

    @Test
    public void samplePaymentSheetIsPaidOnThePayScreen() {
        logIn();
        GhcPaymentListActivity sheets = open(GhcPaymentListActivity.class, new Intent());
        ListView list = (ListView) sheets.findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        GhcPaymentDetailVer1Activity detail = next(sheets, GhcPaymentDetailVer1Activity.class);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.patient_name)).getText().toString());
        // The total shows two decimals with a currency suffix, while the amount extra below
        // carries only the number.
        assertEquals("7.00元", ((TextView) detail.findViewById(R.id.total_price)).getText().toString());
        detail.findViewById(R.id.pay_btn).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(AskNormalPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("7.00", pay.getStringExtra("amount"));
        // getIntExtra falls back to 0, so a missing payStyle fails this check.
        assertEquals(1, pay.getIntExtra("payStyle", 0));

        // The older payment detail screen opens with no extras, lists 3 medicines and passes the
        // pay screen the same amount.
        GhcPaymentDetailActivity medicines = open(GhcPaymentDetailActivity.class, new Intent());
        assertEquals(3, ((ListView) medicines.findViewById(R.id.medical_lv)).getCount());
        medicines.findViewById(R.id.pay_btn).performClick();
        assertEquals("7.00", shadowOf(medicines).getNextStartedActivity().getStringExtra("amount"));
    }
}
