/*
 * Formats date-time values for display: a compact digit string or a Timestamp becomes a
 * dash-and-colon separated text, and null input yields "--".
 */
package cn.garnotra.ilife.android.chip_life.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 时间格式转换工具类 */
public class TimeUtil {

	private static TimeUtil instance;

	private void TimeUtil() {

	}

	/**
	 * 获取TimeUtil类实例
	 */
	public static synchronized TimeUtil getInstance() {

		if (instance == null) {
			instance = new TimeUtil();
		}

		return instance;
	}

	/**
	 * 将字符串日期转换成yyyy-MM-dd HH:mm:ss格式
	 * @param time yyyyMMddHHmmss格式的字符串
	 * @return yyyy-MM-dd HH:mm:ss格式的字符串
	 * */
	public String getTime(String time) {
		if (time == null || (time != null && time.equals(""))) {
			return "--";
		}

		// Stays empty if parsing fails, so malformed input returns "" rather than the "--"
		// placeholder.
		String mTime="";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmSS");
		SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
		Date mDate;
		try {
			mDate = sdf.parse(time);
			mTime =mSdf.format(mDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mTime;
	}
	/**
	 * 将时间戳转换成yyyy-MM-dd HH:mm:ss格式
	 * @param time Timestamp类型
	 * @return yyyy-MM-dd HH:mm:ss格式的字符串
	 * */
	public String getTime(Timestamp time) {
		if (time == null) {
			return "--";
		}

		SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Timestamp extends java.util.Date, so the formatter accepts it directly; its nanoseconds
		// never appear in the output.
		return mSdf.format(time);
	}
}
