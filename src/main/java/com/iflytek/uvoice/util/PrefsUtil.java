/*
 * Reads one value from the private uvoice_prefs preferences, choosing the getter by the default's
 * type.
 */
package com.iflytek.uvoice.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置读取，值的类型由默认值决定
 */
public class PrefsUtil {

    public static Object get(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences("uvoice_prefs", Context.MODE_PRIVATE);
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        }
        // Other defaults, such as a Long, are read as strings via toString, and a null default
        // gives null for an absent key.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
