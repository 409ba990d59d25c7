/*
 * Maps an outcome to a boolean: value() is true only for SUCCESS and false for FAILURE.
 */
package com.dorletec.mobile.konan.tsmproxy.enums;

public enum ResponseStatus {
	SUCCESS(true), FAILURE(false);

	private final boolean success;

	ResponseStatus(boolean success) {
		this.success = success;
	}

	public final boolean value() {
		return this.success;
	}
}
