/*
 * Result codes for proxy operations, each exposing its string code through getCode.
 */
package com.dorletec.mobile.konan.tsmproxy.enums;

public enum TsmProxyErrorCode {
	SUCCESS("00"),
	/**
	 * Codes in the 80s cover network and server connection failures; UNKNOWN_ERROR alone uses a
	 * three-character code.
	 */
	NETWORK_NOT_AVAILABLE("81"),
	SERVER_CONNECTION_FAIL("82"),
	SERVER_BUSY("83"),
	
	BAD_REQUEST("01"),
	INTERNAL_SERVER_ERROR("99"),
	POST_ISSUANCE_ERROR("03"),
	APPLET_IS_NOT_INSTALLED("30"),
	NO_AVAILABLE_SECURE_ELEMENT("42"),
	NO_TARGET_SECURE_ELEMENT("41"),
	UNAVAILABLE_PHONE_NUMBER("31"),
	PHONE_NUMBER_CHANGED("32"),
	
	UNKNOWN_ERROR("100");
	
	private final String code;
	
	private TsmProxyErrorCode(String code){
		this.code = code;
	}
	public final String getCode() {
		return code;
	}
	
	
}
