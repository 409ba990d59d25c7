/*
 * Plain holder of the four text fields of a booking, with a nested name/value pair for showing
 * them as labelled rows.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

/**
 * What a booking is for: hospital, department, doctor and visit time, shown as name/value rows.
 */
public class ScheduleInformation {
	private String appointmentTime;
	private String dept;
	private String doctorName;
	private String orgName;

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * Immutable pair: both fields are set by the constructor and have no setters, so a row's label
	 * and value are fixed once built.
	 */
	public static class InformationNameValue {
		private String name;
		private String value;

		public InformationNameValue(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}
