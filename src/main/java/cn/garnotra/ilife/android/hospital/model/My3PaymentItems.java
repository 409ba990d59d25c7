/*
 * Groups one prescription's header fields, all text, with the list of its My3PaymentItem rows; it
 * has getters only and a fixed serialVersionUID for serialization.
 */
package cn.garnotra.ilife.android.hospital.model;

import java.io.Serializable;
import java.util.List;

/**
 * An unpaid prescription of a patient, with its items.
 */
public class My3PaymentItems implements Serializable {
	private static final long serialVersionUID = 1L;
	private String recipeID;
	private String recipeDate;
	private String recipeAmount;
	private String deptName;
	private String doctName;
	private String execLocation;
	private String execDate;
	private List<My3PaymentItem> item;

	public String getRecipeID() {
		return recipeID;
	}

	public String getRecipeDate() {
		return recipeDate;
	}

	public String getRecipeAmount() {
		return recipeAmount;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDoctName() {
		return doctName;
	}

	public String getExecLocation() {
		return execLocation;
	}

	public String getExecDate() {
		return execDate;
	}

	/**
	 * Returns the held list itself, not a copy, so changes to it change this prescription; it is
	 * null when nothing was set.
	 */
	public List<My3PaymentItem> getItem() {
		return item;
	}
}
