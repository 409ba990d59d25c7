/*
 * Carries the outcome of a TSM request: a success flag, a suspend flag, a message, a numeric code
 * and an optional applet status. It is Parcelable so it can travel inside a Bundle to a Handler.
 * CheckGsmCallbackTask and NetworkWaitTask fill it and put it under the key "result".
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorletec.mobile.konan.tsmproxy.enums.AppletStatus;

/**
 * TSM 응답결과
 *
 */
 public class TsmResult implements Parcelable {
	public static final Parcelable.Creator<TsmResult> CREATOR = new TsmResultCreator(); 

	private boolean result;
	private boolean suspend;
	private String message;
	private int code;
	private AppletStatus appStatus;
	
	public TsmResult(){	
	}
	public TsmResult( Parcel in ) {
		this.readFromParcel(in);
	}
	
	/** 결과정상 */
	public boolean isResult() {
		return result;
	}

	/** 결과정상 설정 */	
	public void setResult(boolean result) {
		this.result = result;
	}

	public boolean isSuspend() {
		return suspend;
	}

	public void setSuspend(boolean suspend) {
		this.suspend = suspend;
	}
	
	/** 응답 메시지 */
	public String getMessage() {
		return message;
	}

	/** 응답 메시지 설정 */
	public void setMessage(String message) {
		this.message = message;
	}

	/** 응답 코드 */
	public int getCode() {
		return code;
	}

	/** 응답 코드 설정 */
	public void setCode(int resultCode) {
		this.code = resultCode;
	}

	/** Applet 상태 */
	public AppletStatus getAppStatus() {
		return appStatus;
	}
	
	/** Applet 상태 설정*/
	public void setAppStatus(AppletStatus appStatus) {
		this.appStatus = appStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans are stored as the ints 1 or 0, and readFromParcel must read the five values in
		// this same order.
		dest.writeInt( this.result? 1:0 );
		dest.writeInt( this.suspend?1:0 );
		dest.writeString( this.message );
		dest.writeInt( this.code );
		dest.writeSerializable( this.appStatus );				
	}

	public void readFromParcel(Parcel in) {
		// Only an int of exactly 1 becomes true; any other value reads as false.
		this.result = 1==in.readInt() ?true :false;
		this.suspend = 1==in.readInt() ?true :false;
		this.message = in.readString();
		this.code = in.readInt();
		this.appStatus = (AppletStatus) in.readSerializable();
		
	}
	
	@Override
	public String toString(){
		StringBuilder sb= new StringBuilder();		
        // The suspend flag is printed under a second "Result:" label. A new object prints
        // "Result:False|Result:Resume|Code:0|Message:null|Applet:null|".
        sb.append( String.format("Result:%s|", this.result?"True":"False"));
        sb.append( String.format("Result:%s|", this.suspend?"Suspend":"Resume"));
        sb.append( String.format("Code:%s|", String.valueOf(this.code)));
        sb.append( String.format("Message:%s|", this.message));
        sb.append( String.format("Applet:%s|", String.valueOf(this.appStatus)));
		return sb.toString();
	} 
	
}
