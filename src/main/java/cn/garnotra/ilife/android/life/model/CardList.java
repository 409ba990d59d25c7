package cn.garnotra.ilife.android.life.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 这就是一个用来存放服务器传来的JSONArray对象的类
 * 
 *
 */
public class CardList {

	@SerializedName("card")
	private List<ILifeCard> cards;

	public void setCards(List<ILifeCard> cards) {
		this.cards = cards;
	}

	public List<ILifeCard> getCards() {
		return cards;
	}

}
