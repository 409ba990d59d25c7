/*
 * Holds one number-taking record as a serializable bean. It records who took the number, by which
 * way and payment, and the organization, department, staff and duty it belongs to. It also holds
 * the booked time and period, the lifecycle times, five fee amounts, and status, use and upload
 * codes. Each field has a plain getter and setter with no checks, so nothing keeps the times in
 * order or the codes within their listed values, and every field starts null.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 取号记录表实体类
 * 
 */
public class McRegSite implements Serializable {
	private static final long serialVersionUID = -7342817511484786192L;

	private BigDecimal regId;
	private BigDecimal userId;
	private String userName;
	/*
	 * 取号方式enp008:1=现场取号2=移动取号--例:微信取号3=上传附件取号4=挂号员替取号
	 */
	private BigDecimal regWayId;
	/**
	 * The way and sex codes are BigDecimal while the use and upload flags are String, so a code of
	 * 1 is compared as a number in one place and as the text "1" in the other. BigDecimal equals
	 * also tells 1 from 1.0.
	 */
	private BigDecimal payWayId;
	private BigDecimal userSex;
	private String callPhone;
	private String payNum;
	private String warrantNum;
	private BigDecimal orgId;
	private String orgName;
	private BigDecimal depId;
	private String depName;
	private BigDecimal staffId;
	private String staffName;
	/**
	 * dutyId is kept as a bare id, and this class does not check it against staffId or depId.
	 */
	private BigDecimal dutyId;
	private String status;
	/*
	 * 是否已被使用Enp006:1=未使用2=已使用
	 */
	private String isUsed;
	// 取号唯一id
	private String regUniqueId;
	// 当日的第多少个预约号
	private BigDecimal regNum;
	// 要预约的时间
	private Date orderTime;
	// 排班时间段id
	private BigDecimal periodId;
	// 排班时间段名字，如上午，下午
	private String periodName;
	/**
	 * createTime, pickTime and cancelTime are independent Date fields; nothing here requires
	 * pickTime or cancelTime to be set, or to come after createTime.
	 */
	private Date createTime;
	private Date pickTime;
	private Date cancelTime;

	/**
	 * The fee amounts are boxed Double, so each may be null, and unboxing a null into a double
	 * throws NullPointerException. Sums use binary floating point, so 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private Double ghf;

	private Double zlf;

	private Double zylzf;

	private Double qtf;

	private Double fwf;

	private String isUpload;// 是否已经上传过 Enp006:1=未 2=已

	public BigDecimal getRegId() {
		return regId;
	}

	public void setRegId(BigDecimal regId) {
		this.regId = regId;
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

	public BigDecimal getRegWayId() {
		return regWayId;
	}

	public void setRegWayId(BigDecimal regWayId) {
		this.regWayId = regWayId;
	}

	public BigDecimal getPayWayId() {
		return payWayId;
	}

	public void setPayWayId(BigDecimal payWayId) {
		this.payWayId = payWayId;
	}

	public BigDecimal getUserSex() {
		return userSex;
	}

	public void setUserSex(BigDecimal userSex) {
		this.userSex = userSex;
	}

	public String getCallPhone() {
		return callPhone;
	}

	public void setCallPhone(String callPhone) {
		this.callPhone = callPhone;
	}

	public String getPayNum() {
		return payNum;
	}

	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}

	public String getWarrantNum() {
		return warrantNum;
	}

	public void setWarrantNum(String warrantNum) {
		this.warrantNum = warrantNum;
	}

	public BigDecimal getOrgId() {
		return orgId;
	}

	public void setOrgId(BigDecimal orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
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

	public BigDecimal getStaffId() {
		return staffId;
	}

	public void setStaffId(BigDecimal staffId) {
		this.staffId = staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public BigDecimal getDutyId() {
		return dutyId;
	}

	public void setDutyId(BigDecimal dutyId) {
		this.dutyId = dutyId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsUsed() {
		return isUsed;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	public String getRegUniqueId() {
		return regUniqueId;
	}

	public void setRegUniqueId(String regUniqueId) {
		this.regUniqueId = regUniqueId;
	}

	public BigDecimal getRegNum() {
		return regNum;
	}

	public void setRegNum(BigDecimal regNum) {
		this.regNum = regNum;
	}

	public Date getOrderTime() {
		return orderTime;
	}

	/**
	 * The setter keeps the caller's Date instance, as the other Date setters here do, so later
	 * changes to that object show up in this record.
	 */
	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}

	public BigDecimal getPeriodId() {
		return periodId;
	}

	public void setPeriodId(BigDecimal periodId) {
		this.periodId = periodId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getPickTime() {
		return pickTime;
	}

	public void setPickTime(Date pickTime) {
		this.pickTime = pickTime;
	}

	public Date getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(Date cancelTime) {
		this.cancelTime = cancelTime;
	}

	public Double getGhf() {
		return ghf;
	}

	public void setGhf(Double ghf) {
		this.ghf = ghf;
	}

	public Double getZlf() {
		return zlf;
	}

	public void setZlf(Double zlf) {
		this.zlf = zlf;
	}

	public Double getZylzf() {
		return zylzf;
	}

	public void setZylzf(Double zylzf) {
		this.zylzf = zylzf;
	}

	public Double getQtf() {
		return qtf;
	}

	public void setQtf(Double qtf) {
		this.qtf = qtf;
	}

	public Double getFwf() {
		return fwf;
	}

	public void setFwf(Double fwf) {
		this.fwf = fwf;
	}

	public String getIsUpload() {
		return isUpload;
	}

	/**
	 * isUpload, like isUsed, is stored exactly as given; nothing in this class moves it from one
	 * code to another.
	 */
	public void setIsUpload(String isUpload) {
		this.isUpload = isUpload;
	}

}
