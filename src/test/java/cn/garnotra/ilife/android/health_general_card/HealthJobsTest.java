package cn.garnotra.ilife.android.health_general_card;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.static_enums.RecordType;
import cn.garnotra.ilife.android.health_general_card.ui.DonateBloodActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcBabyHealthyActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcDonationNewsActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcGridViewActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMedicalRecordDetailActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcMedicalRecordSearchActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcNewsActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcOrganDonationActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcVaccinumNewsActivity;
import cn.garnotra.ilife.android.health_general_card.ui.HealthyFoodActivity;
import cn.garnotra.ilife.android.health_general_card.ui.HealthyKnowledgeActivity;
import cn.garnotra.ilife.android.health_general_card.ui.SlowDiseaseActivity;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.tool.NameValuePairString;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HealthJobsTest extends AppTestCase {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClassName("cn.garnotra.ilife.android", screen.getName())).setup().get();
    }

    /** The screen the last one started, opened with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void sampleMedicalRecordOpensItsSections() {
        logIn();
        GhcMedicalRecordSearchActivity list = open(GhcMedicalRecordSearchActivity.class,
                new Intent().putExtra("recordType", RecordType.MEDICAL_RECORD));
        assertEquals("病历列表", ((TextView) list.findViewById(R.id.tool_bar_title)).getText().toString());
        ((ViewGroup) list.findViewById(R.id.container)).getChildAt(0).performClick();

        GhcMedicalRecordDetailActivity detail = next(list, GhcMedicalRecordDetailActivity.class);
        assertEquals("病历详情", ((TextView) detail.findViewById(R.id.tool_bar_title)).getText().toString());
        assertEquals("姓名：张三", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        ListView physical = (ListView) detail.findViewById(R.id.physical_lv);
        NameValuePairString temperature = (NameValuePairString) physical.getItemAtPosition(1);
        assertEquals("36.5", temperature.getValue());
    }

    @Test
    public void placeholderGridsShowTheirTilesAndOpenThePlaceholder() {
        Class<?>[] grids = {DonateBloodActivity.class, GhcBabyHealthyActivity.class, GhcOrganDonationActivity.class,
                HealthyFoodActivity.class, HealthyKnowledgeActivity.class, SlowDiseaseActivity.class};
        String[] firstTiles = {"在线预约献血", "婴儿信息建档", "我要登记", "饮食搭配", "健康概述", "电子病例查询"};
        for (int i = 0; i < grids.length; i++) {
            GhcGridViewActivity grid = (GhcGridViewActivity) open((Class<GhcGridViewActivity>) grids[i], new Intent());
            GridView tiles = (GridView) grid.findViewById(R.id.content);
            assertEquals(firstTiles[i], ((NameValuePair) tiles.getItemAtPosition(0)).getName());
            tiles.performItemClick(null, 0, 0);
            next(grid, NullActivity.class);
        }
    }

    @Test
    public void newsPagesOpenTheArticleTheyList() {
        GhcDonationNewsActivity donation = open(GhcDonationNewsActivity.class, new Intent());
        donation.findViewById(R.id.news1).performClick();
        GhcNewsActivity article = next(donation, GhcNewsActivity.class);
        assertEquals("献血资讯", ((TextView) article.findViewById(R.id.tool_bar_title)).getText().toString());
        assertEquals("http://www.baike.com/wiki/熊猫血", shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());

        GhcVaccinumNewsActivity vaccine = open(GhcVaccinumNewsActivity.class, new Intent());
        vaccine.findViewById(R.id.second_news).performClick();
        article = next(vaccine, GhcNewsActivity.class);
        assertEquals("http://shanghai.xinmin.cn/msrx/2016/06/15/30150967.html",
                shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
