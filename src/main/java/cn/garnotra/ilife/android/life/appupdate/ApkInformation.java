/*
 * Holds the version string and relative download path that Gson fills from the keys verNo and url;
 * getFullDownUrl prefixes the server address.
 */
package cn.garnotra.ilife.android.life.appupdate;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import com.google.gson.annotations.SerializedName;

/**
 * 更新的Apk信息保存
 */
public class ApkInformation {
	@SerializedName("verNo")
	private String version;

	@SerializedName("url")
	private String downUrl;

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
	
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getDownUrl() {
		return downUrl;
	}
	
	// 拼接服务器地址得到完整下载地址
	public String getFullDownUrl(){
		// A null downUrl gives the prefix followed by the text null.
		return ILifeConstants.PATH + downUrl;
	}
}
