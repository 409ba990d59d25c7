/*
 * Response of the new-version request: Gson fills messageStatus and, under the key t, a nested
 * ApkInformation, while RESULT_OK keeps the string "1" for comparing with messageStatus.
 */
package cn.garnotra.ilife.android.life.appupdate;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的最新版本信息
 */
public class UpdateInformation {
    
	public static final String RESULT_OK = "1";

	@SerializedName("messageStatus")
	private String messageStatus;

	@SerializedName("t")
	private ApkInformation apkInformation;

	public void setMessageStatus(String messageStatus) {
		this.messageStatus = messageStatus;
	}
	
	public String getMessageStatus() {
		return messageStatus;
	}
	
	public void setApkInformation(ApkInformation apkInformation) {
		this.apkInformation = apkInformation;
	}
	
	public ApkInformation getApkInformation() {
		return apkInformation;
	}
}
