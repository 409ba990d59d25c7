/*
 * Holds one log entry as a serializable bean. It carries an id, a source, a time, a type, an
 * operator, content and logAdd text, plus organization, machine and source-type ids. All of these
 * are set and read through plain accessors with no checks.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 
 * 日志表实体类
 * 
 */
public class McLog implements Serializable {
	private static final long serialVersionUID = 2261754308733092490L;
	
	private BigDecimal logId;
	private String logSrc;
	private Date logTime;
	/**
	 * The log type is a BigDecimal code, and BigDecimal equals compares scale, so a type of 1 read
	 * back as 1.0 does not equal 1, though compareTo gives 0.
	 */
	private BigDecimal logType;
	private BigDecimal logOpeater;
	private String logContent;
	private String logAdd;
	
	/**
	 * These three ids stand apart from the log fields and their accessors come first; they depend
	 * on no other field and may stay null.
	 */
	private BigDecimal orgId;
	private BigDecimal machineId;
	private BigDecimal srcTypeId;
	
	public BigDecimal getOrgId() {
		return orgId;
	}

	public void setOrgId(BigDecimal orgId) {
		this.orgId = orgId;
	}

	public BigDecimal getMachineId() {
		return machineId;
	}

	public void setMachineId(BigDecimal machineId) {
		this.machineId = machineId;
	}

	public BigDecimal getSrcTypeId() {
		return srcTypeId;
	}

	public void setSrcTypeId(BigDecimal srcTypeId) {
		this.srcTypeId = srcTypeId;
	}

	public BigDecimal getLogId() {
		return logId;
	}

	public void setLogId(BigDecimal logId) {
		this.logId = logId;
	}

	public BigDecimal getLogType() {
		return logType;
	}

	public void setLogType(BigDecimal logType) {
		this.logType = logType;
	}

	public String getLogSrc() {
		return logSrc;
	}

	public void setLogSrc(String logSrc) {
		this.logSrc = logSrc;
	}

	public Date getLogTime() {
		return logTime;
	}

	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}

	public BigDecimal getLogOpeater() {
		return logOpeater;
	}

	public void setLogOpeater(BigDecimal logOpeater) {
		this.logOpeater = logOpeater;
	}

	public String getLogContent() {
		return logContent;
	}

	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	public String getLogAdd() {
		return logAdd;
	}

	public void setLogAdd(String logAdd) {
		this.logAdd = logAdd;
	}
	
}
