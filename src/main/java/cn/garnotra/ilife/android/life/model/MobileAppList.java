/*
 * Container that Gson fills with MobileApp entries.
 */
package cn.garnotra.ilife.android.life.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 这就是一个用来存放服务器传来的JSONArray对象的类
 * 
 *
 */
public class MobileAppList {

	/**
	 * The JSON key is MobileAppVersions, with a capital M; the match is case-sensitive.
	 */
	@SerializedName("MobileAppVersions")
	private List<MobileApp> appList;

	public void setAppList(List<MobileApp> list) {
		this.appList = list;
	}

	public List<MobileApp> getAppList() {
		return this.appList;
	}
}
