/*
 * Builds a three-column tile grid screen on top of GhcGridViewActivity, with a single banner image
 * and two tiles. The grid's adapter is an ApplicationListAdapter fed by initParams, and the banner
 * list comes from getImageList. A tap is routed by tile position in onItemClick. The pager
 * callbacks are empty overrides, so page changes cause no action here.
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
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class GhcBloodManageActivity extends GhcGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With three columns, the two tiles from initParams fill the first row and leave its third
        // cell empty.
        content.setNumColumns(3);
    }

    @Override
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<>();
        imageIdList.add(R.drawable.ad30);
        return imageIdList;
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(this, initParams());
    }

    @Override
    protected String createTitle() {
        return "献血管理";
    }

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
     * List order fixes tile positions: the appointment tile is position 0 and the emergency
     * registration tile is position 1, which onItemClick relies on.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        NameValuePair nameValuePair = new NameValuePair("在线预约献血", R.drawable.n);
        NameValuePair nameValuePair1 = new NameValuePair("应急献血登记", R.drawable.xxdj);
        nameValuePairs.add(nameValuePair);
        nameValuePairs.add(nameValuePair1);
        return nameValuePairs;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only position 0 has a dedicated screen; every other position, including the registration
        // tile, opens NullActivity.
        if (position == 0) {
            Intent intent = new Intent(this, GhcDonationAppointmentActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NullActivity.class);
            startActivity(intent);
        }
    }
}
