/*
 * Static switch for request logging, on by default, and log writes under the http tag only while
 * it is enabled.
 */
package com.iflytek.http.log;

import android.util.Log;

/**
 * 请求日志开关
 */
public class LogConfig {
    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d("http", msg);
        }
    }
}
