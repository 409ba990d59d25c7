/*
 * Holds a report's id, type, item name, patient name and submission time as text, with getters
 * only and a fixed serialVersionUID for serialization.
 */
package cn.garnotra.ilife.android.hospital.model;

import java.io.Serializable;

/**
 * A lab report of a patient; submissionTime starts with yyyy-MM-dd.
 */
public class My3Report implements Serializable {
	private static final long serialVersionUID = 1L;
	private String reportID;
	private String reportType;
	private String itemName;
	private String patientName;
	private String submissionTime;

	public String getReportID() {
		return reportID;
	}

	public String getReportType() {
		return reportType;
	}

	public String getItemName() {
		return itemName;
	}

	public String getPatientName() {
		return patientName;
	}

	public String getSubmissionTime() {
		return submissionTime;
	}
}
