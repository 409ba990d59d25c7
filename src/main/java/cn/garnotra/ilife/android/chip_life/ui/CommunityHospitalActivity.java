/*
 * Builds the community medical grid menu and opens a screen for each tapped cell. createItems
 * fixes five labelled icons in order, and onGridViewItemClicked dispatches by position, so the two
 * lists must stay in the same order. Cells 2 and 3 both open MapLocationActivity and differ only
 * in the search type and title they pass.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHomePageVer1Activity;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ChipLifeGridViewActivity;
import cn.garnotra.ilife.android.public_ui.map.MapLocationActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class CommunityHospitalActivity extends ChipLifeGridViewActivity {

    @Override
    protected List<NameValuePair> createItems() {
        // Labels in order: see a doctor, my social security, nearby clinics, nearby pharmacies,
        // pharmacy promotions.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new NameValuePair("我要就诊", R.drawable.community_wyjz));
        nameValuePairs.add(new NameValuePair("我的社保", R.drawable.community_wdsb));
        nameValuePairs.add(new NameValuePair("附近诊所", R.drawable.community_fjzs));
        nameValuePairs.add(new NameValuePair("附近药店", R.drawable.community_fjyd));
        nameValuePairs.add(new NameValuePair("药店促销", R.drawable.community_ydcx));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "社区医疗";
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        // Position 0 is the first item from createItems; positions outside 0 to 4 start nothing.
        if (position == 0) {
            Intent intent = new Intent(this, GhcHomePageVer1Activity.class);
            startActivity(intent);
        } else if (position == 1) {
            Intent intent1 = new Intent(this, MySocialSecurityActivity.class);
            startActivity(intent1);
        } else if (position == 2) {
            Intent intent = new Intent(this, MapLocationActivity.class);
            // Extras read by the map screen: the kind of place to search for, a title for the bar
            // and a color resource for the bar. Here both the search type and the title name
            // hospitals.
            intent.putExtra("POI_TYPE_STRING", "医院");
            intent.putExtra("TITLE", "附近医院");
            intent.putExtra("BAR_COLOR", R.color.no_data);
            startActivity(intent);
        } else if (position == 3) {
            Intent intent = new Intent(this, MapLocationActivity.class);
            intent.putExtra("POI_TYPE_STRING", "药店");
            intent.putExtra("TITLE", "附近药店");
            intent.putExtra("BAR_COLOR", R.color.no_data);
            startActivity(intent);
        } else if (position == 4) {
            Intent intent = new Intent(this, DrugStoreActivity.class);
            startActivity(intent);
        }
    }
}
