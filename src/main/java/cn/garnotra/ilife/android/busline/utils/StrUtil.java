/*
 * Static helpers for splitting bus line text, each returning null for null input.
 */
package cn.garnotra.ilife.android.busline.utils;

import java.util.ArrayList;
import java.util.List;

public class StrUtil {
	
	/**
	 * 将"126路客运(龙泉驿公交站(机场线)--大面)"转换为"126路客运"
	 */
	public static String getLineName(String str){
		if(str == null){
			return null;		
		}else{
			// Only the first ASCII "(" counts, and a name without one is returned whole.
			int end = str.indexOf("(");
			if(end < 0){
				return str;
			}
			return str.substring(0, end);			
		}
	}
	
	/**
	 * 将以";"分隔的线路字符串转成List<String>
	 */
	public static List<String> getBusLines(String str){
		if(str == null){
			return null;
		}else{
			// String.split drops trailing empty pieces, so "a;b;" yields two entries.
			String[] linesStr =  str.split(";");
			List<String> list = new ArrayList<String>();
			for(int i = 0; i < linesStr.length;i++){
				list.add(linesStr[i]);
			}
			return list;
		}
	}
}
