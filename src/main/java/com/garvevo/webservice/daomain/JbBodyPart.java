/*
 * Holds one body-part dictionary entry as a serializable bean with plain getters and setters.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 身体部位字典表实体类
 * 
 */
public class JbBodyPart implements Serializable {
	private static final long serialVersionUID = -5488718130428164150L;

	private BigDecimal bpId;
	private String partName;
	private String partCode;
	/**
	 * parentId is a BigDecimal with no check, so null or any number is stored as given; nothing in
	 * this class ties it to an existing bpId.
	 */
	private BigDecimal parentId;
	private Date opTime;

	public BigDecimal getBpId() {
		return bpId;
	}

	public void setBpId(BigDecimal bpId) {
		this.bpId = bpId;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getPartCode() {
		return partCode;
	}

	public void setPartCode(String partCode) {
		this.partCode = partCode;
	}

	public BigDecimal getParentId() {
		return parentId;
	}

	public void setParentId(BigDecimal parentId) {
		this.parentId = parentId;
	}

	public Date getOpTime() {
		return opTime;
	}

	public void setOpTime(Date opTime) {
		this.opTime = opTime;
	}

}
