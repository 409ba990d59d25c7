package com.dorletec.mobile.konan.tsmproxy.model;

/**
 * The plain TSM proxy answer: a status ("00" is success) and the server's error text.
 */
public class BaseResponseDTO implements DTO {

	private String status;
	private String erroMsg;

	public BaseResponseDTO(String status, String erroMsg) {
		this.status = status;
		this.erroMsg = erroMsg;
	}

	public String getStatus() {
		return status;
	}

	public String getErroMsg() {
		return erroMsg;
	}

	@Override
	public String toString() {
		return "BaseResponseDTO [status]:" + this.status + " [erroMsg]:" + this.erroMsg;
	}
}
