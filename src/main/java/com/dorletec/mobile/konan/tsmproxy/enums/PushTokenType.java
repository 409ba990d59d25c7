/*
 * Push token kinds, each carrying a two-digit string code returned by getCode.
 */
package com.dorletec.mobile.konan.tsmproxy.enums;

public enum PushTokenType {
	GCM("00"), Xinjie("01");

	private final String code;

	PushTokenType(String code) {
		this.code = code;
	}

	public final String getCode() {
		return this.code;
	}
}
