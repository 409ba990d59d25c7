/*
 * Reports this library's fixed version name "1.00.07" and numeric code 10007 through instance
 * getters.
 */
package com.dorletec.mobile.konan.keep;

public class Version {
	static private final String versionName = "1.00.07";
	
	static private final int versionCode = 10007;
	
	public Version() {
		
	}
	
	public String getVersionName() {
		return versionName;
	}
	
	public int getVersionCode() {
		return versionCode;
	}
}
