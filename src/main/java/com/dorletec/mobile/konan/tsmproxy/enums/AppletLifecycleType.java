/*
 * Names the lifecycle states an applet can be reported in.
 */
package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * The Applet lifecycle types
 * 
 */
public enum AppletLifecycleType{
	INSTALLED,
	SELECTABLE,
	PERSONALIZED,
	LOCKED,
	APPLICATION_SPECIFIC,
	ACTIVATED,
	SUSPENDED;
}
