/*
 * Holds a parsed list of province entries, each with an id, a remark, a sort value and a name.
 */
package cn.garnotra.ilife.android.life.ui.sample.bean;

import java.util.ArrayList;

public class ProData {
	public ArrayList<ProvinceItem> Province;

	public ArrayList<ProvinceItem> getProvince() {
		return Province;
	}

	public class ProvinceItem {


		public int ProID;
		public String ProRemark;
		public int ProSort;

		public String name;
	}
}
