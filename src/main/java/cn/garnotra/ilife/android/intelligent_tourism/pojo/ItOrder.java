/*
 * Serializable order summary holding the number, amount, creation time, numeric state, source,
 * goods names and payment deadline. It can be filled through the all-fields constructor, or
 * through the setters after the empty one.
 */
package cn.garnotra.ilife.android.intelligent_tourism.pojo;

import java.io.Serializable;

/**
 * 订单
 */
public class ItOrder implements Serializable {
    private String orderNum;
    private float payAmount;
    /**
     * Creation time kept as text, with no parsing or date type.
     */
    private String createTimestamp;
    /**
     * An int here, whereas ItOrderObjectDetail holds its state as a String.
     */
    private int state;
    /**
     * An int here, while ItOrderObjectDetail keeps its source as a String.
     */
    private int source;
    private String goodsNames;
    private String payableDeadline;

    public ItOrder() {
    }

    /**
     * Arguments follow field order, and the goodsName argument fills the goodsNames field.
     */
    public ItOrder(String orderNum, float payAmount, String createTimestamp, int state, int source, String goodsName, String payableDeadline) {
        this.orderNum = orderNum;
        this.payAmount = payAmount;
        this.createTimestamp = createTimestamp;
        this.state = state;
        this.source = source;
        this.goodsNames = goodsName;
        this.payableDeadline = payableDeadline;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public String getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(String createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getGoodsNames() {
        return goodsNames;
    }

    public void setGoodsNames(String goodsNames) {
        this.goodsNames = goodsNames;
    }

    public String getPayableDeadline() {
        return payableDeadline;
    }

    public void setPayableDeadline(String payableDeadline) {
        this.payableDeadline = payableDeadline;
    }
}
