package cn.garnotra.ilife.android.tool;

import java.util.regex.Pattern;

/**
 * Whether a text is a mainland mobile number (11 digits, starting 13-19).
 */
public class PhoneMatcher {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMatcher(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
