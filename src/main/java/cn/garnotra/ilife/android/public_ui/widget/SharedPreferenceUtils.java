/*
 * Stores and reads values in private SharedPreferences files. Objects are stored as JSON text
 * built by GsonUtils, and they are read back by parsing that text with a caller-supplied Type.
 */
package cn.garnotra.ilife.android.public_ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.Type;

public class SharedPreferenceUtils {

	/**
	 * 将POJO转换成String 然后存入SharePreferences （只要是能被GSON解析的POJO就可以）
	 */
	public static <T> void storePojo2SharedPreference(Context context, T pojo,
			String storeSpaceName, String keyName) {
		String pojoString = GsonUtils.parsePojo2String(pojo);
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(storeSpaceName, Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = sharedPreferences
				.edit();
		editor.putString(keyName, pojoString);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a read made right after this sees the new value.
		editor.apply();
	}

	/**
	 * 获得之前存储的POJO对象
	 * 
	 * @param storeSpaceName
	 *            存储空间的名称
	 * @param keyName
	 *            存储空间名字下 存储时候该对象的名字
	 */
	public static <T> T getPojoFromSharedPreference(Context context, Type type,
			String storeSpaceName, String keyName) {

		SharedPreferences sharedPreferences = context
				.getSharedPreferences(storeSpaceName, Context.MODE_PRIVATE);
		// A missing key yields the empty string, and Gson returns null for empty input, so callers
		// get null when nothing was stored.
		String pojoString = sharedPreferences.getString(keyName, "");
		Log.i("uhealth", keyName + "  :  " + pojoString);
		return GsonUtils.parseJson2Pojo(pojoString, type);
	}
	
	
	public static int getInt(Context context, String storeSpaceName,
			String keyName) {

		SharedPreferences sharedPreferences = context
				.getSharedPreferences(storeSpaceName, Context.MODE_PRIVATE);
		// Returns -1 when the key is absent, so -1 cannot be told apart from a stored -1.
		return sharedPreferences.getInt(keyName, -1);
	}
}
