/*
 * Checked exception that pairs a message or cause with an integer exception code. Constructors
 * without a code parameter leave the code at 0, and the code stays mutable through
 * setExceptionCode.
 */
package com.dorletec.mobile.konan.keep;

public class KonaNException extends Exception {
	private static final long serialVersionUID = 8357888368250380081L;
	
    /**
     * Zero is the default for every constructor that takes no errorCode, so 0 means no code was
     * given.
     */
    protected int mExceptionCode = 0;
	
	public KonaNException(String message) {
		super(message);
	}

	public KonaNException(String message, int errorCode) {
		super(message);
		mExceptionCode = errorCode;
	}
	
	public KonaNException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public KonaNException(String detailMessage, Throwable throwable, int errorCode) {
		super(detailMessage, throwable);
		mExceptionCode = errorCode;
	}
	
	public KonaNException(Throwable throwable) {
		super(throwable);
	}

	public KonaNException(Throwable throwable, int errorCode) {
		super(throwable);
		mExceptionCode = errorCode;
	}
	
	/**
	 * Builds the message from the code alone: 0x084A produces "Error Code : 0x0000084A".
	 */
	public KonaNException(int errorCode) {
		super("Error Code : " + String.format("0x%08X", errorCode));
		mExceptionCode = errorCode;
	}
	
    public int getExceptionCode() {
        return mExceptionCode;
    }

    /**
     * Lets a catcher change the code after construction, e.g. when rethrowing the same instance.
     */
    public void setExceptionCode(int errorCode) {
        this.mExceptionCode = errorCode;
    }
}
