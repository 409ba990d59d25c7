/*
 * Response object implementing the DTO marker interface, carrying message id, SIR id, status,
 * error text and optional connection info. Only status and message come from the constructor; the
 * others default to null until set.
 */
package com.dorletec.mobile.konan.tsmproxy.model;

public class GSMResponseDTO implements DTO {
	private String msgId;
	private String SIRId;
	private String status;
	private String erroMsg;
	
	/**
	 * Stays null unless setTsmConnInfo is called; toString skips it when null.
	 */
	private TsmConnInfoDTO tsmconnInfo = null;


	public GSMResponseDTO(String status, String erroMsg) {
		this.status = status;
		this.erroMsg = erroMsg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getSIRId() {
		return SIRId;
	}

	public void setSIRId(String sirId) {
		this.SIRId = sirId;
	}

	public String getErroMsg() {
		return erroMsg;
	}

	public void setErroMsg(String erroMsg) {
		this.erroMsg = erroMsg;
	}
	
	public TsmConnInfoDTO getTsmConnInfo() {
		return tsmconnInfo;
	}

	public void setTsmConnInfo(TsmConnInfoDTO tsmConnInfo) {
		this.tsmconnInfo = tsmConnInfo;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GSMResponseDTO");

		builder.append(" [msgId]:");
		builder.append(this.msgId);
		builder.append(" [status]:");
		builder.append(this.status);
		builder.append(" [SIRId]:");
		builder.append(this.SIRId);
		builder.append(" [erroMsg]:");
		builder.append(this.erroMsg);		
		if(tsmconnInfo != null){
			// Appended directly after the error message with no separator, so its own toString
			// decides the formatting.
			builder.append(tsmconnInfo.toString());
		}
		return builder.toString();
	}
}
