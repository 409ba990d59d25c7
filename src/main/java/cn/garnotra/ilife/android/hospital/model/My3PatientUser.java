/*
 * Holds one patient's details as plain string fields, each with a getter and a setter and no
 * checks, so any field may be null or empty. It is Serializable with a fixed serialVersionUID, so
 * a patient can be put into an Intent or Bundle.
 */
package cn.garnotra.ilife.android.hospital.model;

import java.io.Serializable;

/**
 * A patient of the Mianyang No.3 hospital; tmh is the clinic card number.
 */
public class My3PatientUser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String tmh;
	private String medCard;
	private String sex;
	private String iDCard;
	private String mobPhoneNum;
	private String addr;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTmh() {
		return tmh;
	}

	public void setTmh(String tmh) {
		this.tmh = tmh;
	}

	public String getMedCard() {
		return medCard;
	}

	public void setMedCard(String medCard) {
		this.medCard = medCard;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getiDCard() {
		return iDCard;
	}

	public void setiDCard(String iDCard) {
		this.iDCard = iDCard;
	}

	public String getMobPhoneNum() {
		return mobPhoneNum;
	}

	public void setMobPhoneNum(String mobPhoneNum) {
		this.mobPhoneNum = mobPhoneNum;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
