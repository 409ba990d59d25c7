/*
 * Serializable model of a downloadable app, filled by Gson from server JSON. The keys url,
 * packageKey and descn are read into downURL, packageName and descn, and values are stored exactly
 * as received. Unlike CardApplication, no ILifeConstants.PATH prefix is added here, so getDownURL
 * and the image getters return the raw server values.
 */
package cn.garnotra.ilife.android.life.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 绵州通的下载应用实体类，存放服务器传来的MobileApp的数据
 * 
 *
 */
public class MobileApp implements Serializable {
	@SerializedName("appName")
	private String appName;// 下载应用的名字
	@SerializedName("appType")
	private String appType;// 下载应用的类型
	@SerializedName("cardAppImage")
	private String cardAppImage;// 下载应用在卡域的的图标
	@SerializedName("mobileAppImage")
	private String mobileAppImage;// 下载应用在服务器的图标
	@SerializedName("descn")
	private String descn;// 下载应用的描述
	/**
	 * Stored without a prefix; compare CardApplication.getFullAPPDownURL, which adds
	 * ILifeConstants.PATH to the same url key.
	 */
	@SerializedName("url")
	private String downURL;// 下载应用的apk文件下载地址
	/**
	 * The JSON key packageKey is read into packageName; CardApplication keeps the same key under
	 * the name packageKey.
	 */
	@SerializedName("packageKey")
	private String packageName;// 下载应用的包名

	// 在线应用的在卡域的图标的setter
	public void setCardAppImage(String cardAppImage) {
		this.cardAppImage = cardAppImage;
	}

	// 在线应用的在卡域的图标的getter
	public String getCardAppImage() {
		return this.cardAppImage;
	}

	// 下载应用在服务器的图标的setter
	public void setMobileAppImage(String mobileAppImage) {
		this.mobileAppImage = mobileAppImage;
	}

	// 下载应用在服务器的图标的getter
	public String getMobileAppImage() {
		return this.mobileAppImage;
	}

	// 在线应用的包名的setter
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	// 在线应用的包名的getter
	public String getPackageName() {
		return this.packageName;
	}

	// 在线应用的apk下载地址的setter
	public void setDownURL(String url) {
		this.downURL = url;
	}

	// 在线应用的apk下载地址的getter
	public String getDownURL() {
		return this.downURL;
	}

	// 在线应用的名字的setter
	public void setAppName(String appName) {
		this.appName = appName;
	}

	// 在线应用的名字的getter
	public String getAppName() {
		return this.appName;
	}

	// 在线应用的描述的setter
	public void setDescn(String descn) {
		this.descn = descn;
	}

	// 在线应用的描述的getter
	public String getDescn() {
		return this.descn;
	}

	// 在线应用的类型的setter
	public void setAppType(String appType) {
		this.appType = appType;
	}

	// 在线应用的类型的getter
	public String getAppType() {
		return this.appType;
	}

}
