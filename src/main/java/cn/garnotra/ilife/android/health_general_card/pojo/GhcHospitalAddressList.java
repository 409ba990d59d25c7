package cn.garnotra.ilife.android.health_general_card.pojo;

import java.util.List;

/**
 * The cities of a province, or the counties of a city, of the expert hospital directory.
 */
public class GhcHospitalAddressList {
	private String messageStatus;
	private List<Item> tList;

	public String getMessageStatus() {
		return messageStatus;
	}

	public List<Item> getTList() {
		return tList;
	}

	/**
	 * A city or county: its division code and name.
	 */
	public static class Item {
		private String code;
		private String name;

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}
}
