/*
 * Wraps the accountInformation array of the yiliao account reply as a list of YiliaoInformation.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YiliaoInformationList {

	@SerializedName("accountInformation")
	private List<YiliaoInformation> list;

	public void setList(List<YiliaoInformation> list) {
		this.list = list;
	}

	public List<YiliaoInformation> getList() {
		return list;
	}

}
