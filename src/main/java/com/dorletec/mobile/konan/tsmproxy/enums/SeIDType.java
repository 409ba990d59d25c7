/*
 * Secure element identifier kinds with string codes; MSDSN and IICIN both return "02" from
 * getCode, so a code alone cannot tell them apart.
 */
package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * The SeIDType types
 * 
 */
public enum SeIDType{
	ICCID("01"),
	CPLCN("03"),
	MSDSN("02"),
	IICIN("02");
	
	private final String code;
	
	private SeIDType(String code){
		this.code = code;
	}

	public final String getCode() {
		return code;
	}
	
}
