/*
 * Three applet states; SeAppletStatus uses a separate AppletStatus enum from tsmproxy instead.
 */
package com.dorletec.mobile.konan.tsm;

public enum AppletStatus{
	ACTIVE
	, LOCKED
	, NONE
}
