/*
 * Carries the outcome of an applet status query: status and error text, the applet's aid, service
 * id and version, and a list of per-secure-element maps. The constructor fills only status and
 * message; the rest are set through setters and stay null otherwise. toString joins these into one
 * line for logging, adding connection info only in polling mode.
 */
package com.dorletec.mobile.konan.tsmproxy.model;

import java.util.List;
import java.util.Map;

public class AppletStatusDTO {

	private String status;
	private String erroMsg;
	private String aid;
	private String serviceId;
	private String ServiceVersion;
	private List<Map<String, String>> seList;
	
	/**
	 * Gates whether toString appends the connection info; it starts false and is private with no
	 * setter, so only code inside this class can change it.
	 */
	private boolean isPolling = false;
	private TsmConnInfoDTO tsmConnInfo = null;


	public AppletStatusDTO(String status, String erroMsg) {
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

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceVersion() {
		return ServiceVersion;
	}

	public void setServiceVersion(String serviceVersion) {
		ServiceVersion = serviceVersion;
	}

	/**
	 * Returns the seList field; toString reads each of its maps by the keys seId and
	 * appletLifecycle.
	 */
	public List<Map<String, String>> getAppletLifeCycle() {
		return seList;
	}

	public void setAppletLifeCycle(List<Map<String, String>> appletLifeCycle) {
		this.seList = appletLifeCycle;
	}

	public TsmConnInfoDTO getTsmConnInfo() {
		return tsmConnInfo;
	}

	public void setTsmConnInfo(TsmConnInfoDTO tsmConnInfo) {
		this.tsmConnInfo = tsmConnInfo;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AppletStatusDTO");
		builder.append(" [status]:");
		builder.append(this.status);
		builder.append(" [aid]:");
		builder.append(this.aid);
		builder.append(" [serviceID]:");
		builder.append(this.serviceId);
		builder.append(" [serviceVersion]:");
		builder.append(this.ServiceVersion);
		
		// Entries are appended with no separator between them, so one entry gives "[seid]:
		// X[lifecycle]: Y" straight after the version.
		if(seList != null) {
			for(Map<String, String> seInfo : seList) {
				builder.append("[seid]: ");
				builder.append(seInfo.get("seId"));
				builder.append("[lifecycle]: ");
				builder.append(seInfo.get("appletLifecycle"));
			}
		}
		
		// Connection info is printed only when isPolling is true and tsmConnInfo is non-null.
		if(this.isPolling && tsmConnInfo != null){
			builder.append(tsmConnInfo.toString());
		}
		return builder.toString();
	}
}
