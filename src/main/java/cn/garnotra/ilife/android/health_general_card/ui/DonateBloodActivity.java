/*
 * Fills a grid-and-banner screen for blood donation by supplying the parent activity with one
 * banner drawable, four labelled icon entries, a title and an adapter built from those entries.
 * Every grid tap opens the same placeholder activity, and the banner page-change callbacks do
 * nothing.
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

public class DonateBloodActivity extends GhcGridViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<Integer> getImageList() {
        // A single banner image; the list must not be empty for code that sizes the pager from it.
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad5);
        return imageIdList;
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        // The adapter receives a new list on each call, built by initParams.
        return new ApplicationListAdapter(this,  initParams());
    }

    /**
     * Each pair joins a Chinese label with its icon drawable, and list order is grid order, so
     * position 0 is the online appointment entry.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new NameValuePair("在线预约献血", R.drawable.zxyyxx));
        nameValuePairs.add(new NameValuePair("应急献血登记", R.drawable.xxdj));
        nameValuePairs.add(new NameValuePair("献血结果查询", R.drawable.xxcx));
        nameValuePairs.add(new NameValuePair("献血常识",R.drawable.xxcs));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "献血管理";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are ignored, so all four entries lead to the same NullActivity screen.
        Intent intent = new Intent(this, NullActivity.class);
        startActivity(intent);
    }

    /**
     * Banner paging needs no reaction on this screen, so all three page callbacks are empty.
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
}
