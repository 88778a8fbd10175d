/*
 * Finds the current process's name by matching its pid against the system's list of running app
 * processes.
 */
package com.iflytek.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ProcessUtils {

    /**
     * 当前进程名，查不到时为null
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Both the manager and the process list may be null; either case yields null.
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // The first entry whose pid equals this process's pid supplies the name.
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
