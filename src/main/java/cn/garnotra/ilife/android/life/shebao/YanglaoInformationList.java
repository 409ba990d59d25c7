/*
 * Wraps the accountInformation array of the yanglao account reply as a list of YanglaoInformation.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YanglaoInformationList {

	@SerializedName("accountInformation")
	private List<YanglaoInformation> list;

	public void setList(List<YanglaoInformation> list) {
		this.list = list;
	}

	public List<YanglaoInformation> getList() {
		return list;
	}

}
