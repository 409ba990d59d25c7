package cn.garnotra.ilife.android.health_general_card.pojo;

import java.util.List;

/**
 * The blood donations of one person in one year.
 */
public class DonationHistory {
	private String messageStatus;
	private List<Item> tList;

	public String getMessageStatus() {
		return messageStatus;
	}

	public List<Item> getTList() {
		return tList;
	}

	/**
	 * A donation: blood type, how it was given, how much and when.
	 */
	public static class Item {
		private String bloodType;
		private String offerMachineProduction;
		private String bloodDonateFull;
		private String year;
		private String bloodDonateNum;

		public String getBloodType() {
			return bloodType;
		}

		public String getOfferMachineProduction() {
			return offerMachineProduction;
		}

		public String getBloodDonateFull() {
			return bloodDonateFull;
		}

		public String getYear() {
			return year;
		}

		public String getBloodDonateNum() {
			return bloodDonateNum;
		}
	}
}
