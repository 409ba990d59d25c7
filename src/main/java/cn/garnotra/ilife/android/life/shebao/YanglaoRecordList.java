/*
 * Wraps the retirementRecord array of the yanglao payment reply as a list of YanglaoRecord
 * entries.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YanglaoRecordList {

	@SerializedName("retirementRecord")
	private List<YanglaoRecord> recordList;

	public void setRecordList(List<YanglaoRecord> recordList) {
		this.recordList = recordList;
	}

	public List<YanglaoRecord> getRecordList() {
		return recordList;
	}

}
