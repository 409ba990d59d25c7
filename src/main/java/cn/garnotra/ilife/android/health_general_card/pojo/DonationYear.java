package cn.garnotra.ilife.android.health_general_card.pojo;

import java.util.List;

/**
 * The years in which someone gave blood.
 */
public class DonationYear {
	private String messageStatus;
	private List<String> tList;

	public String getMessageStatus() {
		return messageStatus;
	}

	public List<String> getTList() {
		return tList;
	}
}
