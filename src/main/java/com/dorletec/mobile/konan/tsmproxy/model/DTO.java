package com.dorletec.mobile.konan.tsmproxy.model;

/**
 * Data Transfer Object
 */
public interface DTO {
}
