package com.dorletec.mobile.konan.tsmproxy.model;

/**
 * The TSM's answer to a result poll: "02" while the request is still running, "00" once it has
 * succeeded, any other status when it has failed.
 */
public class GSMRequestCheckDTO {

	private String status;
	private String erroMsg;

	public GSMRequestCheckDTO(String status, String erroMsg) {
		this.status = status;
		this.erroMsg = erroMsg;
	}

	public String getStatus() {
		return status;
	}

	public String getErroMsg() {
		return erroMsg;
	}
}
