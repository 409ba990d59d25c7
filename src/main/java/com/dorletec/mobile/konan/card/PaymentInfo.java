package com.dorletec.mobile.konan.card;

/**
 * One payment application listed in the card's PPSE: its AID, its label and whether it is the
 * main payment application.
 */
public class PaymentInfo {

	private byte[] aid;
	private String description;
	private boolean main;

	public byte[] getAid() {
		return aid;
	}

	public void setAid(byte[] aid) {
		this.aid = aid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMain(boolean main) {
		this.main = main;
	}
}
