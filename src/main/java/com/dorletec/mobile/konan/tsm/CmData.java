/*
 * Carries one TSM message as string fields plus an int msgCode and a boolean isBoth. It is filled
 * either from an Android Bundle or from a Map, and written back with toBundle. toBundle uses the
 * same keys as the Bundle constructor, including "conversactionID", "SIRId" and "AID". The two
 * constructors treat absent keys differently: the Bundle one leaves fields null, the Map one
 * mostly stores the text "null". Neither constructor reads command; it arrives only through
 * setCommand.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Bundle;

import java.util.Map;

public class CmData {
	private int msgCode								;
	private String command							;
	private String msgId							;
	private String ip								;
	private String port								;
	private String sentTime							;
	private String aid								;
	private String hostName							;
	private String msg								;
	private String svcId							;
	private String svcVer							;
	private String conversationId					;
	private boolean isBoth							;
	
	private String seId								;
	private String sir								;
	private String appId							;
	private String status							;
	private String gsmMsgRes						;
	private String appletLifecycle					;
	private String errorMsg							;

	/**
	 * Absent keys leave String fields null, msgCode 0 and isBoth false. msgCode may be an Integer
	 * or a numeric string: "12" becomes 12, while a non-numeric string makes Integer.valueOf throw
	 * NumberFormatException. A null bundle throws NullPointerException.
	 */
	public CmData(Bundle bundle){
		Object msgCodeObj = bundle.get("msgCode");
		if(msgCodeObj instanceof Integer){
			setMsgCode((int)msgCodeObj);
		}
		else if(msgCodeObj instanceof String){
			setMsgCode(Integer.valueOf((String)msgCodeObj));
		}
		setMsgId(bundle.getString("msgId"));
		setIp(bundle.getString("ip"));
		setPort(bundle.getString("port"));
		setSentTime(bundle.getString("sentTime"));
		setAID(bundle.getString("AID"));
		setHostName(bundle.getString("hostName"));
		setMsg(bundle.getString("msg"));
		setSvcId(bundle.getString("svcId"));
		setSvcVer(bundle.getString("svcVer"));
		setConversationID(bundle.getString("conversactionID"));
		Object isBothObj = bundle.get("isBoth");
		// isBoth accepts a Boolean or a string; Boolean.valueOf is true only for "true" in any
		// letter case, so "yes" gives false.
		if(isBothObj instanceof Boolean){
			setIsBoth((boolean)isBothObj);
		}
		else if(isBothObj instanceof String){
			setIsBoth(Boolean.valueOf((String)isBothObj));
		}
		setSeID(bundle.getString("seId"));
		setSir(bundle.getString("SIRId"));
		setAppID(bundle.getString("appId"));
		setStatus(bundle.getString("status"));
		setGsmMsgRes(bundle.getString("gsmMsgRes"));
		setAppletLifecycle(bundle.getString("appletLifecycle"));
		setErrorMsg(bundle.getString("errorMsg"));
	}

	/**
	 * Each value passes through String.valueOf, so a missing key or null value becomes the
	 * four-letter string "null", not a null field. isBoth then parses "null" to false. A null map
	 * throws NullPointerException.
	 */
	public CmData(Map<String, Object> hashData){
		setMsg(String.valueOf(hashData.get("msg")));
		setAppID(String.valueOf(hashData.get("appId")));
		setAID(String.valueOf(hashData.get("AID")));
		setHostName(String.valueOf(hashData.get("hostName")));
		setIp(String.valueOf(hashData.get("ip")));
		setIsBoth(Boolean.valueOf(String.valueOf(hashData.get("isBoth"))));
		setMsgId(String.valueOf(hashData.get("msgId")));
		setPort(String.valueOf(hashData.get("port")));
		setSeID(String.valueOf(hashData.get("seId")));
		setSentTime(String.valueOf(hashData.get("sentTime")));
		setSir(String.valueOf(hashData.get("SIRId")));
		setSvcId(String.valueOf(hashData.get("svcId")));
		setSvcVer(String.valueOf(hashData.get("svcVer")));
		setConversationID(String.valueOf(hashData.get("conversactionID")));
		
		// Float.parseFloat also accepts numbers stored as floating point: a Double 3.0 prints as
		// "3.0", parses to 3.0f and casts to 3, while 3.7 truncates to 3. The null check keeps
		// msgCode at 0 when the key is absent, since "null" would not parse.
		if(hashData.get("msgCode") != null){
			setMsgCode((int)Float.parseFloat(String.valueOf(hashData.get("msgCode"))));
		}
		// status is cast rather than converted, so an absent key leaves it null and a non-String
		// value throws ClassCastException.
		setStatus((String)hashData.get("status"));
		setGsmMsgRes(String.valueOf(hashData.get("gsmMsgRes")));
		setAppletLifecycle(String.valueOf(hashData.get("appletLifecycle")));
		setErrorMsg(String.valueOf(hashData.get("errorMsg")));
	}
	
	/**
	 * Leaves every String null, msgCode 0 and isBoth false; callers fill fields through the
	 * setters.
	 */
	public CmData(){
		
	}

	public String getIp() {
		return ip;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}
	
	public void setPort(String port) {
		this.port = port;
	}
	
	public String getSentTime() {
		return sentTime;
	}
	
	public void setSentTime(String sentTime) {
		this.sentTime = sentTime;
	}
		
	public String getAID() {
		return aid;
	}
	
	public void setAID(String aid) {
		this.aid = aid;
	}
	
	public boolean getIsBoth() {
		return isBoth;
	}
	
	public void setIsBoth(boolean isBoth) {
		this.isBoth = isBoth;
	}
	
	public String getConversationID() {
		return conversationId;
	}
	
	public void setConversationID(String conversactionID) {
		this.conversationId = conversactionID;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public String getSeID() {
		return seId;
	}
	
	public void setSeID(String SeId) {
		this.seId = SeId;
	}
	
	public String getSir() {
		return sir;
	}
	
	public void setSir(String SIRId) {
		this.sir = SIRId;
	}
	
	public String getAppID() {
		return appId;
	}
	
	public void setAppID(String appId) {
		this.appId = appId;
	}
	
	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostname) {
		this.hostName = hostname;
	}

	public String getSvcId() {
		return svcId;
	}

	public void setSvcId(String svcId) {
		this.svcId = svcId;
	}

	public String getSvcVer() {
		return svcVer;
	}

	public void setSvcVer(String svcVer) {
		this.svcVer = svcVer;
	}

	public int getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public String getGsmMsgRes() {
		return gsmMsgRes;
	}

	public void setGsmMsgRes(String gsmMsgRes) {
		this.gsmMsgRes = gsmMsgRes;
	}

	public String getAppletLifecycle() {
		return appletLifecycle;
	}

	public void setAppletLifecycle(String appletLifecycle) {
		this.appletLifecycle = appletLifecycle;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Writes every field, including command, so command travels in the bundle even though
	 * CmData(Bundle) ignores that key on the way back in.
	 */
	public Bundle toBundle(){
		Bundle bundle = new Bundle();
		bundle.putInt("msgCode", getMsgCode());
		bundle.putString("command", getCommand());
		bundle.putString("msgId", getMsgId());
		bundle.putString("ip", getIp());
		bundle.putString("port", getPort());
		bundle.putString("sentTime", getSentTime());
		bundle.putString("AID", getAID());
		bundle.putString("hostName", getHostName());
		bundle.putString("msg", getMsg());
		bundle.putString("svcId", getSvcId());
		bundle.putString("svcVer", getSvcVer());
		bundle.putString("conversactionID", getConversationID());
		bundle.putBoolean("isBoth", getIsBoth());
		bundle.putString("seId", getSeID());
		bundle.putString("SIRId", getSir());
		bundle.putString("status", getStatus());
		bundle.putString("appId", getAppID());
		bundle.putString("gsmMsgRes", getGsmMsgRes());
		bundle.putString("appletLifecycle", getAppletLifecycle());
		bundle.putString("errorMsg", getErrorMsg());
		return bundle;
	}

	@Override
	public String toString(){
		StringBuilder strBuilder;
		strBuilder = new StringBuilder();
		strBuilder.append("[CmData] {");
		strBuilder.append(String.format("command:%s%n", command));
		strBuilder.append(String.format("msgCode:%d%n", msgCode));
		strBuilder.append(String.format("isBoth:%s%n", isBoth?"true":"false"));
		strBuilder.append(String.format("msgId:%s%n", msgId));
		strBuilder.append(String.format("ip:%s%n", ip));
		strBuilder.append(String.format("port:%s%n", port));
		strBuilder.append(String.format("hostname:%s%n", hostName));
		strBuilder.append(String.format("sentTime:%s%n", sentTime));
		strBuilder.append(String.format("AID:%s%n", aid));
		strBuilder.append(String.format("msg:%s%n", msg));
		strBuilder.append(String.format("svcId:%s%n", svcId));
		strBuilder.append(String.format("svcVer:%s%n", svcVer));
		strBuilder.append(String.format("conversationID:%s%n", conversationId));
		strBuilder.append(String.format("seID:%s%n", seId));
		strBuilder.append(String.format("SIR:%s%n", sir));
		strBuilder.append(String.format("appID:%s%n", appId));
		strBuilder.append(String.format("status:%s%n", status));
		strBuilder.append(String.format("gsmMsgRes:%s%n", gsmMsgRes));
		strBuilder.append(String.format("appletLifecycle:%s%n", appletLifecycle));
		strBuilder.append(String.format("errorMsg:%s%n", errorMsg));
		strBuilder.append("}");
		return strBuilder.toString();
	}
	
}
