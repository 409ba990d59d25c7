/*
 * Serializable holder for one line of a patient report's details: a test item with its result,
 * unit, reference range, and the related bacterial and diagnosis fields.
 * HospitalControl.getReportInfo uses it as the payload type of its response handler. Every field
 * is a String and starts as null. Each field has its own getter and setter and nothing more, so
 * numeric results and ranges stay as text, and comparing resultValue against referLimit requires
 * the caller to parse them first.
 */
package cn.garnotra.ilife.android.hospital.model;

import java.io.Serializable;

/**
 * 
 * Details of a patient report
 * 
 */

public class My3ReportInfo implements Serializable {
	/**
	 * Fixed at 1, so serialized objects stay readable only while the field layout is compatible.
	 * Change this value if fields are changed in a way that breaks stored data.
	 */
	private static final long serialVersionUID = 1L;

	// Test items
	private String itemName;

	// test results
	private String resultValue;

	// unit of measure
	private String unit;

	// reference range
	private String referLimit;

	// description
	private String describe;

	// diagnosis
	private String giagnose;

	// Test methods department
	private String deptMode;

	// Inspection category
	private String checkType;

	// Antimicrobial
	private String mic;

	// Results Type
	private String resultType;

	// bacterial code
	private String bactCode;

	// bacterial names
	private String bactName;

	// Abnormal code
	private String resultFlag;

	// Return Type
	private String returnType;

	// Information Notes
	private String notes;

	// project sequence number
	private String serialNum;

	// project code
	private String itemCode;

	/**
	 * Explicit no-argument constructor; it sets no fields, leaving every value null until a setter
	 * or parsing fills it.
	 */
	public My3ReportInfo() {
		super();
	}

	/**
	 * The getters and setters below do no conversion or checking: each one reads or stores its
	 * field as is, including null.
	 */
	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getResultValue() {
		return resultValue;
	}

	public void setResultValue(String resultValue) {
		this.resultValue = resultValue;
	}

	public String getReferLimit() {
		return referLimit;
	}

	public void setReferLimit(String referLimit) {
		this.referLimit = referLimit;
	}

	public String getResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(String resultFlag) {
		this.resultFlag = resultFlag;
	}

	public String getSerialNum() {
		return serialNum;
	}

	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getBactCode() {
		return bactCode;
	}

	public void setBactCode(String bactCode) {
		this.bactCode = bactCode;
	}

	public String getBactName() {
		return bactName;
	}

	public void setBactName(String bactName) {
		this.bactName = bactName;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getMic() {
		return mic;
	}

	public void setMic(String mic) {
		this.mic = mic;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	public String getDeptMode() {
		return deptMode;
	}

	public void setDeptMode(String deptMode) {
		this.deptMode = deptMode;
	}

	public String getGiagnose() {
		return giagnose;
	}

	public void setGiagnose(String giagnose) {
		this.giagnose = giagnose;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

}
