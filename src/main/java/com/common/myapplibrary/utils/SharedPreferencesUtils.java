/*
 * Stores and reads single values in the private preferences file named by Constants.APPINFO. The
 * typed put is chosen by the value's runtime class, and reads check the stored class against the
 * default's class.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadevan.carwashclient.MyApplication;
import com.quadevan.carwashclient.info.Constants;

/**
 * 用户信息存储（文件 appinfo），退出登录时整体清除。读取时按默认值的类型返回。
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getSp() {
        return MyApplication.getContext().getSharedPreferences(Constants.APPINFO, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 is saved as "1.5" and
            // a later getParam with default 0.0 returns 0.0 because the classes differ.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        // Reading through getAll avoids the typed getters, which throw ClassCastException when the
        // stored type differs.
        Object value = getSp().getAll().get(key);
        if (value == null) {
            return defaultObject;
        }
        // 默认值是字符串时，其它类型存的值也按字符串返回
        if (defaultObject instanceof String) {
            return String.valueOf(value);
        }
        // A non-null default of another class wins, e.g. stored "5" read with default 0 gives 0; a
        // null default returns whatever is stored.
        if (defaultObject != null && defaultObject.getClass() != value.getClass()) {
            return defaultObject;
        }
        return value;
    }

    public static void ClearData() {
        getSp().edit().clear().apply();
    }
}
