package cn.garnotra.ilife.android.health_general_card.pojo;

import java.util.List;

/**
 * A page of the expert hospital directory.
 */
public class GhcHospitalList {
	private String messageStatus;
	private List<Item> tList;

	public String getMessageStatus() {
		return messageStatus;
	}

	public List<Item> getTList() {
		return tList;
	}

	/**
	 * A hospital: its name, level, address and telephone.
	 */
	public static class Item {
		private String insName;
		private String insLevel;
		private String address;
		private String phone;

		public String getInsName() {
			return insName;
		}

		public String getInsLevel() {
			return insLevel;
		}

		public String getAddress() {
			return address;
		}

		public String getPhone() {
			return phone;
		}
	}
}
