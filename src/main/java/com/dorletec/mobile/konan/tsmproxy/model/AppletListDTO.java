/*
 * Holds the outcome of an applet list request: a status string, an error message and a list of
 * per-service string maps. The constructor sets status and message only; the list is set
 * afterwards through setAppletList and stays null until then. toString renders the status and the
 * list for logging, but not the error message.
 */
package com.dorletec.mobile.konan.tsmproxy.model;

import java.util.List;
import java.util.Map;

public class AppletListDTO {

	private String status;
	private String errorMsg;
	private List<Map<String, String>> serviceList;

	public AppletListDTO(String status, String errorMsg) {
		this.status = status;
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * operation status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * operation status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the serviceList field itself, or null if setAppletList was never called.
	 */
	public List<Map<String, String>> getAppletList() {
		return serviceList;
	}

	public void setAppletList(List<Map<String, String>> appletList) {
		this.serviceList = appletList;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("\r\n");
		builder.append("AppletListDTO ");
		builder.append(" [status]:");
		builder.append(this.status+"\r\n");
		builder.append("  [");
		// A null list still prints the empty brackets, so the output shape is the same with or
		// without entries.
		if(serviceList != null) {
			for(Map<String, String> appletInfo : serviceList) {
				builder.append("\r\n");
				builder.append("    {");
				// Each map is read by fixed keys; a missing key prints as "null", and every entry
				// ends with "},", so two entries give "},...},".
				builder.append("\r\n      svcName: " + appletInfo.get("svcName"));
				builder.append("\r\n      svcId: " + appletInfo.get("svcId"));
				builder.append("\r\n      svcVer: " + appletInfo.get("svcVer"));
				builder.append("\r\n      svcInsStatus: " + appletInfo.get("svcInsStatus"));
				builder.append("\r\n      aid: " + appletInfo.get("aid"));
				builder.append("\r\n      svcImgUri: " + appletInfo.get("svcImgUri"));
				builder.append("\r\n      svcThumbnailImgUri: " + appletInfo.get("svcThumbnailImgUri"));				
				builder.append("\r\n    },");
			}
		}

		builder.append("\r\n");
		builder.append("  ]\r\n");
		return builder.toString();
	}

}
