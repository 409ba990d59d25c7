/*
 * Lazily created singleton holding small string and date helpers. getItemTime reuses one
 * yyyy-MM-dd formatter kept in a field, while the other date methods build their own.
 */
package cn.garnotra.ilife.android.hospital.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StrUtils {


    public static StrUtils instance;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public static synchronized StrUtils getInstance() {
        if (instance == null) {
            instance = new StrUtils();
        }
        return instance;
    }

    private StrUtils() {

    }

    /**
     * Wraps values in quotes by rewriting the separators, so "a=1&b=2" becomes a="1"&b="2; no
     * closing quote is added after the last value.
     */
    public String replace(String data) {
        return data.replace("=", "=\"").replace("&", "\"&");
    }

    public String getResult(String data) {
        int start = data.indexOf("\"resultSign\":");
        int end = data.indexOf("\"out_trade_no\"");
        return "";
    }

    /**
     * Today's date as yyyy-MM-dd in the default time zone.
     */
    public String getNowTime() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Parses and reformats with the same pattern; text that doesn't match prints a stack trace and
     * returns null.
     */
    public String dealWithTime(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:SS");
        Date date = null;
        try {
            date = dateFormat.parse(time);
            return dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns epoch milliseconds for midnight of a yyyy-MM-dd date in the default time zone; null
     * or unparseable input returns 0.
     */
    public long getItemTime(String time) {
        System.out.print(time);
        try {
            if (sdf == null) {
                sdf = new SimpleDateFormat("yyyy-MM-dd");
            }
            Date date = sdf.parse(time);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
