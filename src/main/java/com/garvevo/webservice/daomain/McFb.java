/*
 * Holds one task feedback record as a serializable bean. Its fields are ids, a title, content,
 * status, create and operation times, adviser contact details and a type code, and each one sits
 * behind a plain getter and setter.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 疾病流调任务反馈表实体类
 * 
 */
public class McFb implements Serializable {
	private static final long serialVersionUID = -5118672401974671844L;

	private BigDecimal fbId;
	private BigDecimal parentId;
	private BigDecimal userId;
	/**
	 * The title is typed Object, so the setter takes any value and callers reading it must check
	 * or cast its runtime type. Serializing this record also needs that value to be Serializable,
	 * or NotSerializableException is thrown.
	 */
	private Object fbTitle;
	private String fbContent;
	private String status;
	private Date createTime;
	private Date opTime;
	private String adviserPhone;
	private String adviserName;
	/**
	 * The type code is a String, so a value such as "1" matches only as text; the number 1 or " 1"
	 * does not equal it.
	 */
	private String fbTypeId;// 产出物类型Enp075:1==资源应用流调报告

	public BigDecimal getFbId() {
		return fbId;
	}

	public void setFbId(BigDecimal fbId) {
		this.fbId = fbId;
	}

	public BigDecimal getParentId() {
		return parentId;
	}

	public void setParentId(BigDecimal parentId) {
		this.parentId = parentId;
	}

	public BigDecimal getUserId() {
		return userId;
	}

	public void setUserId(BigDecimal userId) {
		this.userId = userId;
	}

	public Object getFbTitle() {
		return fbTitle;
	}

	public void setFbTitle(Object fbTitle) {
		this.fbTitle = fbTitle;
	}

	public String getFbContent() {
		return fbContent;
	}

	public void setFbContent(String fbContent) {
		this.fbContent = fbContent;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getOpTime() {
		return opTime;
	}

	public void setOpTime(Date opTime) {
		this.opTime = opTime;
	}

	public String getAdviserPhone() {
		return adviserPhone;
	}

	public void setAdviserPhone(String adviserPhone) {
		this.adviserPhone = adviserPhone;
	}

	public String getAdviserName() {
		return adviserName;
	}

	public void setAdviserName(String adviserName) {
		this.adviserName = adviserName;
	}

	public String getFbTypeId() {
		return fbTypeId;
	}

	public void setFbTypeId(String fbTypeId) {
		this.fbTypeId = fbTypeId;
	}
	
}
