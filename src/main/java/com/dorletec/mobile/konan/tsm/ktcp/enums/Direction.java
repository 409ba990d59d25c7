/*
 * Byte codes for the two peers; fromValue compares signed bytes, so (byte)0xF0, which is -16,
 * gives FROM_TSM, and any unknown code gives null.
 */
package com.dorletec.mobile.konan.tsm.ktcp.enums;

/**
 * Peer 구분을 위한 값입니다.
 */
public enum Direction {
	TO_TSM((byte)0x0F),
	FROM_TSM((byte)0xF0);
	
	private byte code;
	
	private Direction(byte code) {
		this.code = code;
	}
	
	public final byte value() {
		return this.code;
	}
	
	public static Direction fromValue(byte code) {
		for(Direction val : Direction.values()) {
			if(code == val.value()) {
				return val;
			}
		}
		return null;
	}
}
