/*
 * Static helpers that turn dates into display strings with SimpleDateFormat, building a new
 * formatter on each call.
 */
package cn.garnotra.ilife.android.busline.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTimeUtil {
	
	private static final String FORMAT_STR = "HH:mm";
	
	/**
	 * 根据Date得到HH:mm格式的String
	 */
	public static  String getTimeStr(Date date){
		if(date == null){
			return null;
		}else{
			SimpleDateFormat fo = new SimpleDateFormat(FORMAT_STR);
			return fo.format(date);			
		}
	}
	
	/**
	 * 将日期字符串转换为yyyy-MM-dd格式
	 */
	
	public static String getPaymentTimeStr(String str){
		// Parsed by the Date string constructor, and the output ends with a space after the day.
		Date date = new Date(str);
		SimpleDateFormat fo = new SimpleDateFormat("yyyy-MM-dd ");
		return fo.format(date);		
	}
}
