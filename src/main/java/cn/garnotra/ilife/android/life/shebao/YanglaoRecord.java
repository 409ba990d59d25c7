/*
 * One yanglao payment record from the retirementRecord array; each value is filled by Gson from
 * its annotated key and stays a string.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

public class YanglaoRecord {

	/**
	 * Field names do not follow the keys: year holds "paymentTime", and danweijiaofei reads
	 * "paymentUnitPlan" rather than the "paymentUnit" key used in YanglaoInformation.
	 */
	@SerializedName("paymentTime")
	private String year;
	@SerializedName("paymentFlag")
	private String flag;
	@SerializedName("paymentType")
	private String paytype;
	@SerializedName("insuranceType")
	private String type;
	@SerializedName("paymentPerson")
	private String gerenjiaofei;
	@SerializedName("paymentUnitPlan")
	private String danweijiaofei;

	public void setYear(String year) {
		this.year = year;
	}

	public String getYear() {
		return year;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setGerenjiaofei(String gerenjiaofei) {
		this.gerenjiaofei = gerenjiaofei;
	}

	public String getGerenjiaofei() {
		return gerenjiaofei;
	}

	public void setDanweijiaofei(String danweijiaofei) {
		this.danweijiaofei = danweijiaofei;
	}

	public String getDanweijiaofei() {
		return danweijiaofei;
	}

}
