/*
 * Gathers the details of one registration into a serializable bean for output. It holds a
 * BigDecimal id, text fields for the organization, department, staff, times, status, cancellation
 * and payment, and two nested parts: a list of ReceivedFee entries and a single RealFee. Every
 * time value here is kept as a String, so nothing parses or orders dates. Accessors read and write
 * fields directly, and the nested objects are shared by reference, not copied.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class RegDetail implements Serializable {
    /**
     * Serialization checks this identifier against the one in a stream; changing it makes
     * previously written RegDetail objects fail to deserialize.
     */
    private static final long serialVersionUID = 7073745404013636478L;
    /**
     * 标识ID
     */
    private BigDecimal regId;
    /**
     * 医院机构
     */
    private String orgName;
    /**
     * 科室类型
     */
    private String depTypeName;
    /**
     * 就诊科室
     */
    private String depName;
    /**
     * 出诊医生
     */
    private String staffName;
    /**
     * 出诊时间
     */
    private String orderTime;
    /**
     * 挂号时段
     */
    private String periodName;
    /**
     * 挂号号码
     */
    private String regNumber;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 挂号方式名称
     */
    private String regWayName;
    /**
     * 联系电话
     */
    private String callPhone;
    /**
     * 挂号操作人
     */
    private String regUserName;
    /**
     * 挂号状态
     */
    private String regStatus;
    /**
     * 挂号取消时间
     */
    private String cancelTime;
    /**
     * 撤销类型
     */
    private String quitType;
    /**
     * 撤销操作人
     */
    private String quitMan;
    /**
     * 撤销原因
     */
    private String backReason;

    /**
     * 缴费方式名称
     */
    private String payWayName;
    /**
     * 交易号
     */
    private String payNum;
    /**
     * 患者名称
     */
    private String userName;
    /**
     * 收据号
     */
    private String warrantNum;

    /**
     * Serializing a RegDetail also writes this list and each of its elements, so every element
     * must be serializable or writeObject throws NotSerializableException. The field is null until
     * it is set, not an empty list.
     */
    private List<ReceivedFee> receivedFee;
    /**
     * RealFee implements Serializable, so it is written along with this object when present; it
     * stays null until setRealFee is called.
     */
    private RealFee realFee;

    public BigDecimal getRegId() {
        return regId;
    }

    public void setRegId(BigDecimal regId) {
        this.regId = regId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDepTypeName() {
        return depTypeName;
    }

    public void setDepTypeName(String depTypeName) {
        this.depTypeName = depTypeName;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * Returned exactly as stored: since the field is a String, the format depends on whoever set
     * it, and nothing here validates or converts it.
     */
    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRegWayName() {
        return regWayName;
    }

    public void setRegWayName(String regWayName) {
        this.regWayName = regWayName;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }

    public String getRegUserName() {
        return regUserName;
    }

    public void setRegUserName(String regUserName) {
        this.regUserName = regUserName;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getQuitType() {
        return quitType;
    }

    public void setQuitType(String quitType) {
        this.quitType = quitType;
    }

    public String getQuitMan() {
        return quitMan;
    }

    public void setQuitMan(String quitMan) {
        this.quitMan = quitMan;
    }

    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWarrantNum() {
        return warrantNum;
    }

    public void setWarrantNum(String warrantNum) {
        this.warrantNum = warrantNum;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's contents.
     */
    public List<ReceivedFee> getReceivedFee() {
        return receivedFee;
    }

    /**
     * Keeps the caller's list, and later changes the caller makes to it appear here; passing null
     * clears the field.
     */
    public void setReceivedFee(List<ReceivedFee> receivedFee) {
        this.receivedFee = receivedFee;
    }

    public RealFee getRealFee() {
        return realFee;
    }

    public void setRealFee(RealFee realFee) {
        this.realFee = realFee;
    }
}
