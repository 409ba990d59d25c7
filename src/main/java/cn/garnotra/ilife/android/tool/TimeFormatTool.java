/*
 * Formats and parses dates with SimpleDateFormat under the Chinese locale, using a caller-supplied
 * pattern. Millisecond times are wrapped in a Date before formatting.
 */
package cn.garnotra.ilife.android.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between times in milliseconds, dates and formatted text.
 */
public class TimeFormatTool {

    public static String longToString(long time, String format) {
        return dateToString(new Date(time), format);
    }

    public static long stringToLong(String time, String format) throws ParseException {
        // A new formatter is made for each call, because SimpleDateFormat must not be shared
        // between threads. Text that does not match the pattern throws ParseException.
        return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
    }

    public static String dateToString(Date date, String format) {
        // A null date formats the current time.
        return new SimpleDateFormat(format, Locale.CHINA).format(date == null ? new Date() : date);
    }
}
