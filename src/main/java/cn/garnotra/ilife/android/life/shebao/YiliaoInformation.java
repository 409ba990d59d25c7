/*
 * One yearly yiliao account entry from the accountInformation array, filled by Gson. It shares the
 * year and payment keys with YanglaoInformation, and adds a month count and a balance. Each value
 * stays a string.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

public class YiliaoInformation {

	public void setYear(String year) {
		this.year = year;
	}

	public String getYear() {
		return year;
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

	public void setJiaofeiyueshu(String jiaofeiyueshu) {
		this.jiaofeiyueshu = jiaofeiyueshu;
	}

	public String getJiaofeiyueshu() {
		return jiaofeiyueshu;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}

	public String getYue() {
		return yue;
	}

	@SerializedName("paymentUnit")
	private String danweijiaofei;

	@SerializedName("paymentPerson")
	private String gerenjiaofei;

	/**
	 * The month count and the balance are strings as well, so "0" and an absent key, which leaves
	 * null, remain distinct.
	 */
	@SerializedName("paymentMonth")
	private String jiaofeiyueshu;

	@SerializedName("balance")
	private String yue;

	@SerializedName("year")
	private String year;

}
