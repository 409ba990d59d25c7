/*
 * Secure element kinds, each with a distinct two-digit code from "01" to "04" returned by getCode.
 */
package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * The SE types
 * 
 */
public enum SeType {
	SIM("01"), eSE("02"), MSD("03"), CardSE("04");

	private final String code;

	private SeType(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

}
