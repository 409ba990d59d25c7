/*
 * Wraps Gson so that any object can be turned into JSON text and back, using a new Gson instance
 * on each call.
 */
package cn.garnotra.ilife.android.public_ui.widget;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
	public static <T> String parsePojo2String(T pojo) {

		Gson gson = new Gson();
		return gson.toJson(pojo);
	}

	public static <T> T parseJson2Pojo(String json, Type type) {
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}
}
