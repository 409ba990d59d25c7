/*
 * Describes one pending action on a secure element: the element id, an action string, the aid, and
 * the service id and version. Every field starts null and is set through its setter.
 */
package com.dorletec.mobile.konan.tsmproxy.model;

public class WaitingWorkDTO {
	private String seid;
	private String action;
	private String aid;
	private String svcId;
	private String svcVer;
	
	public String getSeId() {
		return seid;
	}
	
	public void setSeId(String seid) {
		this.seid = seid;
	}
	
	public String getAction() {
		return action;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
	
	public String getAID() {
		return aid;
	}
	
	public void setAID(String aid) {
		this.aid = aid;
	}
	
	public String getServiceID() {
		return svcId;
	}
	
	public void setServiceID(String serviceId) {
		this.svcId = serviceId;
	}
	
	public String getServiceVersion() {
		return svcVer;
	}
	
	public void setServiceVersion(String serviceVersion) {
		this.svcVer = serviceVersion;
	}
	@Override
	public String toString() {
		// Prints one line with each field labelled; fields never set appear as "null".
		return "WaitingSeDTO [seId]:" + this.seid + " [action]:" + this.action + " [AID]:" + this.aid + " [serviceID]:" + this.svcId + " [serviceVersion]:"
				+ this.svcVer;
	}
	
}
