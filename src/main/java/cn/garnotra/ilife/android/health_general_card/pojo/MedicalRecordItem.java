/*
 * Plain bean for one record entry with time, hospital, doctor and answer, all Strings; it is not
 * Serializable and does no parsing, so time is kept as text and is not ordered here.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

public class MedicalRecordItem {
	private String time;
	private String hospital;
	private String doctor;
	private String answer;

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getHospital() {
		return hospital;
	}

	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}

	public String getDoctor() {
		return doctor;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswer() {
		return answer;
	}

}
