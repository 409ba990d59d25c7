/*
 * Four SE types, each mapped to a fixed two-digit code that getCode returns.
 */
package com.dorletec.mobile.konan.tsm;

/**
 * 보안요소 타입
 */
public enum SeType {
    SIM("01"), eSE("02"), MSD("03"), CardSE("04");

    private final String code;

    SeType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
