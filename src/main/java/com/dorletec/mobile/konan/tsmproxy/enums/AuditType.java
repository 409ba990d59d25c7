package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * Constants for audit type.
 * 
 */
public enum AuditType {
	/**
	 * Constant names are mixed case, so valueOf needs exact spelling such as Online.
	 */
	Offline, Online
}
