/*
 * Healthy diet screen built on GhcGridViewActivity. It gives the base class four banner images, a
 * grid adapter of two named icon entries and a title, and sets the grid to three columns. Every
 * grid item opens NullActivity whichever one was tapped, and the page-change callbacks do nothing.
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

/**
 * 健康饮食
 */
public class HealthyFoodActivity extends GhcGridViewActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the two entries from initParams and three columns, the grid fills one row and
        // leaves one cell empty.
        content.setNumColumns(3);

    }

    @Override
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<>();
        imageIdList.add(R.drawable.ad30);
        imageIdList.add(R.drawable.ad31);
        imageIdList.add(R.drawable.ad32);
        imageIdList.add(R.drawable.ad33);
        return imageIdList;
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        // initParams builds a new list on each call, so adapter instances never share entries.
        return new ApplicationListAdapter(this, initParams());
    }

    @Override
    protected String createTitle() {
        return "健康饮食";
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
     * Each pair holds a label and a drawable id, and the list order is the order handed to the
     * adapter.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("饮食搭配", R.drawable.ys));
        nameValuePairs.add(new NameValuePair("在线送菜", R.drawable.zxsc));

        return nameValuePairs;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are ignored, so both entries lead to the same activity.
        Intent i = new Intent(this, NullActivity.class);
        startActivity(i);
    }
}
