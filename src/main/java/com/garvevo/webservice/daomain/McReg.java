/*
 * Serializable appointment record whose fields cover the booking's ids, the patient's name, phone,
 * warrant and card, the organisation, department and staff booked, the duty and period slot, and
 * the order time, state and back reason. The patient, place and slot fields are written through
 * setters. The ids, order time, state and back reason have getters only, so they stay null unless
 * deserialization or code outside this class fills them.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An appointment (registration) record; isUsed holds its state code.
 */
public class McReg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * regId and regUniqueId are two separate identifiers; both are read-only here.
     */
    private BigDecimal regId;
    private String regUniqueId;
    /**
     * userId, warrantTypeId, cardNum, orgId, depId, staffId, dutyId, dutyGradeRelId and periodId
     * are write-only in this class, so callers can set them but not read them back through it.
     */
    private BigDecimal userId;
    private String userName;
    private String callPhone;
    private String warrantNum;
    private BigDecimal warrantTypeId;
    private String cardNum;
    private BigDecimal orgId;
    private String orgName;
    private BigDecimal depId;
    private String depName;
    private BigDecimal staffId;
    private String staffName;
    private String dutyId;
    private String dutyGradeRelId;
    /**
     * periodId is the numeric slot; periodName is the readable form that the getter returns.
     */
    private BigDecimal periodId;
    private String periodName;
    /**
     * getOrderTime returns this record's own Date object, which is mutable, so a caller who
     * changes it changes the record.
     */
    private Date orderTime;
    private String isUsed;
    private String backReason;

    public BigDecimal getRegId() {
        return regId;
    }

    public String getRegUniqueId() {
        return regUniqueId;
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

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getWarrantNum() {
        return warrantNum;
    }

    public void setWarrantNum(String warrantNum) {
        this.warrantNum = warrantNum;
    }

    public void setWarrantTypeId(BigDecimal warrantTypeId) {
        this.warrantTypeId = warrantTypeId;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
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

    public void setDepId(BigDecimal depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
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

    public void setDutyId(String dutyId) {
        this.dutyId = dutyId;
    }

    public void setDutyGradeRelId(String dutyGradeRelId) {
        this.dutyGradeRelId = dutyGradeRelId;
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

    public Date getOrderTime() {
        return orderTime;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public String getBackReason() {
        return backReason;
    }
}
