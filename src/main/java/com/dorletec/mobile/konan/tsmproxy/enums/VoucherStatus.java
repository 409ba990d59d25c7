package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * The Voucher status types
 * 
 */
public enum VoucherStatus{
	/**
	 * There are three states only, with no NONE constant, unlike SeStatus or AppletStatus.
	 */
	ACTIVE,
	EXPIRED,
	USED;
}
