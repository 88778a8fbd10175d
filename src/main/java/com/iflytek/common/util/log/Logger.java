/*
 * Writes debug-level log lines only while the static switch is on; it starts on until
 * setDebug(false) is called.
 */
package com.iflytek.common.util.log;

import android.util.Log;

public class Logger {
    private static boolean debug = true;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
