/*
 * Models one reply of the doctor directory as a status string plus a list of doctors, each an Item
 * of five strings for name, title, department, hospital and speciality; every member is a getter.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import java.util.List;

/**
 * A page of the expert doctor directory.
 */
public class DoctorDetail {
	private String messageStatus;
	/**
	 * getTList hands back this very list, not a copy.
	 */
	private List<Item> tList;

	public String getMessageStatus() {
		return messageStatus;
	}

	/**
	 * A change a caller makes to the returned list shows in this object too.
	 */
	public List<Item> getTList() {
		return tList;
	}

	/**
	 * A doctor: name, title, department, hospital and speciality.
	 */
	public static class Item {
		private String docName;
		private String docTitle;
		private String department;
		private String insName;
		private String speciality;

		public String getDocName() {
			return docName;
		}

		public String getDocTitle() {
			return docTitle;
		}

		public String getDepartment() {
			return department;
		}

		public String getInsName() {
			return insName;
		}

		public String getSpeciality() {
			return speciality;
		}
	}
}
