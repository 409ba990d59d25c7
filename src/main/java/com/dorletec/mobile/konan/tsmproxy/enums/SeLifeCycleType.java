package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * the secure element lifecycle type.
 */
public enum SeLifeCycleType {
	/**
	 * This is the type of SEStatusDTO.seStatus, which starts null rather than NONE.
	 */
	ACTIVATED,SUSPENDED,TERMINATED, NONE;
}
