/*
 * One-byte message type codes 0x01 to 0x07; fromValue walks values() in declaration order and
 * returns the first match, so 0x05 gives APDU_COMMAND while 0x00 or 0x08 give null.
 */
package com.dorletec.mobile.konan.tsm.ktcp.enums;

public enum MsgType {
	DELIVERY_REQUEST((byte)0x01),
	DELIVERY_RESPONSE((byte)0x02),
	DELIVERY_DONE((byte)0x03),
	DELIVERY_DONE_ACK((byte)0x04),
	APDU_COMMAND((byte)0x05),
	APDU_RESPONSE((byte)0x06),
	HEARTBIT((byte)0x07);
	
	private byte code;
	
	private MsgType(byte code) {
		this.code = code;
	}
	
	public final byte value() {
		return this.code;
	}
	
	public static MsgType fromValue(byte code) {
		for(MsgType val : MsgType.values()) {
			if(code == val.value()) {
				return val;
			}
		}
		return null;
	}
}
