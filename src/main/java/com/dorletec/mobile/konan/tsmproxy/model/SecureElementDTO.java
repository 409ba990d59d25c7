/*
 * Identifies a secure element by id string, the kind of id via SeIDType, and the element kind via
 * SeType; every field starts null until set.
 */
package com.dorletec.mobile.konan.tsmproxy.model;

import com.dorletec.mobile.konan.tsmproxy.enums.SeIDType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeType;

public class SecureElementDTO {

	private String seId;
	/**
	 * Because two SeIDType constants share a code, keep the enum value rather than its code when
	 * the exact kind matters.
	 */
	private SeIDType seIdType;
	private SeType seType;

	public String getSeid() {
		return seId;
	}

	public void setSeid(String seId) {
		this.seId = seId;
	}

	public SeIDType getSeIdType() {
		return seIdType;
	}

	public void setSeIdType(SeIDType seIdType) {
		this.seIdType = seIdType;
	}

	public SeType getSeType() {
		return seType;
	}

	public void setSeType(SeType seType) {
		this.seType = seType;
	}

}
