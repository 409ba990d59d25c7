/*
 * Response body of the login requests. The SerializedName annotations give the JSON keys Gson
 * reads into each field: a status, a message, the user, a card list and a designated login card.
 */
package cn.garnotra.ilife.android.life.sample.login;

import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.model.User;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResult {

	/**
	 * Status strings to compare with getMessageStatus(); they are held as strings, so compare them
	 * with equals rather than ==.
	 */
	public static final String SUCCESSED = "1";
	public static final String FAILED = "0";

	@SerializedName("messageStatus")
	private String messageStatus;

	@SerializedName("message")
	private String message;

	@SerializedName("user")
	private User user;

	/**
	 * The JSON key "card" fills a list whose accessors are named setiLifeCard and getiLifeCard,
	 * while "designatedCard" fills a single card read through getLoginCard.
	 */
	@SerializedName("card")
	private List<ILifeCard> iLifeCard;

	@SerializedName("designatedCard")
	private ILifeCard loginCard;

	public ILifeCard getLoginCard() {
		return loginCard;
	}

	public void setLoginCard(ILifeCard loginCard) {
		this.loginCard = loginCard;
	}

	public void setMessageStatus(String messageStatus) {
		this.messageStatus = messageStatus;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageStatus() {
		return messageStatus;
	}

	public String getMessage() {
		return message;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public User getUser() {
		return user;
	}

	public void setiLifeCard(List<ILifeCard> iLifeCard) {
		this.iLifeCard = iLifeCard;
	}

	public List<ILifeCard> getiLifeCard() {
		return iLifeCard;
	}

}
