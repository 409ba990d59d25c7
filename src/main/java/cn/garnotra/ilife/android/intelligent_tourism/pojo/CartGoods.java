package cn.garnotra.ilife.android.intelligent_tourism.pojo;

/**
 * One line of the shopping cart.
 */
public class CartGoods {
}
