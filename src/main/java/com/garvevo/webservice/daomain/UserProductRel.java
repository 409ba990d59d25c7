/*
 * Records a link between a user and a product as a serializable bean. It holds BigDecimal ids, a
 * start and end Date, text status and code fields, a creation Date, a BigDecimal amount limit and
 * a String user id. Accessors read and write fields directly, with no check that the dates are in
 * order or that the limit is positive.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class UserProductRel implements Serializable {

    /**
     * Must stay fixed for earlier serialized instances to keep loading, since a mismatch raises
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5222159292122880878L;

    private BigDecimal userProductId;

    private BigDecimal userId;

    private BigDecimal mcProductId;

    private Date startTime;

    private Date endTime;

    private String status;

    private String regWayCode;

    private String payWayCode;

    private Date createTime;

    private BigDecimal opUser;

    /**
     * Stored as given; nothing here compares it with any amount, so any limit is enforced
     * elsewhere, if at all.
     */
    private BigDecimal maxAmount;

    public BigDecimal getUserProductId() {
        return userProductId;
    }

    public void setUserProductId(BigDecimal userProductId) {
        this.userProductId = userProductId;
    }

    public BigDecimal getUserId() {
        return userId;
    }

    public void setUserId(BigDecimal userId) {
        this.userId = userId;
    }

    public BigDecimal getMcProductId() {
        return mcProductId;
    }

    public void setMcProductId(BigDecimal mcProductId) {
        this.mcProductId = mcProductId;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Keeps the caller's mutable Date reference, so later mutation of that object shifts this
     * record's start time as well.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegWayCode() {
        return regWayCode;
    }

    public void setRegWayCode(String regWayCode) {
        this.regWayCode = regWayCode;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getOpUser() {
        return opUser;
    }

    public void setOpUser(BigDecimal opUser) {
        this.opUser = opUser;
    }

    /**
     * Being static, this belongs to the class rather than to an instance; it returns the same
     * constant that Java serialization checks.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Declared as String, unlike the BigDecimal userId field, so the two ids cannot be compared
     * directly without converting one of them.
     */
    private String mcityUserId;

    public String getMcityUserId() {
        return mcityUserId;
    }

    public void setMcityUserId(String mcityUserId) {
        this.mcityUserId = mcityUserId;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }
}
