/*
 * Four SE ID types, each with a two-character code returned by getCode.
 */
package com.dorletec.mobile.konan.tsm;

/**
 * 보안요소 아이디 타입
 */
public enum SeIDType {
    ICCID("01"), CPLCN("03"), MSDSN("02"), IICIN("02");

    private final String code;

    SeIDType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
