/*
 * Container that Gson fills with a list of AppOpenRecord.
 */
package cn.garnotra.ilife.android.life.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 该类主要用来存放由gson解析后的{@link List <AppOpenRecord>}结果
 * 
 *
 */
public class AppOpenRecordList{
	/**
	 * The JSON key appOpenRecords maps to the differently named field openList.
	 */
	@SerializedName("appOpenRecords")
	private List<AppOpenRecord> openList;

	public void setOpenList(List<AppOpenRecord> openList) {
		this.openList = openList;
	}

	public List<AppOpenRecord> getOpenList() {
		return openList;
	}

	
}
