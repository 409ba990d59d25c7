package com.dorletec.mobile.konan.tsmproxy.model;

/**
 * Where the card's APDU link to the TSM goes: host and decimal port, the TSM's host id (at most
 * 12 bytes) and the conversation id of this request (at most 60 bytes).
 */
public class TsmConnInfoDTO {

	private String ip;
	private String port;
	private String hostName;
	private String conversationID;

	public String getIp() {
		return ip;
	}

	public String getPort() {
		return port;
	}

	public String getHostName() {
		return hostName;
	}

	public String getConversationID() {
		return conversationID;
	}

	@Override
	public String toString() {
		return " [ip]:" + this.ip + " [port]:" + this.port + " [hostName]:" + this.hostName
				+ " [conversationID]:" + this.conversationID;
	}
}
