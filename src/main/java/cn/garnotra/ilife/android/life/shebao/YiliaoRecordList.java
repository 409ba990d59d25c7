/*
 * Wraps the medicalRecord array of the yiliao payment reply as a list of YiliaoRecord entries.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YiliaoRecordList {

	@SerializedName("medicalRecord")
	private List<YiliaoRecord> records;

	public void setRecords(List<YiliaoRecord> records) {
		this.records = records;
	}

	public List<YiliaoRecord> getRecords() {
		return records;
	}

}
