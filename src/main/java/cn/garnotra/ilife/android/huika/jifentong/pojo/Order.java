/*
 * Holds one points order as four text fields (order number, item name, payment and time) with
 * getters only; ExchangeOrder reuses it unchanged.
 */
package cn.garnotra.ilife.android.huika.jifentong.pojo;

import java.io.Serializable;

/**
 * 积分订单: one row of mzt/queryOrder.do (key "Orders").
 */
public class Order implements Serializable {

    private String orderNum;
    private String itemName;
    private String payment;
    private String orderTime;

    public String getOrderNum() {
        return orderNum;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPayment() {
        return payment;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
