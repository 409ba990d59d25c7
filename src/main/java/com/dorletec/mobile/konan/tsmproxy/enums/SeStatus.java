package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * the secure element status type.
 */
public enum SeStatus {
	/**
	 * SEStatusDTO uses SeLifeCycleType for its status, not this type.
	 */
	ACTIVE,NOTAVAILABLE,NOTREGISTERED, NONE;
}
