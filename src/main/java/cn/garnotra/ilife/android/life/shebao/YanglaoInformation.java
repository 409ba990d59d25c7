/*
 * One yearly yanglao account entry from the accountInformation array. Gson fills it, and every
 * value, money included, is kept as the raw string, so callers parse numbers themselves. The
 * getters and setters come before the fields they wrap.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

public class YanglaoInformation {

	public void setYear(String year) {
		this.year = year;
	}

	public String getYear() {
		return year;
	}

	public void setDanweibenxi(String danweibenxi) {
		this.danweibenxi = danweibenxi;
	}

	public String getDanweibenxi() {
		return danweibenxi;
	}

	public void setGerenbenxi(String gerenbenxi) {
		this.gerenbenxi = gerenbenxi;
	}

	public String getGerenbenxi() {
		return gerenbenxi;
	}

	public void setDanweijiaofei(String danweijiaofei) {
		this.danweijiaofei = danweijiaofei;
	}

	public String getDanweijiaofei() {
		return danweijiaofei;
	}

	public void setGerenjiaofei(String gerenjiaofei) {
		this.gerenjiaofei = gerenjiaofei;
	}

	public String getGerenjiaofei() {
		return gerenjiaofei;
	}

	/**
	 * The two benxi fields read the total keys and the two jiaofei fields read the payment keys,
	 * so do not swap them when mapping to the screen.
	 */
	@SerializedName("totalUnitMoney")
	private String danweibenxi;

	@SerializedName("totalPersonMoney")
	private String gerenbenxi;

	@SerializedName("paymentUnit")
	private String danweijiaofei;

	@SerializedName("paymentPerson")
	private String gerenjiaofei;

	@SerializedName("year")
	private String year;

}
