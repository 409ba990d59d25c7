/*
 * Holds the app's third-party login user in a lazily created singleton. When the in-memory copy is
 * empty, checkUser fills it from shared preferences stored under the name and key "user_info",
 * then reports whether a user is available. setUserInfo changes only the in-memory copy.
 */
package cn.garnotra.ilife.android.hospital.utils;

import android.content.Context;

import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;

import com.google.gson.reflect.TypeToken;

public class MyProvder {
    private static MyProvder instance = null;
    //全局变量 缓存三方登录信息
    private My3PatientUser mUser = null;
    //缓存信息名称
    private static final String NAME = "user_info";
    //缓存信息Key
    private static final String KEY = "user_info";

    public static synchronized MyProvder getInstance() {
        if (instance == null) {
            instance = new MyProvder();
        }
        return instance;
    }

    public My3PatientUser getUserInfo() {
        return mUser;
    }

    public void setUserInfo(My3PatientUser user) {
        mUser = user;
    }

    /**
     * Once a user is cached, later calls return true without reading preferences again; false
     * means neither memory nor preferences held a user.
     */
    public boolean checkUser(Context context) {
        if (mUser == null) {
            mUser = SharedPreferenceUtils.getPojoFromSharedPreference(context, new TypeToken<My3PatientUser>() {
            }.getType(), NAME, KEY);
            if (mUser == null) {
                return false;
            }
        }
        return true;
    }
}
