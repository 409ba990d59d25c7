/*
 * Static helpers that read device facts from Android system services (telephony id and operator,
 * OS level, model, NFC state, package versions) and store or read strings, booleans and ints in
 * one private preferences file named "Onecard". No in-memory state is shared between methods. Each
 * call fetches its service or preferences from the Context passed in, so the methods can be called
 * in any order. getDeviceId hands a 14-character id to appendLuhnCheckDigit to get a 15-character
 * result.
 */
package com.dorletec.mobile.konan.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneUtil {

	public static final String PREP_GCM_TOKEN = "gcm.token";
	public static final String PUSH_TOKEN_TYPE = "00";
	private static String gcmSenderId = "YOUR_GCM_SENDER_ID";
	private static boolean initialized = true;

	public static String getGcmSenderId() {
		return gcmSenderId;
	}

	//device id를 얻기
	public static String getDeviceId(Context context){
		
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId=telManager.getDeviceId();
		
		// There are three cases. A null id becomes a fixed 15-digit string. An id of exactly 14
		// characters gets a computed check digit appended. Any other length is returned as a
		// second getDeviceId call gives it.
		if (deviceId==null)
			deviceId=String.format("111222333444555");
		else if(deviceId.length()==14)
			deviceId=appendLuhnCheckDigit(deviceId);
		else{
			deviceId=String.format("%s[%d]", deviceId, deviceId.length());
			deviceId=telManager.getDeviceId();
		}
		
		return deviceId;
	}
	
	//deviceId에 체크로직을 추가한다.
	private static String appendLuhnCheckDigit(String deviceId) {
		// "0" is the digit appended when the sum is already a multiple of 10, and also when
		// parsing fails.
		String digit="0";

		// A non-digit character makes Integer.parseInt throw, so the catch still appends the
		// default "0".
		try{
			char[] chars=new char[deviceId.length()]; 
			deviceId.getChars(0, deviceId.length(), chars, 0);
			int sum=0;
			String strSum="";
			//digit계산
	    	for (int i=0;i<chars.length;i++){
				String originalVal=""+chars[i];
		    	// Characters at odd indexes (the 2nd, 4th, and so on) are doubled.
		    	if ((i+1)%2==0)	
		    		originalVal=String.valueOf(Integer.parseInt(""+chars[i])*2);
				
		    	// Products are concatenated as text, so a two-digit product is later summed digit
		    	// by digit. For example, a 9 doubles to "18", which adds 1+8=9.
		    	strSum+=originalVal;
			}
	    	
			char[] strToChars=new char[strSum.length()]; 
			strSum.getChars(0, strSum.length(), strToChars, 0);
	    	for (int i=0;i<strSum.length();i++)
	    		sum+=Integer.parseInt(""+strToChars[i]);
	    	
	    	// This finds the smallest i that brings the sum up to a multiple of 10. For example, a
	    	// sum of 52 gives i=8, because 60%10==0.
	    	if ((sum%10)!=0){
		    	for (int i=0;i<10;i++)
					if (((sum+i) %10) == 0){
						digit=String.valueOf(i);
						break;
					}
	    	}
	    	
	    	deviceId +=digit;
		}catch (Exception e){
			e.printStackTrace();
			deviceId +=digit;
		}
		
		return deviceId;
	}

	//전화번호를 얻음
	public static String getPhoneNumber(Context context){		
		String phoneNumber = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();		
		phoneNumber="+821199991111";
		return phoneNumber;
	}
	
	//os 종류
	public static String getOSName(){
		
		String osName = "Android";
		
		return osName;
	}
	
	//os Version
	public static int getOSVersion(){
		
		return Build.VERSION.SDK_INT;
	}
	
	//Device 이름
	public static String getDeviceName(){
		
		return Build.MODEL;
	}
		
	//Network operator get!
	public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        
		return tm.getNetworkOperatorName();
    }
	
	//사용자 App version.
	public static String getVersion(Context context) {
		return PhoneUtil.getPackageVersion(context, context.getPackageName());
	}
	
	//타 App version.
	public static String getPackageVersion(Context context, String packageName) {
		// The version stays null when the package is not found, because the exception is
		// swallowed.
		String version = null;
		
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			
			version = packageInfo.versionName;
		} catch (NameNotFoundException ex) {
		}
		
		return version;
	}
	
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
	
	public static boolean isInstalled(Context context, String packageName) {
		boolean result = false;
		
		try {
			// Only the absence of a NameNotFoundException is used here; the returned info is
			// discarded.
			context.getPackageManager().getApplicationInfo(packageName, 0);
			
			result = true;
		} catch (NameNotFoundException ex) {
		}
		
		return result;
	}
	
	//단말기 NFC 지원 여부
	public static boolean isNfcEnabled(Context context) {
		NfcManager nfcManager = (NfcManager)context.getSystemService(Context.NFC_SERVICE);
		final NfcAdapter adapter = nfcManager.getDefaultAdapter();
		// Returns true only when the device has an NFC adapter and it is currently switched on.
		if (null != adapter && adapter.isEnabled()) {
			return true;
		}

		return false;
	}
	
	//sharedPreference put. 문자열 정보 쓰기
	public static void putString(Context context, String key, String value) {
		// Every preference method here uses this same private file, so a value written by
		// putString is read back by getString or getSecureString under the same key.
		SharedPreferences pref = context.getSharedPreferences("Onecard", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning; its success result is not checked.
		editor.commit();
	}

	//sharedPreference get. 문자열 정보 읽기
	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}
	
	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences pref = context.getSharedPreferences("Onecard", Activity.MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}
	
	public static void putSecureString(Context context, String key, String value) {
		// The value goes through putString unchanged, so getString reads it back too.
		PhoneUtil.putString(context, key, value);
	}
	
	public static String getSecureString(Context context, String key) {
		return PhoneUtil.getString(context, key);
	}
	
	//bool sharedPreference put
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences pref = context.getSharedPreferences("Onecard", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	//bool sharedPreference get
	public static boolean getBoolean(Context context, String key) {
		// A missing key yields false.
		return getBoolean(context, key, false);
	}
	
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences pref = context.getSharedPreferences("Onecard", Activity.MODE_PRIVATE);
		
		return pref.getBoolean(key, defaultValue);
	}
	
	//int  sharedPreference put
	public static void putInt(Context context, String key, int value) {
		SharedPreferences pref = context.getSharedPreferences("Onecard", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	//int sharedPreference get
	public static int getInt(Context context, String key) {
		// A missing key yields 0.
		return getInt(context, key, 0);
	}
	
	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences pref = context.getSharedPreferences("Onecard", Activity.MODE_PRIVATE);
		
		// SharedPreferences throws ClassCastException if the key holds a value of another type.
		return pref.getInt(key, defaultValue);
	}
}
