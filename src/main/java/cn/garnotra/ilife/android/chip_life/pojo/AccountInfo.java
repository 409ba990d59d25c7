/*
 * Serializable holder for the account details that the account query deserializes, with plain
 * getters and setters and no checks. Amounts and ids stay as the strings received.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import java.io.Serializable;
import java.util.List;

public class AccountInfo implements Serializable{

	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	//用户名
	private String custName;
	//用户状态
	private String userStatus;
	private String oweFee;
	//余额
	private String prePay;
	//地区
	private String groupCityId;
	//分区
	private String groupDisId;
	//卡号
	private String cardNum;
	//已订产品
	private List<ProductInfo> puchasedProducts;

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}


	public String getOweFee() {
		return oweFee;
	}

	public void setOweFee(String oweFee) {
		this.oweFee = oweFee;
	}

	public String getPrePay() {
		return prePay;
	}

	public void setPrePay(String prePay) {
		this.prePay = prePay;
	}

	public String getGroupCityId() {
		return groupCityId;
	}

	public void setGroupCityId(String groupCityId) {
		this.groupCityId = groupCityId;
	}

	public String getGroupDisId() {
		return groupDisId;
	}

	public void setGroupDisId(String groupDisId) {
		this.groupDisId = groupDisId;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up here; it is null until
	 * set.
	 */
	public List<ProductInfo> getPuchasedProducts() {
		return puchasedProducts;
	}

	public void setPuchasedProducts(List<ProductInfo> puchasedProducts) {
		this.puchasedProducts = puchasedProducts;
	}
}
