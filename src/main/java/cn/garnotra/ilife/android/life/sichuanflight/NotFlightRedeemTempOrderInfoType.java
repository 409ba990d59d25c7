package cn.garnotra.ilife.android.life.sichuanflight;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 非机票兑换的暂存订单信息
 * 
 */

public class NotFlightRedeemTempOrderInfoType  implements Serializable {
    //会员ID
    private java.lang.String memberID;

    // 兑换暂存订单号
    private java.lang.String orderID;

    //商品名称
    private java.lang.String productName;

    //数量 兑换数量
    private java.lang.String amount;

    //兑换时间
    private java.lang.String redeemDate;

    //发放里程数
    private java.lang.String issuedMiles;

    //备注说明
    private java.lang.String comment;

    //补差额
    private BigDecimal plusMoney;

    /**
     * Every field starts as null.
     */
    public NotFlightRedeemTempOrderInfoType() {
    }

    /**
     * Every argument except plusMoney is a String, so the compiler cannot catch two of them passed
     * in swapped order. They are stored in declaration order.
     */
    public NotFlightRedeemTempOrderInfoType(
           java.lang.String memberID,
           java.lang.String orderID,
           java.lang.String productName,
           java.lang.String amount,
           java.lang.String redeemDate,
           java.lang.String issuedMiles,
           java.lang.String comment,
           BigDecimal plusMoney) {
           this.memberID = memberID;
           this.orderID = orderID;
           this.productName = productName;
           this.amount = amount;
           this.redeemDate = redeemDate;
           this.issuedMiles = issuedMiles;
           this.comment = comment;
           this.plusMoney = plusMoney;
    }


    /**
     * Gets the memberID value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @return memberID   * 会员ID
     */
    public java.lang.String getMemberID() {
        return memberID;
    }


    /**
     * Sets the memberID value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @param memberID   * 会员ID
     */
    public void setMemberID(java.lang.String memberID) {
        this.memberID = memberID;
    }


    /**
     * Gets the orderID value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @return orderID   * 订单号
     */
    public java.lang.String getOrderID() {
        return orderID;
    }


    /**
     * Sets the orderID value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @param orderID   * 订单号
     */
    public void setOrderID(java.lang.String orderID) {
        this.orderID = orderID;
    }


    /**
     * Gets the productName value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @return productName   * 商品名称
     */
    public java.lang.String getProductName() {
        return productName;
    }


    /**
     * Sets the productName value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @param productName   * 商品名称
     */
    public void setProductName(java.lang.String productName) {
        this.productName = productName;
    }


    /**
     * Gets the amount value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @return amount   * 数量
     */
    public java.lang.String getAmount() {
        return amount;
    }


    /**
     * Sets the amount value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @param amount   * 数量
     */
    public void setAmount(java.lang.String amount) {
        // The quantity is kept as text, so "2" and "02" are different values for equals and
        // hashCode.
        this.amount = amount;
    }


    /**
     * Gets the redeemDate value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @return redeemDate   * 兑换时间
     */
    public java.lang.String getRedeemDate() {
        return redeemDate;
    }


    /**
     * Sets the redeemDate value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @param redeemDate   * 兑换时间
     */
    public void setRedeemDate(java.lang.String redeemDate) {
        this.redeemDate = redeemDate;
    }


    /**
     * Gets the issuedMiles value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @return issuedMiles   * 发放里程数
     */
    public java.lang.String getIssuedMiles() {
        return issuedMiles;
    }


    /**
     * Sets the issuedMiles value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @param issuedMiles   * 发放里程数
     */
    public void setIssuedMiles(java.lang.String issuedMiles) {
        // Held as a string, unlike the int issuedMiles in AccountInfoType, so it must be parsed
        // before any arithmetic.
        this.issuedMiles = issuedMiles;
    }


    /**
     * Gets the comment value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @return comment   * 备注说明
     */
    public java.lang.String getComment() {
        return comment;
    }


    /**
     * Sets the comment value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @param comment   * 备注说明
     */
    public void setComment(java.lang.String comment) {
        this.comment = comment;
    }


    /**
     * Gets the plusMoney value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @return plusMoney   * 补差额
     */
    public BigDecimal getPlusMoney() {
        return plusMoney;
    }


    /**
     * Sets the plusMoney value for this NotFlightRedeemTempOrderInfoType.
     * 
     * @param plusMoney   * 补差额
     */
    public void setPlusMoney(BigDecimal plusMoney) {
        // Stored as given. BigDecimal scale counts in equals and hashCode, so 10.0 and 10.00 make
        // two otherwise identical orders unequal.
        this.plusMoney = plusMoney;
    }

    private Object __equalsCalc = null;
    /**
     * Same re-entry guard as the other types: during a comparison, a nested call on this object
     * returns true only for that same obj.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof NotFlightRedeemTempOrderInfoType)) return false;
        NotFlightRedeemTempOrderInfoType other = (NotFlightRedeemTempOrderInfoType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each field matches when both sides are null or when this side's equals accepts the
        // other. plusMoney uses BigDecimal.equals, which compares value and scale, not compareTo.
        _equals = 
            ((this.memberID==null && other.getMemberID()==null) || 
                    (memberID != null && memberID.equals(other.getMemberID()))) && 
                    ((this.orderID==null && other.getOrderID()==null) || 
                    (orderID != null && orderID.equals(other.getOrderID()))) && 
                    ((this.productName==null && other.getProductName()==null) || 
                    (productName != null && productName.equals(other.getProductName()))) && 
                    ((this.amount==null && other.getAmount()==null) || 
                    (amount != null && amount.equals(other.getAmount()))) && 
                    ((this.redeemDate==null && other.getRedeemDate()==null) || 
                    (redeemDate != null && redeemDate.equals(other.getRedeemDate()))) && 
                    ((this.issuedMiles==null && other.getIssuedMiles()==null) || 
                    (issuedMiles != null && issuedMiles.equals(other.getIssuedMiles()))) && 
                    ((this.comment==null && other.getComment()==null) || 
                    (comment != null && comment.equals(other.getComment()))) && 
                    ((this.plusMoney==null && other.getPlusMoney()==null) || 
                    (plusMoney != null && plusMoney.equals(other.getPlusMoney())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sum of 1 and the hash of each non-null field, so an instance with every field null hashes to
     * 1. A nested call made while hashing is under way returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getMemberID() != null) {
            _hashCode += getMemberID().hashCode();
        }
        if (getOrderID() != null) {
            _hashCode += getOrderID().hashCode();
        }
        if (getProductName() != null) {
            _hashCode += getProductName().hashCode();
        }
        if (getAmount() != null) {
            _hashCode += getAmount().hashCode();
        }
        if (getRedeemDate() != null) {
            _hashCode += getRedeemDate().hashCode();
        }
        if (getIssuedMiles() != null) {
            _hashCode += getIssuedMiles().hashCode();
        }
        if (getComment() != null) {
            _hashCode += getComment().hashCode();
        }
        if (getPlusMoney() != null) {
            _hashCode += getPlusMoney().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

}
