/*
 * Holds a parsed list of county entries, each with its own Id, a display name and a CityID.
 */
package cn.garnotra.ilife.android.life.ui.sample.bean;

import java.util.ArrayList;

public class CountyData {

	public ArrayList<CountyItem> County;

	public ArrayList<CountyItem> getCounty() {
		return County;
	}

	/**
	 * 区县Data
	 */

	public class CountyItem {
		public int CityID;
		public String DisName;
		public int Id;
	}
}
