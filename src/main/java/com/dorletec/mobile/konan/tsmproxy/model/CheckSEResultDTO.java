/*
 * Holds the result of a secure element check: status, error text and a list of SEStatusDTO
 * entries, the list being set after construction.
 */
package com.dorletec.mobile.konan.tsmproxy.model;

import java.util.List;

public class CheckSEResultDTO {

	private String status;
	private String erroMsg;
	private List<SEStatusDTO> seList;

	public CheckSEResultDTO(String status, String erroMsg) {
		this.status = status;
		this.erroMsg = erroMsg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErroMsg() {
		return erroMsg;
	}

	public void setErroMsg(String erroMsg) {
		this.erroMsg = erroMsg;
	}

	public List<SEStatusDTO> getSeList() {
		return seList;
	}

	public void setSeList(List<SEStatusDTO> seList) {
		this.seList = seList;
	}

	@Override
	public String toString() {
		// The list prints through List.toString; SEStatusDTO has no toString override, so each
		// element shows as its class name and hash.
		return "SeStatusDTO [status]:" + this.status + " [erroMsg]:" + this.erroMsg + " [seList]:" + this.seList;
	}

}
