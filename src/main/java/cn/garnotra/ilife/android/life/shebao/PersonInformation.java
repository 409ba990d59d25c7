/*
 * Holds the personal record that comes back from the person query in ShebaoChaXunService. Gson
 * fills each field from the JSON key in its SerializedName annotation, and the class provides
 * plain getters and setters for each field.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

public class PersonInformation {
	
	public static final String BANGDING="已绑定";

	/**
	 * Field names differ from their JSON keys; when renaming a field, keep the annotation value,
	 * or Gson will stop filling it.
	 */
	@SerializedName("cardid")
	private String shebaoNo;

	@SerializedName("bank_account")
	private String bank;

	@SerializedName("AAC003")
	private String name;

	@SerializedName("AAC002")
	private String idno;

	@SerializedName("AAB004")
	private String danwei_Name;

	@SerializedName("aaa103")
	private String sex;

	@SerializedName("AAC001")
	private String personNo;

	/**
	 * The reply's message text comes back on the same object as the person data, so callers read
	 * it from here.
	 */
	@SerializedName("message")
	private String message;

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBank() {
		return bank;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getIdno() {
		return idno;
	}

	public void setShebaoNo(String shebaoNo) {
		this.shebaoNo = shebaoNo;
	}

	public String getShebaoNo() {
		return shebaoNo;
	}

	public void setDanwei_Name(String danwei_name) {
		this.danwei_Name = danwei_name;
	}

	public String getDanwei_Name() {
		return danwei_Name;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return sex;
	}

	public void setPersonNo(String personNo) {
		this.personNo = personNo;
	}

	public String getPersonNo() {
		return personNo;
	}

}
