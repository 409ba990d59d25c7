package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * The applet status types 
 * 
 */
public enum AppletStatus{
	/**
	 * These constants carry no code field, unlike SeType or SeIDType.
	 */
	ACTIVE,
	LOCKED,
	APPLIED,
	NONE;
}
