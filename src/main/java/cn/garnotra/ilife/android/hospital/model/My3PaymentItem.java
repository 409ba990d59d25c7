package cn.garnotra.ilife.android.hospital.model;

import java.io.Serializable;

/**
 * One item of a prescription: a drug, a check, a test or a treatment.
 */
public class My3PaymentItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String itemType;
	private String itemID;
	private String itemName;
	private String specs;
	private String unit;
	private String num;
	private String price;

	public String getItemType() {
		return itemType;
	}

	public String getItemID() {
		return itemID;
	}

	public String getItemName() {
		return itemName;
	}

	public String getSpecs() {
		return specs;
	}

	public String getUnit() {
		return unit;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}
}
