/*
 * Holds one organization record as a serializable bean. Identifiers, counts and ranks are
 * BigDecimal, text and flag values are String, and the time of the last operation is a Date. Each
 * getter returns its private field and each setter stores its argument, with no validation,
 * conversion or default. A new instance therefore reads null everywhere until setters fill it. No
 * method calls another, so setters can run in any order and a field left unset stays null.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Org implements Serializable {
    /**
     * Java serialization compares this fixed value with the one recorded in a stream; if it is
     * changed, instances serialized earlier fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 6850906541939167972L;

    /**
     * BigDecimal.equals also compares scale, so an id read as 5 does not equal one read as 5.0,
     * while compareTo treats them as equal; keep this in mind when matching ids between records.
     */
    private BigDecimal orgId;

    private BigDecimal orgTypeId;

    private BigDecimal orgGradeId;

    private BigDecimal addrId;

    private BigDecimal parentId;

    private String orgCode;

    private String orgName;

    private String legalRep;

    private String contactName;

    private String contactPhone;

    private String contactWay;

    private String postNo;

    private String faxPhone;

    private String addrDetail;

    private String ownship;

    /**
     * Kept as BigDecimal, so the amount keeps its exact decimal digits and scale as stored, with
     * no binary rounding.
     */
    private BigDecimal regFund;

    private String licenseNo;

    private BigDecimal staffNum;

    private String orgRemark;

    /**
     * A String rather than a boolean, so any text or null is accepted and callers must compare the
     * exact text they expect.
     */
    private String isLeaf;

    private BigDecimal nodeLevel;

    private BigDecimal sortRank;

    private String status;

    private BigDecimal operator;

    /**
     * Date is mutable and the accessors share one instance: calling setTime on the object returned
     * by getOpTime changes this record's stored value too.
     */
    private Date opTime;

    private String spelling;

    private String recoupWay;

    private String orgNature;
    //是否独立法人
    private String hasDuty;
    //是否有注册登记证书
    private String hasRegConfirm;
    private String orgImage;

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getPostNo() {
        return postNo;
    }

    public void setPostNo(String postNo) {
        this.postNo = postNo;
    }

    /**
     * Declared between the accessors but an ordinary instance field like the rest, so it is
     * serialized with the others and starts as null.
     */
    private String orgGradeName;

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getOrgGradeName() {
        return orgGradeName;
    }

    public void setOrgGradeName(String orgGradeName) {
        this.orgGradeName = orgGradeName;
    }

    public BigDecimal getOrgId() {
        return orgId;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's instance without a copy cannot let later
     * code alter this record's id.
     */
    public void setOrgId(BigDecimal orgId) {
        this.orgId = orgId;
    }

    public BigDecimal getOrgTypeId() {
        return orgTypeId;
    }

    public void setOrgTypeId(BigDecimal orgTypeId) {
        this.orgTypeId = orgTypeId;
    }

    public BigDecimal getOrgGradeId() {
        return orgGradeId;
    }

    public void setOrgGradeId(BigDecimal orgGradeId) {
        this.orgGradeId = orgGradeId;
    }

    public BigDecimal getAddrId() {
        return addrId;
    }

    public void setAddrId(BigDecimal addrId) {
        this.addrId = addrId;
    }

    public BigDecimal getParentId() {
        return parentId;
    }

    public void setParentId(BigDecimal parentId) {
        this.parentId = parentId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getLegalRep() {
        return legalRep;
    }

    public void setLegalRep(String legalRep) {
        this.legalRep = legalRep;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }


    public String getFaxPhone() {
        return faxPhone;
    }

    public void setFaxPhone(String faxPhone) {
        this.faxPhone = faxPhone;
    }

    public String getOwnship() {
        return ownship;
    }

    public void setOwnship(String ownship) {
        this.ownship = ownship;
    }

    public BigDecimal getRegFund() {
        return regFund;
    }

    public void setRegFund(BigDecimal regFund) {
        this.regFund = regFund;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public BigDecimal getStaffNum() {
        return staffNum;
    }

    public void setStaffNum(BigDecimal staffNum) {
        this.staffNum = staffNum;
    }

    public String getOrgRemark() {
        return orgRemark;
    }

    public void setOrgRemark(String orgRemark) {
        this.orgRemark = orgRemark;
    }

    public String getIsLeaf() {
        return isLeaf;
    }

    /**
     * Stores the text unchecked; for example both a lowercase and an uppercase form of the same
     * letter would be kept as two different values.
     */
    public void setIsLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public BigDecimal getNodeLevel() {
        return nodeLevel;
    }

    public void setNodeLevel(BigDecimal nodeLevel) {
        this.nodeLevel = nodeLevel;
    }

    public BigDecimal getSortRank() {
        return sortRank;
    }

    public void setSortRank(BigDecimal sortRank) {
        this.sortRank = sortRank;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getOperator() {
        return operator;
    }

    public void setOperator(BigDecimal operator) {
        this.operator = operator;
    }

    public Date getOpTime() {
        return opTime;
    }

    /**
     * Keeps the caller's Date object itself, so if the caller later mutates it, opTime changes as
     * well.
     */
    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }

    public String getSpelling() {
        return spelling;
    }

    public void setSpelling(String spelling) {
        this.spelling = spelling;
    }

    public String getRecoupWay() {
        return recoupWay;
    }

    public void setRecoupWay(String recoupWay) {
        this.recoupWay = recoupWay;
    }

    public String getOrgNature() {
        return orgNature;
    }

    public void setOrgNature(String orgNature) {
        this.orgNature = orgNature;
    }

    public String getHasDuty() {
        return hasDuty;
    }

    public void setHasDuty(String hasDuty) {
        this.hasDuty = hasDuty;
    }

    public String getHasRegConfirm() {
        return hasRegConfirm;
    }

    public void setHasRegConfirm(String hasRegConfirm) {
        this.hasRegConfirm = hasRegConfirm;
    }

    public String getOrgImage() {
        return orgImage;
    }

    public void setOrgImage(String orgImage) {
        this.orgImage = orgImage;
    }
}
