/*
 * Maps the one-byte control type code to its constant; fromValue scans values() and returns null
 * for any byte other than 0x01.
 */
package com.dorletec.mobile.konan.tsm.ktcp.enums;

public enum ControlType {
	CONTROL_TYPE_APDUS((byte)0x01);
	
	private byte code;
	
	private ControlType(byte code) {
		this.code = code;
	}
	
	public final byte value() {
		return this.code;
	}
	
	public static ControlType fromValue(byte code) {
		for(ControlType val : ControlType.values()) {
			if(code == val.value()) {
				return val;
			}
		}
		return null;
	}
}
