/*
 * Serializable product model with a name, a float price, a description and an int logo id. The
 * three-argument constructor sets the price to 0 explicitly, so setPrice is the only way to give
 * such a product a price.
 */
package cn.garnotra.ilife.android.life.model;

import java.io.Serializable;

/**
 * 商品的实体类
 * 
 *
 */
public class Product implements Serializable {

	private String name;// 商品的名字
	private float price;// 商品的价格
	private String introduce;// 商品的描述
	/**
	 * An int id, not a path or URL.
	 */
	private int logo;// 商品的logo对应的id

	public Product() {

	}

	/**
	 * The price is fixed at 0 here; call setPrice afterwards when a real price is known.
	 */
	public Product(String name, String introduce, int logo) {
		this.name = name;
		this.price = 0;
		this.introduce = introduce;
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setLogo(int logo) {
		this.logo = logo;
	}

	public String getName() {
		return this.name;
	}

	public float getPrice() {
		return this.price;
	}

	public String getIntroduce() {
		return this.introduce;
	}

	public int getLogo() {
		return this.logo;
	}
}
