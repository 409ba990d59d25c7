/*
 * Parcelable pair of an SE id and an applet status taken from the tsmproxy AppletStatus enum.
 * writeToParcel and readFromParcel must keep the same order, string then serializable, or the
 * fields unpack wrongly.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Parcel;
import android.os.Parcelable;

public class SeAppletStatus implements Parcelable {

	/**
	 * Android's Parcelable mechanism looks up this static CREATOR field to rebuild instances from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<SeAppletStatus> CREATOR = new SeAppletStatusCreator();
	
	private String seid;
	private com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus status;
	
	public SeAppletStatus() {
	}
	
	public SeAppletStatus(Parcel in) {
		readFromParcel(in);
	}
	
	@Override
	public int describeContents() {
		// Zero because the object holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(seid);
		out.writeSerializable(status);
	}
	
	/**
	 * Overwrites both fields, so an existing instance can be refilled from a new Parcel.
	 */
	public void readFromParcel(Parcel in){
		seid = in.readString();
		status = (com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus) in.readSerializable();
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(String.format("seid:%s|", seid));
		strBuilder.append(String.format("Applet:%s|", status));
		
		return strBuilder.toString();
	}

	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus getStatus() {
		return status;
	}

	public void setStatus(com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus status) {
		this.status = status;
	}
}
