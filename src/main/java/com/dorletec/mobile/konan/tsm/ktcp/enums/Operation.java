/*
 * One-byte operation codes 0x01 to 0x07 for service and SE actions; fromValue searches values() in
 * order and returns null instead of throwing for an unmatched byte, so callers must check.
 */
package com.dorletec.mobile.konan.tsm.ktcp.enums;

public enum Operation {
	SvcInstall((byte)0x01),
	SvcUpgrade((byte)0x02),
	SvcLock((byte)0x03),
	SvcUnlock((byte)0x04),
	SvcUninstall((byte)0x05),
	SeLock((byte)0x06),
	SeUnlock((byte)0x07);
	
	private byte code;
	
	private Operation(byte code) {
		this.code = code;
	}
	
	public final byte value() {
		return this.code;
	}
	
	public static Operation fromValue(byte code) {
		for(Operation val : Operation.values()) {
			if(code == val.value()) {
				return val;
			}
		}
		return null;
	}
}
