/*
 * Wraps one reply's list of Order rows; getOrders returns the held list itself.
 */
package cn.garnotra.ilife.android.huika.jifentong.pojo;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable {

    private List<Order> Orders;

    public List<Order> getOrders() {
        return Orders;
    }
}
