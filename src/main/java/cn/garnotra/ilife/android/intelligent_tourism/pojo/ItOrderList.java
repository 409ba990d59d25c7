package cn.garnotra.ilife.android.intelligent_tourism.pojo;

/**
 * One row of an order list: the order itself, as the order screens pass it on.
 */
public class ItOrderList extends ItOrder {
}
