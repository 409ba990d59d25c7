package com.dorletec.mobile.konan.tsmproxy.model;

/**
 * The TSM's answer to a waiting-work check.
 */
public class SeWaitWorkDTO {

	private String status;
	private String erroMsg;

	public SeWaitWorkDTO(String status, String erroMsg) {
		this.status = status;
		this.erroMsg = erroMsg;
	}
}
