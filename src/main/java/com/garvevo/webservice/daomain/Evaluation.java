/*
 * Holds one evaluation record as a serializable JavaBean. Each private field has one plain getter
 * and setter pair, and there are no checks and no constructor beyond the default, so every field
 * starts null and accepts null or any value. Identifiers and counts are BigDecimal and codes are
 * String. Only evaluationTime is a Date; regTime is kept as text.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Evaluation implements Serializable {
	
	/**
	 * Java serialization compares this value with the one written in a stream and throws
	 * InvalidClassException on a mismatch, so it changes only when older serialized forms should
	 * be refused.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identifier fields are BigDecimal, whose equals also compares scale: 1 and 1.0 are not equal,
	 * while compareTo returns 0 for them.
	 */
	private BigDecimal evaluationId;
	private BigDecimal evaluationTypeId;
	private BigDecimal typeDetealsId;
	private BigDecimal userId;
	private String userName;
	private String idCard;
	private String cardNo;
	private String hisId;
	private BigDecimal regId;
	private BigDecimal evaluationNum;
	private String status;
	private String staffName;
	private BigDecimal staffId;
	/**
	 * Registration time is held as a String, so no date parsing or format check happens here;
	 * whatever text is set comes back unchanged.
	 */
	private String regTime;
	private BigDecimal depId;
	private String depName;
	private Date evaluationTime;
	/**
	 * The agreement flag is a String, not a boolean, so besides its codes it can hold null or any
	 * other text.
	 */
	private String isAgree;
	private String noAgreeType;
	private String mark;

	public BigDecimal getEvaluationId() {
		return evaluationId;
	}

	public void setEvaluationId(BigDecimal evaluationId) {
		this.evaluationId = evaluationId;
	}

	public BigDecimal getEvaluationTypeId() {
		return evaluationTypeId;
	}

	public void setEvaluationTypeId(BigDecimal evaluationTypeId) {
		this.evaluationTypeId = evaluationTypeId;
	}

	public BigDecimal getTypeDetealsId() {
		return typeDetealsId;
	}

	public void setTypeDetealsId(BigDecimal typeDetealsId) {
		this.typeDetealsId = typeDetealsId;
	}

	public BigDecimal getUserId() {
		return userId;
	}

	public void setUserId(BigDecimal userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getHisId() {
		return hisId;
	}

	public void setHisId(String hisId) {
		this.hisId = hisId;
	}

	public BigDecimal getRegId() {
		return regId;
	}

	public void setRegId(BigDecimal regId) {
		this.regId = regId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public BigDecimal getStaffId() {
		return staffId;
	}

	public void setStaffId(BigDecimal staffId) {
		this.staffId = staffId;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public BigDecimal getDepId() {
		return depId;
	}

	public void setDepId(BigDecimal depId) {
		this.depId = depId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public Date getEvaluationTime() {
		return evaluationTime;
	}

	/**
	 * The setter keeps the caller's Date instance itself, so later changes to that object show up
	 * in this record.
	 */
	public void setEvaluationTime(Date evaluationTime) {
		this.evaluationTime = evaluationTime;
	}

	public String getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}

	public String getNoAgreeType() {
		return noAgreeType;
	}

	public void setNoAgreeType(String noAgreeType) {
		this.noAgreeType = noAgreeType;
	}

	public BigDecimal getEvaluationNum() {
		return evaluationNum;
	}

	public void setEvaluationNum(BigDecimal evaluationNum) {
		this.evaluationNum = evaluationNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

}
