/*
 * Holds a parsed list of city entries, each with a city id, sort value, province id and name.
 */
package cn.garnotra.ilife.android.life.ui.sample.bean;

import java.util.ArrayList;

public class CityData {

	public ArrayList<CityItem> City;

	public ArrayList<CityItem> getCity() {
		return City;
	}

	/**
	 * 城市Data
	 */

	public class CityItem {
		public int CityID;
		public int CitySort;
		public int ProID;
		public String name;
	}
}
