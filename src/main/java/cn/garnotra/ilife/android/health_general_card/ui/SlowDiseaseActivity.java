/*
 * A chronic-disease management screen built on GhcGridViewActivity, which it fills by overriding
 * its hooks: four ad images, a fixed title and a three-column grid of four labelled icons. Tapping
 * any grid cell opens NullActivity, and the page-change callbacks do nothing.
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

public class SlowDiseaseActivity extends GhcGridViewActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate so that the inherited content grid is in place before its
		// column count is set.
		this.content.setNumColumns(3);
	}

	@Override
	protected List<Integer> getImageList() {
		List<Integer> imageIdList = new ArrayList<Integer>();
		imageIdList.add(R.drawable.ad30);
		imageIdList.add(R.drawable.ad31);
		imageIdList.add(R.drawable.ad32);
		imageIdList.add(R.drawable.ad33);
		return imageIdList;
	}

	@Override
	protected BaseAdapter instanceAdapter() {
		return new ApplicationListAdapter(this , initParams());
	}

	@Override
	protected String createTitle() {
		return "慢病管理";
	}
	
	/**
	 * Each pair is a grid label with its icon drawable, and list order is grid order, so the four
	 * entries fill one row of three plus one cell in a second row.
	 */
	private List<NameValuePair> initParams(){
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new NameValuePair("电子病例查询" , R.drawable.dzblcx));
		nameValuePairs.add(new NameValuePair("疗效评测" , R.drawable.lxcp));
		nameValuePairs.add(new NameValuePair("患者日常管理" , R.drawable.hzrcgl));
		nameValuePairs.add(new NameValuePair("患者指导" , R.drawable.hzzd));
		return nameValuePairs;
	}
	
	/**
	 * The page-change callbacks are required by the base type but are left empty, so paging has no
	 * effect here.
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
	 * Every cell leads to the same NullActivity, because position and id are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, NullActivity.class);
		this.startActivity(intent);
	}

}
