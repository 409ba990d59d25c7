/*
 * Shows an advertising banner of one image above a three-column grid of six service entries, and
 * opens a different screen for each tapped cell. initParams builds the entries that
 * ApplicationListAdapter displays, and onItemClick maps each position back to a screen. The order
 * of pairs in initParams and the case numbers in onItemClick must therefore stay in step, since
 * inserting an entry shifts every later target. GhcAdvertiseFragment supplies the banner and grid
 * and calls getImageList and instanceAdapter to fill them.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.map.MapLocationActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class GhcHealthyHouseKeeperFragment extends GhcAdvertiseFragment {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three columns are set after the superclass has finished its own activity-created step;
        // six entries at three per row fill exactly two rows.
        content.setNumColumns(3);
    }

    @Override
    protected List<Integer> getImageList() {
        // The banner has a single page, so the pager callbacks below have nothing to track.
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad31);

        return imageIdList;
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(activity, initParams());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions follow the order built in initParams: 0 booking, 1 plan, 2 child records, 3
        // nearby service station map, 4 vaccine news, 5 online consultation.
        switch (position) {
            case 0: {
                Intent intent = new Intent(activity, GhcInoculationAppointmentActivity.class);
                startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, GhcInoculationPlanActivity.class);
                startActivity(intent);
                break;
            }

            case 2: {
                Intent intent = new Intent(activity, GhcMyChildrenListActivity.class);
                startActivity(intent);
                break;
            }

            case 3: {
                Intent intent = new Intent(activity, MapLocationActivity.class);
                // The map screen gets the same text as its search type and as its title, plus a
                // colour resource id, not a colour value, for its bar.
                intent.putExtra("POI_TYPE_STRING", "卫生服务中心");
                intent.putExtra("TITLE", "卫生服务中心");
                intent.putExtra("BAR_COLOR", R.color.no_data);
                startActivity(intent);
                break;
            }

            case 4: {
                Intent intent = new Intent(activity, GhcVaccinumNewsActivity.class);
                startActivity(intent);
                break;
            }
            case 5: {
                Intent intent = new Intent(activity, GhcRecommendateDoctorListActivity.class);
                startActivity(intent);
                break;
            }


            // Any position outside the six handled cases opens NullActivity.
            default:
                Intent intent = new Intent(activity, NullActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Banner page changes need no reaction here, so these three pager callbacks stay empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each pair holds a label and a drawable id, and its list index is the grid position that
     * onItemClick switches on.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        NameValuePair item2 = new NameValuePair("预约接种", R.drawable.sjtx);
        NameValuePair item3 = new NameValuePair("接种计划", R.drawable.jkda);
        NameValuePair item4 = new NameValuePair("儿童信息建档", R.drawable.bbxx);
        NameValuePair item5 = new NameValuePair("附近卫生服务站", R.drawable.sqwssfwz);
        NameValuePair item6 = new NameValuePair("疫苗资讯", R.drawable.bbjk);
        NameValuePair item7 = new NameValuePair("在线咨询", R.drawable.mbgl);
        pairs.add(item2);
        pairs.add(item3);
        pairs.add(item4);
        pairs.add(item5);
        pairs.add(item6);
        pairs.add(item7);
        return pairs;
    }

}
