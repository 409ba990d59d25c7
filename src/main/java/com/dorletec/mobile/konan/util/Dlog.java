package com.dorletec.mobile.konan.util;

import android.content.Context;

/**
 * Log wrapper. Output is disabled; every method is a no-op.
 */
public class Dlog {

	/**
	 * Log type error (no output). 
	 * 
	 * @param context Context
	 * @param message Message.
	 */
	public static final void e(Context context,String message) {
		context.getClass().getSimpleName();
	}	

	/**
	 * Log type warning (no output). 
	 * 
	 * @param context Context
	 * @param message Message.
	 */
	public static final void w(Context context,String message) {
	}	
	
	/**
	 * Log type information (no output). 
	 * 
	 * @param context Context
	 * @param message Message.
	 */
	public static final void i(Context context,String message) {
	}
	
	/**
	 * Log type debug (no output). 
	 * 
	 * @param context Context
	 * @param message Message.
	 */
	public static final void d(Context context,String message) {
	}
	
	/**
	 * Log type verbose (no output). 
	 * 
	 * @param context Context
	 * @param message Message.
	 */
	public static final void v(Context context,String message) {
	}
	
	/**
	 * Log type error (no output). 
	 * 
	 * @param TAG Tag.
	 * @param message Message.
	 */
	public static final void e(String TAG,String message) {
	}

	/**
	 * Log type warning (no output). 
	 * 
	 * @param TAG Tag.
	 * @param message Message.
	 */
	public static final void w(String TAG,String message) {
	}
	
	/**
	 * Log type information (no output). 
	 * 
	 * @param TAG Tag.
	 * @param message Message.
	 */
	public static final void i(String TAG,String message) {
	}
	
	/**
	 * Log type debug (no output). 
	 * 
	 * @param TAG Tag.
	 * @param message Message.
	 */
	public static final void d(String TAG,String message) {
	}
	
	/**
	 * Log type verbose (no output). 
	 * 
	 * @param TAG Tag.
	 * @param message Message.
	 */
	public static final void v(String TAG,String message) {
	}	
}
