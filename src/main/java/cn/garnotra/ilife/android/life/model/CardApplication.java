/*
 * Serializable model of one online application, filled by Gson from server JSON. The string
 * constants give the values the appType, status and cardOrMobileType fields are meant to hold, and
 * they are compared as strings, not numbers. The getFull* methods build absolute paths by putting
 * ILifeConstants.PATH in front of the relative paths that the server sends.
 */
package cn.garnotra.ilife.android.life.model;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 绵州通在线应用的实体类，存放服务器传来的CardApplication的数据
 * 
 *
 */
public class CardApplication implements Serializable {
	/**
	 * The app types are numeric codes carried as Strings, so they must be compared with equals
	 * against appType, not parsed.
	 */
	public final static String APPTYPE_HUIKA = "10";// 绵州通在线车费回卡应用相关
	public final static String APPTYPE_YILIAO = "5";// 绵州通在线医疗
	public final static String APPTYPE_XIANGZHIYOU = "6";// 绵州通在线香之游
	public final static String APPTYPE_EJIAOTONG = "7";// 绵州通在线城市E胶通
	public final static String APPTYPE_XINSHENGHUO = "8";// 绵州通在线新生活
	public final static String APPTYPE_KONGZHONGCHONGZHI = "9";// 绵州通在线空中充值
	public final static String APPTYPE_ALL = "999";// 绵州通在线有所有应用相关
	/**
	 * Status values for the status field: "0" means the app can still be added, "1" means it was
	 * already added.
	 */
	public final static String AVIABLE_STATUS = "0";// 在线应用，可以添加
	public final static String NOAVIABLE_STATUS = "1";// 在线应用，不可以添加，因为已经添加过
	/**
	 * Values for cardOrMobileType; they look the same as the status codes, so always check which
	 * field a "0" or "1" came from.
	 */
	public final static String CARDAPP = "0";// 在线应用，是卡域添加的应用
	public final static String MOBILEAPP = "1";// 在线应用，是下载添加的应用

	@SerializedName("cardAppName")
	private String applicationName;// 在线应用的名字
	@SerializedName("id")
	private int applicationId;// 在线应用的id
	private String applicationCardNum;// 在线应用的绵州通卡号
	@SerializedName("descn")
	private String desc;// 在线应用的描述
	@SerializedName("tsmServiceId")
	private String tsmServiceId;// 在线应用表示tsm服务
	@SerializedName("status")
	private String status;// 在线应用的状态
	@SerializedName("appType")
	private String appType;// 在线应用的类型
	@SerializedName("cardAppImage")
	private String cardAppImage;// 在线应用在卡域的的图标
	@SerializedName("cardAppImagefromMobileApp")
	private String cardAppImagefromMobileApp;// 在线应用在下载软件的图标
	@SerializedName("mobileAppImage")
	private String mobileAppImage;// 在线应用在服务器的图标
	@SerializedName("url")
	private String mobileAppDownloadURL;// 在线应用的apk文件下载地址
	@SerializedName("packageKey")
	private String packageKey; // 在线应用的包名
	private String cardOrMobileType;// 标识出在线应用是卡域添加的应用还是下载软件添加的应用，规则是使用0和1

	// 在线应用的名字setter
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	// 在线应用的绵州通卡号setter
	public void setApplicationCardNum(String applicationCardNum) {
		this.applicationCardNum = applicationCardNum;
	}

	// 在线应用的id的setter
	public void setApplicationId(int applicationId) {
		this.applicationId = applicationId;
	}

	// 在线应用的名字getter
	public String getApplicationName() {
		return this.applicationName;
	}

	// 在线应用的绵州通卡号getter
	public String getApplicationCardNum() {
		return this.applicationCardNum;
	}

	// 在线应用的id的getter
	public int getApplicationId() {
		return this.applicationId;
	}

	// 在线应用的描述的setter
	public void setDesc(String desc) {
		this.desc = desc;
	}

	// 在线应用的描述的getter
	public String getDesc() {
		return this.desc;
	}

	// 在线应用的tsm服务的setter
	public void setTsmServiceId(String tsmServiceId) {
		this.tsmServiceId = tsmServiceId;
	}

	// 在线应用的tsm服务的getter
	public String getTsmServiceId() {
		return this.tsmServiceId;
	}

	// 在线应用的状态的setter
	public void setStatus(String status) {
		this.status = status;
	}

	// 在线应用的状态的getter
	public String getStatus() {
		return this.status;
	}

	// 在线应用的类型的setter
	public void setAppType(String appType) {
		this.appType = appType;
	}

	// 在线应用的类型的getter
	public String getAppType() {
		return this.appType;
	}

	// 在线应用的在卡域的图标的setter
	public void setCardAppImage(String cardAppImage) {
		this.cardAppImage = cardAppImage;
	}

	// 在线应用的在卡域的图标的getter
	public String getCardAppImage() {
		return this.cardAppImage;
	}

	// 在线应用的在下载软件的图标的setter
	public void setCardAppImagefromMobileApp(String cardAppImagefromMobileApp) {
		this.cardAppImagefromMobileApp = cardAppImagefromMobileApp;
	}

	// 在线应用的在下载软件的图标的getter
	public String getCardAppImagefromMobileApp() {
		return this.cardAppImagefromMobileApp;
	}

	// 在线应用的在服务端的图标的setter
	public void setMobileAppImage(String mobileAppImage) {
		this.mobileAppImage = mobileAppImage;
	}

	// 在线应用的在服务端的图标的getter
	public String getMobileAppImage() {
		return this.mobileAppImage;
	}

	// 在线应用的apk下载地址的setter
	public void setMobileAppDownloadURL(String mobileAppDownloadURL) {
		this.mobileAppDownloadURL = mobileAppDownloadURL;
	}

	// 在线应用的apk下载地址的getter
	public String getMobileAppDownloadURL() {
		return this.mobileAppDownloadURL;
	}

	// 在线应用的包名的setter
	public void setPackageKey(String packageKey) {
		this.packageKey = packageKey;
	}

	// 在线应用的包名的getter
	public String getPackageKey() {
		return this.packageKey;
	}

	// 在线应用的全路径的的图标的getter
	public String getFullCardAppImage() {
		// Plain concatenation: PATH plus "img/a.png" gives PATH + "img/a.png", and a null image
		// gives PATH followed by the text "null".
		return ILifeConstants.PATH + getCardAppImage();
	}

	// 在线应用的全路径的服务端的图标的getter
	public String getFullMobileAppImage() {
		return ILifeConstants.PATH + getMobileAppImage();
	}

	// 在线应用的全路径的apk下载地址的getter
	public String getFullAPPDownURL() {
		// Uses the same prefix rule for the apk path from the url key.
		return ILifeConstants.PATH + getMobileAppDownloadURL();
	}

	// 在线应用的卡域或下载类型的setter
	public void setCardOrMobileType(String type) {
		this.cardOrMobileType = type;
	}

	// 在线应用的卡域或下载类型的getter
	public String getCardOrMobileType() {
		return this.cardOrMobileType;
	}

}
