/*
 * Holds one inpatient fee record: patient and visit identifiers, the admission and discharge
 * departments and times, the admission cause, and a list of HosItemFee details. All of it is
 * exposed through plain getters and setters that do no checks.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HosFee implements Serializable {
	private static final long serialVersionUID = 4307802543278235766L;

	private BigDecimal feeId; // 住院费用主键id
	private BigDecimal patientId;// 患者主键id
	private String patientName;// 患者姓名
	private String visitId;// 患者入院号
	private String deptName;// 入院科室
	private Date admissionDateTime;// 入院时间
	private String deptNameOut;// 出院科室
	private Date dischargeDateTime;// 出院时间
	private String admissionCause;// 入院原因
	/**
	 * Starts as an empty ArrayList, so a new instance returns an empty list rather than null until
	 * setHosItemFeeList replaces it, and that setter also accepts null.
	 */
	private List<HosItemFee> hosItemFeeList = new ArrayList<HosItemFee>();// 费用明细

	public BigDecimal getFeeId() {
		return feeId;
	}

	public void setFeeId(BigDecimal feeId) {
		this.feeId = feeId;
	}

	public BigDecimal getPatientId() {
		return patientId;
	}

	public void setPatientId(BigDecimal patientId) {
		this.patientId = patientId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public Date getAdmissionDateTime() {
		return admissionDateTime;
	}

	public void setAdmissionDateTime(Date admissionDateTime) {
		this.admissionDateTime = admissionDateTime;
	}

	public String getDeptNameOut() {
		return deptNameOut;
	}

	public void setDeptNameOut(String deptNameOut) {
		this.deptNameOut = deptNameOut;
	}

	public Date getDischargeDateTime() {
		return dischargeDateTime;
	}

	public void setDischargeDateTime(Date dischargeDateTime) {
		this.dischargeDateTime = dischargeDateTime;
	}

	public String getAdmissionCause() {
		return admissionCause;
	}

	public void setAdmissionCause(String admissionCause) {
		this.admissionCause = admissionCause;
	}

	/**
	 * Returns the held list itself, so items a caller adds to it become part of this record.
	 */
	public List<HosItemFee> getHosItemFeeList() {
		return hosItemFeeList;
	}

	/**
	 * Swaps in the caller's list by reference, and the previous list and its items are no longer
	 * held by this record.
	 */
	public void setHosItemFeeList(List<HosItemFee> hosItemFeeList) {
		this.hosItemFeeList = hosItemFeeList;
	}
}
