/*
 * Holds one price row as a serializable bean: a set of BigDecimal ids that pick out the product,
 * staff type, organization, user type, sale type, area and rule the price applies to, a Double
 * amount, a BigDecimal percent, and a start and end Date. Each accessor reads or writes one field
 * directly, so nothing here picks a matching price, checks that the dates are in order, or
 * combines the amount and the percent.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProductPrice implements Serializable {
    /**
     * A fixed stream identifier: changing it makes earlier serialized ProductPrice objects
     * unreadable, and InvalidClassException is thrown on load.
     */
    private static final long serialVersionUID = 3925144592191144682L;

    private BigDecimal priceId;

    private BigDecimal productTypeId;

    private BigDecimal mdproductId;

    private BigDecimal staffTypeId;

    private BigDecimal orgId;

    private BigDecimal userTypeId;

    private BigDecimal productCharacterId;

    private BigDecimal saleTypeId;

    private BigDecimal areaId;

    private BigDecimal qutityRuleId;

    private BigDecimal amountRuleId;

    /**
     * Double holds a binary approximation, so 0.1 plus 0.2 gives 0.30000000000000004, while
     * percent keeps exact decimal digits as a BigDecimal.
     */
    private Double priceAmount;

    private BigDecimal percent;

    /**
     * No check ties startDate to endDate, so an end before the start or either value null is
     * stored as given.
     */
    private Date startDate;

    private Date endDate;

    public BigDecimal getPriceId() {
        return priceId;
    }

    public void setPriceId(BigDecimal priceId) {
        this.priceId = priceId;
    }

    public BigDecimal getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(BigDecimal productTypeId) {
        this.productTypeId = productTypeId;
    }

    public BigDecimal getMdproductId() {
        return mdproductId;
    }

    public void setMdproductId(BigDecimal mdproductId) {
        this.mdproductId = mdproductId;
    }

    public BigDecimal getStaffTypeId() {
        return staffTypeId;
    }

    public void setStaffTypeId(BigDecimal staffTypeId) {
        this.staffTypeId = staffTypeId;
    }

    public BigDecimal getOrgId() {
        return orgId;
    }

    public void setOrgId(BigDecimal orgId) {
        this.orgId = orgId;
    }

    public BigDecimal getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(BigDecimal userTypeId) {
        this.userTypeId = userTypeId;
    }

    public BigDecimal getProductCharacterId() {
        return productCharacterId;
    }

    public void setProductCharacterId(BigDecimal productCharacterId) {
        this.productCharacterId = productCharacterId;
    }

    public BigDecimal getSaleTypeId() {
        return saleTypeId;
    }

    public void setSaleTypeId(BigDecimal saleTypeId) {
        this.saleTypeId = saleTypeId;
    }

    public BigDecimal getAreaId() {
        return areaId;
    }

    public void setAreaId(BigDecimal areaId) {
        this.areaId = areaId;
    }

    public BigDecimal getQutityRuleId() {
        return qutityRuleId;
    }

    public void setQutityRuleId(BigDecimal qutityRuleId) {
        this.qutityRuleId = qutityRuleId;
    }

    public BigDecimal getAmountRuleId() {
        return amountRuleId;
    }

    public void setAmountRuleId(BigDecimal amountRuleId) {
        this.amountRuleId = amountRuleId;
    }

    public Double getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(Double priceAmount) {
        this.priceAmount = priceAmount;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Stores the caller's Date reference, and getStartDate hands back that same object, so
     * mutating either one changes this row.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

}
