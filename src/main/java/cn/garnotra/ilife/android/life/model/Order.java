/*
 * Local order model: an order number, its product list and a paid flag. The paid flag defaults to
 * true and has no setter.
 */
package cn.garnotra.ilife.android.life.model;

import java.util.List;

/**
 * 订单的实体类
 * 
 *
 */
public class Order {

	/**
	 * Only the three-argument constructor can make this false; the other two constructors leave it
	 * true.
	 */
	private boolean pay = true;// 是否是已经付款
	private String orderNumber;// 订单编号
	private List<Product> productList;// 订单里面所有的商品

	public Order() {
	}

	/**
	 * The given list is stored by reference, so later changes to it show up in this order.
	 */
	public Order(String num, List<Product> productList) {
		this.orderNumber = num;
		this.productList = productList;
	}

	public Order(String num, List<Product> productList, boolean isPay) {
		this.orderNumber = num;
		this.productList = productList;
		this.pay = isPay;
	}

	public void setOrderNumber(String num) {
		this.orderNumber = num;
	}

	public void setProductList(List<Product> nameList) {
		this.productList = nameList;
	}

	public String getOrderNumber() {
		return this.orderNumber;
	}

	public List<Product> getProductList() {
		return this.productList;
	}

	public boolean isPay() {
		return this.pay;
	}
}
