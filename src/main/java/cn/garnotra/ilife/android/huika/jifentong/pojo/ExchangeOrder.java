package cn.garnotra.ilife.android.huika.jifentong.pojo;

/**
 * 积分兑换订单: the same row of mzt/queryOrder.do as Order, listed by the exchange history.
 */
public class ExchangeOrder extends Order {
}
