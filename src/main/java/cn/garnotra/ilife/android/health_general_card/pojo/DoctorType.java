package cn.garnotra.ilife.android.health_general_card.pojo;

import java.util.List;

/**
 * The departments or the titles the expert doctors are filed under.
 */
public class DoctorType {
	private String messageStatus;
	private List<String> tList;

	public String getMessageStatus() {
		return messageStatus;
	}

	public List<String> getTList() {
		return tList;
	}
}
