/*
 * Builds a three-column grid menu of six labelled icons under a four-image pager. It fills the
 * grid parent's hooks for the title, the adapter and the pager images. Every tile opens the same
 * placeholder screen, and the page-change callbacks do nothing.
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

public class GhcBabyHealthyActivity extends GhcGridViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three columns lay out the six entries as two rows of three.
        content.setNumColumns(3);
    }

    /**
     * Four pager drawables, one more than the appointment lists use.
     */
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
        // Builds a fresh entry list from initParams each time the parent asks for the adapter.
        return new ApplicationListAdapter(this, initParams());
    }

    @Override
    protected String createTitle() {
        return "宝贝健康";
    }

    /**
     * The list order is the grid order, filled row by row from the top left. Each pair holds a
     * label and its icon drawable.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("婴儿信息建档", R.drawable.bbxx));
        nameValuePairs.add(new NameValuePair("社区卫生服务站查询",R.drawable.sqwssfwz));
        nameValuePairs.add(new NameValuePair("预防接种项目介绍",R.drawable.yfjzxmjs));
        nameValuePairs.add(new NameValuePair("儿保信息查询",R.drawable.ebxxcx));
        nameValuePairs.add(new NameValuePair("预防接种查询",R.drawable.yfjzcx));
        nameValuePairs.add(new NameValuePair("时间提醒",R.drawable.sjtx));
        return nameValuePairs;
    }

    /**
     * Ignores the tapped position, so every tile leads to NullActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, NullActivity.class);
        startActivity(intent);
    }


    /**
     * The parent requires these page-change callbacks, but this screen reacts to none of them.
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
