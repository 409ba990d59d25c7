/*
 * Holds one outpatient cost as text fields with getters only; quantity, cost and date stay
 * strings, and serialVersionUID stays fixed so the serialized form keeps matching.
 */
package cn.garnotra.ilife.android.hospital.model;

import java.io.Serializable;

/**
 * One paid outpatient cost of a patient.
 */
public class My3OutpatientCost implements Serializable {
	private static final long serialVersionUID = 1L;
	private String prescription;
	private String itemName;
	private String num;
	private String cost;
	private String operDate;

	public String getPrescription() {
		return prescription;
	}

	public String getItemName() {
		return itemName;
	}

	public String getNum() {
		return num;
	}

	public String getCost() {
		return cost;
	}

	public String getOperDate() {
		return operDate;
	}
}
