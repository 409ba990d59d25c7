/*
 * Describes one secure element's state: its id, a lifecycle value from SeLifeCycleType, and two
 * sep strings; every field starts null and is set through setters.
 */
package com.dorletec.mobile.konan.tsmproxy.model;

import com.dorletec.mobile.konan.tsmproxy.enums.SeLifeCycleType;

public class SEStatusDTO{

	private String seId;
	/**
	 * Holds a SeLifeCycleType value, so it is ACTIVATED, SUSPENDED, TERMINATED, NONE or null.
	 */
	private SeLifeCycleType seStatus;
	private String sepId;
	private String sepImage;

	public String getSeid() {
		return seId;
	}

	public void setSeid(String seId) {
		this.seId = seId;
	}

	public SeLifeCycleType getSeStatus() {
		return seStatus;
	}

	public void setSeStatus(SeLifeCycleType seStatus) {
		this.seStatus = seStatus;
	}

	public String getSepId() {
		return sepId;
	}

	public void setSepId(String sepId) {
		this.sepId = sepId;
	}

	public String getSepImage() {
		return sepImage;
	}

	public void setSepImage(String sepImage) {
		this.sepImage = sepImage;
	}


}
