/*
 * Four SE states with no extra data; only the constant names tell them apart.
 */
package com.dorletec.mobile.konan.tsm;

/**
 * 보안요소 상태
 */
public enum SeStatus {
    ACTIVE,
    NOTAVAILABLE,
    NOTREGISTERED,
    NONE
}
