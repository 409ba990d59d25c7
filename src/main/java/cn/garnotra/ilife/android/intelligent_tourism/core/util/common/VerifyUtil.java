/*
 * Static helpers that take the result text from a pay-notice reply and parse it with Gson into a
 * NotifyPayRespond.
 */
package cn.garnotra.ilife.android.intelligent_tourism.core.util.common;

import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.NotifyPayRespond;
import cn.garnotra.ilife.android.intelligent_tourism.core.pojo.RespondJson;

import com.google.gson.Gson;

/**
 * Reads the result of a pay notice.
 */
public class VerifyUtil {

    public static String checkResult(RespondJson respondJson) {
        return respondJson.getResult();
    }

    public static NotifyPayRespond parseNotifyJson(String result) {
        // Gson returns null for null or empty input, and any field missing from the JSON stays
        // null.
        return new Gson().fromJson(result, NotifyPayRespond.class);
    }
}
