/*
 * Maps one payment record of a JSON reply through Gson. The SerializedName annotations make the
 * Java names differ from the keys: paymentTime arrives as year, paymentFlag as flag and
 * insuranceType as type.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

public class YiliaoRecord {

	@SerializedName("paymentTime")
	private String year;
	@SerializedName("paymentFlag")
	private String flag;
	@SerializedName("insuranceType")
	private String type;
	/**
	 * These three keep paymentPerson, paymentUnitAccount and paymentUnitPlan as the strings that
	 * were sent, unparsed.
	 */
	@SerializedName("paymentPerson")
	private String gerenjiaofei;
	@SerializedName("paymentUnitAccount")
	private String danweizhanghu;
	@SerializedName("paymentUnitPlan")
	private String danweitongchou;

	public String getYear() {
		return year;
	}

	public String getFlag() {
		return flag;
	}

	public String getType() {
		return type;
	}

	public String getGerenjiaofei() {
		return gerenjiaofei;
	}

	public String getDanweizhanghu() {
		return danweizhanghu;
	}

	public String getDanweitongchou() {
		return danweitongchou;
	}

}
