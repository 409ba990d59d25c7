/*
 * Carries one payment order record as strings: order id, chip card number, product order number,
 * pay time, amount, pay result with its description, and product name. It implements Serializable,
 * so an instance can be written out or handed between components as a whole.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    /**
     * Fixed version id; keep it unless the field layout changes in a way that stops older
     * serialized copies from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单ID
     */
    private String myOrderId;
    /**
     * 芯片卡号
     */
    private String cardID;
    /**
     * 产品订单号
     */
    private String payAccept;
    /**
     * 支付时间
     */
    private String payDate;
    /**
     * 支付金额
     */
    private String payMoney;
    /**
     * 支付结果
     */
    private String payResult;
    /**
     * 支付结果描述
     */
    private String payResultDsc;
    /**
     * 产品名称
     */
    private String cardName;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getMyOrderId() {
        return myOrderId;
    }

    public void setMyOrderId(String myOrderId) {
        this.myOrderId = myOrderId;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
    }

    public String getPayAccept() {
        return payAccept;
    }

    public void setPayAccept(String payAccept) {
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
    }

    /**
     * The amount stays text; parse it before doing any arithmetic or comparison with it.
     */
    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
    }

    public String getPayResultDsc() {
        return payResultDsc;
    }

    public void setPayResultDsc(String payResultDsc) {
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
