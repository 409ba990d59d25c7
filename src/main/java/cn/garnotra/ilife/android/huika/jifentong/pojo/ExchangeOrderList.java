/*
 * Serializable holder for a list of ExchangeOrder objects, read and written only through its
 * getter and setter.
 */
package cn.garnotra.ilife.android.huika.jifentong.pojo;

import java.io.Serializable;
import java.util.List;

public class ExchangeOrderList implements Serializable {

    private List<ExchangeOrder> Orders;

    public List<ExchangeOrder> getOrders() {
        return Orders;
    }

    public void setOrders(List<ExchangeOrder> Orders) {
        this.Orders = Orders;
    }
}
