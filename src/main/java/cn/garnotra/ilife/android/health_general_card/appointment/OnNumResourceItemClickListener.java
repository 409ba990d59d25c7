package cn.garnotra.ilife.android.health_general_card.appointment;

import android.view.View;

import cn.garnotra.ilife.android.health_general_card.pojo.NumSourceVer1;

public interface OnNumResourceItemClickListener {
	/**
	 * Called when a number source item is clicked.
	 * @param view The clicked view.
	 * @param numSourceVo The clicked number source.
	 * @param resourceType The period type of the clicked number source.
	 */
	public void onItemClicked(View view,NumSourceVer1 numSourceVo,NumResourceType resourceType);
	
	/**
	 * The schedule type such as AM(Morning)/PM(Afternoon)/DAY/NIGHT.
	 *
	 */
	public enum NumResourceType {
		MORNING,AFTERNOON,DAY,NIGHT;
	}
}
