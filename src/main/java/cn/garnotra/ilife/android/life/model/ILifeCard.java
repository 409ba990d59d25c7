/*
 * Model of one card that Gson fills from server JSON. The JSON keys coverAccountNo, seid and id
 * are renamed to cardNum, seID and cardID. The one-argument constructor builds a card locally with
 * only the card number set.
 */
package cn.garnotra.ilife.android.life.model;

import com.google.gson.annotations.SerializedName;

/**
 * 绵州通的卡实体类，存放服务器传来的Card的数据
 * 
 *
 */
public class ILifeCard {

	@SerializedName("coverAccountNo")
	private String cardNum;// 绵州通的卡号
	@SerializedName("seid")
	private String seID;// 绵州通的seid号
	@SerializedName("cardProductId")
	private String cardProductId;// 绵州通的卡产品id
	@SerializedName("cardProfileId")
	private String cardProfileId;// 绵州通的卡配置id
	/**
	 * Declared as int, so the JSON id has to be numeric for Gson to read it.
	 */
	@SerializedName("id")
	private int cardID; // 卡的id

	/**
	 * Gson uses this no-argument constructor when one is present.
	 */
	public ILifeCard() {
	}

	public ILifeCard(String num) {
		this.cardNum = num;
	}

	// 卡号setter
	public void setCardNum(String num) {
		this.cardNum = num;
	}

	// 卡号getter
	public String getCardNum() {
		return this.cardNum;
	}

	// seid的setter
	public void setSeID(String id) {
		this.seID = id;
	}

	// seid的getter
	public String getSeID() {
		return this.seID;
	}

	// 卡产品id的setter
	public void setCardProductId(String cardProductId) {
		this.cardProductId = cardProductId;
	}

	// 卡产品id的getter
	public String getCardProductId() {
		return this.cardProductId;
	}

	// 卡配置id的setter
	public void setCardProfileId(String cardProfileId) {
		this.cardProfileId = cardProfileId;
	}

	// 卡配置id的getter
	public String getCardProfileId() {
		return this.cardProfileId;
	}

	// 卡id的setter
	public void setCardID(int id) {
		this.cardID = id;
	}

	// 卡id的getter
	public int getCardID() {
		return this.cardID;
	}

}
